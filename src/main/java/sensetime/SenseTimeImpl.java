/*
 * Wraps native beauty, filter, sticker and human-action detection behind two interfaces: a client
 * side that stores settings and a server side whose methods take frame data or textures and return
 * textures. Settings written through SenseTimeClient land in shared fields of the outer class, and
 * the server's doBeauty, doFilter and doCommonProcess read them on each frame; a changed filter
 * style or strength is pushed to the native filter only when a frame next runs. The expected order
 * is initParams (frame size and orientation), then initOpenGlESCtx on the thread that owns the GL
 * context, then per-frame calls, with doBeauty before doCommonProcess so one detection result can
 * be reused. Model loading runs on a private looper thread, and syncObj keeps release from tearing
 * the detector down during it. A native item callback reads the last detection result left by
 * doHumanActionDetected and then clears it.
 */
package sensetime;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sensetime.stmobile.STBeautifyNative;
import com.sensetime.stmobile.STMobileHumanActionNative;
import com.sensetime.stmobile.STMobileStickerNative;
import com.sensetime.stmobile.STMobileStreamFilterNative;
import com.sensetime.stmobile.model.STHumanAction;

import java.nio.ByteBuffer;

import sensetime.glutils.GlUtil;
import sensetime.util.Accelerometer;
import sensetime.util.FileUtils;
import sensetime.util.STLog;

/**
 * Holds all state shared by the client and server stubs; the native objects and output textures
 * kept in its fields are freed together in release().
 */
public class SenseTimeImpl {

    private boolean isDebug = false;
    private String mTrackModelPath;
    private boolean isInitRes = false;
    private boolean isInitGLCtx = false;
    private boolean isInitCommonCtx = false;
    private boolean isInitParam = false;

    /**
     * Bit set of features to initialise; initCommonCtx and initOpenGlESCtx test each mask against
     * it, and a feature whose bit is clear is not initialised by those methods.
     */
    private int FUNC_FLAG = 0;
    public static final int USE_SENSE_TIME_HUMAN_ACTION_MASK = 0x01;
    public static final int USE_SENSE_TIME_FACE_STICKER_MASK = 0x01 << 1;
    public static final int USE_SENSE_TIME_FILTER_MASK = 0x01 << 2;
    public static final int USE_SENSE_TIME_BEAUTY_MASK = 0x01 << 3;
    public static final int USE_SENSE_TIME_FACE_ATTRIBUTE_MASK = 0x01 << 4;
    public static final int USE_SENSE_TIME_HAND_STICKER_MASK = 0x01 << 5;

    // 全局锁
    private Object mLock = new Object();

    // 美颜...
    private boolean mNeedBeautify = false;
    //sticker
    private boolean mNeedFaceSticker = false;
    private boolean mNeedHandSticker = false;

    // 滤镜...
    private boolean mNeedFilter = false;

    //美大眼
    private boolean mNeedEnlargeEye = true;

    // image format
    private int mImageFormat;
    private int mImageWidth;
    private int mImageHeight;
    //setDevice
    private boolean mIsFront = false;
    private int mSTOrientation;
    private int mOrientation;
    private int[] beautyTypes = new int[]{1, 3, 4, 5, 6, 7};

    // 美颜参数...。
    private float[] mBeautifyParams = {
            0.36f, 0.74f, 0.02f, 0.13f, 0.11f, 0.1f,
            0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 0.0f
    };

    //滤镜...
    private float mCurrentFilterStrength = 0.5f; // 滤镜的强度
    /**
     * Wanted/applied pairs: setters write mFilterStyle and mFilterStrength, and the frame path
     * copies them into the current fields and calls the native filter only when they differ, so
     * each change is applied once.
     */
    private String mFilterStyle;                 // 想要设置的滤镜类型
    private String mCurrentFilterStyle;          // 已经设置的滤镜类型
    private float mFilterStrength = 0.5f;        // 想要设置的滤镜强度'

    //hand detect
    private boolean isOpenHandDetected = false;

    /**
     * Each is set only when the matching createInstance returns 0; the frame methods check these
     * before using the native object or its output texture, and release() clears them all.
     */
    private boolean isBeautyCreateSuccess = false;
    private boolean isFilterCreateSuccess = false;
    private boolean isStickerCreateSuccess = false;
    private boolean isHumanActionCreateSuccess = false;

    //buffers
    private byte[] rotatedBuffer;
    /**
     * Single-element arrays holding GL texture names that the native processors render into; each
     * is allocated once at the frame size set by initParams and deleted in release().
     */
    private int mFaceStickerTextureOutId[];
    private int mBeautifyOutTextureId[];
    private int mHandStickerTextureOutId[];
    private int mFilterOutTextureId[];

    //sticker id
    private String mCurrentFaceSticker;
    private String mCurrentHandSticker;

    //Detect Config
    private long mDetectConfig;
    private STHumanAction mHumanActionBeautyOutput = new STHumanAction();

    // 获取 屏幕的宽高
    private int mScreenHeight,mScreenWidth;

    private Context mContext;
    private ISenseTimeClient mSenseTimeClient;
    private ISenseTimeServer mSenseTimeServer;

    private Handler mHandler;
    private WorkerThread mWorkerThread;

    private ShaderMagic mShaderMagic;
    private STSDKEventCallback mSdkEventCallback;
    private ISTRenderCallback mStRenderCallback;

    /**
     * Guards mSTHumanActionNative between the worker thread's createInstance and release(), so the
     * detector is not destroyed while a model is loading.
     */
    private final Object  syncObj = new Object();

    private STMobileHumanActionNative mSTHumanActionNative;

    private STBeautifyNative mStBeautifyNative;
    private STMobileStickerNative mStFaceStickerNative;
    private STMobileStickerNative mStHandStickerNative;
    private STMobileStreamFilterNative mSTMobileStreamFilterNative;
    /**
     * Registered with the sticker native in initSticker; on each item callback it reports the hand
     * count and the first hand's action from the last detection, using -100000 as the action when
     * no hand was found, then clears mHCallback so one detection is reported at most once.
     */
    private STMobileStickerNative.ItemCallback mHandItemCallback = new STMobileStickerNative.ItemCallback() {
        @Override
        public void processTextureCallback(String itemName, STMobileStickerNative.RenderStatus renderStatus) {
            if(mSdkEventCallback == null){
                return;
            }
            // mHCallback is written by doHumanActionDetected; null here means no new detection
            // since the last report.
            if(mHCallback ==null)return;
            int handDetectCount = mHCallback.handCount;
            long handAction = -100000;
            if(mHCallback.handCount>0){
             handAction = mHCallback.hands[0].handAction;
            }
            mSdkEventCallback.onRenderEvent(-20000,mCurrentFaceSticker, itemName, handAction, handDetectCount, renderStatus);
            mHCallback = null;
        }
    };

    /**
     * Last detection result, handed from the frame path to mHandItemCallback.
     */
    private STHumanAction mHCallback;

    /**
     * Starts the looper thread before creating the Handler; getLooper blocks until the thread has
     * prepared its Looper, so mHandler is bound to a live queue.
     */
    public SenseTimeImpl(Context context) {

        mContext = context;

        mSenseTimeClient = new SenseTimeClient();
        mSenseTimeServer = new SenseTimeServer();

        mWorkerThread = new WorkerThread(getClass().getSimpleName());
        mWorkerThread.start();
        mHandler = new Handler(mWorkerThread.getLooper());
    }

    /**
     * Delegates with a null context, so sticker creation and the debug model path receive null for
     * mContext.
     */
    public SenseTimeImpl(){
        this(null);
        isDebug = false;
    }

    public void setShaderMagic(ShaderMagic shaderMagic) {
        mShaderMagic = shaderMagic;
    }

    public STBeautifyNative getBeautifyNative() {
        return mStBeautifyNative;
    }

    public void init(int gift_type) {
    }
    // 初始化模型
    private void initHumanAction() {

        // release() nulls mHandler, so a call after release posts nothing.
        if(mHandler == null){
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // In debug mode the path from FileUtils replaces the one set through
                // setTrackModelPath; an empty path is only logged and is still passed to
                // createInstance.
                String path = mTrackModelPath;
                int result;
                if(isDebug){
                    path = FileUtils.getTrackModelPath(mContext);
                }
                if (TextUtils.isEmpty(path)) {
                    STLog.e("initHumanAction error, the model path is null!");
                }
                // Held across the null check and createInstance so release() cannot destroy the
                // detector between them.
                synchronized (syncObj){

                    if(mSTHumanActionNative == null){
                        return;
                    }
                    // On success the detector is marked usable and one parameter is set; on
                    // failure the SDK callback receives the error code.
                    result = mSTHumanActionNative.createInstance(path, 131184);
                    STLog.i("The result for createInstance for human_action is " + result);
                    if (result == 0) { // 成功
                         isHumanActionCreateSuccess = true;
                         mSTHumanActionNative.setParam(4, 2.0f);
                    } else {
                            if(mSdkEventCallback!= null){
                            mSdkEventCallback.onInitHumanAction("Init human acton error",result);
                        }
                    }
                }

            }
        });

    }

    /**
     * Minimal looper thread: run() prepares a Looper, publishes it under the thread's own monitor,
     * then loops until quit.
     */
    private class WorkerThread extends Thread {
        Looper mLooper;
        int mTid = -1;
        int mPriority = 0;

        public WorkerThread(String name) {
            super(name);
        }


        public WorkerThread(String name, int priority) {
            super(name);
            mPriority = priority;
        }

        @Override
        public void run() {

            mTid = android.os.Process.myTid();
            Looper.prepare();
            // notifyAll wakes any getLooper caller that is waiting for mLooper to be published.
            synchronized (this) {
                mLooper = Looper.myLooper();
                notifyAll();
            }
            try {
                android.os.Process.setThreadPriority(mPriority);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 回调用户自定义的事件...
            onLooperPrepared();
            Looper.loop();
            // Reached only after the Looper has quit.
            mTid = -1;
        }

        protected void onLooperPrepared() {
        }

        /**
         * Returns null if the thread was never started or has ended; otherwise waits on the
         * monitor until run() has published the Looper, retrying the wait after an interrupt.
         */
        public Looper getLooper() {
            if (!isAlive()) {
                return null;
            }
            synchronized (this) {
                while (isAlive() && mLooper == null) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            return mLooper;
        }

        public boolean quit() {
            Looper looper = getLooper();
            if (looper != null) {
                looper.quit();
                return true;
            }
            return false;
        }

        /**
         * quitSafely lets already-queued messages run before stopping; release() checks the API
         * level itself and calls quit() below 18.
         */
        public boolean quitSafely() {
            Looper looper = getLooper();
            if (looper != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    looper.quitSafely();
                }
                return true;
            }
            return false;
        }

        public int getThreadId() {
            return mTid;
        }
    }

    /**
     * Setter side: most methods only update shared fields, which the server's frame methods pick
     * up on the next frame; the sticker selectors also call the native side directly.
     */
    private class SenseTimeClient extends ISenseTimeClient.Stub {

        @Override
        public void setStSdkEventCallback(STSDKEventCallback callback) {
            mSdkEventCallback = callback;
        }

        @Override
        public void setTrackModelPath(String path) {

            mTrackModelPath = path;
            STLog.d("setTrackModelPath");
        }

        @Override
        public void selectSpecificCommonGift(String path) {
            // Stored before the null check, so the path is kept even when no face sticker native
            // exists.
            mCurrentFaceSticker = path;
            if (mStFaceStickerNative == null) {
                STLog.e("selectSpecificCommonGift error, the StFaceStickerNative is null");
            } else {
                STLog.e("selectSpecificCommonGift mCurrentFaceSticker: " + mCurrentFaceSticker);
                int result = mStFaceStickerNative.changeSticker(mCurrentFaceSticker);
                // A non-empty path recomputes detection flags from the new sticker's trigger
                // action; an empty path turns face stickers off and clears all detection flags.
                // The changeSticker result is reported with tag -10000.
                if (!TextUtils.isEmpty(mCurrentFaceSticker)) {
                    setHumanActionDetectConfig(mStFaceStickerNative);
                } else {
                    mNeedFaceSticker= false;
                    mDetectConfig = 0;
                }

                if (mSdkEventCallback != null) {
                    mSdkEventCallback.onStickerChanged(-10000, path,result);
                }
                STLog.d("selectSpecificCommonGift result: " + result);
            }
        }

        @Override
        public void selectSpecificSpineGift(String path) {
            mCurrentHandSticker= path;
            if (mStHandStickerNative == null) {
                STLog.e("selectSpecificSpineGift error, the StHandStickerNative is null");
            } else {
                // Same flow as the face sticker selector but on the hand sticker native, reported
                // with tag -20000.
                int result = mStHandStickerNative.changeSticker(mCurrentHandSticker);
                if (!TextUtils.isEmpty(mCurrentHandSticker)) {
                    setHumanActionDetectConfig(mStHandStickerNative);
                } else {
                    mNeedFaceSticker= false;
                    mDetectConfig = 0;
                }
                STLog.d("selectSpecificSpineGift result:  " + result);

                if (mSdkEventCallback != null) {
                    mSdkEventCallback.onStickerChanged(-20000, path,result);
                }
            }
        }

        @Override
        public long getCurCommonGiftTriggerTip() {
            if(mStFaceStickerNative!=null){
                return mStFaceStickerNative.getTriggerAction();
            }
            STLog.e("Face Sticker is not supported!");
            // Falls back to the interface stub's default when there is no face sticker native.
            return super.getCurCommonGiftTriggerTip();
        }

        @Override
        public long getCurSpineGiftTriggerTip() {
            if(mStHandStickerNative!=null){
                return mStHandStickerNative.getTriggerAction();
            }
            STLog.e("Hand sticker is not supported!");
            return super.getCurSpineGiftTriggerTip();
        }

        @Override
        public void setBeautyParam(int key, float value) {
            // key indexes the 16-entry mBeautifyParams directly, so a key outside 0..15 throws
            // ArrayIndexOutOfBoundsException before anything reaches the native side; the value is
            // cached even when the native instance is missing.
            mBeautifyParams[key] = value;
            if (mStBeautifyNative != null ) {
                Log.e("TurboEngine","mSenseTimeIml setBeautyParam");
                mStBeautifyNative.setParam(key, mBeautifyParams[key]);
            }else{
                STLog.e("The StBeautifyNative instance is null or value is not changed!");
            }

        }

        @Override
        public float[] getBeautyParams() {
            // Copies only indices 0 to 5 of mBeautifyParams.
            float [] result = new float[6];
            System.arraycopy(mBeautifyParams,0,result,0,result.length);
            return result;
        }

        @Override
        public void setBeautySwitcher(boolean isOpen) {
            mNeedBeautify = isOpen;
        }

        @Override
        public void setEnlargeEyeSwitcher(boolean isOpen) {
            mNeedEnlargeEye = isOpen;
        }

        @Override
        public void setFilterSwitcher(boolean isOpen) {
            mNeedFilter = isOpen;
        }

        /**
         * Applied lazily: doFilter and doBeauty push the new style to the native filter on their
         * next frame.
         */
        @Override
        public void selectSpecificFilter(String path) {
            mFilterStyle = path;
        }

        @Override
        public void setFilterStrength(float filterStrength) {
            mFilterStrength = filterStrength;
        }

        /**
         * Toggles face stickers and tells the render callback to open or close the render path.
         */
        @Override
        public void setCommonGiftSupportFlag(boolean isSupport) {
            mNeedFaceSticker = isSupport;

            if(mStRenderCallback!= null){
                if(isSupport){
                    mStRenderCallback.onStRenderOpened();
                }else{
                    mStRenderCallback.onStRenderClosed();
                }
            }
        }

        @Override
        public boolean isOpenCommonGift() {
            return mNeedFaceSticker;
        }

        @Override
        public void setHandSupportForSpineGift(boolean isSupport) {
            // Enabling sets the detection flags to 224 and disabling sets them to 96; the hand
            // sticker flag follows the same switch.
            isOpenHandDetected = isSupport;
            mNeedHandSticker = isSupport;
            if(isSupport){
                if(mStRenderCallback!= null){
                    mStRenderCallback.onStRenderOpened();
                }
                mDetectConfig = 224;
            }else{
                mDetectConfig = 96;
                if(mStRenderCallback!= null){
                    mStRenderCallback.onStRenderClosed();
                }
            }
        }

        /**
         * Same flag values as the spine switch, without touching the hand sticker flag or the
         * render callback.
         */
        @Override
        public void setHandSupportForCommonGift(boolean isSupport) {
            isOpenHandDetected = isSupport;
            if(isSupport){
                mDetectConfig = 224;
            }else{
                mDetectConfig = 96;
            }
        }

        /**
         * Both hand-detect getters report the same shared flag.
         */
        @Override
        public boolean isOpenHandDetectForSpineGift() {
            return isOpenHandDetected;
        }

        @Override
        public boolean isOpenHandDetectForCommonGift() {
            return isOpenHandDetected;
        }
    }



    /**
     * Frame side; humanActionData carries one frame's detection from doBeauty(byte[], ...) to
     * doCommonProcess and getHumanActionData.
     */
    private class SenseTimeServer extends ISenseTimeServer.Stub {

        private STHumanAction humanActionData;
        private boolean isProcessed = false;
        private boolean isDetect = false;

        @Override
        public void setSTRenderCallback(ISTRenderCallback callback) {
            mStRenderCallback = callback;
        }

        @Override
        public void initCommonCtx(ParamObject paramObject) {
            // Runs once until release() resets the flag; model loading is posted to the worker
            // thread, so this returns before the detector is ready.
            if (!isInitCommonCtx) {

                  //init res and model
                if((FUNC_FLAG&USE_SENSE_TIME_HUMAN_ACTION_MASK)==USE_SENSE_TIME_HUMAN_ACTION_MASK){
                    initHumanAction();
                }

                isInitCommonCtx = true;
                STLog.d("initCommonCtx is ok!");

            }
        }

        @Override
        public void initParams(ParamObject paramObject) {
            if (!isInitParam) {
                if (paramObject != null) {

                    // Must precede initOpenGlESCtx, since output textures are created at
                    // mImageWidth x mImageHeight and never resized.
                    mImageWidth = paramObject.arg0;
                    mImageHeight = paramObject.arg1;
                    mImageFormat = paramObject.arg2;
                    mOrientation = paramObject.arg3;
                    mScreenWidth = paramObject.arg4;
                    mScreenHeight = paramObject.arg5;
                    // One YUV 4:2:0 frame: a full Y plane plus half as many chroma bytes; e.g.
                    // 1280x720 gives 921600 + 460800 = 1382400 bytes.
                    rotatedBuffer = new byte[mImageWidth * mImageHeight * 3 / 2];

                    mIsFront = paramObject.boolArg0;
                    // The front camera maps to orientation 3 and the back to 1; onCameraChanged
                    // keeps the same mapping.
                    if(mIsFront){
                        mSTOrientation = 3;
                    }else{
                        mSTOrientation =1;
                    }

                    isInitParam = true;
                    STLog.d("initParams OK!");
                } else {
                    STLog.e("initParams error, param obj is null!");
                }
            }

        }

        @Override
        public void initOpenGlESCtx(ParamObject paramObject) {
            // Issues GLES20 calls and creates textures, so it must run on the thread with the
            // current EGL context and after initParams; the flag makes later calls no-ops until
            // release().
            if (!isInitGLCtx) {

                GLES20.glEnable(GLES20.GL_DITHER);
                GLES20.glClearColor(0, 0, 0, 0);
                GLES20.glEnable(GLES20.GL_DEPTH_TEST);

                if((FUNC_FLAG&USE_SENSE_TIME_BEAUTY_MASK)==USE_SENSE_TIME_BEAUTY_MASK){
                    initBeauty();
                }
                if((FUNC_FLAG&USE_SENSE_TIME_FACE_STICKER_MASK)==USE_SENSE_TIME_FACE_STICKER_MASK){
                    initSticker();
                }
                if((FUNC_FLAG&USE_SENSE_TIME_FILTER_MASK)==USE_SENSE_TIME_FILTER_MASK){
                    initFilter();
                }
                isInitGLCtx = true;
                STLog.d("initOpenGlESCtx is ok!");
            }
        }

        @Override
        public void onCameraChanged(int CameraID, int gravity) {
            mOrientation = gravity;
            if (CameraID == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mIsFront = true;
                mSTOrientation = 3;
            } else {
                mIsFront = false;
                mSTOrientation = 1;
            }

        }

        @Override
        public STHumanAction doHumanActionDetected(byte[] nv21) {
            STHumanAction humanAction = null;
            // Returns null when the detector was not created or setHumanActionDetectFlag(false) is
            // in effect, so callers must accept a null result.
            if(!isHumanActionCreateSuccess||!isDetect){
                return humanAction;
            }
                // Bit 0 is always OR-ed into mDetectConfig for the call; size and orientation come
                // from initParams or onCameraChanged.
                humanAction = mSTHumanActionNative.humanActionDetect(nv21, 3, mDetectConfig | 1, mSTOrientation, mImageWidth, mImageHeight);
                if(humanAction!=null){
                    // Left for mHandItemCallback, which reports it and clears it when the sticker
                    // renders an item.
                    mHCallback = humanAction;
                    if(mSdkEventCallback != null&&humanAction.handCount>0){
                        long handAction = humanAction.hands[0].handAction;
                        mSdkEventCallback.onActionChanged(-20000, mCurrentHandSticker, handAction);
                    }
                }

            return humanAction;
        }

        @Override
        public STHumanAction getHumanActionData() {
            return humanActionData;
        }

        @Override
        public void setHumanActionDetectFlag(boolean flag) {
            isDetect = flag;
            Log.e("tricker","HumanActionDetectFlag---------> "+flag);
        }

        @Override
        public boolean isBeautyInitOK() {
            return isBeautyCreateSuccess;
        }

        @Override
        public boolean isFilterInitOK() {
            return isFilterCreateSuccess;
        }

        @Override
        public int doBeautyAndFilter(ByteBuffer yDirectBuffer, boolean needBeauty, boolean needFilter) {
            // The first argument is true for any format other than NV21; each enabled stage
            // replaces the texture id only when it succeeds, so the result is the last successful
            // output.
            int inputFBOTextureId = mShaderMagic.loadYUVData(mImageFormat != ImageFormat.NV21, yDirectBuffer, null);

            if (needBeauty) {
                inputFBOTextureId = doBeauty(inputFBOTextureId);
            }

            if (needFilter) {
                inputFBOTextureId = doFilter(inputFBOTextureId);
            }
            return inputFBOTextureId;
        }

        /**
         * Same chain with both stages always attempted; each stage still checks its own switch and
         * create flag.
         */
        @Override
        public int doBeautyAndFilter(ByteBuffer yDirectBuffer) {
            int inputFBOTextureId = mShaderMagic.loadYUVData(mImageFormat != ImageFormat.NV21, yDirectBuffer, null);
            inputFBOTextureId = doBeauty(inputFBOTextureId);
            inputFBOTextureId = doFilter(inputFBOTextureId);
            return inputFBOTextureId;
        }

        @Override
        public int doBeauty(byte[] yuvData, int texture, boolean isOesTexture) {
            STHumanAction humanAction = null;
            int inputTextureId = texture;
            // Input choice: a positive OES texture is converted via loadOESTex, a non-positive id
            // means yuvData is uploaded, and a positive non-OES id is used as it is.
            if (isOesTexture && texture > 0) {
                inputTextureId = mShaderMagic.loadOESTex(texture);
            } else if(texture <= 0){
                inputTextureId = mShaderMagic.loadYUVData(mImageFormat != ImageFormat.NV21,ByteBuffer.wrap(yuvData),null);
            }

            if (mNeedBeautify ) {
                // Detection is run only when one of beauty params 3 to 5 is positive; otherwise
                // humanActionData is cleared and beautify gets a null detection.
                if((mBeautifyParams[3] > 0f || mBeautifyParams[4] > 0f || mBeautifyParams[5] > 0f)){
                    humanAction = doHumanActionDetected(yuvData);
                    humanActionData = humanAction;
                }else{
                    humanActionData = null;
                }
            // do beauty
                if (isBeautyCreateSuccess) {
                    // Renders into mBeautifyOutTextureId[0]; on a non-zero result the input
                    // texture passes through unchanged, and the code is still reported.
                    int beautyResult = mStBeautifyNative.processTexture(inputTextureId, mImageWidth, mImageHeight, 0, humanAction,
                            mBeautifyOutTextureId[0], mHumanActionBeautyOutput);
                    if (beautyResult == 0) {
                        inputTextureId = mBeautifyOutTextureId[0];
                     }
                    if(mSdkEventCallback != null){
                        mSdkEventCallback.onBeauty(beautyResult);
                    }

                }
            }else{
                humanActionData = null;
            }

            // isFilterCreateSuccess is set only by initFilter, which first sets
            // mCurrentFilterStyle to "", so the equals call below has a non-null receiver.
            if (mNeedFilter && isFilterCreateSuccess) {
                // 更新类型...
                if (!mCurrentFilterStyle.equals(mFilterStyle)) {
                    mCurrentFilterStyle = mFilterStyle;
                    mSTMobileStreamFilterNative.setStyle(mCurrentFilterStyle);
                }
                // 更新强度...
                if (mCurrentFilterStrength != mFilterStrength) {
                    mCurrentFilterStrength = mFilterStrength;
                    mSTMobileStreamFilterNative.setParam(0, mCurrentFilterStrength);
                }

                // Output goes to mFilterOutTextureId[0]; a failure leaves the beautified or input
                // texture as the result.
                int result = mSTMobileStreamFilterNative.processTexture(inputTextureId, mImageWidth, mImageHeight, mFilterOutTextureId[0]);
                if (result == 0) {
                    // 更新输入和输出...
                    inputTextureId = mFilterOutTextureId[0];
                }
                if(mSdkEventCallback != null){
                    mSdkEventCallback.onFilter(mCurrentFilterStyle, mCurrentFilterStrength);
                }
            }

            return inputTextureId;
        }

        @Override
        public int doBeauty(int texture) {
            int inputTextureId = texture;
            int result;
            if (mNeedBeautify && isBeautyCreateSuccess) {
                // No detection is passed, so beautify here runs without face data.
                result = mStBeautifyNative.processTexture(inputTextureId, mImageWidth, mImageHeight, 0, null,
                        mBeautifyOutTextureId[0], null);
                if (result == 0) {
                    inputTextureId = mBeautifyOutTextureId[0];
                }
                if(mSdkEventCallback != null){
                    mSdkEventCallback.onBeauty(result);
                }

            }

            return inputTextureId;
        }

        @Override
        public int doFilter(int texture) {
            int inputTextureId = texture;
            // Same filter stage as in doBeauty(byte[], ...): pending style and strength are pushed
            // only when changed, and the output replaces the input only on success.
            if (mNeedFilter && isFilterCreateSuccess) {
                // 更新类型...
                if (!mCurrentFilterStyle.equals(mFilterStyle)) {
                    mCurrentFilterStyle = mFilterStyle;
                    mSTMobileStreamFilterNative.setStyle(mCurrentFilterStyle);
                }
                // 更新强度...
                if (mCurrentFilterStrength != mFilterStrength) {
                    mCurrentFilterStrength = mFilterStrength;
                    mSTMobileStreamFilterNative.setParam(0, mCurrentFilterStrength);
                }

                int result = mSTMobileStreamFilterNative.processTexture(inputTextureId, mImageWidth, mImageHeight, mFilterOutTextureId[0]);
                if (result == 0) {
                    // 更新输入和输出...
                    inputTextureId = mFilterOutTextureId[0];
                }
                if(mSdkEventCallback != null){
                    mSdkEventCallback.onFilter(mCurrentFilterStyle, mCurrentFilterStrength);
                }

            }
            return inputTextureId;
        }

        @Override
        public int doCommonProcess(byte[] yuvData, int texture) {

            // Reuses the detection doBeauty stored; with none and YUV data present, detection runs
            // only if a sticker is enabled.
            STHumanAction humanAction = humanActionData;

            if (humanActionData == null&&yuvData!=null) {
                if (mNeedHandSticker|| mNeedFaceSticker) {
                    humanAction = doHumanActionDetected(yuvData);
                }
                else humanAction = null;
            }//render faceSticker

            if (mNeedFaceSticker&&isStickerCreateSuccess) {

                if (!TextUtils.isEmpty(mCurrentFaceSticker)) {
                    // Output goes to mFaceStickerTextureOutId[0]; on success the detection flags
                    // are refreshed from the sticker's trigger action, or reset to 96 without hand
                    // detection, so the next detection asks for what the sticker needs.
                    int processButtonTextureResult = mStFaceStickerNative.processTexture(texture, humanAction, 0,
                                mImageWidth, mImageHeight, mSTOrientation, false, null, mFaceStickerTextureOutId[0]);
                    GlUtil.checkGlError("dbg processTexture 2");
                    if (processButtonTextureResult == 0) {
                        if(!isOpenHandDetected){
                             mDetectConfig = 96;
                        }else{
                             mDetectConfig |= mStFaceStickerNative.getTriggerAction();
                        }
                        texture = mFaceStickerTextureOutId[0];
                        isProcessed = true;
                    }
                    if(mSdkEventCallback != null){
                        mSdkEventCallback.onSticker(-10000, mCurrentFaceSticker,processButtonTextureResult);
                    }
                } else {
                    // An empty sticker path is reported with code -28 and the texture is returned
                    // unchanged.
                    if(mSdkEventCallback != null){
                        mSdkEventCallback.onSticker(-10000, mCurrentFaceSticker,-28);
                    }
                    STLog.w("mCurrentFaceSticker is null !!");
                }
            }

            if (isProcessed) {
                isProcessed = false;
            }
            return texture;
        }

        @Override
        public void render(int texture) {
            ShaderMagic magic = mShaderMagic;
        }

        @Override
        public boolean isNeedProcess() {
            // Non-short-circuit OR; the result equals that of || on two booleans.
            return mNeedHandSticker|mNeedFaceSticker;
        }

        @Override
        public void release() {
            SenseTimeImpl.this.release();
        }
    }

    /**
     * Needs mContext and a current GL context; the output texture is created even if
     * createInstance failed, and the item callback is registered on the class, not the instance.
     */
    private void initSticker() {

        int result = mStFaceStickerNative.createInstance(mContext);
        if (result == 0) { // 成功
            isStickerCreateSuccess = true;
            setHumanActionDetectConfig(mStFaceStickerNative);
        }
        if (null == mFaceStickerTextureOutId) {
            mFaceStickerTextureOutId = new int[1];
            GlUtil.initEffectTexture(mImageWidth, mImageHeight, mFaceStickerTextureOutId, GLES20.GL_TEXTURE_2D);
            GlUtil.checkGlError("dbg gen mFaceStickerTextureOutId");
        }

        STLog.e("====dbg The result for create face sticker instance is "+result + " ctx:"+ EGL14.eglGetCurrentContext());

        if(mSdkEventCallback!= null){
            mSdkEventCallback.onInitSticker(-10000,"Init Face sticker",result);
        }
        STMobileStickerNative.setCallback(mHandItemCallback);
    }

    /**
     * With hand detection off the config is reset to 96; otherwise the sticker's trigger bits are
     * added to those already set, so they accumulate.
     */
    private void setHumanActionDetectConfig(STMobileStickerNative mStFaceStickerNative) {
        if(!isOpenHandDetected){
            mDetectConfig = 96;
        }else{
            mDetectConfig |= mStFaceStickerNative.getTriggerAction();
        }
    }

    /**
     * On success writes defaults to native keys 1 and 3 to 7 and caches defaults in the first six
     * entries of mBeautifyParams; the output texture is created either way.
     */
    private void initBeauty() {

        int result = mStBeautifyNative.createInstance();
        if (result == 0) {
            isBeautyCreateSuccess = true;
            mStBeautifyNative.setParam(1,0.36f);
            mStBeautifyNative.setParam(3,0.74f);
            mStBeautifyNative.setParam(4,0.02f);
            mStBeautifyNative.setParam(5,0.00f);
            mStBeautifyNative.setParam(6,0.00f);
            mStBeautifyNative.setParam(7,0.00f);

            mBeautifyParams[0] =  0.36f;
            mBeautifyParams[1] =  0.74f;
            mBeautifyParams[2] =  0.02f;
            mBeautifyParams[3] =  0.0f;
            mBeautifyParams[4] =  0.0f;
            mBeautifyParams[5] =  0.0f;

        }
        if(mBeautifyOutTextureId== null){
                mBeautifyOutTextureId = new int[1];
                GlUtil.initEffectTexture(mImageWidth, mImageHeight, mBeautifyOutTextureId, GLES20.GL_TEXTURE_2D);
        }

        if(mSdkEventCallback!= null){
            mSdkEventCallback.onInitBeauty("InitBeauty",result);
        }
        STLog.i("the result is for initBeautify " + result);
    }

    /**
     * Both styles start as "", so the first differing selectSpecificFilter triggers a setStyle;
     * strength is applied at once from the wanted value.
     */
    private void initFilter() {
        mCurrentFilterStyle = "";
        mFilterStyle = "";
        int result = mSTMobileStreamFilterNative.createInstance();

        if (result == 0) {
            isFilterCreateSuccess = true;
            mSTMobileStreamFilterNative.setStyle(mCurrentFilterStyle);
            mCurrentFilterStrength = mFilterStrength;
            mSTMobileStreamFilterNative.setParam(0, mCurrentFilterStrength);

        }

        if(mFilterOutTextureId == null ){
            mFilterOutTextureId = new int[1];
            GlUtil.initEffectTexture(mImageWidth, mImageHeight, mFilterOutTextureId, GLES20.GL_TEXTURE_2D);
        }
        if(mSdkEventCallback!= null){
            mSdkEventCallback.onInitFilter("Init filter",result);
        }
    }

    /**
     * Swaps 1 and 3 for the front camera while 0 and 2 pass through; e.g. direction 2 gives 1,
     * which becomes 3 when front-facing.
     */
    private int getHumanActionOrientation() {
        int orientation = getCurrentOrientation();

        if (mIsFront) {
            if (orientation == 1) {
                orientation = 3;
            } else if (orientation == 3) {
                orientation = 1;
            }
        }
        return orientation;
    }

    /**
     * Maps the accelerometer direction to dir - 1, wrapping dir 0 to 0 ^ 3 = 3; e.g. dir 0 gives 3
     * and dir 3 gives 2.
     */
    private int getCurrentOrientation() {
        int dir = Accelerometer.getDirection();

        int orientation = dir - 1;
        if (orientation < 0) {
            // landscape reverse
            orientation = dir ^ 3;
        }
        return orientation;
    }

    /**
     * Stops the worker thread and drops callbacks, then clears create flags before destroying
     * native objects, so frame methods that check those flags skip them. glDeleteTextures acts on
     * the calling thread's current GL context. Init flags are reset last so the init methods can
     * run again.
     */
    public void release() {
        if (mWorkerThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mWorkerThread.quitSafely();
            } else {
                mWorkerThread.quit();
            }
            mHandler = null;
            mWorkerThread = null;
        }
        mContext = null;
        mSenseTimeClient = null;
        mSenseTimeServer = null;
        mShaderMagic = null;
        mSdkEventCallback = null;
        mStRenderCallback = null;
        isBeautyCreateSuccess = false;
        isFilterCreateSuccess = false;
        isStickerCreateSuccess = false;
        isHumanActionCreateSuccess = false;
        if(mStBeautifyNative!= null){
            mStBeautifyNative.destroyBeautify();
            mStBeautifyNative = null;
        }

        if(mStFaceStickerNative!= null){
            mStFaceStickerNative.destroyInstance();
            mStFaceStickerNative = null;
        }

        // Same lock as initHumanAction, so destroying the detector waits for any createInstance in
        // progress on the worker thread.
        synchronized (syncObj){
            if(mSTHumanActionNative!= null){
                mSTHumanActionNative.destroyInstance();
                mSTHumanActionNative= null;
            }
        }


        if(mSTMobileStreamFilterNative!= null){
            mSTMobileStreamFilterNative.destroyInstance();
            mSTMobileStreamFilterNative= null;
        }
        if (mFaceStickerTextureOutId != null) {
            GLES20.glDeleteTextures(1, mFaceStickerTextureOutId, 0);
            mFaceStickerTextureOutId = null;
        }
        if (mBeautifyOutTextureId != null) {
            GLES20.glDeleteTextures(1, mBeautifyOutTextureId, 0);
            mBeautifyOutTextureId = null;
        }
        if (mHandStickerTextureOutId != null) {
            GLES20.glDeleteTextures(1, mHandStickerTextureOutId, 0);
            mHandStickerTextureOutId = null;
        }
        if (mFilterOutTextureId != null) {
            GLES20.glDeleteTextures(1, mFilterOutTextureId, 0);
            mFilterOutTextureId = null;
        }
        isInitParam = false;
        isInitCommonCtx = false;
        isInitGLCtx = false;
        STLog.d("Sense time is released!");
    }

    /**
     * Returns null after release().
     */
    public ISenseTimeClient getSenseTimeClient() {
        return mSenseTimeClient;
    }

    public ISenseTimeServer getSenseTimeServer() {
        return mSenseTimeServer;
    }

}
