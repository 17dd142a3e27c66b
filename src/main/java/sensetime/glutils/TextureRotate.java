package sensetime.glutils;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dravarix.qttlivevideo.VideoPreProcess.QuadRenderer;

/**
 * Copies a camera texture into a 2D texture of the frame size, through the SurfaceTexture's
 * transform and a rotation in degrees; optionally mirrored left to right or upside down.
 */
public class TextureRotate {
    private QuadRenderer mRenderer;
    private final int[] mTexture = new int[1];
    private int mFrameBuffer;
    private int mWidth;
    private int mHeight;
    private boolean mFlipX;
    private boolean mFlipY;
    private final float[] mTransform = new float[16];

    public TextureRotate() {
        Matrix.setIdentityM(mTransform, 0);
    }

    public void init(int width, int height, boolean isOes, boolean flipX, boolean flipY) {
        mWidth = width;
        mHeight = height;
        mFlipX = flipX;
        mFlipY = flipY;
        mRenderer = new QuadRenderer(isOes);
        GlUtil.initEffectTexture(width, height, mTexture, GLES20.GL_TEXTURE_2D);
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        mFrameBuffer = ids[0];
    }

    public void setTransformMatrix(float[] matrix) {
        System.arraycopy(matrix, 0, mTransform, 0, 16);
    }

    /** Returns the 2D texture the frame was drawn into. */
    public int render(int textureId, int rotation) {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        Matrix.rotateM(matrix, 0, rotation, 0, 0, 1);
        Matrix.scaleM(matrix, 0, mFlipX ? -1f : 1f, mFlipY ? -1f : 1f, 1f);
        mRenderer.drawInto(mFrameBuffer, mTexture[0], mWidth, mHeight, matrix, mTransform, textureId);
        return mTexture[0];
    }

    public void release() {
        if (mRenderer != null) {
            mRenderer.release();
            mRenderer = null;
            GLES20.glDeleteTextures(1, mTexture, 0);
            GLES20.glDeleteFramebuffers(1, new int[]{mFrameBuffer}, 0);
        }
    }
}
