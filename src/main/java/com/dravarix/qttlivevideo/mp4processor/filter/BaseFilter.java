/*
 * Wraps a QuadRenderer around one framebuffer and one output texture made in create().
 * drawToTexture reallocates that texture only when the size changes, renders the input into it and
 * returns its id, so each call overwrites the previous result.
 */
package com.dravarix.qttlivevideo.mp4processor.filter;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dravarix.qttlivevideo.VideoPreProcess.QuadRenderer;

/**
 * A texture filter drawn off screen: drawToTexture draws the input through the filter into a
 * texture of the given size, kept by the filter, and returns it.
 */
public abstract class BaseFilter {
    private QuadRenderer mRenderer;
    private final int[] mTexture = new int[1];
    private int mFrameBuffer;
    private int mWidth;
    private int mHeight;
    /**
     * Protected so subclasses can change the transform handed to drawInto; it starts as identity.
     */
    protected final float[] mMatrix = new float[16];
    private final float[] mIdentity = new float[16];

    /**
     * Needs a current GL context and must run before drawToTexture, which otherwise finds
     * mRenderer null.
     */
    public void create() {
        Matrix.setIdentityM(mMatrix, 0);
        Matrix.setIdentityM(mIdentity, 0);
        mRenderer = new QuadRenderer(false);
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        mFrameBuffer = ids[0];
        GLES20.glGenTextures(1, mTexture, 0);
    }

    public int drawToTexture(int texture, int width, int height) {
        // mWidth and mHeight start at 0, so the first call with a real size allocates the texture
        // storage.
        if (width != mWidth || height != mHeight) {
            mWidth = width;
            mHeight = height;
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, null);
        }
        mRenderer.drawInto(mFrameBuffer, mTexture[0], width, height, mMatrix, mIdentity, texture);
        return mTexture[0];
    }
}
