/*
 * Runs a SenseTime face-beauty pass on camera frames and keeps the requested beauty levels until
 * they can be pushed to the SenseTime client. setSenseTime must run before init, because init
 * configures the server and client only when they are already non-null, and doBeauty calls the
 * server without a null check. The setters only store values and raise a dirty flag. Each doBeauty
 * call first flushes pending values through setSTBeautyIntoSenseTime, then updates the camera
 * texture, runs the server's beauty and optional common processing, and rotates the result through
 * ShaderMagic. Release frees every held resource and nulls its reference.
 */
package com.dravarix.qttlivevideo.VideoPreProcess;

import android.graphics.SurfaceTexture;
import android.util.Log;

import com.dravarix.qttlivevideo.TurboEnumerates;

import sensetime.ISTRenderCallback;
import sensetime.ISenseTimeServer;
import sensetime.ParamObject;
import sensetime.SenseTimeImpl;
import sensetime.ShaderMagic;
import sensetime.glutils.TextureRotate;

public class SDKSenseTime {

    public TextureRotate textureRotate;
    private SenseTimeImpl mSenseTime;
    public int cameraTextureId = -1;
    public SurfaceTexture mCameraTexture;

    public ISenseTimeServer mSenseTimeServer;
    private ShaderMagic mShaderMagic;
    /**
     * The mCur fields hold the values most recently sent to the client, which are 0 for every slot
     * while mShutDownBeauty is true.
     */
    private float mCurSkin;
    private float mCurSmooth;
    private float mCurWhiten;
    private float mCurLargeEye;
    private float mCurShrinkFace;
    private float mCurShrinkJaw;
    private float mCurNarrowFace;
    /**
     * When true, setSTBeautyIntoSenseTime sends 0 in place of each stored level without
     * overwriting the stored levels.
     */
    private boolean mShutDownBeauty;
    /**
     * Dirty flag: every setter sets it and setSTBeautyIntoSenseTime clears it after sending all
     * seven values, so an unchanged frame sends nothing.
     */
    private boolean isSTbeautyParamChanged;
    /**
     * Requested levels, kept separately from the values sent so that turning beauty off and on
     * again restores them.
     */
    private float softSkinLevel;
    private float pinkSkinLevel;
    private float whiteSkinLevel;
    private float mSetLargeEye;
    private float mSetShrinkFace;
    private float mSetShrinkJaw;
    private float mSetNarrowFace;

    public boolean mIsFaceSticker;

    /**
     * init fills this with 18 intensities.
     */
    private float[] mBeautifyParams;

    public SDKSenseTime() {
        mCurSkin = 0;
        mCurSmooth = 0;
        mCurWhiten = 0;
        mCurLargeEye = 0;
        mCurShrinkFace = 0;
        mCurShrinkJaw = 0;
        mCurNarrowFace = 0;
        mShutDownBeauty = false;
        // Because the flag starts false, the default levels below reach the client only after some
        // setter raises it.
        isSTbeautyParamChanged = false;
        softSkinLevel = 68;
        pinkSkinLevel = 0.46f;
        whiteSkinLevel = 0.80f;
        mSetLargeEye = 0;
        mSetShrinkFace = 0;
        mSetShrinkJaw = 0;
        mSetNarrowFace = 0;
        mIsFaceSticker = false;
        mBeautifyParams = new float[18];
        Log.e("TurboEngine", "mSenseTime init!");
    }

    public void setSenseTime(SenseTimeImpl senseTime) {
        this.mSenseTime = senseTime;
        // The server is taken from the impl here, so it changes only when a new impl is set.
        this.mSenseTimeServer = mSenseTime.getSenseTimeServer();
    }

    public void init(ISTRenderCallback callback, ParamObject param, ShaderMagic shaderMagic) {
        Log.e("TurboEngine", "mSenseTime init!");
        mShaderMagic = shaderMagic;

        if (mSenseTime != null)
            mSenseTime.setShaderMagic(mShaderMagic);

        // The render callback and params are set before the common context is created, and
        // human-action detection is switched on before the OpenGL context is initialised.
        if (mSenseTimeServer != null) {
            mSenseTimeServer.setSTRenderCallback(callback);
            mSenseTimeServer.initParams(param);
            mSenseTimeServer.initCommonCtx(null);
            mSenseTimeServer.setHumanActionDetectFlag(true);
        }

        if (mSenseTimeServer != null) {
            mSenseTimeServer.initOpenGlESCtx(null);
        }

        // Indices 0, 1 and 2 start at zero here; index 1 is later overwritten with the pink level
        // once a setter raises the dirty flag.
        if (mSenseTime != null && mSenseTime.getSenseTimeClient() != null) {
            mSenseTime.getSenseTimeClient().setBeautyParam(0, 0);
            mSenseTime.getSenseTimeClient().setBeautyParam(1, 0);
            mSenseTime.getSenseTimeClient().setBeautyParam(2, 0);
        }

        float[] beautyIntensities = new float[]{
                0.36f, 0.74f, 0.02f,
                0.13f, 0.11f, 0.1f,
                0f, 0f, 0f, 0f,
                0f, 0f, 0f, 0f, 0f,
                0f, 0f, 0f};
        // Both arrays have exactly 18 entries, so the loop copies the whole literal.
        for (int i = 0; i < 18; i++) {
            mBeautifyParams[i] = beautyIntensities[i];
        }
    }

    public void setSTBeautyIntoSenseTime() {
        if (mSenseTime == null || mSenseTime.getSenseTimeClient() == null) {
            Log.e("TurboEngine", "mSenseTime is null!");
            return;
        }
        // Each stored level maps to a fixed client index: pink 1, smooth 3, white 4, large eye 5,
        // shrink face 6, shrink jaw 7, narrow face 11.
        if (isSTbeautyParamChanged) {
            Log.e("TurboEngine", "mSenseTime is setSTBeautyIntoSenseTime!");
            mCurSkin = mShutDownBeauty ? 0 : pinkSkinLevel;
            mSenseTime.getSenseTimeClient().setBeautyParam(1, mCurSkin);

            mCurSmooth = mShutDownBeauty ? 0 : softSkinLevel;
            mSenseTime.getSenseTimeClient().setBeautyParam(3, mCurSmooth);

            mCurWhiten = mShutDownBeauty ? 0 : whiteSkinLevel;
            mSenseTime.getSenseTimeClient().setBeautyParam(4, mCurWhiten);

            mCurLargeEye = mShutDownBeauty ? 0 : mSetLargeEye;
            mSenseTime.getSenseTimeClient().setBeautyParam(5, mCurLargeEye);

            mCurShrinkFace = mShutDownBeauty ? 0 : mSetShrinkFace;
            mSenseTime.getSenseTimeClient().setBeautyParam(6, mCurShrinkFace);

            mCurShrinkJaw = mShutDownBeauty ? 0 : mSetShrinkJaw;
            mSenseTime.getSenseTimeClient().setBeautyParam(7, mCurShrinkJaw);

            mCurNarrowFace = mShutDownBeauty ? 0 : mSetNarrowFace;
            mSenseTime.getSenseTimeClient().setBeautyParam(11, mCurNarrowFace);
            isSTbeautyParamChanged = false;
        }
    }

    /**
     * A type not handled by any case leaves both the stored levels and the dirty flag unchanged.
     */
    public void setBeautyParam(TurboEnumerates.turbo_beauty_type param, float intensity) {
        switch (param) {
            case TURBO_BEAUTIFY_REDDEN_STRENGTH:
                pinkSkinLevel = intensity;
                isSTbeautyParamChanged = true;
                break;
            case TURBO_BEAUTIFY_SMOOTH_STRENGTH:
                softSkinLevel = intensity;
                isSTbeautyParamChanged = true;
                break;
            case TURBO_BEAUTIFY_WHITEN_STRENGTH:
                whiteSkinLevel = intensity;
                isSTbeautyParamChanged = true;
                break;
            case TURBO_BEAUTIFY_SHRINK_FACE_RATIO:
                mSetShrinkFace = intensity;
                isSTbeautyParamChanged = true;
                break;
            case TURBO_BEAUTIFY_ENLARGE_EYE_RATIO:
                mSetLargeEye = intensity;
                isSTbeautyParamChanged = true;
                break;
            case TURBO_BEAUTIFY_SHRINK_JAW_RATIO:
                mSetShrinkJaw = intensity;
                isSTbeautyParamChanged = true;
                break;
            case TURBO_BEAUTIFY_NARROW_FACE_STRENGTH:
                mSetNarrowFace = intensity;
                isSTbeautyParamChanged = true;
                break;
        }
    }

    /**
     * Changes only the three skin levels; the int soft value is widened to float, so 68 is stored
     * as 68.0.
     */
    public void setBeautyParam(int soft, float pink, float white, float level) {
        Log.e("TurboEngine", "setBeautyParam");
        softSkinLevel = soft;
        pinkSkinLevel = pink;
        whiteSkinLevel = white;
        isSTbeautyParamChanged = true;
    }

    /**
     * The narrow-face level is left as it was; only the three face-shape values given here are
     * replaced.
     */
    public void setSTBeautyParam(float mSetLargeEye, float mSetShrinkFace, float mSetShrinkJaw) {
        Log.e("TurboEngine", "setSTBeautyParam largeEye:" + mSetLargeEye + "ShrinkFace :" + mSetShrinkFace + "ShrinkJaw :" + mSetShrinkJaw);
        this.mSetLargeEye = mSetLargeEye;
        this.mSetShrinkFace = mSetShrinkFace;
        this.mSetShrinkJaw = mSetShrinkJaw;
        isSTbeautyParamChanged = true;
    }

    public int doBeauty(int texid, int texWithLGpid, byte[] readBuffer) {
        // Returns 0 instead of a texture id when neither beauty nor filter is ready, so callers
        // must treat 0 as no output.
        if (!(mSenseTimeServer.isBeautyInitOK() || mSenseTimeServer.isFilterInitOK())) {
            return 0;
        }

        setSTBeautyIntoSenseTime();
        // without a camera texture the input texture is passed through unchanged
        if (mCameraTexture != null) {
            // If updateTexImage throws, the error is logged and processing goes on with whatever
            // the camera texture already holds.
            try {
                mCameraTexture.updateTexImage();
            } catch (IllegalStateException ex){
                Log.e("TurboEngine", "updateTexImage exception:" + ex.toString());
            }
            // The result is computed from cameraTextureId, so the texid passed in is replaced
            // whenever a camera texture exists.
            texid = mSenseTimeServer.doBeauty(readBuffer, cameraTextureId, true);
            if (mSenseTimeServer.isNeedProcess()) {
                // In sticker mode the frame bytes are handed to the common process; otherwise it
                // gets null and works from the texture alone.
                if (mIsFaceSticker) {
                    texid = mSenseTimeServer.doCommonProcess(readBuffer, texid);
                } else {
                    texid = mSenseTimeServer.doCommonProcess(null, texid);
                }
            }
            texid = mShaderMagic.rotateTextureST(texid, false);
        }

        return texid;
    }

    /**
     * Each resource is released only if present and then nulled, so calling Release twice does
     * nothing the second time.
     */
    public void Release() {
        if (mCameraTexture != null) {
            mCameraTexture.release();
            mCameraTexture = null;
        }
        if (mSenseTime != null) {
            mSenseTime.release();
            mSenseTime = null;
        }
        if (mSenseTimeServer != null) {
            mSenseTimeServer.release();
            mSenseTimeServer = null;
        }
        if (textureRotate != null){
            textureRotate.release();
            textureRotate = null;
        }
    }
}
