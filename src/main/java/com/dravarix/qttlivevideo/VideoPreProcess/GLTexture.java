/*
 * Wraps one texture id together with its target and its last allocated size. The constructor sets
 * linear filtering and edge clamping, texImage reallocates uninitialised RGBA storage, and release
 * deletes the texture. The constructor and texImage both unbind the target before returning.
 */
package com.dravarix.qttlivevideo.VideoPreProcess;

import android.opengl.GLES20;

/**
 * One GL texture of the given target. texImage gives a 2D texture RGBA storage of a size; an
 * external OES texture gets only its id, since a SurfaceTexture fills it.
 */
public class GLTexture {
    private final int mTarget;
    private int mTextureId;
    private int mWidth;
    private int mHeight;
    private final int mFormat = GLES20.GL_RGBA;

    public GLTexture(int target) {
        mTarget = target;
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        mTextureId = ids[0];
        GLES20.glBindTexture(mTarget, mTextureId);
        GLES20.glTexParameteri(mTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(mTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(mTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(mTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(mTarget, 0);
    }

    public void texImage(int width, int height) {
        mWidth = width;
        // The recorded size lets CameraShader.renderForSave skip reallocation when the size is
        // unchanged; both values are 0 until the first call.
        mHeight = height;
        GLES20.glBindTexture(mTarget, mTextureId);
        // A null buffer allocates storage whose contents are undefined until something draws into
        // it.
        GLES20.glTexImage2D(mTarget, 0, mFormat, width, height, 0, mFormat, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(mTarget, 0);
    }

    public int getTextureId() {
        return mTextureId;
    }

    public int getTarget() {
        return mTarget;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getFormat() {
        return mFormat;
    }

    public void release() {
        GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
        // Afterwards getTextureId returns 0, which GL treats as no texture.
        mTextureId = 0;
    }
}
