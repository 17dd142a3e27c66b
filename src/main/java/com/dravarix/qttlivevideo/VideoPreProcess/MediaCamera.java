/*
 * Runs one Android camera as a process-wide singleton and turns each preview frame into video for
 * the display, an encoder and a link. CameraOpen delivers frames to mPreviewCallback, which copies
 * them into storeCameraData under dataCopyLock. A single loop on a cached thread pool copies the
 * latest frame into processCameraData and runs cameraPreProcess. On the surface-encode path that
 * loop owns a PGGLContextManagerGL14 context: it builds a texture, draws it to a display EGL
 * surface and the hardware encoder's surface, and hands it to AgoraManager for video link types.
 * Otherwise frames get CPU beauty and go as YUV buffers to a GLRenderer or SurfaceCameraDrawer.
 * Calls are expected in the order setContext, init, start, then stop and finalRelease, which
 * blocks until the loop has freed its GL objects; focus, zoom, exposure, flash and snapshot
 * helpers work on the same camera.
 */
package com.dravarix.qttlivevideo.VideoPreProcess;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

import com.google.gson.Gson;
import com.dravarix.glrender.GLRenderer;
import com.dravarix.qttlivevideo.H264Encoder;
import com.dravarix.qttlivevideo.PngTools;
import com.dravarix.qttlivevideo.SurfaceCameraDrawer;
import com.dravarix.qttlivevideo.TurboEnumerates;
import com.dravarix.qttlivevideo.VideoEffect;
import com.dravarix.qttlivevideo.VideoEvent;
import com.dravarix.qttlivevideo.VideoSender;
import com.dravarix.qttlivevideo.YUVTools;
import com.dravarix.qttlivevideo.agora.AgoraManager;
import com.dravarix.qttlivevideo.device_adapt.AdaptConfigMgr;
import com.dravarix.qttlivevideo.device_adapt.IAdaptHelper;
import com.dravarix.qttlivevideo.mp4processor.egl.MatrixUtils;
import com.dravarix.qttlivevideo.quality.QualityAssurance;
import com.dravarix.qttlivevideo.utilities.SDKToolkit;
import com.sensetime.stmobile.model.STHumanAction;
import com.serenegiant.glutils.EGLBase10;

import io.agora.rtc.mediaio.MediaIO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sensetime.ISTRenderCallback;
import sensetime.ParamObject;
import sensetime.SenseTimeImpl;
import sensetime.ShaderMagic;
import sensetime.glutils.TextureRotate;

import us.pinguo.pgskinprettifyengine.PGGLContextManagerGL14;

/**
 * Handler.Callback is implemented only to reopen the camera on INIT_MSG. VideoEvent.EventListener
 * is implemented so mSDkYYBeauty, which is registered in the constructor, can report events that
 * are then forwarded to the app's mEventListener.
 */
public class MediaCamera implements Handler.Callback, VideoEvent.EventListener
{
    private static final String LOG_TAG = "TurboEngine";

    /**
     * Tasks queued by addRunPGSkinOption and drained by runPGSkinOption; both lock the queue
     * object itself, so producers on other threads cannot interleave with a drain.
     */
    protected final Queue<Runnable> mRunPGOption = new LinkedList<Runnable>();

    /**
     * Lazily built by getInstance; finalRelease sets it back to null so the next getInstance call
     * builds a fresh object with default state.
     */
    private static MediaCamera instance = null;
    static int x;
    /**
     * Held as Object and cast to VideoSender at each use; setVideoSender only keeps a sender for
     * the RTMP and Qtt link types, so it is null for every other type.
     */
    private Object mVideoSender = null;
    private GLRenderer mRenderer = null;
    private GLSurfaceView mGLSurfaceView;
    private final String TAG = "MediaCamera";
    /**
     * Set by setVideoSender(null); the processing loop sees it on the next frame, clears
     * mVideoSender itself and resets this flag, so the sender is dropped on the loop's thread
     * rather than the caller's.
     */
    private boolean mVideoSenderRelease = false;
    /**
     * Selects between the GL path (texture, EGL surfaces, encoder surface) and the CPU path (YUV
     * buffers pushed to a renderer or drawer) in nearly every method below.
     */
    private boolean isUseSurfaceEncode = true;
    /**
     * Output picture size given to CameraOpen in private_init and used for the save texture;
     * setVGANotCut and setMutliMirror change the width, so they only affect the camera if called
     * before init.
     */
    private int pic_width = 368;
    private int pic_height = 640;

    /**
     * mGLSurface is the Surface currently wrapped by mRenderSurface; mNewGLSurface is the one last
     * requested. renderFrameLoop rebuilds the EGL surface whenever the two differ.
     */
    private Surface mGLSurface = null;
    private Surface mNewGLSurface = null;
    private Context mContext = null;
    private boolean mIsShowBeautyFace = true;
    public SDKYYBeauty mSDkYYBeauty;
    private boolean mIsSupportEGlImage = false;
    private boolean mIsEnableEffect = false;
    /**
     * mPreviewCount counts frames processed while a sender exists; mStorePreviewCount is the count
     * renderEncodeLoop last saw, and the gap between them decides whether the encoder surface is
     * drawn.
     */
    private long mPreviewCount = 0;
    private long mStorePreviewCount = 0;
    public CameraOpen cameraOpen;
    private int mFrameCount = 0;
    private long mLastCntTime = 0;
    /**
     * Static so drawer and renderer setup can raise it; updateCameraStateProcessThread reapplies
     * the rotation on the CPU path when it is set and then clears it.
     */
    public static boolean rotate_change;
    public String picPath = null;
    // 所有需要修改方向的手机型号列表
    private String[] fixRotaionDeviceList = {"GT-P5210"};
    // 所有需要将前置摄像头画面反转的型号
    private String[] frontRotaionRevertList = {"Nexus 6", "Nexus 6P"};
    // 是否使用方向旋转修复
    boolean useFixRot = false;
    // 使用前置摄像头时是否需要将画面反转
    public boolean frontRotRevert = false;
    /**
     * App listener that receives camera, beauty, fps and preview-health events; release clears it.
     */
    private VideoEvent.EventListener mEventListener = null;
    /**
     * When set, a capture also produces a Bitmap passed to onBitmapDone instead of only writing a
     * file.
     */
    private CaptureAlphaBitmapDoneListener mAlphaBitmap = null;
    private SurfaceCameraDrawer sfDrawer;

    /**
     * Only written in this class.
     */
    boolean m_bIsFirstFrame = true;
    /**
     * False until the first cameraPreProcess completes; it gates the one-time TextureRotate setup
     * and the beauty SDK init in asyncInit, and finalRelease resets it, so a camera switch through
     * init does not repeat either.
     */
    boolean mFirstFrame = false;
    /**
     * Camera object last seen by the processing thread; a reference different from processCamera
     * is how a camera switch is detected.
     */
    private Camera curCamera = null;
    public SDKSenseTime mSdkSenseTime;

    /**
     * Draws the processed texture onto the encoder surface and reads it back for captures; its GL
     * resources are created lazily in renderEncodeLoop and freed in finalReleaseGL.
     */
    public CameraShader mCameraShader = new CameraShader(false);
    private ShaderMagic mShaderMagic = new ShaderMagic();
    /**
     * Runs the single frame-processing loop started by init; cameraThreadIsRuning keeps init from
     * starting a second one.
     */
    private ExecutorService mThreadPool = Executors.newCachedThreadPool();

    private int preview_width;
    private int preview_height;
    private int camera_position;
    private int init_rst;
    private int cameraOrientation;
    private long mPreviewStartTime;
    /**
     * Turns the external OES camera texture into a rotated 2D texture; recreated on the first
     * frame after each init and released in finalReleaseGL.
     */
    private TextureRotate textureOESRotate;

    /**
     * Written by init when the surface changes; not read elsewhere in this class.
     */
    boolean useNewSurface = false;
    /**
     * Set by stop and cleared by start or by a camera switch; while set, cameraPreProcess and
     * renderFrameLoop return before drawing anything.
     */
    boolean pauseRender = false;
    /**
     * Guards the comparison and swap of mGLSurface and the display EGL surface in renderFrameLoop.
     */
    private final Object mGlSurfaceSync = new Object();
    private long mLogStartTime = 0;
    public byte[] mFrameBuffer = null;

    /**
     * mCaptureOneImage is requested by the setPicPath and captureAlphaImage methods; on the GL
     * path cameraPreProcess turns it into mCaptureOneImageInRender so the capture is read from the
     * render texture inside renderEncodeLoop.
     */
    private boolean mCaptureOneImage = false;
    private boolean mCaptureOneImageInRender = false;
    private final Object mWaitObj = new Object();
    int mCount = 0;

    public void setIsFaceSticker(boolean mIsFaceSticker)
    {
        // Writes straight into mSdkSenseTime, so it takes effect on the next frame that SDK
        // processes.
        mSdkSenseTime.mIsFaceSticker = mIsFaceSticker;
    }

    private int screenWidth;
    private int screenHeight;
    private int mViewWidth;
    private int mViewHeight;
    private PGGLContextManagerGL14 m_pGlContext;
    private PGGLContextManagerGL14 m_pGlContextRender;
    private H264Encoder hwEncoder;
    public boolean isUseSurfaceEncode() {
        return isUseSurfaceEncode;
    }

    /**
     * mUseSelfScale and mUseNoScale pick the width and height renderFrameLoop passes to
     * ShaderMagic; mUseNoScale wins when both are set.
     */
    private boolean mUseSelfScale = false;
    private boolean mUseNoScale = false;
    public void setUseSelfScale(boolean useSelfScale) {
        mUseSelfScale = useSelfScale;
    }

    /**
     * Static, so it is shared by every caller; each new instance resets it to the Orange mode in
     * the constructor.
     */
    public static TurboEnumerates.turbo_beauty_sdk mBeautyMode;

    private boolean mUseYYTextureId = false;

    /**
     * Matches Build.MODEL exactly and case-sensitively against the two model lists; any hit turns
     * on the rotation fix or the front-camera reversal for the whole life of the instance.
     */
    private MediaCamera()
    {
        mBeautyMode = TurboEnumerates.turbo_beauty_sdk.TurboBeautyOrange;
        mSdkSenseTime = new SDKSenseTime();
        mSDkYYBeauty = new SDKYYBeauty();
        mSDkYYBeauty.setEventListener(this);

        String curDeviceModel = Build.MODEL;
        for (String deviceModel : fixRotaionDeviceList)
        {
            if (deviceModel.equals(curDeviceModel))
                useFixRot = true;
        }
        for (String deviceModel : frontRotaionRevertList)
        {
            if (deviceModel.equals(curDeviceModel))
                frontRotRevert = true;
        }
    }

    public boolean isPreviewStart()
    {
        return isPreviewStart;
    }

    public void STToAppMagicHumanAction(STHumanAction humanAction)
    {
        int faceCount = humanAction.faceCount;
    }

    /**
     * Also copied into mCameraShader and, in asyncInit, into mShaderMagic; the width only changes
     * when the flag is true.
     */
    private boolean mIsVGANotCut = false;

    public void setVGANotCut(boolean isNotCut)
    {
        mIsVGANotCut = isNotCut;
        mCameraShader.mIsVGANotCut = isNotCut;
        if (mIsVGANotCut)
            pic_width = 480;
    }

    public boolean mIsMutliMirror = false;

    /**
     * Besides the shader flag, setNewScWH forces the render height to 480 while this flag is set.
     */
    public void setMutliMirror(boolean isMutliMirror)
    {
        mIsMutliMirror = isMutliMirror;
        mCameraShader.mIsMutliMirror = mIsMutliMirror;
        if (mIsMutliMirror)
            pic_width = 360;
    }

    private enum SendMode {
        send_common,
        send_pic,
        send_pichl
    }

    // 是否需要推送图片
    private boolean mNeedSendPic = false;
    /**
     * Picture sources for picture sending. The preview callback converts them to NV21 once into
     * mSendPicData and mSendHLPicData and then reuses those arrays for every frame.
     */
    private String mSendPicPath = null;
    private String mSendPicPathHL = null;
    private Bitmap mSendPicBitmap = null;
    private Bitmap mSendPicBitmapHL = null;
    private byte[] mSendPicData = null;
    private byte[] mSendHLPicData = null;

    /**
     * Passed as the output buffer to the Orange beauty call; it is not assigned in this class, so
     * it stays null here.
     */
    private ByteBuffer mTextureOutBuffer = null;

    /**
     * Only records the sources and the flag. The preview callback converts sources only while the
     * cached NV21 arrays are null, and neither this setter nor setSendPictureB clears them.
     */
    public void setSendPictureP(boolean needSend, String sendPicPath, String sendHLPicPath)
    {
        mNeedSendPic = needSend;
        mSendPicPath = sendPicPath;
        mSendPicPathHL = sendHLPicPath;
    }

    public void setSendPictureB(boolean needSend, Bitmap pic, Bitmap gaopic)
    {
        mNeedSendPic = needSend;
        mSendPicBitmap = pic;
        mSendPicBitmapHL = gaopic;
    }

    /**
     * Returns the field array itself, so later writes to it are visible to the caller.
     */
    public int[] getDetectHumanActionResult()
    {
        return mMaFaceDetectResult;
    }

    /**
     * Returns null until asyncInit has created the context on the processing thread, and again
     * after finalReleaseGL.
     */
    @SuppressLint("NewApi")
    public EGLContext getEGLContext()
    {
        if (m_pGlContext != null)
        {
            return m_pGlContext.getEglContext();
        }
        return null;
    }

    /**
     * Same lifetime as getEGLContext: null before asyncInit and after finalRelease.
     */
    public PGGLContextManagerGL14 getPGGLContextManager()
    {
        if (m_pGlContext != null)
        {
            return m_pGlContext;
        }
        return null;
    }

    public void activeEGLContext()
    {
        if (m_pGlContext != null)
        {
            m_pGlContext.activateOurGLContext();
        }
    }

    public void setEventListener(VideoEvent.EventListener listener)
    {
        mEventListener = listener;
    }

    /**
     * Recomputes texture coordinates at once instead of waiting for the next camera switch.
     */
    public void setFrontMirror(boolean isMir)
    {

        mCameraShader.isFrontMirror = isMir;
        mCameraShader.updateTextureCoord();
    }

    /**
     * Runs every task while holding the queue lock, so addRunPGSkinOption on another thread blocks
     * until the drain is done; because Java monitors are reentrant, a task that queues another
     * task on this thread has it run in the same drain.
     */
    private void runPGSkinOption(Queue<Runnable> queue)
    {
        synchronized (queue)
        {
            while (!queue.isEmpty())
            {
                Runnable task = queue.poll();
                task.run();
            }
        }
    }

    protected void addRunPGSkinOption(Runnable task)
    {
        synchronized (mRunPGOption)
        {
            mRunPGOption.add(task);
        }
    }

    /**
     * Must be set before init, since init, asyncInit and the preview path all branch on it.
     */
    public void setIsSurfaceEncode(boolean flag)
    {
        isUseSurfaceEncode = flag;
    }

    // 使用YY纹理
    public void setUseYYTextureId(boolean isUse)
    {
        mUseYYTextureId = isUse;
    }

    private TurboEnumerates.TurboLinkType mSendType = TurboEnumerates.TurboLinkType.TurboLinkTypeRTMP;

    /**
     * Resets the preview counters so the 200-frame health timing starts over. A non-null sender is
     * kept only for the RTMP and Qtt types; for example, a VideoPK type with a sender leaves
     * mVideoSender null and frames reach the link only through AgoraManager. A null sender marks
     * the current one for release on the processing thread.
     */
    public void setVideoSender(Object sender, TurboEnumerates.TurboLinkType sendType)
    {
        mPreviewCount = 0;
        mPreviewStartTime = 0;
        Log.e(LOG_TAG, "set mSendType: 1 " + sendType);
        mSendType = sendType;
        if (sender != null)
        {
            mVideoSenderRelease = false;
            if (sendType == TurboEnumerates.TurboLinkType.TurboLinkTypeRTMP || sendType == TurboEnumerates.TurboLinkType.TurboLinkTypeQtt)
            {
                mVideoSender = (VideoSender) sender;
            } else
            {
                mVideoSender = null;
            }
        } else
        {
            mVideoSenderRelease = true;
        }

        // When the sender goes away while an encoder EGL surface exists, the next renderEncodeLoop
        // call rebinds the encoder surface instead of drawing into the old one.
        if (sender == null && mEncoderSurface != null)
        {
            encodeSurfaceChanged = true;
        }
        Log.e(LOG_TAG, "set Vsender:" + sender + " encodeSurfaceChanged:" + encodeSurfaceChanged);
    }

    /**
     * Updates the sizes renderFrameLoop and CameraShader use; in multi-mirror mode the height is
     * fixed at 480 whatever sHeight is.
     */
    public void setNewScWH(int sWidth, int sHeight)
    {
        Log.e(LOG_TAG, "tex new w:" + sWidth + " h:" + sHeight);
        screenWidth = sWidth;
        mCameraShader.renderWidth = sWidth;
        if (mIsMutliMirror)
        {
            screenHeight = 480;
            mCameraShader.renderHeight = 480;
        } else
        {
            screenHeight = sHeight;
            mCameraShader.renderHeight = sHeight;
        }
    }

    /**
     * Only records the request; renderFrameLoop notices that mNewGLSurface differs from mGLSurface
     * and rebuilds the EGL surface on the processing thread. The drawer is told directly.
     */
    public void setNewSurface(Surface surface)
    {

        Log.e(LOG_TAG, "tom  mNewGLSurface:" + mNewGLSurface + " new sf:" + surface);
        mNewGLSurface = surface;
        if (sfDrawer != null)
            sfDrawer.setNewSurface(surface);

    }

    /**
     * Returns 0 when no camera has been opened yet.
     */
    public int getCamera_info_degree()
    {
        if (cameraOpen != null)
        {
            return cameraOpen.mCameraInfo.orientation;
        }
        return 0;
    }

    public int getPic_width()
    {
        return pic_width;
    }

    public int getPic_height()
    {
        return pic_height;
    }

    /**
     * Used on the CPU path. When both a renderer and a drawer exist, the drawer's texture is the
     * one that stays bound because it is set last; any camera exception is only printed.
     */
    public void setCameraPreviewTexture()
    {
        try
        {
            if (cameraOpen == null || cameraOpen.mCamera == null)
            {
                return;
            }
            Log.e(LOG_TAG, "tom  sfDrawer:" + sfDrawer);

            if (mRenderer != null)
                cameraOpen.mCamera.setPreviewTexture(mRenderer.getTexture());
            if (sfDrawer != null)
                cameraOpen.mCamera.setPreviewTexture(sfDrawer.getTexture());

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the class so two threads cannot both build an instance; after finalRelease
     * it builds a new one.
     */
    public synchronized static MediaCamera getInstance()
    {
        if (instance == null)
        {
            instance = new MediaCamera();
        }
        return instance;
    }

    /**
     * Does nothing when the device config reports no beauty support. In SenseMe mode the value
     * goes to mSdkSenseTime, in any other mode to mSDkYYBeauty.
     */
    public void setBeautyParam(TurboEnumerates.turbo_beauty_type beautyParam, float value)
    {
        if (!AdaptConfigMgr.getInstance().SupportBeauty())
        {
            return;
        }

        if (mSdkSenseTime != null && getBeautyMode() == TurboEnumerates.turbo_beauty_sdk.TurboBeautySenseMe)
        {
            mSdkSenseTime.setBeautyParam(beautyParam, value);
        } else if (mSDkYYBeauty != null)
        {
            mSDkYYBeauty.setBeautyParam(beautyParam, value);
        }
    }

    public void setFilerPath(String path)
    {
        mSDkYYBeauty.setFilterStyle(path);
    }

    public void setFilerStrength(int filterStrength)
    {
        mSDkYYBeauty.setFilterIntensity(filterStrength);
    }

    public void setStickerPath(String path)
    {
        mSDkYYBeauty.setStickerPath(path);
    }

    /**
     * Only the SenseMe mode accepts the id and range form; in other modes the call is ignored.
     */
    public void setBeautyParam(int paramId, float newValue, float minValue, float maxValue)
    {
        if (mSdkSenseTime != null && getBeautyMode() == TurboEnumerates.turbo_beauty_sdk.TurboBeautySenseMe)
        {
            mSdkSenseTime.setBeautyParam(paramId, newValue, minValue, maxValue);
        }
    }

    public void setBeautyMode(TurboEnumerates.turbo_beauty_sdk model)
    {
        mBeautyMode = model;
    }

    public static TurboEnumerates.turbo_beauty_sdk getBeautyMode()
    {
        return mBeautyMode;
    }

    public int getPreview_width()
    {
        return preview_width;
    }

    public int getPreview_height()
    {
        return preview_height;
    }

    /**
     * Falls back to the fixed default when the camera parameters cannot be read, including when
     * cameraOpen or its camera is still null, since that exception is also caught.
     */
    public int getCameraPreviewFormat()
    {
        int format = 842094169;
        try
        {
            format = cameraOpen.mCamera.getParameters().getPreviewFormat();
        } catch (Exception e)
        {
            Log.e(LOG_TAG, "Exception:" + e);
        }

        return format;
    }

    private final int INIT_MSG = 1;

    /**
     * Reopens the camera with the stored preview size and position, but the result is not written
     * to init_rst. Returning false lets the Handler's own handleMessage run as well, as
     * Handler.Callback defines.
     */
    @Override
    public boolean handleMessage(Message msg)
    {
        if (msg.what == INIT_MSG)
        {
            private_init(preview_width, preview_height, camera_position);
        }
        return false;
    }

    private VideoEvent.OnLogListener mOnLogListener;

    public void setLogListener(VideoEvent.OnLogListener listener)
    {
        mOnLogListener = listener;
    }

    /**
     * Called on the processing thread from cameraPreProcess on the GL path with m_pGlContext. It
     * first makes the display EGL surface match the requested Surface, then draws mRenderTexId
     * with ShaderMagic and presents it. For the video link types it also hands the texture to
     * AgoraManager. Changes to pixelFormat stay local to this call, and textureBuffer is not read.
     */
    @SuppressLint("NewApi")
    public void renderFrameLoop(PGGLContextManagerGL14 gLManager, MediaIO.PixelFormat pixelFormat, byte[] textureBuffer)
    {
        // rebuild the display EGL surface whenever a new output surface has been set
        synchronized (mGlSurfaceSync)
        {
            // Fast path: the requested Surface is already wrapped, so nothing is rebuilt.
            if (mGLSurface == mNewGLSurface && mRenderSurface != null)
            {

            } else
            {
                Log.e(LOG_TAG, "22 mGLSurface:" + mGLSurface + " mNewGLSurface:" + mNewGLSurface + " mRenderSurface:" + mRenderSurface);
                // The output Surface was removed: the old EGL surface is released and this frame
                // is neither drawn nor passed to AgoraManager.
                if (mNewGLSurface == null)
                {
                    if (mRenderSurface != null)
                        m_pGlContext.releaseThisSurface(mRenderSurface);
                    mGLSurface = null;
                    return;
                } else
                {
                    if (mRenderSurface != null)
                        m_pGlContext.releaseThisSurface(mRenderSurface);
                    mGLSurface = mNewGLSurface;
                    mGLSurface = mNewGLSurface;
                    // Wraps the new Surface in an EGL window surface through
                    // EGLBase10.MySurfaceHolder so ShaderMagic can draw to it.
                    mRenderSurface = gLManager.createEGLSurface(new EGLBase10.MySurfaceHolder(mGLSurface));
                }
            }
        }

        // While paused, a log line goes out at most once every 5 seconds. mLogStartTime is shared
        // with the link log below, so both use one timer.
        if (pauseRender)
        {
            if (mLogStartTime == 0)
            {
                mLogStartTime = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - mLogStartTime >= 5 * 1000)
            {
                if (mOnLogListener != null)
                {
                    mLogStartTime = 0;
                    mOnLogListener.e(LOG_TAG, "pauseRender");
                }
            }

            return;
        }
        // Without a display surface, ShaderMagic draws into whatever surface is current on the
        // context.
        if (mRenderSurface != null)
        {
            gLManager.makeThisToCurrent(mRenderSurface);
        }
        boolean useScr = true;
        // lastUseTime is how long the previous loop iteration took in milliseconds; 60 or less
        // passes false as the last argument, anything longer passes true. For example, 45 ms
        // passes false and 75 ms passes true.
        if (mUseNoScale)
        {
            mShaderMagic.render(mRenderTexId, preview_width, preview_height, (lastUseTime <= 60 ? false : useScr));
        } else if (mUseSelfScale)
        {
            mShaderMagic.render(mRenderTexId, preview_height, preview_width, (lastUseTime <= 60 ? false : useScr));
        } else
        {
            mShaderMagic.render(mRenderTexId, screenWidth, screenHeight, (lastUseTime <= 60 ? false : useScr));
        }

        if (mRenderSurface != null)
        {
            gLManager.presentToThis(mRenderSurface);
        }

        // Only the four video link types send textures here; RTMP and Qtt frames go through
        // VideoSender in cameraPreProcess instead.
        if (mSendType == TurboEnumerates.TurboLinkType.TurboLinkTypeVideoPK || mSendType == TurboEnumerates.TurboLinkType.TurboLinkTypeVideo ||
                mSendType == TurboEnumerates.TurboLinkType.TurboLinkTypeVideoAnchor || mSendType == TurboEnumerates.TurboLinkType.TurboLinkTypeVideoGuest)
        {
            // In Orange mode the frame is reported as RGBA, since that mode's texture comes from
            // the beauty SDK.
            if (mBeautyMode == TurboEnumerates.turbo_beauty_sdk.TurboBeautyOrange)
            {
                pixelFormat = MediaIO.PixelFormat.RGBA;
            }
            if (mLogStartTime == 0)
            {
                mLogStartTime = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - mLogStartTime >= 5 * 1000)
            {
                if (mOnLogListener != null)
                {
                    mLogStartTime = 0;
                    String logMsg = "mRenderTextureId: " + mRenderTexId + " mBeautyMode: " + mBeautyMode + " mIsShowBeautyFace: " + mIsShowBeautyFace +
                            " mUseYYTextureId: " + mUseYYTextureId + " yyTexture: " + mSDkYYBeauty.getSenderTextureId() + " width: " + preview_width +
                            " height: " + preview_height + " rotation: " + "270";
                    mOnLogListener.e(LOG_TAG, logMsg);
                }
            }
            // A texture id of 0 or less means no texture was produced for this frame (it starts at
            // -1), so nothing is sent.
            if (mRenderTexId > 0)
            {
                {
                    // With Orange beauty shown, the YY sender texture is sent unless
                    // mUseYYTextureId asks for the render texture. Every other case sends the
                    // render texture. Both use a fixed 270-degree rotation, wall-clock
                    // milliseconds as the timestamp, and transMatrix.
                    if (mBeautyMode == TurboEnumerates.turbo_beauty_sdk.TurboBeautyOrange && mIsShowBeautyFace)
                    {
                        int txtId = 0;
                        if (mUseYYTextureId)
                        {
                            txtId = mRenderTexId;
                        } else
                        {
                            txtId = mSDkYYBeauty.getSenderTextureId();
                        }

                        AgoraManager.getInstance().consumeTextureFrame(txtId, CameraOpen.mPreviewFormat, preview_width, preview_height, 270,
                                System.currentTimeMillis(), transMatrix);
                    } else
                    {
                        AgoraManager.getInstance().consumeTextureFrame(mRenderTexId, CameraOpen.mPreviewFormat, preview_width, preview_height, 270,
                                System.currentTimeMillis(), transMatrix);
                    }

                }

            }
        }
    }

    public void setNoScale(boolean mUseNoScale)
    {
        this.mUseNoScale = mUseNoScale;
    }

    /**
     * Raised by setVideoSender(null) or by the encoder's surface-change callback; renderEncodeLoop
     * then releases the old encoder EGL surface and wraps the new one.
     */
    private boolean encodeSurfaceChanged = false;
    private Object renderLock = null;
    /**
     * Sixteen floats passed unchanged as the transform with every consumeTextureFrame call.
     */
    float[] transMatrix = new float[]{0.0f, -1.0f, 0.0f, 0.0f, -1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f};

    /**
     * Runs on the processing thread after a frame's texture is ready, when a sender exists or a
     * capture is pending. In order it handles the face SEI heartbeat, lazy CameraShader setup,
     * camera-switch coordinates, then either a capture readback or encoder surface binding and
     * drawing.
     */
    private void renderEncodeLoop(PGGLContextManagerGL14 gLManager)
    {
        // The heartbeat fires when the counter is a multiple of twice the fps, the first call
        // included. At 15 fps that is every 30 frames. A zero fps would make the modulo throw,
        // which the Throwable catch absorbs.
        try
        {
            // 人脸检测SEI心跳
            if (videoSeiSendCount % (SDKToolkit.getFps() * 2) == 0)
            {
                videoSeiSendCount = 0;
                isSeiSend = true;
                mHumanActionRect = humanActionDataSeiSend(processCameraData);
            }
            videoSeiSendCount++;

            // Sends at most one SEI message per heartbeat, and only when face SEI is not disabled,
            // a sender exists and a face rectangle was found.
            if (isSeiSend && SDKToolkit.getDisableFaceSei() != 1 && mVideoSender != null && mHumanActionRect != null)
            {
                isSeiSend = false;
                ((VideoSender) mVideoSender).sendSeiExtMsg("SDK HumanAction Data", mHumanActionRect, false);
            }
        } catch (Throwable t)
        {
            t.printStackTrace();
        }

        // Loaded on the first call so its GL objects are created on the processing thread's
        // current context. The save texture uses the picture size for 640-wide previews and
        // 720x1280 otherwise.
        if (!mCameraShader.isLoaded)
        {
            mCameraShader.isPreview640 = (preview_width == 640);
            mCameraShader.load();
            if (mCameraShader.isPreview640)
            {
                mCameraShader.createSaveRenderTex(pic_width, pic_height);
            } else
                mCameraShader.createSaveRenderTex(720, 1280);
        }
        // textureRotChanged is raised by updateCameraStateProcessThread after a camera switch;
        // here it recomputes front/back texture coordinates once.
        if (textureRotChanged)
        {
            textureRotChanged = false;
            updateCameraStateRenderThread(true);
        } else
        {
            updateCameraStateRenderThread(false);
        }


        // A capture reads the render texture back instead of drawing to the encoder this call. The
        // context is made current first because the encoder surface may have been current.
        if (mCaptureOneImageInRender)
        {
            Log.e(LOG_TAG, "mCaptureOneImage in render");
            gLManager.activateOurGLContext();
            captueOneFrame(null, mRenderTexId);
            mCaptureOneImageInRender = false;
        } else
        {
            if (mVideoSender != null)
            {
                // Rebinding the encoder surface: if the encoder has a new input Surface, the old
                // EGL surface is released and the new one wrapped. Otherwise the encoder is
                // fetched again and the flag stays raised, so the next call retries.
                if (encodeSurfaceChanged)
                {
                    Log.e(LOG_TAG, "encodeSurfaceChanged hwEncoder:" + hwEncoder);
                    if (hwEncoder != null && hwEncoder.curEncoderSurface != null)
                    {
                        encodeSurfaceChanged = false;
                        gLManager.releaseThisSurface(mEncoderSurface);
                        try
                        {
                            mEncoderSurface = gLManager.createEGLSurface(new EGLBase10.MySurfaceHolder(hwEncoder.curEncoderSurface));

                        } catch (Exception e)
                        {
                        }
                    } else
                    {
                        Log.e(LOG_TAG, "curEncoderSurface wrong return get new hwEnc");
                        try
                        {
                            hwEncoder = (H264Encoder) ((VideoSender) mVideoSender).getHWEncoder();
                        } catch (Exception e)
                        {
                        }

                        if (hwEncoder != null)
                        {
                            hwEncoder.setSurfaceChnageListener(new H264Encoder.SurfaceChnageListener()
                            {

                                @Override
                                public void onEncodeSurfaceChanged()
                                {
                                    encodeSurfaceChanged = true;
                                }
                            });
                        }
                    }
                } else
                {
                    // First binding: fetches the encoder from the sender and wraps its input
                    // Surface. This call does not draw; drawing starts on the next frame.
                    if (mEncoderSurface == null)
                    {
                        try
                        {
                            hwEncoder = (H264Encoder) ((VideoSender) mVideoSender).getHWEncoder();
                        } catch (Exception e)
                        {
                            return;
                        }

                        if (hwEncoder != null && hwEncoder.curEncoderSurface != null)
                        {
                            try
                            {
                                mEncoderSurface = gLManager.createEGLSurface(new EGLBase10.MySurfaceHolder(hwEncoder.curEncoderSurface));

                            } catch (Exception e)
                            {
                                return;
                            }
                            // Registers for surface changes so a recreated encoder Surface is
                            // rebound through encodeSurfaceChanged.
                            gLManager.makeThisToCurrent(mEncoderSurface);
                            hwEncoder.setSurfaceChnageListener(new H264Encoder.SurfaceChnageListener()
                            {

                                @Override
                                public void onEncodeSurfaceChanged()
                                {
                                    encodeSurfaceChanged = true;
                                }
                            });
                        }
                    } else
                    {
                        {
                            // A pending sender release takes effect here before anything is drawn
                            // to the encoder.
                            if (mVideoSenderRelease)
                            {
                                Log.e(LOG_TAG, "mVideoSenderRelease 2");
                                mVideoSender = null;
                                mVideoSenderRelease = false;
                                return;
                            }
                            // Draws only when exactly one frame (or none, as in a capture) has
                            // passed since the last call. For example, a stored count of 5 and a
                            // current count of 6 draws; a jump to 7 skips drawing once and stores
                            // 7, so the next frame draws again.
                            if (mPreviewCount - mStorePreviewCount > 1)
                            {
                                mStorePreviewCount = mPreviewCount;
                            } else
                            {
                                if (pauseRender)
                                    return;
                                mStorePreviewCount = mPreviewCount;
                                gLManager.makeThisToCurrent(mEncoderSurface);
                                mCameraShader.render(mRenderTexId, 0);
                                gLManager.presentToThis(mEncoderSurface);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs once on the processing thread after init, so the EGL context is created and made
     * current on the same thread that later runs every GL call in the loop, as EGL binds a context
     * to one thread at a time. The context is only created while m_pGlContext is null, so a later
     * init reuses it. Camera info from cameraOpen must already exist, which init ensures by
     * opening the camera before scheduling this.
     */
    private void asyncInit()
    {
        IAdaptHelper helper = AdaptConfigMgr.getInstance().getAdaptHelper();
        if ((isUseSurfaceEncode || AdaptConfigMgr.getInstance().SupportBeauty()//
                || (mEnableSTBeauty && (helper.isSupportSTBeauty() || helper.isSupportVideoFilter())))//
                && (m_pGlContext == null))
        {
            // With beauty support, EGL image use is enabled and the first-frame flag is raised
            // before the context is built.
            if (AdaptConfigMgr.getInstance().SupportBeauty())
            {
                mIsSupportEGlImage = true;
                m_bIsFirstFrame = true;
            }
            m_pGlContext = new PGGLContextManagerGL14();
            m_pGlContext.initGLContext(1);
            m_pGlContext.addSurface(null);
            m_pGlContext.activateOurGLContext(); // 激活显示的surface
            // The YY textures are created once each. The input has the preview size; both outputs
            // swap width and height, so a 640x480 preview gives 480x640 outputs.
            if (isUseSurfaceEncode)
            {
                mIsShowBeautyFace = true;
                mCameraShader.isBackCamera = (camera_position == 0);

                if (mSDkYYBeauty.mTextureIn == null)
                {
                    mSDkYYBeauty.mTextureIn = new GLTexture(GLES20.GL_TEXTURE_2D);
                    mSDkYYBeauty.mTextureIn.texImage(preview_width, preview_height);
                }
                if (mSDkYYBeauty.mTextureOut == null)
                {
                    mSDkYYBeauty.mTextureOut = new GLTexture(GLES20.GL_TEXTURE_2D);
                    mSDkYYBeauty.mTextureOut.texImage(preview_height, preview_width);
                }

                if (mSDkYYBeauty.mSenderTextureOut == null)
                {
                    mSDkYYBeauty.mSenderTextureOut = new GLTexture(GLES20.GL_TEXTURE_2D);
                    mSDkYYBeauty.mSenderTextureOut.texImage(preview_height, preview_width);
                }

                // The OES texture backs the SurfaceTexture the camera previews into in Orange
                // mode; start, rotateCamera2 or the end of this method bind it to the camera.
                if (mSDkYYBeauty.mOESTexture == null)
                {
                    mSDkYYBeauty.mOESTexture = new GLTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                    mSDkYYBeauty.mCameraTexture = new SurfaceTexture(mSDkYYBeauty.mOESTexture.getTextureId());
                }
                // The framebuffer is generated each time this block runs, which is once per GL
                // context.
                int[] handles = new int[1];
                GLES20.glGenFramebuffers(1, handles, 0);
                mSDkYYBeauty.mFrameBuffer = handles[0];
            }

            mShaderMagic.setVGANotCut(mIsVGANotCut);
            mShaderMagic.setMutliMirror(mIsMutliMirror);
            // The first argument is true when the camera does not deliver NV21, so ShaderMagic
            // uploads the other planar layout.
            mShaderMagic.initRender((CameraOpen.mPreviewFormat != ImageFormat.NV21), preview_width, preview_height, screenWidth, screenHeight);
            // 做旋转
            mShaderMagic.adjustImageRotation(cameraOpen.mCameraInfo.orientation, false);
        } else
        {
            if (isUseSurfaceEncode)
            {
                mCameraShader.isBackCamera = (camera_position == 0);
            }
        }
        // ParamObject carries preview size, format, sensor orientation and render size for the
        // SenseTime wrapper; boolArg0 is false for facing 0 and true otherwise.
        if (isUseSurfaceEncode)
        {
            ParamObject paramObject = new ParamObject(preview_width, preview_height, CameraOpen.mPreviewFormat, cameraOpen.mCameraInfo.orientation,
                    screenWidth, screenHeight);

            if (cameraOpen.mCameraInfo.facing == 0)
                paramObject.boolArg0 = false;
            else
                paramObject.boolArg0 = true;
            // Without a Context the beauty SDKs cannot be initialised, so setup stops here and the
            // camera texture is not bound either.
            if (mContext == null)
            {
                Log.e(LOG_TAG, "ANN----0 activity is null");
                return;
            }

            int result = 0;
            // Beauty init runs only before the first processed frame, so switching cameras through
            // init keeps the existing beauty state.
            if (!mFirstFrame)
            {
                try
                {
                    result = mSDkYYBeauty.init(mContext);
                } catch (UnsatisfiedLinkError e)
                {
                    // liborangefilterjni is not installed: no beauty context.
                    result = -10000;
                }
                // A non-zero result hides beauty output and reports the code through the log
                // listener and event 8448; success reports event 8217 with the same result field.
                if (result != 0)
                {
                    mIsShowBeautyFace = false;
                    if (mOnLogListener != null)
                    {
                        mOnLogListener.e(LOG_TAG, "YYBeauty init error: " + result);
                    }

                    if (mEventListener != null)
                    {
                        HashMap hashMap = new HashMap();
                        hashMap.put("result", result + "");
                        mEventListener.onVideoEvent(8448, hashMap);
                    }
                } else
                {
                    if (mEventListener != null)
                    {
                        HashMap hashMap = new HashMap();
                        hashMap.put("result", result + "");
                        mEventListener.onVideoEvent(8217, hashMap);
                    }
                }
                // Readiness is checked separately from the init result, so a zero result with an
                // effect that is not ready still reports event 8448 without parameters.
                boolean beautyEffectReady = mSDkYYBeauty.yyBeautyUtil != null && mSDkYYBeauty.yyBeautyUtil.getBeautyEffectIsReady();
                if (!beautyEffectReady)
                {
                    Log.e(LOG_TAG, "SDkYYBeauty init fails");
                    if (mEventListener != null)
                    {
                        mEventListener.onVideoEvent(8448);
                    }
                }
                // The SenseTime wrapper is initialised in every case, even after a YY failure.
                mSdkSenseTime.init(mSTRenderCallback, paramObject, mShaderMagic);
            }
        }
        else
        {
            mShaderMagic.setVGANotCut(mIsVGANotCut);
            mShaderMagic.initRender((CameraOpen.mPreviewFormat != ImageFormat.NV21), preview_width, preview_height, screenWidth, screenHeight);
            // 做旋转
            mShaderMagic.adjustImageRotation(cameraOpen.mCameraInfo.orientation, false);
        }
        Log.e(LOG_TAG, "init_rst:" + init_rst + " camera_position:" + camera_position);
        // CPU path: a GLSurfaceView takes precedence over a raw Surface. GL path: the camera is
        // pointed at the beauty SDK's SurfaceTexture only if preview has already started;
        // otherwise start does it.
        if (init_rst == 0 && !isUseSurfaceEncode)
        {
            if (mGLSurfaceView != null)
            {
                // auto draw gl thread
                initGL();
            } else if (mGLSurface != null)
            {
                // use camera surface
                initSurface();
            }
        } else if (isUseSurfaceEncode)
        {
            try
            {
                if (cameraOpen != null && cameraOpen.mCamera != null && isPreviewStart)
                {
                    if (mBeautyMode == TurboEnumerates.turbo_beauty_sdk.TurboBeautyOrange)
                    {
                        cameraOpen.mCamera.setPreviewTexture(mSDkYYBeauty.mCameraTexture);
                    } else
                    {
                        cameraOpen.mCamera.setPreviewTexture(mSdkSenseTime.mCameraTexture);
                    }
                } else
                {
                    Log.e(LOG_TAG, "error");
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    /**
     * Records sizes and position, picks the output surface, opens the camera synchronously and
     * schedules asyncInit on the processing loop, starting that loop if it is not already running.
     * The return value is CameraOpen.initCamera's result. rotateCamera2 calls it again to switch
     * cameras, which reuses the running loop.
     */
    public int init(int width, int height, int position, SurfaceView sf, Surface surface, int sWidth, int sHeight)
    {
        Log.e(LOG_TAG, "init, , position:" + position);
        mCpuBeautyInit = false;
        preview_width = width;
        preview_height = height;
        camera_position = position;

        screenWidth = sWidth;
        screenHeight = sHeight;
        mCameraShader.renderWidth = screenWidth;
        mCameraShader.renderHeight = screenHeight;
        mRenderRequest = 0;

        Log.e(LOG_TAG, "cam preview_width:" + preview_width + " preview_height:" + preview_height + " screenWidth:" + screenWidth + " screenHeight:" +
                screenHeight);
        {
            // A different view drops the old renderer so initGL builds a new one for it.
            if (mGLSurfaceView == sf)
            {

            } else
            {
                mGLSurfaceView = null;
                mRenderer = null;
            }
        }

        useNewSurface = false;
        Log.e(LOG_TAG, "mGLSurface:" + mGLSurface + " surface:" + surface);
        // A different Surface clears mGLSurface; on the CPU path init then stores the new one
        // directly, on the GL path renderFrameLoop binds it later.
        if (mGLSurface == surface)
        {

        } else
        {
            mGLSurface = null;
            useNewSurface = true;
        }

        // On the GL path the Surface is only requested through mNewGLSurface. On the CPU path sf
        // must be a GLSurfaceView or null, or the cast throws.
        if (isUseSurfaceEncode)
        {
            mNewGLSurface = surface;
        } else
        {
            mGLSurfaceView = (GLSurfaceView) sf;
            mGLSurface = surface;
        }

        // The camera is opened on the caller's thread before the loop is asked to run asyncInit,
        // which reads cameraOpen.
        init_rst = private_init(preview_width, preview_height, camera_position);

        needAsyncInit = true;

        if (!cameraThreadIsRuning)
        {
            cameraThreadIsRuning = true;
            cameraThreadStop = false;
            mThreadPool.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    // Each iteration runs any pending asyncInit, processes the latest stored frame
                    // if processing is enabled, then sleeps out the rest of one camera frame
                    // period.
                    while (!cameraThreadStop)
                    {
                        long timeStart = System.currentTimeMillis();
                        if (needAsyncInit)
                        {
                            needAsyncInit = false;
                            asyncInit();
                        }

                        if (needAsyncDataProcess)
                        {

                            // The frame is copied under dataCopyLock so the preview callback can
                            // overwrite storeCameraData while this copy is processed. Before the
                            // first frame arrives, continue restarts the loop at once, skipping
                            // the sleep.
                            synchronized (dataCopyLock)
                            {
                                if (storeCameraData == null)
                                    continue;
                                // processCameraData is only reallocated when the frame size
                                // changes, for example after switching to a camera with another
                                // preview size.
                                if (processCameraData == null || processCameraData.length != storeCameraData.length)
                                {
                                    processCameraData = null;
                                    processCameraData = new byte[storeCameraData.length];
                                }
                                try
                                {
                                    System.arraycopy(storeCameraData, 0, processCameraData, 0, storeCameraData.length);
                                } catch (Exception e)
                                {
                                    Log.e(LOG_TAG, "Exception e=" + e.toString());
                                }
                                processCamera = storeCamera;
                            }
                            cameraPreProcess();

                        } else
                        {

                        }
                        // lastUseTime feeds renderFrameLoop's scaling flag and the sleep. With a
                        // 66 ms frame period and 20 ms of work the loop sleeps 46 ms; work longer
                        // than the period means no sleep.
                        lastUseTime = System.currentTimeMillis() - timeStart;
                        // wait for next frame
                        if (cameraOpen.mCameraOneFrameTime > lastUseTime)
                        {
                            try
                            {
                                Thread.sleep(cameraOpen.mCameraOneFrameTime - lastUseTime);
                            } catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Cleanup runs on this loop's thread after finalRelease raises
                    // cameraThreadStop, so GL objects are freed where the context is current;
                    // clearing the running flag last is what lets finalRelease return.
                    processCameraData = null;
                    
                    finalReleaseGL();
                    
                    cameraThreadIsRuning = false;
                    Log.e(LOG_TAG, "PreProcessThread out");
                }
            });
        }

        return init_rst;
    }

    /**
     * CPU path with a raw Surface. The first call creates a SurfaceCameraDrawer whose onReady
     * binds the camera texture and applies the rotation; later calls retarget the drawer and raise
     * rotate_change so the processing thread reapplies the rotation.
     */
    private void initSurface()
    {
        // useI420 ends up true whenever the camera format is not NV21.
        boolean useI420 = (CameraOpen.mPreviewFormat == ImageFormat.NV21);
        useI420 = !useI420;
        Log.e(LOG_TAG, "tom  initSurface");
        if (sfDrawer == null)
        {
            sfDrawer = new SurfaceCameraDrawer();
            sfDrawer.setDrawerListener(new SurfaceCameraDrawer.DrawerListener()
            {

                @Override
                public void onReady(SurfaceTexture surfaceTexture)
                {
                    if (sfDrawer == null)
                        return;
                    setCameraPreviewTexture();
                    if (!isUseSurfaceEncode)
                        FixRototation(false);
                }
            });
            sfDrawer.init(mGLSurface, useI420, preview_width, preview_height);
        } else
        {
            sfDrawer.setNewSurface(mGLSurface, useI420, preview_width, preview_height);
            rotate_change = true;
            setCameraPreviewTexture();
        }
    }

    /**
     * CPU path with a GLSurfaceView: builds a GLRenderer on an OpenGL ES 2 context with an
     * RGBA8888, 16-bit depth config in continuous mode; its onReady binds the camera texture and
     * applies the rotation. An existing renderer only gets the new preview size and a rotation
     * refresh.
     */
    private void initGL()
    {
        if (mContext == null)
        {
            Log.e(LOG_TAG, "ANN----1 activity is null");
            return;
        }
        if (mRenderer == null)
        {

            boolean useI420 = (CameraOpen.mPreviewFormat == ImageFormat.NV21);
            useI420 = !useI420;
            Context con = mContext;
            if (con == null)
            {
                Log.e(LOG_TAG, "activiy is null.");
                return;
            }

            // auto draw gl thread
            mRenderer = new GLRenderer(con, useI420);
            mRenderer.setRenderListener(new GLRenderer.RenderListener()
            {

                @Override
                public void onReady(SurfaceTexture surfaceTexture)
                {
                    setCameraPreviewTexture();
                    FixRototation(true);
                }
            });
            // EGL client version and config must be chosen before setRenderer, as GLSurfaceView
            // requires.
            mGLSurfaceView.setEGLContextClientVersion(2);
            mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            mGLSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
            mRenderer.initCvFaceEngine(con);
            mRenderer.setPreviewSize(preview_width, preview_height);
            Log.e(LOG_TAG, "initGL  setRenderer");
            mGLSurfaceView.setRenderer(mRenderer);

            // 如果设置为RENDERMODE_CONTINUOUSLY，则会自动调用renderer的onDrawFrame方法刷新画面
            mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        } else
        {
            Log.e(LOG_TAG, "initGL  render == null");
            mRenderer.setPreviewSize(preview_width, preview_height);
            rotate_change = true;
            setCameraPreviewTexture();

        }
    }

    /**
     * Same setup as initGL, but onReady does nothing and the existing-renderer branch does not
     * rebind the camera texture.
     */
    public void initGL_notuse()
    {
        if (mContext == null || mGLSurfaceView == null)
        {
            Log.e(LOG_TAG, "ANN----2 activity is null");
            return;
        }
        if (mRenderer == null)
        {
            boolean useI420 = (CameraOpen.mPreviewFormat == ImageFormat.NV21);
            useI420 = !useI420;
            Context con = mContext;
            if (con == null)
            {
                Log.e(LOG_TAG, "activiy is null.");
                return;
            }

            // auto render thread
            mRenderer = new GLRenderer(con, useI420);
            mRenderer.setRenderListener(new GLRenderer.RenderListener()
            {

                @Override
                public void onReady(SurfaceTexture surfaceTexture)
                {
                }
            });
            mGLSurfaceView.setEGLContextClientVersion(2);
            mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            mGLSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
            mRenderer.initCvFaceEngine(con);
            mRenderer.setPreviewSize(preview_width, preview_height);
            Log.e(LOG_TAG, "initGL_notuse set render");
            mGLSurfaceView.setRenderer(mRenderer);

            // 如果设置为RENDERMODE_CONTINUOUSLY，则会自动调用renderer的onDrawFrame方法刷新画面
            mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        } else
        {
            Log.e(LOG_TAG, "initGL_notuse  render == null");
            mRenderer.setPreviewSize(preview_width, preview_height);
            rotate_change = true;
        }

    }

    /** ST **/
    private ISTRenderCallback mSTRenderCallback = new ISTRenderCallback()
    {
        // onStRenderOpened and onStRenderClosed switch CameraShader between its SenseTime and
        // plain render modes.
        @Override
        public void onStRenderOpened()
        {
            if (mCameraShader != null)
            {
                mCameraShader.isRenderForSt = true;
            }
        }

        @Override
        public void onStRenderClosed()
        {
            if (mCameraShader != null)
            {
                mCameraShader.isRenderForSt = false;
            }
        }
    };

    /** ST **/
    public void setSTBeautyParam(float smoothStrength, float reddenStrength, float whitenStrength)
    {

        mSdkSenseTime.setSTBeautyParam(smoothStrength, reddenStrength, whitenStrength);
    }

    /**
     * ST 设置自定义参数
     */
    private void setSTBeautyIntoSenseTime()
    {
        if (mSdkSenseTime != null)
        {
            mSdkSenseTime.setSTBeautyIntoSenseTime();
        }
    }

    /**
     * Builds a new CameraOpen with the picture and preview sizes and passes mPreviewCallback, so
     * every frame from this camera lands in storeCameraData. Returns initCamera's result.
     */
    private int private_init(int width, int height, int position)
    {
        Log.e(LOG_TAG, "private_init");
        cameraOpen = new CameraOpen(mContext, pic_width, pic_height, width, height, isUseSurfaceEncode);
        return cameraOpen.initCamera(position, mEventListener, mPreviewCallback);
    }

    /**
     * 根据摄像头ID修改渲染状态，比如判断是否是前置摄像头以便于反转图像
     */
    private void updateCameraStateRenderThread(boolean fromPrerender)
    {

        // Only the GL path uses this, and only with fromPrerender true, when it recomputes
        // isBackCamera from the current facing and refreshes texture coordinates.
        if (!isUseSurfaceEncode)
            return;
        if (fromPrerender)
        {
            if (cameraOpen.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK)
            {
                mCameraShader.isBackCamera = true;
            } else if (cameraOpen.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            {
                mCameraShader.isBackCamera = false;
            }

            mCameraShader.updateTextureCoord();
        }
    }

    /**
     * 根据需求修复图像方向
     * */
    private void FixRototation(boolean isGL)
    {
        // Rotation for the CPU renderer (isGL) or drawer, in this order: listed models use a fixed
        // 90 (back) or 270 (front); then a reversing front model, effects on a front camera, or
        // VGA-not-cut use the negative sensor orientation; anything else uses the sensor
        // orientation. For example, a front sensor at 270 with effects on gives -270.
        if (isGL)
        {
            try
            {
                if (useFixRot)
                {
                    if (cameraOpen.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK)
                    {
                        mRenderer.adjustImageRotation(90);
                    } else if (cameraOpen.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                    {
                        mRenderer.adjustImageRotation(270);
                    }
                } else
                {
                    if (frontRotRevert && cameraOpen.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                        mRenderer.adjustImageRotation(-cameraOpen.mCameraInfo.orientation);
                    else if (mIsEnableEffect && cameraOpen.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                    {
                        mRenderer.adjustImageRotation(-cameraOpen.mCameraInfo.orientation);
                    } else if (mIsVGANotCut)
                    {
                        mRenderer.adjustImageRotation(-cameraOpen.mCameraInfo.orientation);
                    } else
                        mRenderer.adjustImageRotation(cameraOpen.mCameraInfo.orientation);
                }
            } catch (Exception e)
            {

            }

        } else
        {
            if (useFixRot)
            {
                if (cameraOpen.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK)
                {
                    sfDrawer.adjustImageRotation(90);
                } else if (cameraOpen.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                {
                    sfDrawer.adjustImageRotation(270);
                }
            } else
            {
                if (frontRotRevert && cameraOpen.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                    sfDrawer.adjustImageRotation(-cameraOpen.mCameraInfo.orientation);
                else if (mIsEnableEffect && cameraOpen.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                {
                    sfDrawer.adjustImageRotation(-cameraOpen.mCameraInfo.orientation);
                } else if (mIsVGANotCut)
                {
                    sfDrawer.adjustImageRotation(-cameraOpen.mCameraInfo.orientation);
                } else
                    sfDrawer.adjustImageRotation(cameraOpen.mCameraInfo.orientation);
            }
        }

    }

    /**
     * 根据摄像头ID修改预处理状态，摄像头切换后更新旋转状态
     */
    private void updateCameraStateProcessThread()
    {
        // Runs each frame on the processing thread. On the CPU path it reapplies the rotation when
        // requested or when the Camera reference changed. On the GL path a change raises
        // textureRotChanged for renderEncodeLoop and rotates ShaderMagic. A camera change also
        // lifts pauseRender.
        if (!isUseSurfaceEncode)
        {
            if (rotate_change || curCamera != processCamera)
            {
                if (curCamera != processCamera)
                {
                    pauseRender = false;
                }
                if (mRenderer == null)
                {
                    FixRototation(false);
                } else
                {
                    FixRototation(true);
                }
                rotate_change = false;
            }
        } else
        {
            if (curCamera != processCamera)
            {
                pauseRender = false;
                textureRotChanged = true;
                mShaderMagic.adjustImageRotation(cameraOpen.mCameraInfo.orientation, false);
            }
        }

        curCamera = processCamera;
    }

    /**
     * Read by asyncInit when deciding whether to build the GL context and by cameraPreProcess for
     * every frame, so it must be set before init to affect the context.
     */
    public void enableSTBeauty(boolean isSTBeauty)
    {
        Log.e(LOG_TAG, "enableSTBeauty,isSTBeauty=" + isSTBeauty);
        mEnableSTBeauty = isSTBeauty;
    }

    public boolean isSupportSTBeauty()
    {
        return mEnableSTBeauty;
    }

    private boolean mEnableSTBeauty = false;

    /**
     * The data argument is not read. The rectangle of the first detected face is serialised by
     * Gson as a JSON object with left, right, top and bottom keys. Null is returned when face SEI
     * is disabled, no face was found, or reading the data throws.
     */
    public String humanActionDataSeiSend(byte[] data)
    {
        if (SDKToolkit.getDisableFaceSei() == 1)
        {
            return null;
        }
        String sei = null;
        try
        {
            mHumanActionData = mSdkSenseTime.mSenseTimeServer.getHumanActionData();
            if (mHumanActionData == null || mHumanActionData.faceCount == 0)
                return null;
            Rect rect = mHumanActionData.getMobileFaces()[0].getRect().getRect();
            Map map = new HashMap();
            map.put("left", rect.left);
            map.put("right", rect.right);
            map.put("top", rect.top);
            map.put("bottom", rect.bottom);
            sei = new Gson().toJson(map);
        } catch (Throwable t)
        {
            t.printStackTrace();
        }
        return sei;
    }

    /**
     * isSeiSend marks a heartbeat whose message is still unsent; mHumanActionRect holds that
     * heartbeat's JSON.
     */
    private boolean isSeiSend = false;
    private String mHumanActionRect;
    private STHumanAction mHumanActionData;
    /**
     * Counts renderEncodeLoop calls between face SEI heartbeats; reset to 0 on each heartbeat.
     */
    private int videoSeiSendCount = 0;

    private int mMaFaceDetectResult[] = new int[20];

    private boolean textureRotChanged = false;

    /**
     * -1 until the first texture is produced; renderFrameLoop only sends textures with an id above
     * 0, and a frame that produces no texture leaves the previous id in place.
     */
    private int mRenderTexId = -1;
    /**
     * Reset to 0 at the end of every frame, so each frame must produce its own texture.
     */
    private int mSourceTexId;

    /**
     * Counts render requests signalled on renderSync; init resets it to 0.
     */
    private long mRenderRequest = 0;
    private final Object renderSync = new Object();

    /**
     * processCameraData is the loop's private copy of the latest frame; storeCameraData is written
     * by the preview callback. Both are only copied between under dataCopyLock.
     */
    private byte[] processCameraData = null;
    private byte[] storeCameraData = null;

    /**
     * processCamera and storeCamera carry the Camera object alongside each frame, so a switch is
     * seen by reference comparison.
     */
    private Camera processCamera = null;
    private Camera storeCamera = null;
    /**
     * Reused across frames for the Orange beauty input; its data array is sized from the first
     * frame.
     */
    SDKYYBeauty.ReadedImage readedImage = new SDKYYBeauty.ReadedImage();

    /**
     * Processes one frame on the loop thread: one-time setup, camera-switch handling and the
     * vertex matrix, then one texture source (beauty SDK, OES camera texture or uploaded YUV) or
     * CPU beauty, then display rendering, fps and preview-health stats, sending, and any pending
     * capture.
     */
    private void cameraPreProcess()
    {
        ByteBuffer buffer = ByteBuffer.wrap(processCameraData);
        MediaIO.PixelFormat pixelFormat = MediaIO.PixelFormat.NV21;

        // Before the first processed frame the beauty sizes are set and TextureRotate is rebuilt
        // at the preview size.
        if (!mFirstFrame)
        {
            mSDkYYBeauty.setCaptereSize(preview_width, preview_height);
            mSDkYYBeauty.setRenderSize(screenWidth, screenHeight);

            if (textureOESRotate != null)
            {
                textureOESRotate.release();
                textureOESRotate = null;
            }
            textureOESRotate = new TextureRotate();
            textureOESRotate.init(preview_width, preview_height, true, false, true);

        }
        updateCameraStateProcessThread();

        // Recomputes the vertex buffer each frame from the preview size with width and height
        // swapped, and the render size.
        MatrixUtils.getMatrix(mShaderMagic.getVertexBuffer(), 1, preview_height, preview_width, screenWidth, screenHeight);


        // stop may arrive at any time, so processing checks the pause flag before touching GL.
        if (pauseRender)
        {
            return;
        }

        // The beauty path needs SenseTime beauty enabled, the GL path and beauty shown. The
        // context is made current first because earlier steps may have left another surface
        // current.
        if (mEnableSTBeauty && isUseSurfaceEncode && mSdkSenseTime != null && mShaderMagic != null && mIsShowBeautyFace)
        {
            m_pGlContext.activateOurGLContext();
            // Picture sending uploads the substituted NV21 picture as YUV and rotates it,
            // bypassing beauty.
            if (mNeedSendPic)
            {
                pixelFormat = MediaIO.PixelFormat.NV21;
                int texid = mShaderMagic.loadYUVData((CameraOpen.mPreviewFormat != ImageFormat.NV21), buffer, null);
                mSourceTexId = texid;
                mSourceTexId = mShaderMagic.rotateTextureSendPic(mSourceTexId, false);
            } else if (mBeautyMode == TurboEnumerates.turbo_beauty_sdk.TurboBeautyOrange)
            {
                // Orange mode copies the frame into readedImage and runs YY beauty. If the effect
                // is not ready, beauty is hidden from then on until setShowBeautyFace turns it
                // back on.
                pixelFormat = MediaIO.PixelFormat.RGBA;
                if (readedImage.data == null)
                {
                    readedImage.data = new byte[processCameraData.length];
                }
                System.arraycopy(processCameraData, 0, readedImage.data, 0, processCameraData.length);


                if (mSDkYYBeauty.yyBeautyUtil != null && mSDkYYBeauty.yyBeautyUtil.getBeautyEffectIsReady())
                {
                    mSourceTexId = mSDkYYBeauty.doBeauty(cameraOpen.mCameraInfo.orientation,
                            cameraOpen.mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT, readedImage, mTextureOutBuffer);
                } else
                {
                    mIsShowBeautyFace = false;
                }
            } else
            {
                // SenseTime beauty receives mSourceTexId, which holds 0 here, the sensor
                // orientation and the raw frame, and returns the texture to show.
                pixelFormat = MediaIO.PixelFormat.NV21;
                mSourceTexId = mSdkSenseTime.doBeauty(mSourceTexId, cameraOpen.mCameraInfo.orientation, processCameraData);

            }
            mRenderTexId = mSourceTexId;
        }

        // Fallback when no texture came from beauty and beauty is hidden or SenseTime beauty is
        // off: the camera's OES texture, or the uploaded picture when sending a picture.
        if (isUseSurfaceEncode && mSourceTexId <= 0 && (!mIsShowBeautyFace || !mEnableSTBeauty))
        {

            if (!mNeedSendPic)
            {

                if (mSdkSenseTime != null && (mSdkSenseTime.mCameraTexture != null || mSDkYYBeauty.mCameraTexture != null) && textureOESRotate != null)
                {
                    float[] transfromMatrix = new float[16];

                    // Two listed model strings get a 90-degree rotation when cameraFacing equals
                    // the camera info's facing; every other case uses 0.
                    int rotation = 0;
                    String cur_model = android.os.Build.MODEL;
                    if (cur_model.equals("Huawei") || cur_model.equals("Nexus 6P"))
                    {
                        if (cameraOpen.cameraFacing == cameraOpen.mCameraInfo.facing)
                        {
                            rotation = 90;
                        }
                    }

                    try
                    {
                        // updateTexImage latches the newest camera image into the OES texture of
                        // the active mode, its transform matrix is applied, and TextureRotate
                        // renders it into a 2D texture. An IllegalStateException is logged and the
                        // previous render texture stays in use.
                        if (mBeautyMode == TurboEnumerates.turbo_beauty_sdk.TurboBeautyOrange)
                        {
                            mSDkYYBeauty.mCameraTexture.updateTexImage();
                            mSDkYYBeauty.mCameraTexture.getTransformMatrix(transfromMatrix);
                            textureOESRotate.setTransformMatrix(transfromMatrix);
                            mSourceTexId = textureOESRotate.render(mSDkYYBeauty.mOESTexture.getTextureId(), rotation);
                            mRenderTexId = mSourceTexId;
                        } else
                        {
                            mSdkSenseTime.mCameraTexture.updateTexImage();
                            mSdkSenseTime.mCameraTexture.getTransformMatrix(transfromMatrix);
                            textureOESRotate.setTransformMatrix(transfromMatrix);
                            mSourceTexId = textureOESRotate.render(mSdkSenseTime.cameraTextureId, rotation);
                            mRenderTexId = mSourceTexId;
                        }

                    } catch (IllegalStateException exception)
                    {
                        Log.e(LOG_TAG, "updateTexImage exception:" + exception.toString());
                    }
                }

            } else
            {
                int texid = mShaderMagic.loadYUVData((CameraOpen.mPreviewFormat != ImageFormat.NV21), buffer, null);
                mSourceTexId = texid;
                mRenderTexId = mSourceTexId = mShaderMagic.rotateTextureSendPic(mSourceTexId, false);
            }
        }

        // CPU path: beauty runs in place on the NV21 bytes; its init happens once per init call,
        // since init clears mCpuBeautyInit.
        if (!isUseSurfaceEncode)
        {
            if (mIsShowBeautyFace)
            {
                if (!mCpuBeautyInit)
                {
                    YUVTools.BeautyProcessInit(preview_width, preview_height);
                    mCpuBeautyInit = true;
                }
                YUVTools.BeautyProcess(processCameraData, preview_width, preview_height);
            }
        }

        // Checked again because stop may have paused rendering while the texture was being built.
        if (pauseRender)
        {
            return;
        }
        if (isUseSurfaceEncode)
        {
            renderFrameLoop(m_pGlContext, pixelFormat, processCameraData);
        } else
        {
            // CPU path: the frame goes to the renderer if one exists, otherwise to the drawer,
            // using the NV21 or YV12 upload that matches the camera format.
            ByteBuffer plane = ByteBuffer.wrap(processCameraData);
            if (CameraOpen.mPreviewFormat == ImageFormat.NV21)
            {
                if (mRenderer != null)
                    mRenderer.getPreview().updateNV21Buffer(plane, cameraOpen.vsize.width, cameraOpen.vsize.height);
                else if (sfDrawer != null)
                    sfDrawer.updateNV21Buffer(plane, cameraOpen.vsize.width, cameraOpen.vsize.height);
            } else
            {
                if (mRenderer != null)
                    mRenderer.getPreview().updateYV12Buffer(plane, cameraOpen.vsize.width, cameraOpen.vsize.height);
                else if (sfDrawer != null)
                    sfDrawer.updateYV12Buffer(plane, cameraOpen.vsize.width, cameraOpen.vsize.height);
            }

            if (mSendType == TurboEnumerates.TurboLinkType.TurboLinkTypeVideoPK || mSendType == TurboEnumerates.TurboLinkType.TurboLinkTypeVideo ||
                    mSendType == TurboEnumerates.TurboLinkType.TurboLinkTypeVideoAnchor || mSendType == TurboEnumerates.TurboLinkType.TurboLinkTypeVideoGuest)
            {
                if (cameraOpen != null && cameraOpen.mCamera != null)
                {
                    Camera.CameraInfo info = cameraOpen.mCameraInfo;
                }
                // For the video link types outside Orange mode, the raw NV21 bytes are sent with a
                // fixed 270-degree rotation.
                if (mBeautyMode != TurboEnumerates.turbo_beauty_sdk.TurboBeautyOrange)
                {
                    AgoraManager.getInstance().consumeByteArrayFrame(processCameraData, MediaIO.PixelFormat.NV21.intValue(), preview_width, preview_height, 270);
                }
            }
        }

        // Every 100 frames the rate is computed from the elapsed time, for example 100 frames in
        // 5000 ms gives 20, and reported as event 8194. The first window is measured from 0 and so
        // reports 0.
        mFrameCount++;
        if (mFrameCount % 100 == 0)
        {
            long timecost = System.currentTimeMillis() - mLastCntTime;
            mLastCntTime = System.currentTimeMillis();
            long fps = 100 * 1000 / timecost;
            Log.e(LOG_TAG, "curPreview fps : " + mFrameCount * 1000 / timecost);
            if (mEventListener != null)
            {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("turbo_video_preview_fps", String.valueOf(fps));
                mEventListener.onVideoEvent(8194, hashMap);

            }
            mFrameCount = 0;
        }

        // Sending only happens with a VideoSender; a pending release clears it here and skips the
        // rest of the frame, capture included.
        if (mVideoSender == null)
        {
        } else
        {
            if (mVideoSenderRelease)
            {
                Log.e(LOG_TAG, "mVideoSenderRelease");
                mVideoSender = null;
                mVideoSenderRelease = false;
                return;
            }

            synchronized (renderSync)
            {
                mRenderRequest++;
                try
                {
                    renderSync.notify();
                } catch (Exception e)
                {

                }
            }


            // Every 200 sent frames, event 12 is raised if they took under 10 seconds and event 13
            // otherwise. For example, 200 frames in 8 seconds raises 12.
            if (mPreviewCount == 0)
            {
                mPreviewStartTime = System.currentTimeMillis();
            } else if (mPreviewCount % 200 == 0)
            {
                long cost = System.currentTimeMillis() - mPreviewStartTime;
                mPreviewStartTime = System.currentTimeMillis();
                if (mEventListener != null)
                {
                    if (cost < 10 * 1000)
                    {
                        mEventListener.onVideoEvent(12);
                    } else
                    {
                        mEventListener.onVideoEvent(13);
                    }
                }
            }
            mPreviewCount++;
            // The encoder surface is drawn before the raw bytes are given to the sender; sender
            // exceptions are swallowed.
            if (isUseSurfaceEncode)
            {
                renderEncodeLoop(m_pGlContext);
            }

            try
            {
                ((VideoSender) mVideoSender).previewFrame(processCameraData);
            } catch (Exception e)
            {
            }
        }

        // The CPU path encodes the capture from the frame bytes. The GL path raises
        // mCaptureOneImageInRender and runs renderEncodeLoop again, which reads back the render
        // texture and skips encoder drawing on that call.
        if (mCaptureOneImage)
        {
            Log.e(LOG_TAG, "mCaptureOneImage prepro");
            if (!isUseSurfaceEncode)
            {
                captueOneFrame(processCameraData, -1);
            } else
            {
                // the frame is saved from the render texture on the encode path
                mCaptureOneImageInRender = true;
                renderEncodeLoop(m_pGlContext);
                synchronized (renderSync)
                {
                    mRenderRequest++;
                    try
                    {
                        renderSync.notify();
                    } catch (Exception e)
                    {

                    }
                }
            }
            mCaptureOneImage = false;

        }
        // Clearing the texture id makes the next frame start without a texture; mFirstFrame
        // becomes true only after the whole first frame has run.
        mSourceTexId = 0;
        mFirstFrame = true;
    }

    /**
     * Flips a semi-planar 4:2:0 frame top to bottom. Luma rows are moved in reverse, then the
     * height/2 interleaved chroma rows, each width bytes, also in reverse. For width 4 and height
     * 4, luma row 0 goes to row 3, and chroma row 0 at offset 16 goes to offset 20.
     */
    private void flipImageVertical(byte[] input, byte[] output, int width, int height)
    {
        for (int i = 0; i < height; i++)
        {
            System.arraycopy(input, i * width, output, (height - 1 - i) * width, width);
        }
        int now = width * height;
        for (int i = 0; i < height / 2; i++)
        {
            System.arraycopy(input, now + i * width, output, now + (height / 2 - 1 - i) * width, width);
        }
    }

    /**
     * data is null when capturing from the texture rgbatexid, and rgbatexid is -1 when capturing
     * from bytes. Nothing happens unless a file path or an alpha-bitmap listener is set. The
     * Bitmap is portrait, preview height wide and preview width tall.
     */
    @SuppressLint("NewApi")
    private void captueOneFrame(byte[] data, int rgbatexid)
    {
        if (picPath == null && mAlphaBitmap == null)
        {

        } else
        {
            int width = preview_width;
            int height = preview_height;
            Rect frameSize = null;
            Bitmap bitmap = Bitmap.createBitmap(preview_height, preview_width, Bitmap.Config.ARGB_8888);
            // 640x480 frames are cropped to a height of 368
            if (preview_height == 480 && preview_width == 640)
            {
                // 640x480 frames are cropped to 368 rows, so a capture is 368 wide after rotation.
                height = 368;
            }
            byte[] bb = null;
            if (data == null)
            {
            } else
            {
                // YV12 holds Y, then the V plane, then the U plane; this interleaves V and U byte
                // by byte to form NV21. For a 4x4 frame, ysize is 16 and vuSize 4, so V[i] lands
                // at 16+2i and U[i] at 17+2i.
                if (CameraOpen.mPreviewFormat == ImageFormat.YV12)
                {
                    byte[] new_data = new byte[data.length];
                    int w = preview_width;
                    int h = preview_height;
                    int ysize = w * h;
                    int vuSize = ysize / 4;
                    System.arraycopy(data, 0, new_data, 0, ysize);// copy y

                    // change yv12 to nv21
                    for (int i = 0; i < vuSize; i++)// copy uv
                    {
                        int offset = i;
                        int j = i * 2;
                        new_data[ysize + j] = data[offset + ysize];
                        new_data[ysize + j + 1] = data[offset + ysize + vuSize];
                    }
                    data = new_data;
                }

                byte[] newdata = data;

                // The crop keeps the middle 368 rows: luma starts (480-368)/2 = 56 rows down at
                // 640*56, chroma starts 28 chroma rows into its plane, and 640*368/2 chroma bytes
                // are copied.
                if (preview_height == 480 && preview_width == 640)
                {
                    newdata = new byte[640 * 368 + 640 * 368 / 2];
                    int ysize = 640 * 480;
                    int realysize = 640 * 368;
                    int realvuSize = realysize / 4;
                    System.arraycopy(data, 640 * ((480 - 368) / 2), newdata, 0, realysize);// y copy
                    System.arraycopy(data, ysize + 640 * ((480 - 368) / 4), newdata, realysize, realvuSize * 2);// copy vu
                    width = preview_width;
                    height = 368;
                }
                // Rotates to portrait: 90 degrees for a sensor at 90, otherwise 270, whose last
                // argument is true only while effects are off. The JPEG crop rectangle is height
                // by width in both cases.
                if (cameraOpen.mCameraInfo.orientation == 90)
                {
                    frameSize = new Rect(0, 0, height, width);
                    bb = YuvUtils.rotateYUV420Degree90(newdata, width, height);
                } else
                {
                    frameSize = new Rect(0, 0, height, width);
                    bb = YuvUtils.rotateYUV420Degree270(newdata, width, height, (mIsEnableEffect ? false : true));
                }
            }


            // With a listener, pixels come from the texture readback or from an NV21 to ARGB
            // conversion, are read as little-endian ints and written into the Bitmap, height wide
            // and width tall.
            if (mAlphaBitmap != null)
            {
                byte[] output = new byte[width * height * 4];
                if (rgbatexid > -1)
                {
                    ByteBuffer buffer = ByteBuffer.wrap(output);
                    mCameraShader.renderForSave(rgbatexid, height, width, buffer);
                } else
                {
                    VideoEffect.NV21_ARGB(bb, output, height, width);
                }
                IntBuffer buf = ByteBuffer.wrap(output).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
                int[] pix = new int[buf.remaining()];
                buf.get(pix);
                bitmap.setPixels(pix, 0, height, 0, 0, height, width);

            } else if (rgbatexid > -1)
            {
                // Texture capture without a listener writes the readback as a JPEG at quality 100
                // to picPath.
                byte[] output = new byte[width * height * 4];
                ByteBuffer buffer = ByteBuffer.wrap(output);
                mCameraShader.renderForSave(rgbatexid, height, width, buffer);

                IntBuffer buf = ByteBuffer.wrap(output).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
                int[] pix = new int[buf.remaining()];
                buf.get(pix);
                bitmap.setPixels(pix, 0, height, 0, 0, height, width);
                try
                {
                    File file = new File(picPath);
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else
            {
                // Byte capture without a listener compresses the rotated NV21 frame directly,
                // using the rotated height and width as the image size.
                YuvImage img = new YuvImage(bb, ImageFormat.NV21, height, width, null);
                File file = new File(picPath);
                try
                {
                    FileOutputStream out = new FileOutputStream(file);
                    img.compressToJpeg(frameSize, 100, out);
                    out.close();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // The listener receives the Bitmap on the processing thread.
            if (mAlphaBitmap != null)
                mAlphaBitmap.onBitmapDone(bitmap);
        }
    }

    public void setCameraFrameRate(int frameRate)
    {
        // Rates of 10 or less are ignored.
        if (cameraOpen != null && frameRate > 10)
            cameraOpen.setCameraFrameRate(frameRate);
    }

    public int getCameraFPS()
    {
        return cameraOpen.getCameraFPS();
    }

    private final Object dataCopyLock = new Object();

    public void setContext(Context con)
    {
        this.mContext = con;
    }

    /**
     * Applies the usual camera display formula. Front: (orientation + display degrees) % 360, then
     * (360 - that) % 360 to undo the mirror; a sensor at 270 with the display at 90 gives 0. Back:
     * (orientation - degrees + 360) % 360, so 90 with 0 gives 90.
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera)
    {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        int degrees = 0;

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation)
        {
            case Surface.ROTATION_0:
                degrees = 0;
                break;

            case Surface.ROTATION_90:
                degrees = 90;
                break;

            case Surface.ROTATION_180:
                degrees = 180;
                break;

            case Surface.ROTATION_270:
                degrees = 270;
                break;

            default:
                degrees = 0;
                break;
        }

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            cameraOrientation = (info.orientation + degrees) % 360;
            cameraOrientation = (360 - cameraOrientation) % 360;
            // compensate the mirror
        } else
        {
            // back-facing
            cameraOrientation = (info.orientation - degrees + 360) % 360;
        }

        camera.setDisplayOrientation(cameraOrientation);
    }

    /**
     * Read by FixRototation and by the 270-degree capture rotation.
     */
    public void EnableEffect(boolean enable)
    {
        mIsEnableEffect = enable;
    }

    /**
     * Releases the camera and drops the Context and event listener. The processing loop keeps
     * running until finalRelease.
     */
    public int release()
    {
        cameraOpen.release();
        mContext = null;
        mEventListener = null;
        return 0;
    }

    public void releaseSurfaceDraw()
    {
        if (sfDrawer != null)
            sfDrawer.stop();
    }

    public void destroySurfaceView()
    {
        mGLSurfaceView = null;
    }

    /**
     * cameraThreadIsRuning is cleared only when the loop has finished cleanup; finalRelease waits
     * on it. cameraThreadStop is the loop's exit condition.
     */
    private boolean cameraThreadIsRuning = false;
    private boolean cameraThreadStop = true;

    /**
     * No thread that sets cameraRenderThreadIsRuning is started in this class, so finalRelease's
     * wait depends on the processing loop alone.
     */
    private boolean cameraRenderThreadIsRuning = false;
    private boolean cameraRenderThreadStop = true;

    /**
     * needAsyncInit is raised by init and consumed by the loop; needAsyncDataProcess is turned on
     * by start and rotateCamera2 and off by stop.
     */
    private boolean needAsyncInit = false;
    private boolean needAsyncDataProcess = false;

    private long lastUseTime;

    /**
     * EGL window surfaces for the encoder input and the display, created and released on the
     * processing thread with m_pGlContext.
     */
    private EGLSurface mEncoderSurface = null;
    private EGLSurface mRenderSurface = null;

    /**
     * Runs on the processing thread as it exits. The context is made current before deleting the
     * SenseTime external texture, then both SDK wrappers, the EGL surfaces and finally the context
     * are released. CameraShader is only released when a context existed.
     */
    private void finalReleaseGL()
    {
        Log.e(LOG_TAG, "MediaCamera.finalReleaseGL");
        if (m_pGlContext != null)
        {

            m_pGlContext.activateOurGLContext();
            if (mSdkSenseTime.cameraTextureId != -1)
            {
                m_pGlContext.deleteGLExtTexture(mSdkSenseTime.cameraTextureId);
                mSdkSenseTime.cameraTextureId = -1;
            }
        }
        mSdkSenseTime.Release();
        mSDkYYBeauty.Release();

        if (mRenderSurface != null)
        {
            m_pGlContext.releaseThisSurface(mRenderSurface);
            mRenderSurface = null;
        }
        if (mEncoderSurface != null)
        {
            m_pGlContext.releaseThisSurface(mEncoderSurface);
            mEncoderSurface = null;
        }

        if (m_pGlContext != null)
        {
            m_pGlContext.releaseSurface();
            m_pGlContext.releaseContext();
            m_pGlContext = null;
            mCameraShader.release();
        }

        if (textureOESRotate != null)
        {
            textureOESRotate.release();
            textureOESRotate = null;
        }

    }

    /**
     * Tears down a separate render context and its encoder surface when that context exists.
     */
    @SuppressLint("NewApi")
    private void finalReleaseRenderGL()
    {
        if (m_pGlContextRender != null)
        {

            m_pGlContextRender.activateOurGLContext();
            if (mEncoderSurface != null)
            {
                m_pGlContextRender.releaseThisSurface(mEncoderSurface);
                mEncoderSurface = null;
            }

            m_pGlContextRender.releaseSurface();
            m_pGlContextRender.releaseContext();
            m_pGlContextRender = null;
        }

    }

    /**
     * Blocks the caller, polling every millisecond, until the processing loop has exited and freed
     * its GL objects. It returns at once if the loop never started. It then drops the surfaces,
     * the drawer and the singleton, so the next getInstance starts fresh.
     */
    public void finalRelease()
    {
        Log.d(LOG_TAG, "tom  finalRelease call");

        cameraThreadStop = true;
        cameraRenderThreadStop = true;


        synchronized (renderSync)
        {
            try
            {
                renderSync.notify();
            } catch (Exception e)
            {

            }
        }
        while (cameraRenderThreadIsRuning || cameraThreadIsRuning)
        {
            try
            {
                Thread.sleep(1);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        mGLSurface = null;
        mNewGLSurface = null;

        Log.d(LOG_TAG, "thread exit ok");

        if (sfDrawer != null)
        {
            sfDrawer.stop();
            sfDrawer.release();
            sfDrawer = null;
        }
        mFirstFrame = false;
        instance = null;
        mCpuBeautyInit = false;

        // Cleared under the lock so a late preview callback does not race the reset.
        synchronized (dataCopyLock)
        {
            storeCameraData = null;
        }
    }

    /**
     * Starts preview only once: it returns -1 with no camera or when preview is already running.
     * It lifts the pause, enables frame processing and binds the mode's SurfaceTexture if
     * asyncInit has already created it.
     */
    public int start()
    {
        if (cameraOpen != null && cameraOpen.mCamera != null && !isPreviewStart)
        {
            try
            {
                cameraOpen.mCamera.startPreview();
            } catch (Exception exception)
            {
                Log.e(LOG_TAG, "camera startPreview error");
            }
            pauseRender = false;
            isPreviewStart = true;
            needAsyncDataProcess = true;

            try
            {
                if (mBeautyMode == TurboEnumerates.turbo_beauty_sdk.TurboBeautyOrange)
                {
                    if (mSDkYYBeauty.mCameraTexture != null)
                        cameraOpen.mCamera.setPreviewTexture(mSDkYYBeauty.mCameraTexture);
                } else
                {
                    if (mSdkSenseTime.mCameraTexture != null)
                        cameraOpen.mCamera.setPreviewTexture(mSdkSenseTime.mCameraTexture);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return 0;
        }
        Log.e(LOG_TAG, "start-- mCamera is null isPreviewStart:" + isPreviewStart);
        return -1;
    }

    private boolean isPreviewStart = false;

    private boolean isOnPreviewStart = false;

    /**
     * Pauses rendering first so the loop stops drawing, clears old drawer frames and disables
     * processing, then detaches the preview callback and stops preview. Clearing isOnPreviewStart
     * lets the next first frame raise event 8193 again.
     */
    public int stop()
    {
        Log.e(LOG_TAG, "stop start");
        isOnPreviewStart = false;
        if (cameraOpen != null && cameraOpen.mCamera != null)
        {
            pauseRender = true;

            if (sfDrawer != null)
            {
                sfDrawer.clearOldFrames();
            }
            needAsyncDataProcess = false;

            try
            {
                cameraOpen.mCamera.setPreviewCallback(null);
                cameraOpen.mCamera.stopPreview();
                isPreviewStart = false;
                cameraOpen.mFrameBuffer = null;
            } catch (Exception exception)
            {
                Log.e(LOG_TAG, "camera stopPreview error");
            }

            Log.e(LOG_TAG, "camera stop end");
        } else
        {

            Log.e(LOG_TAG, "stop-- mCamera is null");
            return -1;
        }

        return 0;
    }

    private boolean mCpuBeautyInit = false;

    /**
     * Turns the torch on when it is off and supported, otherwise turns the flash off if supported.
     * Cameras that report no flash modes are left alone.
     */
    public void toggleCameraFlashLight()
    {
        if (cameraOpen == null || cameraOpen.mCamera == null)
            return;
        Camera.Parameters params = cameraOpen.mCamera.getParameters();
        if (params == null)
            return;
        List<String> flashModes = params.getSupportedFlashModes();
        if (flashModes == null)
            return;
        String flashMode = params.getFlashMode();
        if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode) && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH))
        {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            cameraOpen.mCamera.setParameters(params);
            return;
        }
        if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode) && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF))
        {
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            cameraOpen.mCamera.setParameters(params);
        }
    }

    public void setShowBeautyFace(boolean isShow)
    {
        mIsShowBeautyFace = isShow;
    }

    /**
     * Needs the CPU renderer; on the GL path mRenderer is null.
     */
    public void toggleFilterMode()
    {
        mIsShowBeautyFace = !mIsShowBeautyFace;

        mRenderer.getPreview().changePreview();
    }

    public Camera getCamera()
    {
        if (cameraOpen == null)
            return null;
        return cameraOpen.mCamera;
    }

    /**
     * A null path does not cancel a capture already requested.
     */
    public void setPicPath(String path)
    {
        picPath = path;
        if (picPath != null)
        {
            mCaptureOneImage = true;
        }
    }

    public void setPicPath(String path, CaptureAlphaBitmapDoneListener listener)
    {
        picPath = path;
        mAlphaBitmap = listener;
        if (picPath != null)
        {
            mCaptureOneImage = true;
        }
    }

    /**
     * Requests a capture delivered only as a Bitmap; the file is written as well when picPath is
     * also set.
     */
    public void captureAlphaImage(CaptureAlphaBitmapDoneListener listener)
    {
        mAlphaBitmap = listener;
        if (mAlphaBitmap != null)
        {
            mCaptureOneImage = true;
        }
    }

    public interface CaptureAlphaBitmapDoneListener
    {
        public void onBitmapDone(Bitmap bitmap);
    }

    /**
     * First half of a camera switch: stops preview and releases the Camera. cameraOpen must exist,
     * since its camera field is cleared unconditionally.
     */
    public void rotateCamera1()
    {
        stop();
        if (cameraOpen != null && cameraOpen.mCamera != null)
        {
            cameraOpen.mCamera.release();
        }
        cameraOpen.mCamera = null;
    }

    /**
     * Second half: flips the facing and re-runs init with that facing as the position, which opens
     * the new camera and schedules asyncInit. It then starts preview and binds the mode's
     * SurfaceTexture directly, without the once-only check in start.
     */
    public void rotateCamera2()
    {
        if (cameraOpen.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK)
        {
            cameraOpen.cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else if (cameraOpen.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            cameraOpen.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }

        init(preview_width, preview_height, cameraOpen.cameraFacing, mGLSurfaceView, mGLSurface, screenWidth, screenHeight);
        try
        {
            cameraOpen.mCamera.startPreview();
            needAsyncDataProcess = true;
            isPreviewStart = true;
            try
            {
                if (mBeautyMode == TurboEnumerates.turbo_beauty_sdk.TurboBeautyOrange)
                {
                    if (mSDkYYBeauty.mCameraTexture != null)
                        cameraOpen.mCamera.setPreviewTexture(mSDkYYBeauty.mCameraTexture);
                } else
                {
                    if (mSdkSenseTime.mCameraTexture != null)
                        cameraOpen.mCamera.setPreviewTexture(mSdkSenseTime.mCameraTexture);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        } catch (Exception exception)
        {
            Log.e(LOG_TAG, "camera startPreview error");
        }

    }

    /**
     * Uses the current camera; cameraOpen must already exist.
     */
    public void handleFocusMetering(int x, int y, int displayW, int displayH)
    {
        Camera camera = cameraOpen.mCamera;
        handleFocusMetering1(camera, x, y, displayW, displayH);
    }

    /**
     * Focus uses a 300-unit square and metering a 450-unit square, both with weight 600. Macro
     * focus is set for the tap and the previous focus mode is restored when autofocus reports
     * back. Camera errors are swallowed.
     */
    private void handleFocusMetering1(Camera camera, int x, int y, int displayW, int displayH)
    {
        Log.i(LOG_TAG, "handleFocusMetering:" + x + ":" + y);
        Rect focusRect = calculateTapArea(x, y, 1f, displayW, displayH);
        Rect meteringRect = calculateTapArea(x, y, 1.5f, displayW, displayH);
        try
        {
            camera.cancelAutoFocus();
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0)
            {
                List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                focusAreas.add(new Camera.Area(focusRect, 600));

                parameters.setFocusAreas(focusAreas);
            } else
            {
                Log.i(LOG_TAG, "focus areas not supported");
            }

            if (parameters.getMaxNumMeteringAreas() > 0)
            {
                List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
                meteringAreas.add(new Camera.Area(meteringRect, 600));
                parameters.setMeteringAreas(meteringAreas);
            } else
            {
                Log.i(LOG_TAG, "metering areas not supported");
            }

            final String currentFocusMode = parameters.getFocusMode();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
            camera.setParameters(parameters);
            camera.autoFocus(new Camera.AutoFocusCallback()
            {
                @Override
                public void onAutoFocus(boolean success, Camera camera)
                {
                    Camera.Parameters params = camera.getParameters();
                    params.setFocusMode(currentFocusMode);
                    camera.setParameters(params);
                }
            });
        } catch (Exception e)
        {

        }

    }

    /**
     * Maps a view point to the camera's -1000..1000 area space and centers a square on it,
     * clamping each edge. A tap at (540, 960) on 1080x1920 with coefficient 1 gives (-150, -150,
     * 150, 150); a tap at x 0 gives left -1000 and right -850.
     */
    private static Rect calculateTapArea(float x, float y, float coefficient, int vWidth, int vHigh)
    {
        float focusAreaSize = 300;
        int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
        int centerX = (int) (x / vWidth * 2000 - 1000);
        int centerY = (int) (y / vHigh * 2000 - 1000);
        int left = clamp(centerX - areaSize / 2, -1000, 1000);
        int top = clamp(centerY - areaSize / 2, -1000, 1000);
        int right = clamp(centerX + areaSize / 2, -1000, 1000);
        int bottom = clamp(centerY + areaSize / 2, -1000, 1000);
        RectF rectF = new RectF(left, top, right, bottom);
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    private static int clamp(int x, int min, int max)
    {
        if (x > max)
        {
            return max;
        }
        if (x < min)
        {
            return min;
        }
        return x;
    }

    /**
     * FOCUS_RADIUS is half the side of the tap focus square; CAMERA_INT_RANGE is the width of the
     * -1000..1000 camera area space.
     */
    private static final int FOCUS_RADIUS = 100;
    private static final int CAMERA_WIDTH = 2000;
    private static final int CAMERA_HEIGHT = 2000;
    private static final int CAMERA_INT_RANGE = 2000;

    private int mCameraExposureMin = 0;
    private int mCameraExposureMax = 0;
    private float mExposureStep = 0;

    /**
     * The raw index is recorded first. The step is computed once per instance as the compensation
     * range divided by 101, and the index is scaled and truncated. With limits -12 and 12 the step
     * is 24/101, so index 50 gives 11. The value is applied only if it differs from the current
     * one and lies within the limits.
     */
    public void setCameraExposure(int index)
    {
        if (cameraOpen == null || cameraOpen.mCamera == null)
        {
            Log.e(LOG_TAG, "setCameraExposure error");
            return;
        }
        Camera.Parameters parameters = cameraOpen.mCamera.getParameters();
        int currentExposure = parameters.getExposureCompensation();
        QualityAssurance.setExposureValue(index);
        if (mExposureStep == 0)
        {
            mCameraExposureMin = parameters.getMinExposureCompensation();
            mCameraExposureMax = parameters.getMaxExposureCompensation();
            float range = mCameraExposureMax - mCameraExposureMin;
            Log.e(LOG_TAG, "range is: " + range);
            if (range > 0)
            {
                mExposureStep = range / 101;
            }
        }
        int checkedExposure = (int) (index * mExposureStep);
        if (currentExposure != checkedExposure && checkedExposure >= mCameraExposureMin && checkedExposure <= mCameraExposureMax)
        {
            parameters.setExposureCompensation(checkedExposure);
            cameraOpen.mCamera.setParameters(parameters);
        }
    }

    public void setSenseTime(SenseTimeImpl senseTime)
    {
        if (mSdkSenseTime != null)
        {
            mSdkSenseTime.setSenseTime(senseTime);
        }
    }

    /**
     * Clearing mGLSurface makes the next renderFrameLoop see a mismatch and recreate the display
     * EGL surface from mNewGLSurface.
     */
    public void refreshSurface()
    {
        mGLSurface = null;
    }

    /**
     * False when there is no camera or its parameters cannot be read.
     */
    private boolean supportZoom()
    {
        boolean isSupport = false;

        try
        {
            if (cameraOpen != null && cameraOpen.mCamera != null)
            {
                Camera.Parameters param = cameraOpen.mCamera.getParameters();
                isSupport = param.isZoomSupported();
            }
        } catch (Exception e)
        {
        }

        return isSupport;
    }

    /**
     * getMaxZoom and getCurZoom fall back to 1 without a camera or on a parameter error.
     */
    private int getMaxZoom()
    {
        int maxZoom = 1;

        if (cameraOpen != null && cameraOpen.mCamera != null)
        {
            try
            {
                Camera.Parameters param = cameraOpen.mCamera.getParameters();
                maxZoom = param.getMaxZoom();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return maxZoom;
    }

    private int getCurZoom()
    {
        int curZoom = 1;

        if (cameraOpen != null && cameraOpen.mCamera != null)
        {
            try
            {
                Camera.Parameters param = cameraOpen.mCamera.getParameters();
                curZoom = param.getZoom();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return curZoom;
    }

    private void setCurZoom(int value)
    {
        if (cameraOpen != null && cameraOpen.mCamera != null)
        {
            try
            {
                Camera.Parameters param = cameraOpen.mCamera.getParameters();
                param.setZoom(value);
                cameraOpen.mCamera.setParameters(param);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pinch state: mScale is the current scale between mMinScale and mMaxScale, and mZoomRatio
     * converts scale above the minimum into camera zoom steps between mMinZoom and mMaxZoom.
     */
    private float mMaxScale = 1.0f;
    private float mMinScale = 1.0f;
    private float mScale = 1.0f;

    private int mMaxZoom = 1;
    private int mMinZoom = 0;
    private float mZoomRatio = 1.0f;

    private float mBaseValue = 1.0f;
    private float mBaseScale = 1.0f;
    private boolean mZooming = false;

    /**
     * Installs the touch listener only when the camera supports zoom. The scale is capped at 8,
     * with the ratio spreading the remaining steps over it, and half a step of headroom is added.
     * For example, max zoom 30 gives a max scale of 8.5 and a ratio of 29/7, about 4.14; max zoom
     * 5 gives 5.5 and 1.
     */
    public void initZoom(View view, int viewWidth, int viewHeight)
    {
        if (supportZoom())
        {
            view.setOnTouchListener(mTouchListener);
            Log.i(LOG_TAG, "view width: " + viewWidth);
            Log.i(LOG_TAG, "view height: " + viewHeight);
            mViewWidth = viewWidth;
            mViewHeight = viewHeight;

            int maxZoom = getMaxZoom();
            Log.i(LOG_TAG, "max zoom: " + maxZoom);

            if (mMinZoom < maxZoom)
            {
                mMaxZoom = maxZoom;
                if (8 < maxZoom)
                {
                    mMaxScale = 8.0f;
                    mZoomRatio = ((float) (maxZoom - 1)) / 7.0f;
                } else
                {
                    mMaxScale = maxZoom;
                    mZoomRatio = 1.0f;
                }
                mMaxScale += 0.5f;
            }
            Log.i(LOG_TAG, "mZoomRatio: " + mZoomRatio);

            Log.i(LOG_TAG, "init zoom: " + getCurZoom());
        }
    }

    // pinch to zoom, tap to focus
    private View.OnTouchListener mTouchListener = new View.OnTouchListener()
    {
        // Handles pinch and tap. A two-finger move scales from the distance at the gesture's first
        // move sample, ignores changes under 10 pixels, and converts the clamped scale to a zoom
        // step. With ratio 4.14, spreading from 200 to 400 pixels doubles the scale from 1 to 2
        // and sets zoom 4. A lift without zooming focuses at the touch point.
        private boolean zooming = false;
        private float baseValue;
        private float baseScale;

        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
            // Masking drops the pointer index bits so secondary-pointer events compare against the
            // base action codes.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            Log.e(LOG_TAG, "onTouch, action: " + action);

            if (action == MotionEvent.ACTION_DOWN)
            {
                baseValue = 0.0f;
                baseScale = mScale;
                zooming = false;
            } else if (action == MotionEvent.ACTION_MOVE)
            {
                Log.e(LOG_TAG, "event.getPointerCount(): " + event.getPointerCount());
                if (event.getPointerCount() == 2)
                {
                    zooming = true;
                    float x = 0.0f;
                    float y = 0.0f;
                    if (event.getPointerCount() == 2)
                    {
                        x = event.getX(0) - event.getX(1);
                        y = event.getY(0) - event.getY(1);
                    } else if (event.getX(0) > event.getY(0))
                    {
                        x = mViewWidth - (event.getX(0) * 1.5f);
                        y = mViewHeight - (event.getY(0) * 1.5f);
                    }

                    float value = (float) Math.sqrt((x * x) + (y * y));

                    if (baseValue == 0.0f)
                    {
                        baseValue = value;
                    } else if (10.0f <= value - baseValue || -10.0f >= value - baseValue)
                    {
                        float scale = value / baseValue;
                        Log.i(LOG_TAG, "scale: " + scale);
                        float newScale = baseScale * scale;

                        if (mMaxScale < newScale)
                        {
                            newScale = mMaxScale;
                        } else if (newScale < mMinScale)
                        {
                            newScale = mMinScale;
                        }
                        Log.i(LOG_TAG, "newScale: " + newScale);

                        if (mScale != newScale)
                        {
                            mScale = newScale;
                            // The zoom step is truncated and clamped to the camera's range, and
                            // written only when it differs from the current zoom.
                            int newZoom = (int) ((mScale - mMinScale) * mZoomRatio);

                            if (newZoom < mMinZoom)
                            {
                                newZoom = mMinZoom;
                            } else if (mMaxZoom < newZoom)
                            {
                                newZoom = mMaxZoom;
                            }
                            Log.i(LOG_TAG, "cur zoom: " + newZoom);
                            int curZoom = getCurZoom();
                            if (curZoom != newZoom)
                            {
                                setCurZoom(newZoom);
                            }
                        }
                    }
                }
            } else if (action == MotionEvent.ACTION_UP)
            {
                Log.e(LOG_TAG, "zooming:" + zooming);
                // Tap-to-focus only runs on API level 14 or later. The exposure point is recorded
                // as fractions of the view size before conversion to camera coordinates.
                if (Build.VERSION_CODES.ICE_CREAM_SANDWICH <= Build.VERSION.SDK_INT)
                {
                    if (!zooming)
                    {
                        float x = event.getX(0);
                        float y = event.getY(0);
                        QualityAssurance.setExposurePoint("x:" + x / mViewWidth + ",y:" + y / mViewHeight);
                        int xCenter = viewXToCameraX(x, mViewWidth);
                        int yCenter = viewYToCameraY(y, mViewHeight);
                        Log.e(LOG_TAG, "focusByCameraPoint");
                        focusByCameraPoint(xCenter, yCenter);
                    }
                }
            }

            return true;
        }
    };

    /**
     * Clamps the outer edges of a focus rectangle to the -1000..1000 camera area range.
     */
    void limitRect(Rect r)
    {
        if (r.left < -1000)
            r.left = -1000;
        if (r.top < -1000)
            r.top = -1000;
        if (1000 < r.right)
            r.right = 1000;
        if (1000 < r.bottom)
            r.bottom = 1000;
    }

    void dumpRect(Rect r)
    {
        Log.i(LOG_TAG, "rect left: " + r.left);
        Log.i(LOG_TAG, "rect top: " + r.top);
        Log.i(LOG_TAG, "rect right: " + r.right);
        Log.i(LOG_TAG, "rect bottom: " + r.bottom);
    }

    /**
     * Scales a view x into -1000..1000; x 270 on a 1080-wide view gives 500 - 1000 = -500.
     */
    public int viewXToCameraX(float x, int viewWidth)
    {
        return (int) (x * CAMERA_INT_RANGE / viewWidth) - (CAMERA_INT_RANGE / 2);
    }

    public int viewYToCameraY(float y, int viewHeight)
    {
        return (int) (y * CAMERA_INT_RANGE / viewHeight) - (CAMERA_INT_RANGE / 2);
    }

    /**
     * Autofocus completion callback that does nothing, for focusByCameraPoint.
     */
    Camera.AutoFocusCallback mFocusCB = new Camera.AutoFocusCallback()
    {
        @Override
        public void onAutoFocus(boolean success, Camera camera)
        {
        }
    };

    /**
     * Sets a 200-unit square around the point as focus and metering area with weight 1000,
     * switches to auto focus and starts autofocus. Camera errors are swallowed.
     */
    public void focusByCameraPoint(int xCenter, int yCenter)
    {
        if (cameraOpen == null)
            return;
        if (null != cameraOpen.mCamera)
        {
            try
            {
                Camera.Parameters parameters = cameraOpen.mCamera.getParameters();
                cameraOpen.mCamera.cancelAutoFocus();

                if (parameters.getMaxNumFocusAreas() > 0)
                {
                    List<Camera.Area> focusList = new ArrayList<Camera.Area>();
                    Rect newRect = new Rect(xCenter - FOCUS_RADIUS, yCenter - FOCUS_RADIUS, xCenter + FOCUS_RADIUS, yCenter + FOCUS_RADIUS);
                    limitRect(newRect);
                    Camera.Area area = new Camera.Area(newRect, 1000);
                    focusList.add(area);
                    parameters.setFocusAreas(focusList);
                    Log.e(LOG_TAG, "focusAreas:" + newRect.flattenToString());
                } else
                {
                    Log.e(LOG_TAG, "FocusAreas not support");
                }

                if (parameters.getMaxNumMeteringAreas() > 0)
                {
                    List<Camera.Area> meteringList = new ArrayList<Camera.Area>();
                    Rect newRect = new Rect(xCenter - FOCUS_RADIUS, yCenter - FOCUS_RADIUS, xCenter + FOCUS_RADIUS, yCenter + FOCUS_RADIUS);
                    limitRect(newRect);
                    Camera.Area area = new Camera.Area(newRect, 1000);
                    meteringList.add(area);
                    parameters.setMeteringAreas(meteringList);
                    Log.e(LOG_TAG, "meteringRect:" + newRect.flattenToString());
                } else
                {
                    Log.e(LOG_TAG, "metering areas not supported");
                }

                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                cameraOpen.mCamera.setParameters(parameters);
                cameraOpen.mCamera.autoFocus(mFocusCB);
            } catch (Exception e)
            {

            }
        }
    }

    public interface OnGetAudioPowerHandle
    {
        /**
         * 获取音频能量
         */
        int getAudioPower();

    }

    /**
     * Must be set before picture sending starts, since the preview callback calls it on every
     * frame while sending.
     */
    private OnGetAudioPowerHandle mAudioListener = null;

    public void setOnGetAudioPowerHandle(OnGetAudioPowerHandle handle)
    {
        mAudioListener = handle;
    }

    /**
     * Asks the GLSurfaceView for a redraw on each new camera image; it needs mGLSurfaceView to be
     * set.
     */
    private SurfaceTexture.OnFrameAvailableListener mAvailableListener = new SurfaceTexture.OnFrameAvailableListener()
    {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture)
        {
            mGLSurfaceView.requestRender();
        }
    };

    /**
     * Runs for each camera frame. The first frame after start raises event 8193. Under
     * dataCopyLock the frame may be replaced by the picture to send, is copied into
     * storeCameraData, and the camera's callback buffer is handed back so it can deliver the next
     * frame.
     */
    private Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback()
    {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera)
        {
            if (!isOnPreviewStart)
            {
                isOnPreviewStart = true;
                if (mEventListener != null)
                {
                    mEventListener.onVideoEvent(8193);
                }
            }

            synchronized (dataCopyLock)
            {
                if (mNeedSendPic)
                {
                    // 推送bitmap
                    if (mSendPicBitmap != null)
                    {
                        // Bitmaps are converted once at the preview size; the highlight version
                        // combines both bitmaps.
                        try
                        {
                            // 当推送高亮资源的时候，将mSendPicBitmap和mSendPicBitmapHL转换给mSendHLPicData复用
                            if (mSendHLPicData == null && mSendPicBitmapHL != null)
                            {
                                mSendHLPicData = PngTools.GetNV21(preview_width, preview_height, mSendPicBitmap, mSendPicBitmapHL);
                            }
                            // 将mSendPicBitmap转换给mSendPicData复用
                            if (mSendPicData == null)
                            {
                                mSendPicData = PngTools.GetNV21(preview_width, preview_height, mSendPicBitmap);
                            }
                        } catch (FileNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // File sources are converted the same way; when both a bitmap and a path are
                    // set, the first conversion made is the one kept.
                    if (mSendPicPath != null)
                    {
                        try
                        {
                            // 将mSendPicPath转换给mSendPicData复用
                            if (mSendPicData == null)
                            {
                                mSendPicData = PngTools.GetNV21(preview_width, preview_height, mSendPicPath);
                            }
                            // 当推送高亮资源的时候，将mSendPicPath和mSendPicPathHL转换给mSendHLPicData复用
                            if (mSendHLPicData == null && mSendPicPathHL != null)
                            {
                                mSendHLPicData = PngTools.GetNV21(preview_width, preview_height, mSendPicPath, mSendPicPathHL);
                            }
                        } catch (FileNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    if (mNeedSendPic)
                    {
                        // 说话时推送高亮图
                        if ((mAudioListener.getAudioPower() > 10) && mSendHLPicData != null)
                        {
                            // While audio power is above 10 the highlight picture is sent,
                            // otherwise the plain one. With no converted picture data is null: the
                            // copy below throws, the exception is logged, and the previous stored
                            // frame is processed again.
                            data = mSendHLPicData;
                        } else
                        {
                            if (mSendPicData != null)
                            {
                                data = mSendPicData;
                            } else
                            {
                                data = null;
                            }
                        }

                    }
                }
                // The store buffer is reallocated only when the frame size changes.
                if (data != null && (storeCameraData == null || storeCameraData.length != data.length))
                {
                    storeCameraData = null;
                    storeCameraData = new byte[data.length];
                }

                try
                {
                    System.arraycopy(data, 0, storeCameraData, 0, data.length);
                } catch (Exception e)
                {
                    Log.e(LOG_TAG, "Exception e=" + e.toString());
                }

                if (cameraOpen != null && cameraOpen.mCamera != null)
                {
                    cameraOpen.mCamera.addCallbackBuffer(cameraOpen.mFrameBuffer);
                }

                // Recorded with the frame so the loop can detect a camera switch by reference.
                storeCamera = camera;
            }
        }
    };

    public int recreateEffectRenderTexId()
    {
        return 0;
    }

    public void enableDetectHumanAction(boolean startDetect, String params)
    {
    }

    /**
     * Forwards only events 8449 and 8450 from mSDkYYBeauty to the app listener; other codes are
     * only logged.
     */
    @Override
    public void onVideoEvent(int info)
    {
        Log.e(LOG_TAG, "ANN------onVideoEvent");
        if (info == 8449)
        {
            if (mEventListener != null)
            {
                mEventListener.onVideoEvent(8449);
            }
        }
        if (info == 8450)
        {
            if (mEventListener != null)
            {
                mEventListener.onVideoEvent(8450);
            }
        }

    }

    /**
     * Events that carry parameters are not forwarded.
     */
    @Override
    public void onVideoEvent(int info, HashMap<String, String> params)
    {
    }
}
