/*
 * Keeps the newest camera frame in a private direct buffer and draws it through the shader. The
 * update methods copy each frame in under the object's lock, and onDraw, on the GL thread, uploads
 * it, applies the current rotation and mirror, and renders it at the output size. setPreviewSize
 * must come first, since it sets up the shader and opens the gate that onDraw checks. onDestroy
 * closes that gate and drops the frame.
 */
package com.dravarix.glrender;

import android.content.Context;

import com.dravarix.glrender.util.OpenGlUtils;

import java.nio.ByteBuffer;

import sensetime.ShaderMagic;

/**
 * The GLSurfaceView preview: the newest camera frame (NV21, or YV12 kept as I420) is converted,
 * turned upright and drawn at the output size on each onDraw. changePreview mirrors it.
 */
public class Preview {
    private final boolean mIsI420;
    private final ShaderMagic mShader = new ShaderMagic();
    private int mExternalTextureId = OpenGlUtils.NO_TEXTURE;
    /**
     * Both output dimensions stay 0 until setOutputSize is called.
     */
    private int mOutputWidth;
    private int mOutputHeight;
    private int mRotation;
    private boolean mMirror;
    /**
     * Replaced whole on each update and never written in place, so onDraw, holding the same lock,
     * always sees one complete frame.
     */
    private ByteBuffer mFrame;
    private boolean mReady;

    public Preview(Context context, boolean isI420) {
        mIsI420 = isI420;
    }

    public void setPreviewSize(int width, int height) {
        // Rotation and mirror set earlier are reapplied after the shader is initialised, so those
        // calls may come before this one.
        mShader.initRender(mIsI420, width, height, width, height);
        mShader.adjustImageRotation(mRotation, mMirror);
        mReady = true;
    }

    public int getExternalTextureId() {
        if (mExternalTextureId == OpenGlUtils.NO_TEXTURE) {
            // Created on the first request and the same id returned afterwards.
            mExternalTextureId = OpenGlUtils.genTexture();
        }
        return mExternalTextureId;
    }

    public void setOutputSize(int width, int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }

    public void adjustImageRotation(int rotation) {
        mRotation = rotation;
        mShader.adjustImageRotation(mRotation, mMirror);
    }

    public void changePreview() {
        mMirror = !mMirror;
        mShader.adjustImageRotation(mRotation, mMirror);
    }

    public synchronized void updateNV21Buffer(ByteBuffer data, int width, int height) {
        // NV21 is a full Y plane plus half as much interleaved chroma: 640x480 gives 307200 +
        // 153600 = 460800 bytes.
        mFrame = copy(data, width * height * 3 / 2);
    }

    /** YV12 holds V before U; the planes are swapped into I420 order. */
    public synchronized void updateYV12Buffer(ByteBuffer data, int width, int height) {
        int ySize = width * height;
        int quarter = ySize / 4;
        // For 640x480: Y is 307200 bytes and each chroma plane 76800, 460800 in all; bytes missing
        // from a short source stay zero.
        ByteBuffer frame = ByteBuffer.allocateDirect(ySize + 2 * quarter);
        byte[] bytes = new byte[ySize + 2 * quarter];
        data.position(0);
        data.get(bytes, 0, Math.min(bytes.length, data.remaining()));
        frame.put(bytes, 0, ySize).put(bytes, ySize + quarter, quarter).put(bytes, ySize, quarter);
        frame.position(0);
        mFrame = frame;
    }

    private static ByteBuffer copy(ByteBuffer data, int size) {
        ByteBuffer frame = ByteBuffer.allocateDirect(size);
        data.position(0);
        // A source shorter than size fills only its own length and leaves the rest of the frame
        // zero.
        byte[] bytes = new byte[Math.min(size, data.remaining())];
        data.get(bytes);
        // Rewound so the shader reads the frame from its start.
        frame.put(bytes).position(0);
        return frame;
    }

    public synchronized void onDraw() {
        // Nothing is drawn before setPreviewSize, after onDestroy, or before the first frame
        // arrives.
        if (!mReady || mFrame == null) {
            return;
        }
        int texture = mShader.loadYUVData(mIsI420, mFrame, null);
        texture = mShader.rotateTextureSendPic(texture, false);
        mShader.render(texture, mOutputWidth, mOutputHeight, false);
    }

    public synchronized void onDestroy() {
        mReady = false;
        mFrame = null;
    }
}
