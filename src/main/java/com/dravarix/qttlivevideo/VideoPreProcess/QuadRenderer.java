/*
 * Compiles one program at construction and draws a textured triangle strip with it. draw sets the
 * two matrices, binds the texture on unit 0 and restores the bindings it changed. drawInto wraps a
 * draw with a framebuffer attachment and a viewport for off-screen targets. All calls need the GL
 * thread's current context. The quad and its texture coordinates are fixed, so any flip, rotation
 * or crop comes only from the matrices.
 */
package com.dravarix.qttlivevideo.VideoPreProcess;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a texture (2D, or external OES for camera frames) over a full-screen quad into whatever
 * framebuffer is bound. The matrix moves the quad; an optional second matrix moves the texture
 * coordinates (for example a SurfaceTexture's transform).
 */
public class QuadRenderer {
    private static final String VERTEX = "uniform mat4 uMVP;\nuniform mat4 uTex;\n"
            + "attribute vec4 aPosition;\nattribute vec4 aTexCoord;\nvarying vec2 vTexCoord;\n"
            + "void main() {\n  gl_Position = uMVP * aPosition;\n  vTexCoord = (uTex * aTexCoord).xy;\n}\n";
    private static final String FRAGMENT_2D = "precision mediump float;\nvarying vec2 vTexCoord;\n"
            + "uniform sampler2D sTexture;\nvoid main() {\n  gl_FragColor = texture2D(sTexture, vTexCoord);\n}\n";
    /**
     * The extension line must come first for samplerExternalOES to compile.
     */
    private static final String FRAGMENT_OES = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\nvarying vec2 vTexCoord;\nuniform samplerExternalOES sTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(sTexture, vTexCoord);\n}\n";
    /**
     * The strip order bottom-left, bottom-right, top-left, top-right covers the screen with two
     * triangles; TEX pairs the same corners with 0-1 coordinates, putting texel origin at the
     * bottom-left.
     */
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final int mTarget;
    private int mProgram;
    private final FloatBuffer mQuad = asBuffer(QUAD);
    private final FloatBuffer mTex = asBuffer(TEX);
    /**
     * Stands in for the texture matrix when draw is given only the quad matrix.
     */
    private final float[] mIdentity = new float[16];

    public QuadRenderer(boolean oes) {
        mTarget = oes ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        mProgram = ShaderUtil.createProgram(VERTEX, oes ? FRAGMENT_OES : FRAGMENT_2D);
        Matrix.setIdentityM(mIdentity, 0);
    }

    static FloatBuffer asBuffer(float[] values) {
        // Four bytes per float, in native order and rewound, as GL client-side vertex arrays
        // require.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void draw(float[] matrix, int textureId) {
        draw(matrix, mIdentity, textureId);
    }

    public void draw(float[] matrix, float[] texMatrix, int textureId) {
        GLES20.glUseProgram(mProgram);
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uMVP"), 1, false, matrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uTex"), 1, false, texMatrix, 0);
        // The texture goes on unit 0, which matches the sampler value set just below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(mTarget, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "sTexture"), 0);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, mQuad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, mTex);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        // Unbinding the texture and disabling the arrays leaves no state from this draw for the
        // next caller; GL errors are only logged.
        GLES20.glBindTexture(mTarget, 0);
        GLUtil.checkGlError("TurboEngine", "QuadRenderer.draw");
    }

    /** Draws into the texture through the framebuffer, leaving the default framebuffer bound. */
    public void drawInto(int framebuffer, int targetTexture, int width, int height, float[] matrix,
            float[] texMatrix, int textureId) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        // The target texture must already have storage; CameraShader gives it width x height
        // through GLTexture.texImage.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                targetTexture, 0);
        GLES20.glViewport(0, 0, width, height);
        draw(matrix, texMatrix, textureId);
        // The viewport is left at width x height, so CameraShader.render sets its own before
        // drawing.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void release() {
        GLES20.glDeleteProgram(mProgram);
        mProgram = 0;
    }
}
