/*
 * Drives the picking, cropping, compressing and uploading of the user's avatar and album photos
 * through one shared singleton. Menu and selector popups set shared flags (isUploadAvatar,
 * isOverwriteUpload, mOverwritePhoto, isFromAvatarGuide), and the asynchronous result callbacks
 * read those flags later, so the most recent popup decides where a finished image goes. Without an
 * ImageUploadConfig, a gallery or camera pick always goes through a square system crop, then
 * compression, then an OSS upload, then a server call that registers the remote URL. With a
 * config, the caller chooses crop and compress, and the resulting Uri goes to the config listener
 * with no upload. Every external activity is launched on the top task activity when there is one,
 * otherwise on the weakly held host activity.
 */
package com.minoto.biz.personal.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.api.api_oss.IOSSApi;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.api.personal.ImageUploadConfig;
import com.minoto.api.personal.event.PersonalUploadAvatarSuccess;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.bean.enums.QLoveAuthStatusEnum;
import com.minoto.biz.base.bean.enums.QLoveUserImageTypeEnum;
import com.minoto.biz.base.bean.user.AuthExtInfo;
import com.minoto.biz.base.bean.user.UserInfo;
import com.minoto.biz.base.popup.GlobalPopupManager;
import com.minoto.biz.base.popup.IPopupDlg;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.utils.permission.QuPermissionUtils;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.bean.PhotoUploadParam;
import com.minoto.biz.personal.bean.UserPhotoData;
import com.minoto.biz.personal.http.PersonService;
import com.minoto.biz.personal.popup.AvatarSelectorPopupView;
import com.minoto.biz.personal.popup.AvatarUploadGuidePopupView;
import com.minoto.biz.personal.popup.PhotoSelectorPopupView;
import com.minoto.biz.personal.report.PersonalReport;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.avoid.ActivityResultInfo;
import com.minoto.lib.avoid.AvoidOnResult;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.http.manager.ApiManager;
import com.minoto.lib.http.manager.QuRequestUtil;
import com.minoto.lib.picture.compress.Luban;
import com.minoto.lib.picture.compress.OnCompressListener;
import com.minoto.lib.picture.config.PictureMimeType;
import com.minoto.lib.picture.entity.LocalMedia;
import com.minoto.lib.picture.tools.PictureFileUtils;
import com.minoto.lib.picture.tools.SdkVersionUtils;
import com.minoto.lib.picture.tools.ValueOf;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.BasePopupView;
import com.uq.uilib.popup.impl.CenterListPopupView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

public class UploadImageManager {

    private static final String TAG = UploadImageManager.class.getSimpleName();

    private static List<String> authList = new ArrayList<>();
    static {
        authList.add("com.norvarel.qukan.provider");
        authList.add("com.norvarel.qukan.debug.provider");

        if (QuLoveConfig.isDev()) {
            Collections.reverse(authList);
        }
    }

    /**
     * getLocalMedia reads these columns by index 0 to 7 (id, data path, MIME type, width, height,
     * size, bucket name, display name), so reordering this array changes which column each index
     * reads.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DISPLAY_NAME
    };

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * guarantees INSTANCE is created exactly once even across threads.
     */
    private static class SingletonHolder {
        private static final UploadImageManager INSTANCE = new UploadImageManager();
    }

    /**
     * Held weakly so the manager does not keep a destroyed activity alive; getActivity uses it
     * only when no top task activity is available.
     */
    private WeakReference<Activity> hostActivity;

    /**
     * Each call replaces the previous reference; a later get() returns null once the activity has
     * been collected.
     */
    public void setHostActivity(Activity activity) {
        hostActivity = new WeakReference<>(activity);
    }

    private UploadImageManager() {

    }

    public static UploadImageManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The popup is queued in the global popup manager rather than shown at once, and the show
     * report runs inside showPopup, so `from` is recorded only when the manager actually displays
     * it. A null context queues nothing.
     */
    public void showAvatarUploadGuidePopup(Context context, int from) {
        if (context == null) {
            return;
        }

        GlobalPopupManager.getInstance().addPopupDlg(new IPopupDlg() {
            @Override
            protected BasePopupView showPopup() {
                BasePopupView popup = new UPopup.Builder(context)
                        .hasShadowBg(true)
                        .asCustom(new AvatarUploadGuidePopupView(context))
                        .showPopup();
                PersonalReport.reportAvatarUploadGuideShow(from);
                return popup;
            }
        });
    }

    /**
     * Menu positions are 0 view, 1 re-upload and 2 cancel, which falls to the default branch and
     * does nothing beyond the list's own dismissal.
     */
    public void showAvatarMenuPopup(Context context, ImageView ivAvatar, String url, ViewGroup viewGroup) {
        if (context == null) {
            return;
        }

        CenterListPopupView centerListPopupView = new CenterListPopupView(context)
                .setStringData("", new String[] {"查看图片", "重新上传", "取消"}, new int[] {})
                .setOnSelectListener((position, text) -> {
                    switch (position) {
                        case 0:
                            showImageViewer(context, ivAvatar, url);
                            break;
                        case 1:
                            // Re-uploading is blocked only while the current avatar is waiting for
                            // review; a null user info falls through to the selector.
                            UserInfo userInfo = QuAccountManager.getInstance().getUserInfo();
                            if (userInfo != null
                                    && userInfo.getAvatarAuthStatusEnum() == QLoveAuthStatusEnum.kWait4Auth) {
                                ToastUtils.showShort("审核后才可再次上传哦");
                            } else {
                                showAvatarSelectorPopup(context, viewGroup);
                            }
                            break;
                        default:
                            break;
                    }
                });
        // When a top task activity exists, a null decor view is passed and the builder's default
        // is used; the supplied viewGroup is used only when there is no top activity.
        new UPopup.Builder(context)
                .hasShadowBg(true)
                .setDecorView(ApplicationUtils.getTaskTop() != null ? null : viewGroup)
                .maxWidth(ScreenUtil.dip2px(288))
                .asCustom(centerListPopupView)
                .showPopup();
    }

    /**
     * Opens a single-image viewer anchored on the avatar ImageView so the viewer can animate from
     * it.
     */
    private void showImageViewer(Context context, ImageView ivAvatar, String url) {
        new UPopup.Builder(context)
                .asImageViewer(ivAvatar, url, true, "个人头像", new PhotoImageLoader())
                .showPopup();
    }

    /**
     * Read when compression finishes to choose between the avatar and album upload, so whichever
     * popup set it last decides the destination.
     */
    private boolean isUploadAvatar = false;
    /**
     * Only selects which success event name uploadAvatar reports.
     */
    private boolean isFromAvatarGuide = false;

    /**
     * The flags are set before the popup is shown so that any image produced from it is later
     * uploaded as an avatar.
     */
    public void showAvatarSelectorPopup(Context context, boolean isFromAvatarGuide, ViewGroup viewGroup) {
        if (context == null) {
            return;
        }

        isUploadAvatar = true;
        this.isFromAvatarGuide = isFromAvatarGuide;
        new UPopup.Builder(context)
                .hasShadowBg(true)
                .setDecorView(ApplicationUtils.getTaskTop() != null ? null : viewGroup)
                .asCustom(new AvatarSelectorPopupView(context))
                .showPopup();
    }

    public void showAvatarSelectorPopup(Context context, ViewGroup viewGroup) {
        showAvatarSelectorPopup(context, false, viewGroup);
    }

    //isOverwriteUpload为true且mOverwritePhoto非空时，采用覆盖上传
    private boolean isOverwriteUpload = false;

    /**
     * Set only by the photo menu's re-upload option and not cleared afterwards; uploadPhoto uses
     * it only while isOverwriteUpload is true, and every showPhotoSelectorPopup call resets that
     * flag.
     */
    private UserPhotoData mOverwritePhoto;

    /**
     * Positions past the end of the list, an empty list or a null entry show nothing. Menu
     * positions are 0 view, 1 re-upload, 2 delete and 3 cancel.
     */
    public void showPhotoMenuPopup(Context context, View v, List<UserPhotoData> list, int position) {
        if (context == null
                || ObjectUtils.isEmpty(list)
                || position > list.size() - 1) {
            return;
        }

        UserPhotoData data = list.get(position);
        if (data == null) {
            return;
        }

        CenterListPopupView centerListPopupView = new CenterListPopupView(context)
                .setStringData("", new String[] {"查看图片", "重新上传", "删除", "取消"}, new int[] {})
                .setOnSelectListener((position1, text) -> {
                    switch (position1) {
                        case 0:
                            // The viewer receives the URLs of all photos and opens at the tapped
                            // position, so the user can swipe through the whole album.
                            ImageView imageView = v.findViewById(R.id.ivPhoto);
                            List<String> urlList = new ArrayList<>();
                            for (UserPhotoData userPhotoData : list) {
                                urlList.add(userPhotoData.getImgUrl());
                            }

                            new UPopup.Builder(context)
                                    .asImageViewer(imageView, position, urlList, (popupView, position2) -> {
                                        // As the viewer changes page, its source view is switched
                                        // to the RecyclerView child at the new index so it stays
                                        // anchored to the matching item.
                                        RecyclerView recyclerView = (RecyclerView) v.getParent();
                                        popupView.updateSrcView((ImageView) recyclerView.getChildAt(position2));
                                    }, new PhotoImageLoader())
                                    .showPopup();
                            break;
                        case 1:
                            if (data.getAuditStatusEnum() == QLoveAuthStatusEnum.kWait4Auth) {
                                ToastUtils.showShort("审核后才可再次上传哦");
                            } else {
                                // Stored before the selector opens with overwrite on, so the later
                                // uploadPhoto replaces this photo's id instead of adding a new
                                // photo.
                                mOverwritePhoto = data;
                                showPhotoSelectorPopup(context, true);
                            }
                            break;
                        case 2:
                            // A photo under review can be neither replaced nor deleted; the two
                            // branches show different toasts.
                            if (data.getAuditStatusEnum() == QLoveAuthStatusEnum.kWait4Auth) {
                                ToastUtils.showShort("照片审核中，不可删除");
                            } else {
                                deletePhoto(data);
                            }
                            break;
                        default:
                            break;
                    }
                });
        new UPopup.Builder(context)
                .hasShadowBg(true)
                .maxWidth(ScreenUtil.dip2px(288))
                .asCustom(centerListPopupView)
                .showPopup();
    }

    /**
     * Defaults to adding a new album photo rather than replacing one.
     */
    public void showPhotoSelectorPopup(Context context) {
        showPhotoSelectorPopup(context, false);
    }

    /**
     * Told about OSS upload failures and avatar success; album uploads do not call it on success.
     */
    private IPersonalApi.IPhotoSelectorCallback mPhotoSelectorCallback;

    public void setPhotoSelectorCallback(IPersonalApi.IPhotoSelectorCallback callback) {
        this.mPhotoSelectorCallback = callback;
    }

    /**
     * isUploadAvatar is recalculated on every call: it is true only when the user has no avatar
     * and no avatar under review. For example, an empty avatar and an empty authingAvatar give
     * true, so the picked image becomes the avatar; any set avatar gives false and the image goes
     * to the album.
     */
    public void showPhotoSelectorPopup(Context context, boolean isOverwriteUpload) {
        if (context == null) {
            return;
        }

        this.isOverwriteUpload = isOverwriteUpload;

        UserInfo userInfo = QuAccountManager.getInstance().getUserInfo();
        isUploadAvatar = false;
        if (userInfo != null) {
            AuthExtInfo authExtInfo = userInfo.getExtInfo();
            if (TextUtils.isEmpty(userInfo.avatar)
                    && (authExtInfo == null
                    || ObjectUtils.isEmpty(authExtInfo.authingAvatar))) {
                isUploadAvatar = true;
            }
        }

        new UPopup.Builder(context)
                .hasShadowBg(true)
                .asCustom(new PhotoSelectorPopupView(context))
                .showPopup();
    }

    // 优先使用栈顶Activity，没有时使用宿主Activity
    private Activity getActivity() {
        // Returns null only when there is no top task activity and no live host activity; every
        // caller returns early on null.
        Activity activity = ApplicationUtils.getTaskTop();
        if (activity == null) {
            WeakReference<Activity> hostActivity = this.hostActivity;
            if (hostActivity != null) {
                activity = hostActivity.get();
            }
        }
        return activity;
    }


    /**
     * Shared across flows: it holds the camera output Uri, then the gallery pick, then the crop
     * output written by openCrop. The compressor's onStart reads it later, so a new pick started
     * before a result arrives replaces it.
     */
    private Uri imageUri;
    /**
     * Launches the picker without a permission request; a picked image always continues to the
     * square crop and from there to compression and upload.
     */
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        Activity activity = getActivity();
        if (activity != null) {
            try {
                startActivity(activity, intent)
                        .subscribe(info -> {
                            // getData() is the result intent; a picker that returns no intent ends
                            // the flow silently.
                            if (info.getData() != null) {
                                openCrop(info.getData().getData());
                            }
                        });
            } catch (Exception e) {

            }
        }
    }


    /**
     * The storage permission result is forwarded to the config's permission listener before the
     * picker opens. A picked image is cropped, compressed or handed over raw, depending on the
     * config, and none of these branches uploads.
     */
    public void openGallery(ImageUploadConfig config) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        QuPermissionUtils.permission(activity, Manifest.permission_group.STORAGE, new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                if (config.getPermissionListener() != null) {
                    config.getPermissionListener().onGranted(Arrays.asList(Manifest.permission_group.STORAGE));
                }

                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setType("image/*");
                try {
                    startActivity(activity, intent)
                            .subscribe(info -> {
                                if (info.getData() != null) {
                                    // Kept in the shared field because the compressor's onStart
                                    // reads imageUri to log the source size.
                                    imageUri = info.getData().getData();
                                    if (config.isCrop()) {
                                        openCrop(info.getData().getData(), config);
                                    } else {
                                        if (config.isCompress()) {
                                            // No file exists for a gallery pick, so when
                                            // getLocalMedia cannot resolve the Uri and returns
                                            // null, compressAndUpload ends without output.
                                            compressAndUpload(null, getLocalMedia(activity, imageUri), config);
                                        } else if (config.getListener() != null) {
                                            config.getListener().onChoose(imageUri);
                                        }
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDenied() {
                if (config.getPermissionListener() != null) {
                    // The same group is reported as both the denied list and the second list
                    // argument.
                    config.getPermissionListener().onDenied(Arrays.asList(Manifest.permission_group.STORAGE), Arrays.asList(Manifest.permission_group.STORAGE));
                }
            }
        });
    }

    /**
     * Asks for camera and storage, then has the camera write to a new file named
     * "<userId>-photo-<millis>.jpeg" in the images folder; a successful capture always continues
     * to the square crop.
     */
    public void openCamera() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        QuPermissionUtils.permission(activity, Arrays.asList(Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE), new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                File file = new File(getPath(), QuAccountManager.getInstance().getUserId() + "-photo-" + System.currentTimeMillis() + ".jpeg");
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        imageUri = FileProvider.getUriForFile(activity, AppUtils.getAppPackageName() + ".provider", file);
                        QuLogUtils.d(TAG, "可使用的authority为" + AppUtils.getAppPackageName() + ".provider");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    imageUri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Grants the camera app read and write access to the output Uri so it can save the
                // photo there.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                try {
                    startActivity(activity, intent)
                            .subscribe(info -> {
                                if (imageUri != null) {
                                    openCrop(imageUri);
                                }
                            });
                } catch (Exception e) {

                }
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort("没有相机权限");
            }
        });

    }

    /**
     * Same capture as openCamera, but the permission outcome goes to the config's permission
     * listener and the file name carries the type, for example user 42 with type 2 gives
     * "42-album-<millis>.jpeg".
     */
    public void openCamera(ImageUploadConfig config) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        List<String> permissionGroup = Arrays.asList(Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE);
        QuPermissionUtils.permission(activity, permissionGroup, new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                if (config.getPermissionListener() != null) {
                    config.getPermissionListener().onGranted(permissionGroup);
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                File file = new File(getPath(), String.format(Locale.getDefault(), "%s-%s-%d.jpeg", QuAccountManager.getInstance().getUserId(), getTypeString(config.getType()), System.currentTimeMillis()));
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        imageUri = FileProvider.getUriForFile(activity, AppUtils.getAppPackageName() + ".provider", file);
                        QuLogUtils.d(TAG, "可使用的authority为" + AppUtils.getAppPackageName() + ".provider");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    imageUri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                try {
                    startActivity(activity, intent)
                            .subscribe(info -> {
                                if (imageUri != null) {
                                    if (config.isCrop()) {
                                        openCrop(imageUri, config);
                                    } else {
                                        if (config.isCompress()) {
                                            compressAndUpload(file, getLocalMedia(activity, Uri.fromFile(file)), config);
                                        } else if (config.getListener() != null) {
                                            config.getListener().onChoose(Uri.fromFile(file));
                                        }
                                    }
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDenied() {
                if (config.getPermissionListener() != null) {
                    config.getPermissionListener().onDenied(permissionGroup, permissionGroup);
                }

                ToastUtils.showShort("没有相机权限");
            }
        });

    }

    /**
     * Launches the system crop intent with a fixed 1:1 ratio and a 1125 x 1125 output, writing to
     * a new file "<userId>-avatar-<millis>.jpeg". When the crop succeeds, that file goes to the
     * upload variant of compressAndUpload.
     */
    private void openCrop(Uri mImageUri) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        // From Android N the source is usually a content Uri, so the crop app needs a read grant
        // to open it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.setDataAndType(mImageUri, "image/*");
        intent.putExtra("crop", "true");

        // 设置放大缩小
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 1125);
        intent.putExtra("outputY", 1125);

        // 设置输出的格式
        intent.putExtra("outputFormat", "JPEG");
        // 关闭人脸检测
        intent.putExtra("noFaceDetection", true);
        // With return-data false, the crop result is written to EXTRA_OUTPUT and not returned as a
        // bitmap extra in the result intent.
        intent.putExtra("return-data", false);


        File kBackFile = new File(getPath(), QuAccountManager.getInstance().getUserId() + "-avatar-" + System.currentTimeMillis() + ".jpeg");
        // imageUri is replaced with the crop output before the launch, so the compressor logs the
        // cropped file, not the original.
        imageUri = Uri.fromFile(kBackFile);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        try {
            startActivity(activity, intent)
                    .subscribe(info -> {
                        if (imageUri != null) {
                            compressAndUpload(kBackFile, getLocalMedia(activity, imageUri));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("无法裁剪图片");
        }

    }

    /**
     * The ratio and output size both come from the config; for example, width 750 and height 1000
     * give a 3:4 crop saved as 750 x 1000 pixels in a file named by type like the camera capture.
     */
    private void openCrop(Uri mImageUri, ImageUploadConfig config) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.setDataAndType(mImageUri, "image/*");
        intent.putExtra("crop", "true");

        // 设置放大缩小
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        intent.putExtra("aspectX", config.getWidth());
        intent.putExtra("aspectY", config.getHeight());
        intent.putExtra("outputX", config.getWidth());
        intent.putExtra("outputY", config.getHeight());

        // 设置输出的格式
        intent.putExtra("outputFormat", "JPEG");
        // 关闭人脸检测
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);


        File file = new File(getPath(), String.format(Locale.getDefault(), "%s-%s-%d.jpeg", QuAccountManager.getInstance().getUserId(), getTypeString(config.getType()), System.currentTimeMillis()));
        imageUri = Uri.fromFile(file);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        try {
            startActivity(activity, intent)
                    .subscribe(info -> {
                        if (imageUri != null) {
                            if (config.isCompress()) {
                                // A compressed crop goes through the config path, so the
                                // config listener receives the compressed file.
                                compressAndUpload(file, getLocalMedia(activity, imageUri), config);
                            } else if (config.getListener() != null) {
                                // Without compression, the listener receives the file Uri of the
                                // cropped output.
                                config.getListener().onChoose(imageUri);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("无法裁剪图片");
        }
    }


    /**
     * Results other than RESULT_OK are filtered out, so a cancelled picker, camera or crop emits
     * nothing and the subscriber's code never runs.
     */
    private Observable<ActivityResultInfo> startActivity(Activity activity, Intent intent) {
        return AvoidOnResult.startForResult(activity, intent)
                .filter(info -> info.getResultCode() == Activity.RESULT_OK);
    }


    /**
     * The folder sits under the app-specific external files directory, and mkdirs creates it on
     * first use; the same path string is returned whether or not it already existed.
     */
    private String getPath() {
        String path = ApplicationUtils.getApplication().getExternalFilesDir("") + "/qlove/images";

        File file = new File(path);
        if (file.mkdirs()) {

        }

        return path;
    }

    /**
     * inJustDecodeBounds reads only the image header, so no bitmap memory is allocated; when
     * decoding fails, BitmapFactory reports -1 for both sizes. The result is used only for log
     * lines.
     */
    private int[] computeSize(File f) {
        int[] size = new int[2];

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;

        newOpts.inSampleSize = 1;

        BitmapFactory.decodeFile(f.getAbsolutePath(), newOpts);

        size[0] = newOpts.outWidth;
        size[1] = newOpts.outHeight;

        return size;
    }

    /**
     * When no media was resolved, one is built from the file path; with neither, nothing happens.
     * Empty paths and paths ending in ".gif" in any case are filtered out, and output goes to the
     * same images folder.
     */
    private void compressAndUpload(File file, LocalMedia media) {
        if (media == null) {
            if (file == null) {
                return;
            }

            media = new LocalMedia();
            media.setPath(file.getPath());
        }

        Luban.with(ApplicationUtils.getApplication())
                .loadMediaData(Arrays.asList(media))
                .ignoreBy(50)
                .setTargetDir(getPath())
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // Logs the original dimensions and size in KB using a shift by 10, for
                        // example 307200 bytes gives 300k.
                        if (imageUri.getPath() == null) {
                            return;
                        }
                        QuLogUtils.d(TAG, "开始压缩");
                        File file = new File(imageUri.getPath());
                        int[] size = computeSize(new File(imageUri.getPath()));
                        QuLogUtils.d(TAG, String.format(Locale.CHINA, "原图参数：%d*%d, %dk", size[0], size[1], file.length() >> 10));
                    }

                    @Override
                    public void onSuccess(List<LocalMedia> fileList) {
                        if (ObjectUtils.isEmpty(fileList) || fileList.get(0) == null) {
                            return;
                        }

                        LocalMedia media = fileList.get(0);
                        QuLogUtils.d(TAG, "压缩成功，文件路径为" + media.getCompressPath());
                        File file = new File(media.getCompressPath());
                        int[] size = computeSize(file);
                        QuLogUtils.d(TAG, String.format(Locale.CHINA, "压缩后参数：%d*%d, %dk", size[0], size[1], file.length() >> 10));

                        // isUploadAvatar is read at completion time, so the value set by the most
                        // recent popup decides between the avatar and album upload.
                        uploadImage(file.getPath(), isUploadAvatar);
                    }

                    @Override
                    public void onError(Throwable e) {
                        QuLogUtils.e(TAG, "压缩出错，出错信息为" + e.toString());
                    }
                }).launch();
    }

    /**
     * Uses the same compression settings as the upload variant, but the compressed file goes only
     * to the config listener as a file Uri. finalMedia exists because the anonymous listener can
     * capture only effectively final locals.
     */
    private void compressAndUpload(File file, LocalMedia media, ImageUploadConfig config) {
        Luban.Builder builder = Luban.with(ApplicationUtils.getApplication());
        if (media == null) {
            if (file == null) {
                return;
            }

            media = new LocalMedia();
            media.setPath(file.getPath());

            builder.loadMediaData(Arrays.asList(media));
        } else {
            builder.loadMediaData(Arrays.asList(media));
        }

        LocalMedia finalMedia = media;
        builder.ignoreBy(50)
                .setTargetDir(getPath())
                .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        if (imageUri.getPath() == null) {
                            return;
                        }
                        QuLogUtils.d(TAG, "开始压缩");
                        // The source size is logged from the passed file when there is one,
                        // otherwise from the path of the resolved media.
                        if (file == null) {
                            File file = new File(finalMedia.getPath());
                            int[] size = computeSize(file);
                            QuLogUtils.d(TAG, String.format(Locale.CHINA, "原图参数：%d*%d, %dk", size[0], size[1], file.length() >> 10));
                        } else {
                            int[] size = computeSize(file);
                            QuLogUtils.d(TAG, String.format(Locale.CHINA, "原图参数：%d*%d, %dk", size[0], size[1], file.length() >> 10));
                        }
                    }

                    @Override
                    public void onSuccess(List<LocalMedia> fileList) {
                        if (ObjectUtils.isEmpty(fileList) || fileList.get(0) == null) {
                            return;
                        }

                        LocalMedia media = fileList.get(0);
                        QuLogUtils.d(TAG, "压缩成功，文件路径为" + media.getCompressPath());
                        // Without a listener, the compressed file is still written but no one is
                        // told about it.
                        if (config.getListener() != null) {
                            File file = new File(media.getCompressPath());
                            int[] size = computeSize(file);
                            QuLogUtils.d(TAG, String.format(Locale.CHINA, "压缩后参数：%d*%d, %dk", size[0], size[1], file.length() >> 10));
                            config.getListener().onChoose(Uri.fromFile(file));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        QuLogUtils.e(TAG, "压缩出错，出错信息为" + e.toString());
                    }
                }).launch();
    }

    /**
     * OSS_PATH_AVATAR and OSS_PATH_ALBUM contain no format specifier, so the folder passed to the
     * upload is the constant itself, images/avatar or images/album. A success hands the remote URL
     * to the matching server call; a failure reaches the callback as code -1. Progress events are
     * ignored.
     */
    private void uploadImage(String file, boolean isAvatar) {
        ToastUtils.showShort(String.format(Locale.getDefault(), "%s上传中", isUploadAvatar ? "头像" : "照片"));
        IOSSApi ossApi = UquCompManager.getModule(IOSSApi.class, IPersonalApi.class);
        ossApi.uploadFile(String.format(Locale.getDefault(), isAvatar ? OSS_PATH_AVATAR : OSS_PATH_ALBUM, QuAccountManager.getInstance().getUserId()), file, new IOSSApi.IOSSCallback() {
            @Override
            public void onSuccess(String remoteUrl) {
                QuLogUtils.d(TAG, String.format(Locale.getDefault(), "上传%s成功，远程链接地址为%s", isAvatar ? "头像" : "照片", remoteUrl));
                if (isAvatar) {
                    uploadAvatar(remoteUrl);
                } else {
                    uploadPhoto(remoteUrl);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (mPhotoSelectorCallback != null) {
                    mPhotoSelectorCallback.onFailed(-1, msg);
                }
                QuLogUtils.e(TAG, String.format(Locale.getDefault(), "上传%s失败", isAvatar ? "头像" : "照片"));
            }

            @Override
            public void onProgress(long progress, long total) {

            }
        });
    }

    /**
     * Both branches register the URL as an album image: replacePhoto swaps the stored photo's id,
     * while uploadPhoto adds a single-element list. Errors are left to HttpSubscriber's default
     * handling.
     */
    private void uploadPhoto(String remoteUrl) {
        Flowable<Object> observable;
        //覆盖上传
        if (isOverwriteUpload && mOverwritePhoto != null) {
            observable = ApiManager.getInstance().getService(PersonService.class).replacePhoto(mOverwritePhoto.getId(), new PhotoUploadParam(remoteUrl, QLoveUserImageTypeEnum.kImageAlbum));
        } else {
            observable = ApiManager.getInstance().getService(PersonService.class).uploadPhoto(Collections.singletonList(new PhotoUploadParam(remoteUrl, QLoveUserImageTypeEnum.kImageAlbum)));
        }

        observable.compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<Object>() {

                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showShort("上传成功，审核通过后将展示");
                        // The bus event signals that the photo list has changed; the same event is
                        // posted after a delete.
                        BusUtils.post("ACCOUNT_PHOTO_UPDATE");
                        PersonalReport.reportEvent("upload_photo_success");
                    }

                });
    }

    /**
     * Sends the body {"baseInfo": {"avatar": url, "qid": numeric user id}} to modifyUserInfo. On
     * success, a component event, a bus event, a report and the selector callback all fire in that
     * order.
     */
    private void uploadAvatar(String remoteUrl) {
        Map<String, Object> baseInfo = new HashMap<>(3);
        baseInfo.put("avatar", remoteUrl);
        baseInfo.put("qid", QuAccountManager.getInstance().getLongUserId());
        RequestBody body = QuRequestUtil.newBuilder()
                .append("baseInfo", baseInfo)
                .build();
        QuAccountManager.getInstance().modifyUserInfo(body)
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<Boolean>() {

                    @Override
                    public void onNext(Boolean aBoolean) {
                        ToastUtils.showShort("上传成功，审核通过后将展示");
                        UquCompManager.sendEvent(new PersonalUploadAvatarSuccess());
                        BusUtils.post("ACCOUNT_AVATAR_UPDATE");
                        // An avatar set from the upload guide is reported under its own event
                        // name.
                        PersonalReport.reportEvent(isFromAvatarGuide ? "guide_upload_avatar_success" : "upload_avatar_success");
                        if (mPhotoSelectorCallback != null) {
                            mPhotoSelectorCallback.onSuccess(remoteUrl);
                        }
                    }

                });
    }

    /**
     * The photo id is sent as a string. Success posts the same photo-update bus event as an
     * upload; failure runs the base error handling first and then shows its own toast.
     */
    public void deletePhoto(UserPhotoData data) {
        if (data == null) {
            return;
        }

        ApiManager.getInstance().getService(PersonService.class)
                .deletePhoto(String.valueOf(data.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<Object>() {

                    @Override
                    public void onNext(Object result) {
                        ToastUtils.showShort("删除成功");
                        BusUtils.post("ACCOUNT_PHOTO_UPDATE");
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        ToastUtils.showShort("删除失败");
                    }

                });
    }

    /**
     * Any failure, such as a null cursor, an empty result whose reads throw, or a missing column,
     * is caught and turns into a null return, which callers treat as "fall back to the file". The
     * cursor is closed in every case by the finally block.
     */
    public static LocalMedia getLocalMedia(Context context, Uri filPath) {
        Cursor data = null;
        try {
            data = context.getContentResolver().query(filPath, UploadImageManager.PROJECTION, null, null, null);
            data.moveToFirst();
            long id = data.getLong(data.getColumnIndexOrThrow(UploadImageManager.PROJECTION[0]));
            // From Android Q the path is the queried URI with the row id appended (unless it
            // already ends with it) instead of the DATA column. For example, ".../images/media"
            // with id 57 gives ".../images/media/57".
            String path = SdkVersionUtils.checkedAndroid_Q() ? getRealPathAndroid_Q(filPath, id) : data.getString(data.getColumnIndexOrThrow(UploadImageManager.PROJECTION[1]));
            String mimeType = data.getString(data.getColumnIndexOrThrow(UploadImageManager.PROJECTION[2]));
            // When the provider reports a wildcard type, the concrete type is derived from the
            // path, resolving a content path to a file path first.
            if (mimeType.endsWith("image/*")) {
                if (PictureMimeType.isContent(path)) {
                    mimeType = PictureMimeType.getImageMimeType(PictureFileUtils.getPath(ApplicationUtils.getApplication(), Uri.parse(path)));
                } else {
                    mimeType = PictureMimeType.getImageMimeType(path);
                }
            }

            int w = data.getInt(data.getColumnIndexOrThrow(UploadImageManager.PROJECTION[3]));
            int h = data.getInt(data.getColumnIndexOrThrow(UploadImageManager.PROJECTION[4]));
            long s = data.getLong(data.getColumnIndexOrThrow(UploadImageManager.PROJECTION[5]));
            String bName = data.getString(data.getColumnIndexOrThrow(UploadImageManager.PROJECTION[6]));
            String dName = data.getString(data.getColumnIndexOrThrow(UploadImageManager.PROJECTION[7]));
            LocalMedia media = new LocalMedia(id, path, dName, bName, 0, 0, mimeType, w, h, s);
            return media;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (data != null) {
                data.close();
            }
        }
    }

    /**
     * 在uri后拼接id作为文件路径
     */
    private static String getRealPathAndroid_Q(Uri uri, long id) {
        // A Uri that already ends with the id is returned unchanged, for example
        // ".../images/media/57" with id 57.
        if (ValueOf.toString(id).equals(uri.getLastPathSegment())) {
            return uri.toString();
        }
        return uri.buildUpon().appendPath(ValueOf.toString(id)).build().toString();
    }

    /**
     * 获取对应的oss存储文件夹
     */
    private String getOssPath(int type) {
        String ossPath;
        switch (type) {
            case 1:
                ossPath = OSS_PATH_AVATAR;
                break;
            case 2:
                ossPath = OSS_PATH_ALBUM;
                break;
            case 3:
                ossPath = OSS_PATH_CHAT;
                break;
            default:
                ossPath = OSS_PATH_DEFAULT;
                break;
        }

        return ossPath;
    }

    /**
     * Supplies the type tag in capture and crop file names: 1 gives avatar, 2 album, 3 chat, and
     * any other value unknown; for example, type 3 names a file "42-chat-<millis>.jpeg".
     */
    private String getTypeString(int type) {
        String typeString;
        switch (type) {
            case 1:
                typeString = "avatar";
                break;
            case 2:
                typeString = "album";
                break;
            case 3:
                typeString = "chat";
                break;
            default:
                typeString = "unknown";
                break;
        }

        return typeString;
    }

    private static final String OSS_PATH_DEFAULT = "images";
    /**
     * uploadImage uses these two folders as the OSS destinations for avatar and album uploads.
     */
    private static final String OSS_PATH_AVATAR = "images/avatar";
    private static final String OSS_PATH_ALBUM = "images/album";
    private static final String OSS_PATH_CHAT = "images/chat";

}
