package com.dravarix.qttlivevideo.VideoPreProcess;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;

/**
 * Draws the processed camera texture to the encoder surface at renderWidth x renderHeight, and
 * into an off-screen texture whose pixels are read back for a captured picture. A front camera
 * frame is mirrored when isFrontMirror is set.
 */
public class CameraShader {
    public boolean mIsVGANotCut;
    public boolean mIsMutliMirror;
    public boolean isFrontMirror;
    public int renderWidth;
    public int renderHeight;
    public boolean isLoaded;
    public boolean isPreview640;
    public boolean isBackCamera;
    public boolean isRenderForSt;

    private final boolean mOes;
    private QuadRenderer mRenderer;
    private final float[] mMatrix = new float[16];
    private final float[] mIdentity = new float[16];
    private GLTexture mSaveTexture;
    private int mSaveFrameBuffer;

    public CameraShader(boolean oes) {
        mOes = oes;
        Matrix.setIdentityM(mIdentity, 0);
        updateTextureCoord();
    }

    public void updateTextureCoord() {
        Matrix.setIdentityM(mMatrix, 0);
        if (isFrontMirror && !isBackCamera) {
            Matrix.scaleM(mMatrix, 0, -1f, 1f, 1f);
        }
    }

    public void load() {
        mRenderer = new QuadRenderer(mOes);
        updateTextureCoord();
        isLoaded = true;
    }

    public void createSaveRenderTex(int width, int height) {
        mSaveTexture = new GLTexture(GLES20.GL_TEXTURE_2D);
        mSaveTexture.texImage(width, height);
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        mSaveFrameBuffer = ids[0];
    }

    /** Draws into the framebuffer given (0 is the current surface). */
    public void render(int textureId, int framebuffer) {
        if (mRenderer == null) {
            return;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glViewport(0, 0, renderWidth, renderHeight);
        mRenderer.draw(mMatrix, textureId);
    }

    /** Draws the texture at width x height off screen and reads its RGBA pixels into out. */
    public void renderForSave(int textureId, int width, int height, ByteBuffer out) {
        if (mRenderer == null || mSaveTexture == null) {
            return;
        }
        if (mSaveTexture.getWidth() != width || mSaveTexture.getHeight() != height) {
            mSaveTexture.texImage(width, height);
        }
        mRenderer.drawInto(mSaveFrameBuffer, mSaveTexture.getTextureId(), width, height, mMatrix, mIdentity, textureId);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mSaveFrameBuffer);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, out);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void release() {
        if (mRenderer != null) {
            mRenderer.release();
            mRenderer = null;
        }
        if (mSaveTexture != null) {
            mSaveTexture.release();
            mSaveTexture = null;
            GLES20.glDeleteFramebuffers(1, new int[]{mSaveFrameBuffer}, 0);
        }
        isLoaded = false;
    }
}
