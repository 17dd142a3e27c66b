/*
 * Runs camera frames through ElbeDex beauty, filter and sticker effects. init first prepares
 * files: it copies the license, then extracts models and effects into app storage. It then
 * validates the license, creates the ElbeDex context and the basic beauty effect, and builds the
 * renderers. Each doBeauty call latches the camera frame and draws the OES texture into mTextureIn
 * through mFrameBuffer. It applies every active effect in one batch into mTextureOut, then draws
 * the result back to the framebuffer that was bound before and, through LazyFilter, into the
 * texture that getSenderTextureId reports. mOFContext is zero before init, after a failed init and
 * after Release, and doBeauty, Release and the setters test it first.
 */
package com.dravarix.qttlivevideo.VideoPreProcess;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.elbedex.ElbeDex;
import com.dravarix.qttlivevideo.TurboEnumerates;
import com.dravarix.qttlivevideo.VideoEvent;
import com.dravarix.qttlivevideo.mp4processor.egl.MatrixUtils;
import com.dravarix.qttlivevideo.mp4processor.filter.BaseFilter;
import com.dravarix.qttlivevideo.mp4processor.filter.LazyFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.sql.Date;
import java.util.Vector;

/**
 * Wraps the ElbeDex context for one camera stream. init must return 0 before doBeauty. The
 * textures, framebuffer and camera SurfaceTexture are public fields that the caller sets on the GL
 * thread.
 */
public class SDKYYBeauty implements ElbeDex.OF_LogListener{

    /**
     * One camera frame in CPU memory. doBeauty fills dir, orientation and frontCamera, and data is
     * passed to ElbeDex as the frame image.
     */
    public static class ReadedImage {
        public boolean used = true;
        public byte[] data;
        public int dir;
        public int width;
        public int height;
        public int orientation;
        public boolean frontCamera;
    }

    static String TAG = "SDKYYBeauty";
    /**
     * Static, so one value serves every instance; set it through setSDKYYBeautySerialNumber before
     * init, which passes it to checkSerialNumberOnline.
     */
    static String SerialNumber = "YOUR_ELBEDEX_SERIAL_NUMBER";

    /**
     * Capture size from setCaptereSize; doBeauty hands it to ElbeDex with width and height
     * swapped.
     */
    private int previewWidth,previewHeight;
    private int renderWidth,renderHeight;
    public GLTexture mTextureIn;
    public GLTexture mTextureOut;
    public GLTexture mSenderTextureOut;
    public int mFrameBuffer;
    private QuadRenderer mQuadRendererOES;
    private QuadRenderer mQuadRenderer;
    private float[] mIdentityMatrix;

    /**
     * Single-element arrays built once in init and refilled on every doBeauty call rather than
     * reallocated per frame.
     */
    private ElbeDex.OF_Texture[] mInputs;
    private ElbeDex.OF_Texture[] mOutputs;
    
    private int outTextureID;
    private ByteBuffer mTextureOutBuffer;
    /**
     * ElbeDex context handle; 0 means not ready, and doBeauty returns -1 while it is 0.
     */
    private int mOFContext;
    private ElbeDex.OF_FrameData mFrameData;
    /**
     * Set at the end of a successful init; frame timestamps are measured from it.
     */
    private long mStartTime = 0;
    /**
     * True from the frame that reports a sticker start until ElbeDex reports the sticker animation
     * stopped, so each start event fires once per sticker run.
     */
    private boolean mInStickerEffect;
    private VideoEvent.EventListener mListener = null;
    public GLTexture mOESTexture;
    public SurfaceTexture mCameraTexture;
    public YYBeautyUtil yyBeautyUtil;
    public YYFilterUtil yyFilterUtil;
    public YYStickerUtil yyStickerUtil;
    private BaseFilter mFilter;
    YYAccelerometer accelerometer;

    /**
     * Registered with ElbeDex.setLogCallback near the end of a successful init.
     */
    @Override
    public void logCallBackFunc(String s) {
        Log.e("TurboEngine", "yy log:" + s);
    }

    @Override
    public void logCallBackFunc2(String s, int i) {
        Log.e("TurboEngine", "yy log2:" + s + ", i:"+i);
    }

    public static  void setSDKYYBeautySerialNumber(String number){
        SerialNumber = number;
    }

    /**
     * Names passed in start with "/", so the result is filesDir plus that name; if getFilesDir
     * fails, the bare name is returned instead.
     */
    private String getFilePath(Context context, String name){
        String filePath = null;
        try{
            filePath = context.getApplicationContext().getFilesDir().getPath();
        } catch  (Exception e){
            Log.e("TurboEngine", "SDKYYBeauty getFilePath error : " + e.getMessage());
        }
        if (filePath == null){
            return name;
        }
        return  filePath + name;
    }

    public void setEventListener(VideoEvent.EventListener eventListener) {
        mListener = eventListener;
    }

    /**
     * Depth-first: a directory's children are deleted before the directory itself, because a
     * directory that still has entries is not removed by File.delete.
     */
    private void deleteFile(File file){
        if(file.isDirectory()){
            File files[] = file.listFiles();
            for(int i = 0; i < files.length;i++){
                this.deleteFile(files[i]);
            }
            file.delete();
        }else{
            if(file.exists()){
                file.delete();
            }
        }
    }

    /**
     * Errors are only logged, so init continues even when the asset is absent; the license check
     * that follows then sees whatever is at dst.
     */
    private static void copyLicenseFromAssets(Context context, String src, String dst) {
        Log.i(TAG, "从资源包拷贝授权文件到存储...");
        int len = 0;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getResources().getAssets().open(src);
            if (is != null) {
                // The whole asset is sized with available() and read into one buffer before the
                // output file is opened.
                len = is.available();
                byte[] buffer = new byte[len];
                is.read(buffer);
                fos = new FileOutputStream(dst);
                fos.write(buffer);
                fos.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            String errorMsg = "本地授权文件不存在 : " + src;
            Log.e(TAG, errorMsg);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true, asking for an online check, unless the license file exists, holds a parsable
     * 10-character date and that date is at least a week away; any read or parse exception also
     * leaves it true.
     */
    private static boolean isNeedCheckSerialNumberOnline(Context context, String licensePath) {
        boolean isNeedCheck = true;
        File licenseFile = new File(licensePath);
        if(licenseFile.exists() && licenseFile.isFile())
        {
            try {
                FileInputStream fis = new FileInputStream(licensePath);
                int licenseFileLength = fis.available();
                // Only the first 256 bytes are read, so both markers must appear within them or
                // the result stays true.
                int length = licenseFileLength > 256 ? 256 : licenseFileLength;
                byte[] licenseContent = new byte[length];
                fis.read(licenseContent);
                fis.close();
                String licenseStr = new String(licenseContent, "UTF-8");
                int start = licenseStr.indexOf("\"Range\":\"");
                int end = licenseStr.indexOf("\",\"Type\":");
                if(start >= 0 && end >= start)
                {
                    // 固定偏移，截取日期字符串
                    start += 22;
                    // The substring runs from 22 characters past the start of the "Range" marker
                    // up to the "Type" marker.
                    String deadLine = licenseStr.substring(start, end);
                    Log.i(TAG, "authorization :" + deadLine);
                    if(deadLine.length() == 10)
                    {
                        // Date.valueOf expects yyyy-[m]m-[d]d and throws on anything else, which
                        // the catch below turns into true.
                        Date temp = Date.valueOf(deadLine);
                        // 7 * 24 * 3600 * 1000 = 604,800,000 ms still fits in an int; a deadline
                        // earlier than now plus seven days therefore asks for an online check.
                        Date now = new Date(System.currentTimeMillis() + 7 * 24 * 3600 * 1000);
                        if (temp.before(now)) {
                            isNeedCheck = true;
                        } else {
                            isNeedCheck = false;
                        }
                    }
                    else
                    {
                        isNeedCheck = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isNeedCheck;
    }

    /**
     * Returns 0 on success, the nonzero result of checkSerialNumberOnline when the license is
     * rejected, -10000 when no context can be created, or -10001 when the basic effect cannot be
     * loaded. The accelerometer is stopped on the two later failure paths, and the context is
     * destroyed when the basic effect fails.
     */
    public int init(Context context){
        // 相关资源和证书路径
        final String ofLicensePath;
        final String ofAssetPath;
        final String venusModelPath;
        final String venusFaceModelPath;
        final String venusGestureModelPath;
        final String venusSegModelPath;
        final String effectsPath;

        ofLicensePath = getFilePath(context,"/of_offline_license.license");
        ofAssetPath = getFilePath(context,"/Orange");
        venusModelPath = getFilePath(context,"/Orange/models/venus_models");
        venusFaceModelPath = getFilePath(context,"/Orange/models/venus_models/face");
        venusGestureModelPath = getFilePath(context,"/Orange/models/venus_models/gesture");
        venusSegModelPath = getFilePath(context,"/Orange/models/venus_models/segment");
        effectsPath = getFilePath(context,"/Orange/effects");

        int ret;
        {
            // 激活SDK前，保证所需文件存在
            // 第一步：拷贝证书
            File licenseFile = new File(ofLicensePath);
            // The copy happens only when no license file is present, so a license already in
            // storage is never overwritten from assets.
            if(!licenseFile.exists() || !licenseFile.isFile())
            {
                String srcLicensePath = "of_offline_license.license";
                String dstLicensePath = ofLicensePath;
                copyLicenseFromAssets(context, srcLicensePath, dstLicensePath);
            }
        }
        // 基础美颜包不存在时，删除整个 Orange 资源目录以便重新拷贝
        try{
            File v4FrameFile = new File(ofAssetPath);
            File zItemFile = new File(effectsPath + "/ef_beauty_basic_qlove.zip");
            // Deleting the whole Orange directory makes every directory-existence check below
            // fail, so all models and effects are extracted again.
            if(!zItemFile.isFile() || !zItemFile.exists()){
                Log.e("TurboEngine", "delete orange effects files");
                deleteFile(v4FrameFile);
            }
        }catch (Exception e){

        }

        {
            // 激活SDK前，保证所需文件存在
            // 第二步：拷贝模型文件到指定路径
            {
                File faceModelFile = new File(venusFaceModelPath);
                // Each asset directory is extracted only when it is missing, so a directory that
                // exists but is partly filled is left as it is.
                if (!faceModelFile.isDirectory() || !faceModelFile.exists()) {
                    new File(venusFaceModelPath).mkdirs();
                    ElbeDex.extractAssetsDir(context.getAssets(), "Orange/models/venus_models/face", venusFaceModelPath);
                }
            }

            {
                File gestureModelFile = new File(venusGestureModelPath);
                if (!gestureModelFile.isDirectory() || !gestureModelFile.exists()) {
                    new File(venusGestureModelPath).mkdirs();
                    ElbeDex.extractAssetsDir(context.getAssets(), "Orange/models/venus_models/gesture", venusGestureModelPath);
                }
            }

            {
                File segModelFile = new File(venusSegModelPath);
                if (!segModelFile.isDirectory() || !segModelFile.exists()) {
                    new File(venusSegModelPath).mkdirs();
                    ElbeDex.extractAssetsDir(context.getAssets(), "Orange/models/venus_models/segment", venusSegModelPath);
                }
            }

            {
                File effectPath = new File(effectsPath);
                if (!effectPath.isDirectory() || !effectPath.exists()) {
                    new File(effectsPath).mkdirs();
                    ElbeDex.extractAssetsDir(context.getAssets(), "Orange/effects", effectsPath);
                }
            }
        }

        // 激活SDK并检测许可证是否有效
        ret = ElbeDex.checkSerialNumberOnline(context, SerialNumber, ofLicensePath, isNeedCheckSerialNumberOnline(context, ofLicensePath));
        if (ret != 0) {
            Log.e("TurboEngine", "ElbeDex license invalid." + " ret = [" + ret + "]ofLicensePath:"+ofLicensePath);
            return ret;
        }

        {
            mIdentityMatrix = new float[16];
            Matrix.setIdentityM(mIdentityMatrix,0);
            mFrameData = new ElbeDex.OF_FrameData();
        }
        accelerometer = new YYAccelerometer(context);
        accelerometer.start();

        {
            yyBeautyUtil = new YYBeautyUtil();
            yyFilterUtil = new YYFilterUtil();
            yyStickerUtil = new YYStickerUtil();
            // yyBeautyUtil, yyFilterUtil and yyStickerUtil are assigned before this check, so they
            // remain non-null even if init fails here.
            mOFContext = ElbeDex.createContext();
            if(mOFContext == 0)
            {
                Log.e("TurboEngine", "venusModelPath invalid");
                accelerometer.stop();
                return -10000;
            }

            String basicEffectPath = effectsPath + "/ef_beauty_basic_qlove.zip";
            yyBeautyUtil.setBasicEffectPath(mOFContext, basicEffectPath);
            if (yyBeautyUtil.getBasicEffect() <= 0) {
                Log.e("TurboEngine", "create basic effect error");
                accelerometer.stop();
                ElbeDex.destroyContext(mOFContext);
                mOFContext = 0;
                return -10001;
            }
        }

        // Registered only after the context and the basic effect are in place, so failed inits
        // leave the callback unset.
        ElbeDex.setLogCallback(this);

        {
            mInputs = new ElbeDex.OF_Texture[1];
            mOutputs = new ElbeDex.OF_Texture[1];
            mInputs[0] = new ElbeDex.OF_Texture();
            mOutputs[0] = new ElbeDex.OF_Texture();
            // The true/false argument picks the renderer for the camera's OES texture versus the
            // one for ordinary textures; both are used in doBeauty.
            mQuadRendererOES = new QuadRenderer(true);
            mQuadRenderer = new QuadRenderer(false);
            mStartTime = System.currentTimeMillis();
            // Created last, so a non-zero return from init leaves mFilter null.
            mFilter = new LazyFilter();
            mFilter.create();
        }

        return 0;
    }

    public void setCaptereSize(int width,int height){
        previewWidth = width;previewHeight = height;
    }
    public void setRenderSize(int width,int height){
        renderWidth = width;renderHeight = height;
    }
    /**
     * The index is the type's ordinal minus the ordinal of TurboBeautyYyOpacity, so that type maps
     * to option 0 and the next to 1. The value is truncated toward zero, so 42.9f becomes 42.
     */
    public void setBeautyParam(TurboEnumerates.turbo_beauty_type type, float value) {
        if (yyBeautyUtil != null)
            yyBeautyUtil.setBeautyOptionValue(type.ordinal() - TurboEnumerates.turbo_beauty_type.TurboBeautyYyOpacity.ordinal(), (int)value);
    }
    public void setFilterStyle(String path) {
        if (yyFilterUtil != null && mOFContext > 0)
            yyFilterUtil.setFilterPath(mOFContext, path);
        else
            Log.e("TurboEngine", "please init yy beauty");
    }
    public void setStickerPath(String path) {
        if (yyStickerUtil != null && mOFContext > 0)
            yyStickerUtil.setStickerPath(mOFContext, path);
        else
            Log.e("TurboEngine", "please init yy beauty");
    }
    public void setFilterIntensity(int intensity) {
        if (yyFilterUtil != null && mOFContext > 0)
            yyFilterUtil.setFilterIntensity(intensity);
        else
            Log.e("TurboEngine", "please init yy beauty");
    }

    /**
     * Attaches tex as color attachment 0 of framebuffer. An incomplete status is only logged, and
     * drawing still proceeds.
     */
    private void bindFrameBuffer(int framebuffer, GLTexture tex) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, tex.getTarget(), tex.getTextureId(), 0);
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            Log.e("TurboEngine", "bindFrameBuffer failed status: " + status);
        }
    }
    /**
     * Must run on the thread that owns the GL context. mCameraTexture, mOESTexture, mTextureIn,
     * mTextureOut and mFrameBuffer must be set beforehand. Returns -1 when not initialized, and
     * otherwise the id of mTextureOut.
     */
    public int doBeauty(int orientation,boolean isFrontCamera,ReadedImage readedImage,ByteBuffer frameBuffer)
    {
        if(mOFContext == 0)
            return -1;

        // Latches the newest camera image into the OES texture that is drawn below.
        mCameraTexture.updateTexImage();

        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);

        // The front camera is rotated by 270 degrees about z. The back camera is rotated by -270
        // degrees and then flipped with MatrixUtils.flip(matrix, false, true).
        if (isFrontCamera) {
            Matrix.rotateM(matrix, 0, 270, 0, 0, 1);
        } else {
            Matrix.rotateM(matrix, 0, -270, 0, 0, 1);
            MatrixUtils.flip(matrix, false, true);
        }

        {
            readedImage.frontCamera = isFrontCamera;
            readedImage.orientation = orientation;
            int orientationSensor = YYAccelerometer.getDirection();
            // 后置摄像头时方向 0 与 2 互换
            if(!isFrontCamera && (orientationSensor == 0)) orientationSensor = 2;
            else if(!isFrontCamera && (orientationSensor == 2)) orientationSensor = 0;
            readedImage.dir = orientationSensor;
        }

        // Gives ElbeDex an empty, non-null face array on the first frame.
        if(mFrameData.faceFrameDataArr == null) {
            mFrameData.faceFrameDataArr = new ElbeDex.OF_FaceFrameData[0];
        }

        int previousFrameBuffer = 0;
        {
            int[] values = new int[1];
            // The framebuffer bound on entry is saved here and rebound after the effects, so the
            // caller's render target is restored.
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, values, 0);
            previousFrameBuffer = values[0];

            bindFrameBuffer(mFrameBuffer, mTextureIn);
            setViewportAndClear(mTextureIn.getWidth(), mTextureIn.getHeight());

            mInputs[0].width = mTextureIn.getWidth();
            mInputs[0].height = mTextureIn.getHeight();
            mInputs[0].format = mTextureIn.getFormat();
            mInputs[0].target = mTextureIn.getTarget();
            mInputs[0].textureID = mTextureIn.getTextureId();

            // 将相机 OES 纹理绘制到输入纹理
            mQuadRendererOES.draw(matrix, mOESTexture.getTextureId());
        }

        {
            // Order matters: the sticker effect is appended last, so when present its status is
            // the final entry of statusList.
            Vector<Integer> effects = new Vector<>();
            if(yyBeautyUtil.getBasicEffect() != 0){
                effects.add(yyBeautyUtil.getBasicEffect());
            }
            if(yyBeautyUtil.getThinFaceEffect() != 0){
                effects.add(yyBeautyUtil.getThinFaceEffect());
            }
            if(yyBeautyUtil.getFaceLiftEffect() != 0){
                effects.add(yyBeautyUtil.getFaceLiftEffect());
            }
            if(yyFilterUtil.getEffect() != 0){
                effects.add(yyFilterUtil.getEffect());
            }
            if(yyStickerUtil.getEffect() != 0){
                effects.add(yyStickerUtil.getEffect());
                if (mListener != null && !mInStickerEffect){
                    // 贴纸特效开始
                    mListener.onVideoEvent(8449);
                    mInStickerEffect = true;
                }
            }

            mOutputs[0].width = mTextureOut.getWidth();
            mOutputs[0].height = mTextureOut.getHeight();
            mOutputs[0].format = mTextureOut.getFormat();
            mOutputs[0].target = mTextureOut.getTarget();
            mOutputs[0].textureID = mTextureOut.getTextureId();

            mFrameData.imageData = readedImage.data;
            mFrameData.imageDir = readedImage.dir;
            mFrameData.orientation = readedImage.orientation;
            // Width and height are swapped from the capture size, so a 1280x720 capture is
            // described as a 720x1280 frame. widthStep equals that width.
            mFrameData.width = previewHeight;
            mFrameData.height = previewWidth;
            mFrameData.widthStep = mFrameData.width;
            mFrameData.format = 9;
            // Seconds since init: 2500 ms after init gives 2.5f.
            mFrameData.timestamp = (System.currentTimeMillis() - mStartTime) / 1000.0f;
            mFrameData.isUseCustomHarsLib = false;
            mFrameData.trackOn = false;
            mFrameData.curNode = 0;
            mFrameData.pickOn = false;
            mFrameData.pickResult = false;
            mFrameData.frontCamera = readedImage.frontCamera;
            // With no active effect, applyFrameBatch is skipped and mTextureOut is left as it was.
            if (effects.size() > 0) {
                ElbeDex.prepareFrameData(mOFContext, mFrameData);
                int[] statusList = new int[effects.size()];
                int[] effectList = new int[effects.size()];
                for (int i = 0;i < effects.size();i++){
                    effectList[i] = effects.get(i);
                }
                ElbeDex.applyFrameBatch(mOFContext, effectList, mInputs, mOutputs, statusList);

                // 状态 7：贴纸动画已结束
                if (yyStickerUtil.getEffect() != 0 && statusList[effects.size() - 1] == 7) {
                    Log.e("TurboEngine", "sticker OF_Result_AnimationStoped");
                    mInStickerEffect = false;
                    // Destroying the sticker effect makes getEffect return 0 on later frames, so
                    // the stop branch runs once per sticker run.
                    yyStickerUtil.destoryEffect(mOFContext);
                    if (mListener != null){
                        // 贴纸特效结束
                        mListener.onVideoEvent(8450);
                    }
                }
            }
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFrameBuffer);
        // The viewport switches back from the input texture size to the render size before
        // mTextureOut is drawn to the restored framebuffer.
        setViewportAndClear(renderWidth, renderHeight);
        mQuadRenderer.draw(mIdentityMatrix, mTextureOut.getTextureId());
        // The filter result is kept for getSenderTextureId, while the method itself returns the
        // unfiltered output texture.
        outTextureID = mFilter.drawToTexture(mOutputs[0].textureID, renderWidth, renderHeight);
        return mOutputs[0].textureID;
    }

    /**
     * Returns 0 until the first doBeauty call with a ready context.
     */
    public int getSenderTextureId(){
        return outTextureID;
    }

    private void setViewportAndClear(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * Stores M1 times M2 back into M2; a temporary array is used because Matrix.multiplyMM gives
     * undefined results when the result overlaps an input.
     */
    private void multiplyMatrixRight(float[] M1, float[] M2) {
        float[] MT = new float[16];
        Matrix.multiplyMM(MT, 0, M1, 0, M2, 0);
        System.arraycopy(MT, 0, M2, 0, 16);
    }

    /**
     * Must run on the GL thread. GL objects and the context are freed only when the context exists
     * and the renderers were created; afterwards mOFContext is 0 and mQuadRendererOES is null, so
     * a second call only clears the listener.
     */
    public void Release(){

        if (mListener != null){
            mListener = null;
        }
        if(mOFContext != 0 && mQuadRendererOES != null)
        {
            mQuadRendererOES.release();
            mQuadRendererOES = null;
            mQuadRenderer.release();
            mQuadRenderer = null;

            if(mOESTexture != null) {
                mOESTexture.release();
                mOESTexture = null;
            }
            if(mTextureIn != null) {
                mTextureIn.release();
                mTextureIn = null;
            }
            if(mTextureOut != null) {
                mTextureOut.release();
                mTextureOut = null;
            }
            if(mFrameBuffer != 0) {
                GLES20.glDeleteFramebuffers(1, new int[]{mFrameBuffer}, 0);
                mFrameBuffer = 0;
            }

            accelerometer.stop();

            ElbeDex.destroyContext(mOFContext);
            mOFContext = 0;
        }
    }

}
