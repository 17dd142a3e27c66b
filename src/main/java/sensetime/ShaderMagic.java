/*
 * Call initRender once on the GL thread before anything else; it allocates the YUV program, three
 * plane textures, one framebuffer and three RGBA frame textures of the preview size. On each
 * frame, loadYUVData or loadOESTex produces a 2D frame, a rotateTexture method turns it upright,
 * and render puts a texture on screen. All offscreen passes share the one framebuffer, and each
 * method writes to a fixed texture, so each call overwrites what the previous call of the same
 * kind returned.
 */
package sensetime;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dravarix.qttlivevideo.VideoPreProcess.QuadRenderer;
import com.dravarix.qttlivevideo.VideoPreProcess.ShaderUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import sensetime.glutils.GlUtil;

/**
 * The preview pipeline's shaders. A camera frame in YUV (NV21, or I420) or an external texture is
 * turned into a 2D RGBA texture of the preview size; rotateTexture* turns it upright by the camera
 * orientation; render draws a texture to the current surface through the vertex matrix, which
 * MatrixUtils fits to the view.
 */
public class ShaderMagic {
    /**
     * Positions pass straight through with no matrix, and texture coordinates are handed to the
     * fragment shader.
     */
    private static final String VERTEX = "attribute vec4 aPosition;\nattribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\nvoid main() {\n  gl_Position = aPosition;\n  vTexCoord = aTexCoord;\n}\n";
    /**
     * Y comes from the red channel. The interleaved chroma plane is uploaded as luminance-alpha,
     * so the first byte of each pair lands in r (used as V) and the second in a (used as U). Both
     * are centred by subtracting 0.5 before the RGB mix.
     */
    private static final String NV21 = "precision mediump float;\nvarying vec2 vTexCoord;\n"
            + "uniform sampler2D sY;\nuniform sampler2D sUV;\nvoid main() {\n"
            + "  float y = texture2D(sY, vTexCoord).r;\n  vec4 vu = texture2D(sUV, vTexCoord);\n"
            + "  float v = vu.r - 0.5;\n  float u = vu.a - 0.5;\n"
            + "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n}\n";
    /**
     * Each of the three planes is a separate single-channel texture read from r.
     */
    private static final String I420 = "precision mediump float;\nvarying vec2 vTexCoord;\n"
            + "uniform sampler2D sY;\nuniform sampler2D sU;\nuniform sampler2D sV;\nvoid main() {\n"
            + "  float y = texture2D(sY, vTexCoord).r;\n  float u = texture2D(sU, vTexCoord).r - 0.5;\n"
            + "  float v = texture2D(sV, vTexCoord).r - 0.5;\n"
            + "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n}\n";

    private boolean mVGANotCut;
    private boolean mMutliMirror;
    private boolean mIsI420;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mOrientation;
    private boolean mFlip;
    /**
     * Starts as identity, so render with useScale draws unfitted until the matrix is filled.
     */
    private final float[] mVertexMatrix = new float[16];
    private final float[] mIdentity = new float[16];

    private int mYuvProgram;
    private final int[] mPlanes = new int[3];
    private final int[] mFrameTextures = new int[3]; // frame, upright frame, OES copy
    private int mFrameBuffer;
    private QuadRenderer mRenderer;
    private QuadRenderer mOesRenderer;
    /**
     * A full-viewport quad in triangle-strip order: bottom-left, bottom-right, top-left,
     * top-right.
     */
    private final FloatBuffer mQuad = buffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    /**
     * Texture coordinates for the same corners, covering the whole texture.
     */
    private final FloatBuffer mTex = buffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    public ShaderMagic() {
        Matrix.setIdentityM(mVertexMatrix, 0);
        Matrix.setIdentityM(mIdentity, 0);
    }

    private static FloatBuffer buffer(float[] values) {
        // GL reads vertex data from native memory, so the buffer is direct and in native byte
        // order. Resetting the position to 0 lets each draw read from the start.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void setVGANotCut(boolean notCut) {
        mVGANotCut = notCut;
    }

    public void setMutliMirror(boolean mutliMirror) {
        mMutliMirror = mutliMirror;
    }

    public void initRender(boolean isI420, int previewWidth, int previewHeight, int screenWidth, int screenHeight) {
        mIsI420 = isI420;
        mPreviewWidth = previewWidth;
        mPreviewHeight = previewHeight;
        // The program is compiled for one layout here. Later loadYUVData calls must pass the same
        // isI420, because the samplers they bind depend on it.
        mYuvProgram = ShaderUtil.createProgram(VERTEX, isI420 ? I420 : NV21);
        // Three plane textures are made even for NV21, which uses only two.
        GLES20.glGenTextures(3, mPlanes, 0);
        // Slot 0 receives the converted YUV, slot 1 the rotated frame and slot 2 the OES copy; all
        // are RGBA at the preview size.
        GlUtil.initEffectTexture(previewWidth, previewHeight, mFrameTextures, GLES20.GL_TEXTURE_2D);
        int[] ids = new int[1];
        // One framebuffer serves every offscreen pass, and each pass names its own target texture.
        GLES20.glGenFramebuffers(1, ids, 0);
        mFrameBuffer = ids[0];
        mRenderer = new QuadRenderer(false);
        // The renderer created with true is the one loadOESTex uses for the external camera
        // texture.
        mOesRenderer = new QuadRenderer(true);
    }

    /** The camera's orientation in degrees; flip mirrors the upright frame left to right. */
    public void adjustImageRotation(int orientation, boolean flip) {
        mOrientation = orientation;
        mFlip = flip;
    }

    /** The vertex matrix used by render, filled in place by MatrixUtils.getMatrix. */
    public float[] getVertexBuffer() {
        return mVertexMatrix;
    }

    /** Draws the texture to the current surface at width x height. */
    public void render(int textureId, int width, int height, boolean useScale) {
        // Nothing is drawn before initRender has run.
        if (mRenderer == null) {
            return;
        }
        // Binding 0 targets the current surface rather than any offscreen framebuffer a previous
        // pass left bound. Clearing to opaque black fills any area the quad does not cover.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // With useScale false, the fitted matrix is ignored and the identity is used instead.
        mRenderer.draw(useScale ? mVertexMatrix : mIdentity, textureId);
    }

    private void uploadPlane(int texture, int format, int width, int height, ByteBuffer data) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // The internal and upload formats match, so bytes go in unconverted: one byte per texel
        // for luminance and two for luminance-alpha.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, data);
    }

    private void bindSampler(String name, int unit, int texture) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // Points the named sampler of the YUV program at the given texture unit. The program must
        // be in use when this runs, as it is in loadYUVData.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mYuvProgram, name), unit);
    }

    /** Converts one YUV frame of the preview size into the frame texture and returns it. */
    public int loadYUVData(boolean isI420, ByteBuffer yuv, Object unused) {
        // yuv must hold a full frame of the size given to initRender, with the Y plane followed by
        // chroma.
        int w = mPreviewWidth;
        int h = mPreviewHeight;
        // At 640x480, Y takes 307200 bytes. For I420, U starts there and V at 384000, each
        // 320x240. For NV21, one interleaved 320x240 pair plane starts at 307200.
        int ySize = w * h;
        // Rows whose byte length is not a multiple of 4, such as a 350-byte chroma row, would be
        // read skewed under the default alignment of 4.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        yuv.position(0);
        // slice() makes a buffer that starts at the plane's offset, which is where GL begins
        // reading.
        uploadPlane(mPlanes[0], GLES20.GL_LUMINANCE, w, h, yuv.slice());
        if (isI420) {
            yuv.position(ySize);
            uploadPlane(mPlanes[1], GLES20.GL_LUMINANCE, w / 2, h / 2, yuv.slice());
            yuv.position(ySize + ySize / 4);
            uploadPlane(mPlanes[2], GLES20.GL_LUMINANCE, w / 2, h / 2, yuv.slice());
        } else {
            yuv.position(ySize);
            uploadPlane(mPlanes[1], GLES20.GL_LUMINANCE_ALPHA, w / 2, h / 2, yuv.slice());
        }
        // Restores the position so the caller's buffer is left at its start.
        yuv.position(0);
        // The conversion is drawn into frame texture 0 at the preview size.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                mFrameTextures[0], 0);
        GLES20.glViewport(0, 0, w, h);
        GLES20.glUseProgram(mYuvProgram);
        bindSampler("sY", 0, mPlanes[0]);
        if (isI420) {
            bindSampler("sU", 1, mPlanes[1]);
            bindSampler("sV", 2, mPlanes[2]);
        } else {
            bindSampler("sUV", 1, mPlanes[1]);
        }
        int position = GLES20.glGetAttribLocation(mYuvProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mYuvProgram, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, mQuad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, mTex);
        // Four vertices drawn as a strip make the two triangles of the full quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Unbinds so that later draws go to the surface unless they bind a framebuffer again.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // This only logs GL errors; the texture id is returned even if an error occurred.
        GlUtil.checkGlError("loadYUVData");
        return mFrameTextures[0];
    }

    /** Copies an external camera texture into a 2D texture of the preview size. */
    public int loadOESTex(int oesTexture) {
        // Requires initRender. The copy uses the identity for both matrices, so there is no
        // rotation or crop, and it lands in frame texture 2.
        mOesRenderer.drawInto(mFrameBuffer, mFrameTextures[2], mPreviewWidth, mPreviewHeight, mIdentity, mIdentity,
                oesTexture);
        return mFrameTextures[2];
    }

    private int rotate(int textureId, boolean flip) {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        // Scaling first puts the mirror after the rotation, so it flips the upright frame.
        if (flip != mFlip) {
            Matrix.scaleM(matrix, 0, -1f, 1f, 1f);
        }
        // Rotates about the screen axis by the stored orientation in degrees; 0 leaves the frame
        // as it is apart from any mirror.
        Matrix.rotateM(matrix, 0, mOrientation, 0, 0, 1);
        // The output keeps the preview width and height, even when the rotation is 90 degrees.
        mRenderer.drawInto(mFrameBuffer, mFrameTextures[1], mPreviewWidth, mPreviewHeight, matrix, mIdentity,
                textureId);
        return mFrameTextures[1];
    }

    /** Turns a pushed picture's frame upright. */
    public int rotateTextureSendPic(int textureId, boolean flip) {
        // Same pass as rotateTextureST. Both write frame texture 1, so using both on one frame
        // overwrites the first result.
        return rotate(textureId, flip);
    }

    /** Turns the face SDK's output frame upright. */
    public int rotateTextureST(int textureId, boolean flip) {
        return rotate(textureId, flip);
    }
}
