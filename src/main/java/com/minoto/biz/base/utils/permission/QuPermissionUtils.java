/*
 * Requests Android runtime permissions one at a time, optionally after an explanatory
 * QttPermissionPopup, and reports a single granted or denied result to a utilcode SimpleCallback.
 * A list is copied into a queue, and innerPermission asks for each entry in turn, moving on only
 * after a grant. Each single request skips permissions that are already granted and looks up popup
 * text in a lazily built static map. It then hands the system request to utilcode with group names
 * shortened. Separate helpers check microphone and camera access directly by opening the hardware.
 */
package com.minoto.biz.base.utils.permission;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.utils.DataUtils;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;

public class QuPermissionUtils {

    /**
     * The remote start config sets the default. A missing key counts as 1, so the popup is shown
     * unless the value is set to something other than 1.
     */
    private static boolean isShowPrePopup() {
        return ApplicationUtils.getStartManager().getIntValue("showPermissionPrePopup", 1) == 1;
    }

    public static void permission(Context context, List<String> permissions, PermissionUtils.SimpleCallback callback) {
        permission(context, permissions, callback, isShowPrePopup());
    }

    public static void permission(Context context, List<String> permissions, PermissionUtils.SimpleCallback callback, boolean showPrePop) {
        // An empty list or a null callback returns without reporting anything, so the caller gets
        // no callback at all in those cases.
        if (DataUtils.isEmpty(permissions) || callback == null) {
            return;
        }

        // The copy lets innerPermission consume entries without touching the caller's list.
        // ArrayDeque rejects null elements, so a list holding null throws here.
        Queue<String> queue = new ArrayDeque<>(permissions);
        innerPermission(context, queue, callback, showPrePop);
    }

    public static void permission(Context context, String permission, PermissionUtils.SimpleCallback callback) {
        permission(context, permission, callback, isShowPrePopup());
    }

    public static void permission(Context context, String permission, PermissionUtils.SimpleCallback callback, boolean showPrePop) {
        // An empty name, or a permission that is already granted, succeeds at once with no popup
        // and no system dialog.
        if (TextUtils.isEmpty(permission) || isGranted(permission)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }

        ensureInfos();

        PermissionDetail detail = map.get(permission);
        // A permission missing from the map has no popup text, so it goes straight to the system
        // request even when showPrePop is true.
        if (detail == null) {
            realPermission(permission, callback);
            return;
        }

        if (showPrePop) {
            QttPermissionPopup.show(context, detail.title, detail.desc, new QttPermissionPopup.OnPermissionListner() {
                @Override
                public void onAccept() {
                    realPermission(permission, callback);
                }

                @Override
                public void onRefuse() {
                    // Refusing the popup reports denial without ever showing the system dialog.
                    if (callback != null) {
                        callback.onDenied();
                    }
                }
            });
        } else {
            realPermission(permission, callback);
        }
    }

    private static void realPermission(String permission, PermissionUtils.SimpleCallback callback) {
        // The inner callback forwards to the caller's callback behind a null check, so
        // realPermission accepts a null callback.
        PermissionUtils.permission(group(permission))
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        if (callback != null) {
                            callback.onGranted();
                        }
                    }

                    @Override
                    public void onDenied() {
                        if (callback != null) {
                            callback.onDenied();
                        }
                    }
                }).request();
    }

    /**
     * Each grant polls the next entry through the callback, and an empty queue means every entry
     * was granted. For [CAMERA, RECORD_AUDIO], a camera grant polls RECORD_AUDIO, whose grant
     * finds the queue empty and calls onGranted once. A camera denial instead calls onDenied, and
     * RECORD_AUDIO is never requested.
     */
    private static void innerPermission(Context context, Queue<String> permissions, PermissionUtils.SimpleCallback callback, boolean showPrePop) {
        if (permissions.isEmpty()) {
            callback.onGranted();
            return;
        }

        permission(context, permissions.poll(), new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                innerPermission(context, permissions, callback, showPrePop);
            }

            @Override
            public void onDenied() {
                callback.onDenied();
            }
        }, showPrePop);
    }

    /** utilcode 1.30 names a permission group "CAMERA", where the callers write "android.permission-group.CAMERA". */
    private static String group(String permission) {
        // A plain permission such as "android.permission.CAMERA" does not start with the prefix
        // and is returned unchanged.
        String prefix = "android.permission-group.";
        return permission.startsWith(prefix) ? permission.substring(prefix.length()) : permission;
    }

    private static class PermissionDetail {
        String desc;
        String title;

        PermissionDetail(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }
    }

    /**
     * ensureInfos builds this on first use, and it is kept for the life of the process. Keys cover
     * both single permissions and permission groups, so either form finds its popup text.
     */
    private static Map<String, PermissionDetail> map;

    private static void ensureInfos() {
        if (map != null) {
            return;
        }
        // The app name is formatted into each description once, when the map is first built.
        map = new HashMap<>();
        map.put("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionDetail("存储", String.format(Locale.CHINA, "请允许%sAPP使用存储功能，以保存图片、文档。", getAppName())));
        map.put("android.permission.READ_EXTERNAL_STORAGE", new PermissionDetail("存储", String.format(Locale.CHINA, "请允许%sAPP使用存储功能，以保存图片、文档。", getAppName())));
        map.put("android.permission-group.STORAGE", new PermissionDetail("存储", String.format(Locale.CHINA, "请允许%sAPP使用存储功能，以保存图片、文档。", getAppName())));
        map.put("android.permission.CAMERA", new PermissionDetail("相机", String.format(Locale.CHINA, "请允许%sAPP访问您的相机功能，以开启拍摄。", getAppName())));
        map.put("android.permission-group.CAMERA", new PermissionDetail("相机", String.format(Locale.CHINA, "请允许%sAPP访问您的相机功能，以开启拍摄。", getAppName())));
        map.put("android.permission.RECORD_AUDIO", new PermissionDetail("麦克风", String.format(Locale.CHINA, "请允许%sAPP访问您的麦克风功能，以使用录音/语音功能。", getAppName())));
        map.put("android.permission-group.MICROPHONE", new PermissionDetail("麦克风", String.format(Locale.CHINA, "请允许%sAPP访问您的麦克风功能，以使用录音/语音功能。", getAppName())));
        map.put("android.permission.READ_PHONE_STATE", new PermissionDetail("手机状态", String.format(Locale.CHINA, "请允许%sAPP使用 手机号、imei、IMSI信息，我们收集这些信息用于保障网络安全或运营安全，以保障软件的正常启动和运行。", getAppName())));
        map.put("android.permission-group.PHONE", new PermissionDetail("手机状态", String.format(Locale.CHINA, "请允许%sAPP使用 手机号、imei、IMSI信息，我们收集这些信息用于保障网络安全或运营安全，以保障软件的正常启动和运行。", getAppName())));
    }

    private static String getAppName() {
        return QuLoveConfig.X_PLATFORM.hostName;
    }

    public static boolean isGranted(String permission) {
        // Every permission the name expands to must be granted. The first one that is not returns
        // false, and an empty expansion counts as granted.
        String[] p = PermissionConstants.getPermissions(group(permission));
        for (String permissionItem : p) {
            if (!PermissionUtils.isGranted(permissionItem)) {
                return false;
            }
        }
        return true;
    }

    /**
     * VIVO vivo录音机权限申请解决方案
     */
    public static boolean checkVivoRecordPermission(Context context) {
        // Opens a 44100 Hz stereo 16-bit microphone recorder at the minimum buffer size and treats
        // a successful start as proof that recording is allowed.
        int minBufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);

        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                44100, AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, minBufferSize);

        try {
            // A start that throws IllegalStateException is only logged, and the recording-state
            // check below decides the result.
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release();
            return false;
        }

        // On success the recorder is also stopped and released, so the check leaves the microphone
        // free.
        audioRecord.stop();
        audioRecord.release();

        return true;
    }

    /**
     * VIVO关闭现象解决方案
     */
    public static boolean checkVivoCameraPermission() {
        // The first check opens the camera and writes its own parameters back. Any exception means
        // access is treated as denied.
        boolean granted = true;
        Camera camera = null;

        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
        } catch (Exception e) {
            granted = false;
        }

        // The camera is released before the second check, which opens it again.
        if (camera != null) {
            camera.release();
        }

        // The second check reads the private mHasPermission field of the opened Camera by
        // reflection and returns its value.
        if (granted) {
            camera = null;
            try {
                camera = Camera.open();
                Class clazz = camera.getClass();
                Field field = clazz.getDeclaredField("mHasPermission");
                field.setAccessible(true);
                granted = (boolean) field.get(camera);
            } catch (Exception e) {
                e.printStackTrace();
                // If the camera cannot be reopened or the field cannot be read, the result is
                // true. The finally block still releases any camera that was opened.
                return true;
            } finally {
                if (camera != null) {
                    camera.release();
                }
            }
        }

        return granted;
    }
}
