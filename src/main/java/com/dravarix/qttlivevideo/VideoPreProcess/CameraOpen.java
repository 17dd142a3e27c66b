/*
 * Opens an Android camera for a requested facing through the legacy Camera API, configures it for
 * video capture, and hands preview frames to a caller-supplied callback through one reusable byte
 * buffer. initCamera drives the setup in this order: open the first camera of that facing, pick a
 * fixed frame-rate range, apply flash, white balance, scene and focus modes, then choose the
 * preview format together with the encoder color format. It then chooses and sets the preview
 * size, orientation and callback buffer. A static probe finds and caches a preview size per facing
 * and releases the camera afterwards. The static fields pic_width, pic_height and mPreviewFormat
 * are shared by every instance and by that probe.
 */
package com.dravarix.qttlivevideo.VideoPreProcess;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.os.Build;
import android.util.Log;

import com.dravarix.qttlivevideo.H264Encoder;
import com.dravarix.qttlivevideo.VideoEvent;
import com.dravarix.qttlivevideo.device_adapt.AdaptFeature;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraOpen {

    /**
     * Lowest Android SDK level (18) at which choose_preview_format takes the hardware H.264
     * encoder path.
     */
    private static final int MEDIA_ENCODER_MIN_VER = 18;
    public Camera mCamera = null;
    public int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    public Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();
    private int imgFormat = ImageFormat.UNKNOWN;
    private boolean isUseSurfaceEncode = false;
    /**
     * Target preview rate in frames per second. The constructor sets 15 and setCameraFrameRate
     * accepts only values above 10, so the 1000 / rate division in initCamera never sees zero.
     */
    private int mCameraOneFrameRate = 20;
    /**
     * Milliseconds per frame, computed in initCamera by integer division; for example, 15 fps
     * gives 66.
     */
    public int mCameraOneFrameTime = 0;
    /**
     * Preview pixel format picked by choose_preview_format. It is static, so all instances read
     * and write one value, and it keeps its earlier value when no branch there assigns it.
     */
    public static int mPreviewFormat = ImageFormat.NV21;
    /**
     * Set once the first full parameter setup succeeds and cleared by release(); it selects which
     * of initCamera's two setup paths runs.
     */
    private boolean isSetParameters = false;
    /**
     * Preview size from the first full setup, reapplied unchanged when initCamera takes the
     * re-setup path.
     */
    public Camera.Size vsize = null;
    private Context mContext = null;

    /**
     * Static target frame size, overwritten by every constructor. Both the static probe and
     * choose_preview_size use it as the lower bound when no exact preview size matches.
     */
    private static int pic_width = 368;
    private static int pic_height = 640;
    /**
     * Requested preview size. choose_preview_size overwrites it with the size it picks, and it
     * later sizes the frame buffer.
     */
    private int preview_width;
    private int preview_height;

    //camera 数据缓存
    public byte[] mFrameBuffer = null;

    //设置参数
    public CameraOpen(Context context, int pic_width, int pic_height, int preview_width, int preview_height, boolean isUseSurfaceEncode) {
        // Overrides the field default of 20, so each instance starts at 15 fps until
        // setCameraFrameRate changes it.
        mCameraOneFrameRate = 15;

        // Writes the shared static bounds, so the most recently constructed instance decides them
        // for all instances and for getPreviewWidthAndHeight.
        CameraOpen.pic_width = pic_width;
        CameraOpen.pic_height = pic_height;
        this.isUseSurfaceEncode = isUseSurfaceEncode;
        this.preview_width = preview_width;
        this.preview_height = preview_height;

        this.mContext = context;
    }


    /**
     * Orders sizes by width only, ascending. Sizes with equal width compare equal, and because
     * Collections.sort is stable they keep their original list order.
     */
    private static class SizeWidthComparator implements Comparator<Camera.Size> {

        @Override
        public int compare(Camera.Size size, Camera.Size t1) {
            if (size.width > t1.width) {
                return 1;
            }
            if (size.width == t1.width) {
                return 0;
            }
            return -1;
        }
    }

    //从相机获取预览宽高
    private static int[] previewWH = {0, 0, 0, 0};//下标0,1表示Camera.CameraInfo.CAMERA_FACING_BACK {宽，高}，下标2,3表示Camera.CameraInfo.CAMERA_FACING_FRONT {宽，高}

    /**
     * Opens the first camera of the given facing that opens without error and reads its supported
     * preview sizes. It stores the chosen width and height at previewWH[2*facing] and [2*facing+1]
     * (back is 0, front is 1), then releases the camera. The choice is the size equal to the
     * AdaptFeature request, else the narrowest size with height >= pic_width and width >=
     * pic_height, else the widest. If no camera opens, the cache is left unchanged; if parameters
     * cannot be read, both entries become 0.
     */
    private static void getPreWHFromCamera(int usedCameraFaceType) {
        Camera camera_check = null;
        if (Build.VERSION.SDK_INT >= 9) {
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == usedCameraFaceType) {
                    // A camera that throws on open is skipped, and the loop goes on to the next
                    // camera of the same facing.
                    try {
                        camera_check = Camera.open(i);
                        break;
                    } catch (Exception E) {
                        Log.e("TurboEngine", "open lcamera is error");
                        camera_check = null;
                    }
                }
            }
        }

        if (camera_check == null) {
            Log.e("TurboEngine", "open lcamera is null");
            return;
        }

        Camera.Parameters p_check = null;
        try {
            p_check = camera_check.getParameters();
        } catch (Exception e) {
        }
        // The requested size comes from the device-adaptation singleton rather than the instance
        // preview fields, because this method is static.
        int width_request = AdaptFeature.getInstance().GetPreviewWH()[0];
        int height_request = AdaptFeature.getInstance().GetPreviewWH()[1];

        if (p_check != null) {
            List<Camera.Size> Size_list = p_check.getSupportedPreviewSizes();

            Collections.sort(Size_list, new SizeWidthComparator());
            int standardSizePos = -1;
            for (int mm = 0; mm < Size_list.size(); mm++) {
                Camera.Size candsize = Size_list.get(mm);
                if (candsize.height == height_request && candsize.width == width_request) {
                    standardSizePos = mm;
                    break;
                }
            }
            Log.e("TurboEngine", "get wh standardSizePos: " + standardSizePos);
            Camera.Size chosenSize;
            if (-1 == standardSizePos) {
                // Worked example with pic 368x640 and sorted sizes 320x240, 640x480, 1280x720:
                // 640x480 is the first with height 480 >= 368 and width 640 >= 640.
                int chosenPos = -1;
                for (int po = 0; po < Size_list.size(); po++) {
                    Camera.Size candsize = Size_list.get(po);
                    if (candsize.height >= pic_width && candsize.width >= pic_height) {
                        chosenPos = po;
                        break;
                    }
                }
                if (-1 != chosenPos) {
                    chosenSize = Size_list.get(chosenPos);
                } else {
                    chosenSize = Size_list.get(Size_list.size() - 1);
                }
            } else {
                chosenSize = Size_list.get(standardSizePos);
            }

            if (chosenSize != null) {
                Log.e("TurboEngine", "pre get w: " + chosenSize.width + " h:" + chosenSize.height);
            }

            previewWH[2 * usedCameraFaceType] = chosenSize.width;
            previewWH[2 * usedCameraFaceType + 1] = chosenSize.height;
        } else {
            Log.e("TurboEngine", "get previewWH fail set to zero");
            previewWH[2 * usedCameraFaceType] = 0;
            previewWH[2 * usedCameraFaceType + 1] = 0;
        }

        if (camera_check != null) {
            camera_check.release();
        }
    }

    /**
     * Returns {width, height} for facing 0 or 1, or null for any other value. A cached width of 0
     * means not probed yet or a failed probe, so the camera is opened to probe again; otherwise
     * the cached values are used. Each call returns a new array, so callers cannot change the
     * cache.
     */
    public static int[] getPreviewWidthAndHeight(int cameraFacing) {
        if (cameraFacing < 0 || cameraFacing > 1) {
            return null;
        }

        if (previewWH[2 * cameraFacing] == 0) {
            getPreWHFromCamera(cameraFacing);
        }

        return new int[]{previewWH[2 * cameraFacing], previewWH[2 * cameraFacing + 1]};
    }

    //设置预览帧率范围
    public void setCameraPreviewFpsRange(Camera.Parameters p, int min, int max) {
        // Range values are frames per second times 1000. The scan keeps the first minimum, raising
        // it to the first minimum >= 15000 if it started lower, and lowers the maximum to any
        // smaller one found while the kept maximum is at least 15000. Nothing is applied unless
        // exactly one range is reported; then choosemin and choosemax are that range. For example,
        // range [7000,30000] with request 15000–24000 sets 15000–24000, while range [15000,15000]
        // falls to the else branch and sets 15000–24000.
        List<int[]> list2 = p.getSupportedPreviewFpsRange();
        int choosemin = 0;
        int choosemax = 0;
        for (int[] listtemp : list2) {
            Log.e("TurboEngine", "camera preview fps is min " + listtemp[0] + "  max  " + listtemp[1]);
            if (choosemin == 0) {
                choosemin = listtemp[0];
            }
            if (choosemax == 0) {
                choosemax = listtemp[1];
            }
            if (choosemin < 15000 && listtemp[0] >= 15000) {
                choosemin = listtemp[0];
            }
            if (choosemax >= 15000 && listtemp[1] < choosemax) {
                choosemax = listtemp[1];
            }
        }
        Log.e("TurboEngine", "choose camera preview fps is min " + choosemin + "  max  " + choosemax + " input min:" + min + "input max:" + max);
        if (list2.size() == 1) {
            if (choosemin < min && choosemax > max) {
                p.setPreviewFpsRange(min, max);
            } else {
                p.setPreviewFpsRange(choosemin, 24000);
            }
        }
    }

    //根据摄像头参数设置预览大小
    public Camera.Size setCameraPreviewSize(Camera.Parameters p) {
        // Sets the preview size only if the camera lists exactly preview_width x preview_height,
        // and the last matching entry wins. It returns null without changing the parameters when
        // nothing matches or p is null. initCamera calls it right after choose_preview_size has
        // picked preview_width and preview_height from this same supported list.
        if (p == null) {
            return null;
        }

        List<Camera.Size> Size_list = p.getSupportedPreviewSizes();
        Camera.Size chosenSize = null;

        for (int mm = 0; mm < Size_list.size(); mm++) {
            Camera.Size candsize = Size_list.get(mm);
            Log.e("TurboEngine", String.format("camera supported preview size %dx%d", candsize.width, candsize.height));

            if (candsize.height == preview_height && candsize.width == preview_width) {
                chosenSize = candsize;
            }
        }

        if (chosenSize == null) {
            Log.e("TurboEngine", String.format("find supported preview size %dx%d failed", preview_width, preview_height));
            return null;
        }

        p.setPreviewSize(chosenSize.width, chosenSize.height);
        Log.e("TurboEngine", String.format("set the preview size in %dx%d", chosenSize.width, chosenSize.height));

        return chosenSize;
    }


    //选择预览分辨率
    public int choose_preview_size(Camera.Parameters p) {
        // Picks a preview size and stores it in preview_width and preview_height; the return value
        // is always 0. Preference order is the exact requested preview size, then the narrowest
        // size (by width) with height >= pic_width and width >= pic_height, then the widest size.
        // An empty supported list makes the final get throw, and initCamera catches that as a
        // setup failure.
        List<Camera.Size> Size_list = p.getSupportedPreviewSizes();

        Collections.sort(Size_list, new SizeWidthComparator());
        int standardSizePos = -1;
        for (int mm = 0; mm < Size_list.size(); mm++) {
            Camera.Size candsize = Size_list.get(mm);
            if (candsize.height == preview_height && candsize.width == preview_width) {
                standardSizePos = mm;
                break;
            }
        }
        Log.i("TurboEngine", "standardSizePos: " + standardSizePos);
        Camera.Size chosenSize;
        if (-1 == standardSizePos) {
            int chosenPos = -1;
            for (int po = 0; po < Size_list.size(); po++) {
                Camera.Size candsize = Size_list.get(po);
                if (candsize.height >= pic_width && candsize.width >= pic_height) {
                    chosenPos = po;
                    break;
                }
            }
            if (-1 != chosenPos) {
                chosenSize = Size_list.get(chosenPos);
            } else {
                // No size meets both bounds, so the widest one, which is last after sorting, is
                // used.
                chosenSize = Size_list.get(Size_list.size() - 1);
            }
        } else {
            chosenSize = Size_list.get(standardSizePos);
        }

        if (chosenSize != null) {
            Log.i("TurboEngine", "chosenSize.width: " + chosenSize.width + " chosenSize.height: " + chosenSize.height);
        }

        preview_width = chosenSize.width;
        preview_height = chosenSize.height;
        return 0;
    }

    //图片分辨率设置
    public Camera.Size setCameraPictureSize(Camera.Parameters p) {


        // Requires a picture size exactly equal to the current preview size. If none exists, the
        // camera is released and null is returned, so the caller must go through initCamera again
        // before using the camera.
        List<Camera.Size> Size_list2 = p.getSupportedPictureSizes();
        Camera.Size chosenSize2 = null;

        for (int mm = 0; mm < Size_list2.size(); mm++) {
            Camera.Size candsize = Size_list2.get(mm);
            Log.e("TurboEngine", String.format("camera supported picture size %dx%d", candsize.width, candsize.height));
            if (candsize.height == preview_height && candsize.width == preview_width) {
                chosenSize2 = candsize;
            }
        }

        if (chosenSize2 == null) {
            Log.i("TurboEngine", String.format("find supported picture size %dx%d failed", preview_width, preview_height));
            release();
            return null;
        }
        p.setPictureSize(chosenSize2.width, chosenSize2.height);

        return chosenSize2;
    }


    //格式设置
    public void setCameraPreviewFormat(Camera.Parameters p) {
        List<Integer> list = p.getSupportedPreviewFormats();
        for (int i = 0; i < list.size(); i++) {
            Log.e("TurboEngine", "Supported Preview Format :" + list.get(i));
        }

        // The supported list is only logged; YV12 is set regardless of what it contains.
        imgFormat = ImageFormat.YV12;
        p.setPreviewFormat(imgFormat);
    }

    //聚焦模式
    public void setCameraFocusMode(Camera.Parameters p) {
        // Prefers continuous video focus, falls back to continuous picture focus, and otherwise
        // keeps the current mode. The null checks cover cameras that report no focus modes.
        if (p.getSupportedFocusModes() != null
                && p.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else if (p.getSupportedFocusModes() != null
                && p.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }
    //场景设置
    public void setCameraSceneMode(Camera.Parameters p) {
        // Like the flash and white balance setters below, this changes the parameter only when the
        // camera lists the wanted value, so an unsupported mode never reaches setParameters.
        if (p.getSupportedSceneModes() != null
                && p.getSupportedSceneModes().contains(
                Camera.Parameters.SCENE_MODE_AUTO)) {
            p.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);
        }
    }
    //闪光灯设置
    public void setCameraFlashMode(Camera.Parameters p) {
        if (p.getSupportedFlashModes() != null
                && p.getSupportedFlashModes().contains(
                Camera.Parameters.FLASH_MODE_OFF)) {
            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

        }
    }
    //白平衡设置
    public void setCameraWhiteBalance(Camera.Parameters p) {
        if (p.getSupportedWhiteBalance() != null
                && p.getSupportedWhiteBalance().contains(
                Camera.Parameters.WHITE_BALANCE_AUTO)) {
            p.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);

        }
    }

    //颜色格式是否存在于list
    private static boolean supportColorFormat(List<Integer> colors, int expectColor) {
        // Linear scan; an empty list yields false.
        for (int color : colors) {
            if (color == expectColor) return true;
        }
        return false;
    }


    /**
     * Picks the preview format (mPreviewFormat) and the hardware encoder's color format as a pair:
     * NV21 preview goes with semi-planar input and YV12 with planar. If the encoder lacks the
     * matching format, the NV21 case moves to YV12 when listed. The YV12 case instead clears
     * AdaptFeature's hardware-encoder flag and selects semi-planar. Models flagged by
     * H264Encoder.isSpecialModel skip the NV21 branch.
     */
    void choose_preview_format(List<Integer> list) {
        boolean use_hw_encoder = false; // By default, we don't use hardware encoder.
        if (MEDIA_ENCODER_MIN_VER <= Build.VERSION.SDK_INT) {
            use_hw_encoder = true;
        }

        boolean isSpecialModel = false;
        if (use_hw_encoder) {
            isSpecialModel = H264Encoder.isSpecialModel();
        }

        int encoder_format = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        // Example: SDK 21, camera lists NV21 and YV12, encoder lacks semi-planar, so the preview
        // becomes YV12 and encoder_format stays planar. If the encoder has semi-planar, the
        // preview stays NV21 and encoder_format becomes semi-planar.
        if (supportColorFormat(list, ImageFormat.NV21) && (!isSpecialModel)) {
            mPreviewFormat = ImageFormat.NV21;
            Log.e("TurboEngine", "LYN--------NV21");
            if (use_hw_encoder && !H264Encoder.supportColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)) {
                if (supportColorFormat(list, ImageFormat.YV12)) {
                    mPreviewFormat = ImageFormat.YV12;
                    Log.e("TurboEngine", "LYN---1-----YV12");
                }
            } else {
                encoder_format = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
            }
        } else if (supportColorFormat(list, ImageFormat.YV12)) {
            mPreviewFormat = ImageFormat.YV12;
            Log.e("TurboEngine", "LYN----2----YV12");
            if (use_hw_encoder) {
                if (!H264Encoder.supportColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)) {
                    AdaptFeature.getInstance().mHardware_encoder_enable = false;
                    encoder_format = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                }
            } else {
                encoder_format = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
            }
        } else {
            // Neither NV21 nor YV12 qualified. A special model is forced to NV21 with hardware
            // encoding disabled; otherwise mPreviewFormat keeps whatever value it already held.
            if (isSpecialModel) {
                AdaptFeature.getInstance().mHardware_encoder_enable = false;
                mPreviewFormat = ImageFormat.NV21;
                Log.e("TurboEngine", "LYN--------NV21");
            }
            encoder_format = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        }

        // Surface encoding overrides the choice above with NV21 whenever the camera lists it;
        // encoder_format is not revisited.
        if (isUseSurfaceEncode && supportColorFormat(list, ImageFormat.NV21)) {
            mPreviewFormat = ImageFormat.NV21;
        }
        Log.e("TurboEngine", "LYN------preview_format =" + mPreviewFormat + "encoder_format:" + encoder_format);
        // The encoder format is pushed only on the hardware path; below SDK 18 the computed value
        // is dropped.
        if (use_hw_encoder) {
            H264Encoder.setColorFormat(encoder_format);
        }
    }

    /**
     * Opens and configures the camera of the given facing and registers cameraPreviewCallback. It
     * returns 0 on success and -1 on failure, reporting event 14 to eventListener on each -1 path.
     * A camera already held is released first, which also clears isSetParameters, so
     * re-initialising a live instance takes the full setup path.
     */
    public int initCamera(int cameraFacing, VideoEvent.EventListener eventListener, Camera.PreviewCallback cameraPreviewCallback) {
        Log.e("TurboEngine", "private_init");

        if (mCamera != null) {
            release();
        }

        // cameraId stays 0 if no camera matches, but the mCamera null check below returns before
        // it is used.
        int cameraId = 0;
        this.cameraFacing = cameraFacing;

        //SDK 版本
        if (Build.VERSION.SDK_INT >= 9) {
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                Log.e("TurboEngine", "info.facing:" + info.facing + " cameraFacing:" + this.cameraFacing);
                if (info.facing == this.cameraFacing) {
                    // Only the first camera of the requested facing is tried; if it throws, no
                    // other camera is attempted.
                    try {
                        Log.e("TurboEngine", "open camera:" + i);
                        mCamera = Camera.open(i);
                    } catch (Exception e) {
                        Log.e("TurboEngine", "camera open err 1");
                        if (eventListener != null) {
                            eventListener.onVideoEvent(14);
                        }
                        mCamera = null;
                        return -1;
                    }
                    cameraId = i;
                    Log.e("TurboEngine", "mCurrentCameraId:" + i + " open OK");
                    break;
                }
            }
        }
        if (mCamera == null) {
            if (eventListener != null) {
                eventListener.onVideoEvent(14);
            }
            Log.e("TurboEngine", "camera open err 2");
            return -1;
        }

        //获取相机信息
        Camera.getCameraInfo(cameraId, mCameraInfo);

        //获取相机参数
        Camera.Parameters camParams;
        try {
            camParams = mCamera.getParameters();
            Log.e("TurboEngine", "getMaxNumDetectedFaces:" + camParams.getMaxNumDetectedFaces());
        } catch (Exception e) {
            if (eventListener != null) {
                eventListener.onVideoEvent(14);
            }
            Log.e("TurboEngine", "camera open err 3");
            return -1;
        }
        //设置帧率
        List<int[]> fpsRange = camParams.getSupportedPreviewFpsRange();
        int fpsRangeSize = fpsRange.size();
        Log.e("TurboEngine", "fps range size:" + fpsRangeSize);
        // Fps ranges are scaled by 1000; for example, 15 fps becomes 15000.
        int setFps = mCameraOneFrameRate * 1000;
        mCameraOneFrameTime = 1000 / mCameraOneFrameRate;
        Log.e("TurboEngine", "mCameraOneFrameTime:" + mCameraOneFrameTime);
        boolean findMatch = false;
        // 90000 means no fixed range at or above setFps has been seen yet. The loop keeps the
        // lowest fixed rate that is not below setFps.
        int upfps = 90000;
        for (int i = 0; i < fpsRangeSize; i++) {
            int[] temp = fpsRange.get(i);
            if (temp[0] == setFps && temp[0] == temp[1]) {
                //匹配
                findMatch = true;
                Log.e("TurboEngine", "support setFps:" + setFps);
                camParams.setPreviewFpsRange(setFps, setFps);
                break;
            } else if (temp[0] == temp[1] && temp[0] < upfps && temp[0] >= setFps) {
                upfps = temp[0];
            }
        }
        // Example: setFps 15000 with fixed ranges [30000,30000] and [24000,24000] but no
        // [15000,15000] sets 24000. If no fixed range reaches setFps, the camera's default range
        // is kept.
        if (!findMatch && upfps != 90000) {
            //设置大于设置帧率的最低帧率
            Log.e("TurboEngine", "not support setFps:" + setFps + " set to:" + upfps);
            camParams.setPreviewFpsRange(upfps, upfps);
        }

        //初始化
        if (!isSetParameters) {
            // Any exception from the mode setters, the format choice or the size choice, including
            // an empty size list, counts as a setup failure: event 14 is reported and the camera
            // is released.
            try {
                setCameraFlashMode(camParams);
                setCameraWhiteBalance(camParams);
                setCameraSceneMode(camParams);
                setCameraFocusMode(camParams);

                //根据摄像头支持分辨率格式选择编码格式
                choose_preview_format(camParams.getSupportedPreviewFormats());

                //设置颜色
                camParams.setPreviewFormat(mPreviewFormat);

                //选择分辨率
                choose_preview_size(camParams);


            } catch (Exception e) {
                Log.e("TurboEngine", "camera set parameters error");
                if (eventListener != null) {
                    eventListener.onVideoEvent(14);
                }
                release();
                return -1;
            }
            //设置预览大小
            Camera.Size size = setCameraPreviewSize(camParams);
            if (size == null) {
                if (eventListener != null) {
                    eventListener.onVideoEvent(14);
                }
                return -1;
            }
            // Stored so a later re-setup can apply the same size without choosing again.
            vsize = size;
            try {
                mCamera.setParameters(camParams);
            } catch (Exception e) {
                Log.e("TurboEngine", "camera.setParameters failed 1.");
                e.printStackTrace();
                if (eventListener != null) {
                    eventListener.onVideoEvent(14);
                }
                release();
                return -1;
            }
            isSetParameters = true;
        } else {
            //重新设置
            setCameraFlashMode(camParams);
            // Re-setup path: the modes are applied again, but size and format come from vsize and
            // mPreviewFormat instead of being chosen anew.
            setCameraWhiteBalance(camParams);
            setCameraSceneMode(camParams);
            setCameraFocusMode(camParams);
            //设置摄像头分辨率参数
            camParams.setPreviewSize(vsize.width, vsize.height);
            camParams.setPreviewFormat(mPreviewFormat);

            // A failure here is only logged, and 0 is returned before orientation and the callback
            // buffer are set.
            try {
                mCamera.setParameters(camParams);
            } catch (Exception e) {
                Log.e("TurboEngine", "camera.setParameters failed 2.");
                e.printStackTrace();
                return 0;
            }
        }

        //设置角度
        if (mContext != null) {
            setCameraDisplayOrientation2(mCameraInfo);
        }

        Camera.getCameraInfo(cameraId, mCameraInfo);
        //cancel continue focus
        mCamera.cancelAutoFocus();
        // The buffer is sized as width*height*3/2 bytes, the 12-bit-per-pixel layout of NV21 and
        // YV12; for example, 640x480 gives 460800. An existing buffer is reused when it is already
        // large enough.
        if (mFrameBuffer == null || mFrameBuffer.length < preview_width * preview_height * 3 / 2) {
            //申请空间
            mFrameBuffer = new byte[preview_width * preview_height * 3 / 2];
        }
        // Only one buffer is queued. With setPreviewCallbackWithBuffer, a frame is delivered only
        // while a queued buffer is available, so the callback must hand it back with
        // addCallbackBuffer to keep receiving frames.
        mCamera.addCallbackBuffer(mFrameBuffer);
        mCamera.setPreviewCallbackWithBuffer(cameraPreviewCallback);
        return 0;
    }

    /**
     * Sets the display rotation from the sensor orientation. For the front camera the angle is
     * mirrored as (360 - orientation) % 360, so 270 becomes 90 and 0 stays 0. Errors from
     * setDisplayOrientation are ignored.
     */
    public void setCameraDisplayOrientation2(Camera.CameraInfo cameraInfo) {
        int degrees = cameraInfo.orientation;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            degrees = (360 - degrees) % 360;  // compensate the mirror
        }
        try {
            mCamera.setDisplayOrientation(degrees);
        } catch (Exception e) {

        }
    }

    /**
     * Releases the camera and clears isSetParameters so the next initCamera redoes the full setup;
     * it does nothing when no camera is held. The frame buffer and vsize are kept.
     */
    public void release() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
            isSetParameters = false;
        }
    }

    /**
     * Values of 10 or below are ignored; a new rate takes effect at the next initCamera.
     */
    public void setCameraFrameRate(int fps) {
        if (fps > 10) {
            mCameraOneFrameRate = fps;
        }
    }

    public int getCameraFPS() {
        return mCameraOneFrameRate;
    }
}
