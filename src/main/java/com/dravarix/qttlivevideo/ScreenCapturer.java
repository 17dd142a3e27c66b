/*
 * Mirrors a MediaProjection screen into a virtual display whose output surface feeds a
 * SurfaceTexture on a dedicated EGL thread. Each frame is then redrawn either into an offscreen
 * surface for RGBA read-back or straight into a hardware encoder input surface. initScreenCapturer
 * stores the size, watermark and crop values that the task's onStart reads, so it must run before
 * startCapture, which submits the single DrawTask to a shared thread pool. The draw runnable
 * requeues itself while mIsRecording is set, pacing itself by waiting on mSync. stopCapture clears
 * the flag, wakes that wait, and spins until onStop has nulled gpuData.
 */
package com.dravarix.qttlivevideo;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.dravarix.qttlivevideo.utilities.SDKToolkit;
import com.serenegiant.glutils.EGLBase;
import com.serenegiant.glutils.EglTask;
import com.serenegiant.glutils.GLDrawer2D;
import com.serenegiant.glutils.GLHelper;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ScreenCapturer {
    /**
     * One task per capturer, built with no shared context and no flags; it only runs once
     * startCapture hands it to the pool.
     */
    private final DrawTask mScreenCaptureTask = new DrawTask(null, 0);
    private int mWidth;
    private int mHeight;
    private String mWMPath;
    /**
     * Clip-space corners of a full-screen quad; each pair lines up with the same-index pair in the
     * texture coordinate arrays below.
     */
    private static final float[] VERTICES = {
            1.0f, 1.0f,
            -1.0f, 1.0f,
            1.0f, -1.0f,
            -1.0f, -1.0f
    };
    // 表面纹理用紋理座標
    private static final float[] TEXCOORD_HD = {
            1.0f, 1.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            0.0f, 0.0f
    };
    /**
     * Same as TEXCOORD_HD with the vertical coordinate flipped (0 and 1 swapped); onStart uses
     * this one for the offscreen read-back path and TEXCOORD_HD for the encoder-surface path.
     */
    private static final float[] TEXCOORD_ST = {
            1.0f, 0.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f
    };
    /**
     * Read and cleared by the draw loop under mSync; while it is false the loop waits out the
     * frame interval before drawing.
     */
    private boolean requestDraw;
    /**
     * Inverted scale and derived offsets for the captured texture, computed in initScreenCapturer
     * and applied to mTexMVPMatrix in onStart.
     */
    private float mTexWscale;
    private float mTexHscale;
    private float mTexWtrans;
    private float mTexHtrans;

    public void setFreezeTimeout(long mSCFreezeTimeout) {
        this.mSCFreezeTimeout = mSCFreezeTimeout;
    }

    /**
     * Milliseconds without a new frame before the draw loop logs a stall; the default is 15 s.
     */
    private long mSCFreezeTimeout = 15000L;
    VideoEvent.EventListener mEventListener;
    private float mWMX;
    private float mWMY;
    private Bitmap mWmBmp;
    private boolean useHardSurface = false;


    /**
     * Static cached pool shared by every capturer; its threads are named ScreenCapturer0,
     * ScreenCapturer1 and so on from one counter.
     */
    private static ExecutorService mThreadPool = Executors
            .newCachedThreadPool(new ThreadFactory() {
                AtomicInteger atomic = new AtomicInteger();
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "ScreenCapturer" + atomic.getAndIncrement());
                }
            });
    private MediaProjection mMediaProjection;
    /**
     * Only read in onStart to compute the wait interval, so it must be set before capture starts;
     * 1000 / 15 truncates to 66 ms.
     */
    int fps = 15;
    /**
     * Guards mIsRecording and requestDraw; stopCapture notifies on it so the draw loop does not
     * sit out a full interval.
     */
    private final Object mSync = new Object();
    private boolean mIsRecording = false;

    public void setEventListener(VideoEvent.EventListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    public void setUseHardSurface(boolean useHardSurface) {
        this.useHardSurface = useHardSurface;
    }

    /**
     * Stores values for the next onStart; texWscale and texHscale must be nonzero. Scale is kept
     * inverted and the offset derived from it: texWscale 2 with texWtrans 0 gives mTexWscale 0.5
     * and mTexWtrans 1 - 2 - 0 = -1. texHscale 2 with texHtrans 0 gives mTexHtrans -(1 - 2) + 0 =
     * 1. A scale of 1 with zero offsets yields the identity.
     */
    public void initScreenCapturer(MediaProjection mediaProjection, int width, int height,
                                   String wm, Bitmap wmBmp,
                                   float wmx, float wmy,
                                   float texWtrans,float texHtrans,
                                   float texWscale,float texHscale) {
        mMediaProjection = mediaProjection;
        mWidth = width;
        mHeight = height;
        mWMPath = wm;
        mWMX = wmx;
        mWMY = wmy;
        mTexWscale = 1.0f / texWscale;
        mTexHscale = 1.0f / texHscale;
        mTexWtrans = 1.0f - 1.0f/ mTexWscale - texWtrans;
        mTexHtrans = -(1.0f -1.0f / mTexHscale) + texHtrans;
        mWmBmp = wmBmp;
    }

    private boolean showWaterMark = false;

    public void setShowWaterMark(boolean showWaterMark) {
        this.showWaterMark = showWaterMark;
    }



    private VideoSender mVideoSender = null;
    private H264Encoder mH264Encoder = null;

    public void setVideoSender(VideoSender videoSender) {
        this.mVideoSender = videoSender;
    }


    /**
     * The flag is set before submitting so the first pass of the draw loop sees recording as
     * active.
     */
    public void startCapture(){
        mIsRecording = true;
        Log.e("TurboEngine", "StartCapture 2");
        mThreadPool.execute(mScreenCaptureTask);
    }

    /**
     * RGBA frame of width*height*4 bytes, allocated in onStart and nulled at the end of onStop; it
     * is volatile because stopCapture polls it from another thread as the sign that teardown is
     * done.
     */
    private volatile byte[] gpuData = null;

    private Handler mHandler = null;


    /**
     * Blocks the caller until the capture thread has run onStop; the notifyAll lets a loop waiting
     * on mSync see the cleared flag at once.
     */
    public void stopCapture() {
        synchronized (mSync) {
            mIsRecording = false;
            mSync.notifyAll();
        }
        // wait until the capture task has released its resources
        while (gpuData != null) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (mHandler != null) {
            mHandler.getLooper().quit();
            mHandler = null;
        }

    }

    private final MediaProjection.Callback mCallback2 =
            new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    Log.e("TurboEngine", "mediaProjection onStopped 2");
                }
            };
    private final VirtualDisplay.Callback mCallback = new VirtualDisplay.Callback() {
        @Override
        public void onPaused() {
            Log.e("TurboEngine", "mediaProjection onPaused");
        }

        @Override
        public void onResumed() {
            Log.e("TurboEngine", "mediaProjection onResumed");
        }

        @Override
        public void onStopped() {
            Log.e("TurboEngine", "mediaProjection onStopped");
        }
    };




    /**
     * EGL worker owning the capture's GL objects, which it creates in onStart and releases in
     * onStop on the task's own thread.
     */
    private final class DrawTask extends EglTask {

        private GLDrawer2D mDrawer;
        private int mTexId;
        private int mbTexId = -1;
        private Surface mSourceSurface;
        private SurfaceTexture mSourceTexture;
        private EGLBase eglBase;
        /**
         * Window surface wrapping the encoder's input Surface; it is rebuilt when the encoder's
         * change listener sets needChangeEncodeSurface.
         */
        private EGLBase.IEglSurface mEncoderSurface = null;
        private boolean needChangeEncodeSurface = false;
        /**
         * mTexMVPMatrix holds the crop scale and translation, mTexMatrix the SurfaceTexture
         * transform refreshed each frame, and mbTexMatrix the watermark placement.
         */
        private final float[] mTexMVPMatrix = new float[16];
        private final float[] mTexMatrix = new float[16];
        private final float[] mbTexMatrix = new float[16];
        private long intervals;
        public DrawTask(final EGLBase.IContext sharedContext, final int flags) {
            super(sharedContext, flags);
        }

        private int glHandle;

        /**
         * Asks VideoEffect for a GLES3 entry handle; zero means none, and the loop then falls back
         * to glReadPixels into gpuDataBuf.
         */
        private boolean LoadGlesV3() {
            glHandle = VideoEffect.glLoadGlesV3();
            return glHandle != 0;
        }

        private int[] pboId = new int[1];
        private int pboSize;
        /**
         * Allocates one pixel-pack buffer of size bytes, then unbinds it, because while a pack
         * buffer is bound glReadPixels writes into it instead of client memory.
         */
        private void initPbo(int size) {
            pboSize = size;
            GLES30.glGenBuffers(1, pboId, 0);
            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboId[0]);
            VideoEffect.glBufferDataPBO(glHandle, GLES30.GL_PIXEL_PACK_BUFFER, pboSize, 0, GLES30.GL_DYNAMIC_READ);
            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);
        }

        /**
         * Reads the framebuffer into the PBO at offset 0, maps the whole buffer and copies it into
         * gpuData. Mapping right after the read waits for the GPU, so the call is synchronous.
         * gpuData and pboSize are both width*height*4, so the copy fills gpuData exactly.
         */
        private void readPbo() {
            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, pboId[0]);
            VideoEffect.glReadPixelsPBO(glHandle, 0, 0,
                    mWidth, mHeight,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, 0);
            ByteBuffer mapBuffer = (ByteBuffer)GLES30.glMapBufferRange(GLES30.GL_PIXEL_PACK_BUFFER, 0, pboSize, GLES30.GL_MAP_READ_BIT);
            mapBuffer.rewind();
            mapBuffer.get(gpuData);

            // Unmap before unbinding; the mapped ByteBuffer must not be touched after this.
            GLES30.glUnmapBuffer(GLES30.GL_PIXEL_PACK_BUFFER);
            GLES30.glBindBuffer(GLES30.GL_PIXEL_PACK_BUFFER, 0);

        }

        @Override
        protected void onStart() {
            Log.e("TurboEngine", "screen capture onStart 1");
            // Offscreen path: a second GLES3 EGL over the task's context, with an offscreen
            // surface the size of the capture to draw into and read back from.
            if (!useHardSurface) {
                eglBase = EGLBase.createFrom(3, getContext(), false, 0, false);
                captureSurface = eglBase.createOffscreen(mWidth, mHeight);
                mDrawer = new GLDrawer2D(VERTICES, TEXCOORD_ST,true);
            }else{
                mDrawer = new GLDrawer2D(VERTICES, TEXCOORD_HD,true);
            }
            // The PBO is only created when the GLES3 handle loaded, and its size matches gpuData.
            if (LoadGlesV3()) {
                initPbo(mWidth * mHeight * 4);
            }
            // External texture that the SurfaceTexture below streams the virtual display into.
            mTexId = mDrawer.initTex();

            Matrix.setIdentityM(mTexMVPMatrix, 0);
            Matrix.setIdentityM(mTexMatrix, 0);

            // Scale then translate, so the translation is in scaled units: mTexWtrans -1 at scale
            // 0.5 moves the quad by -0.5.
            Matrix.scaleM(mTexMVPMatrix, 0, mTexWscale, mTexHscale, 0.0f);
            Matrix.translateM(mTexMVPMatrix, 0, mTexWtrans, mTexHtrans, 0.0f);

            // The watermark comes from a path or a bitmap; the loader returns texture id, width
            // and height, or null, in which case mbTexId stays -1.
            if (mWMPath != null || mWmBmp != null) {
                int[] wmTexInfo = GLHelper.loadTextureFromPNG(null, mWMPath, mWmBmp);
                if (wmTexInfo != null) {
                    mbTexId = wmTexInfo[0];
                    int bmW = wmTexInfo[1];
                    int bmH = wmTexInfo[2];
                    // A 100 px wide mark on a 1000 px capture gives wStep 0.1 and, with mWMX 0,
                    // txw = 1 - 10 + 0 = -9. After scaling, x in -1..1 maps to 0.1 * (x - 9), so
                    // -1..-0.8: a strip 10% of the width at the edge. mWMX then shifts it by mWMX
                    // clip units.
                    float wStep = (float) bmW / mWidth;
                    float hStep = (float) bmH / mHeight;
                    Log.e("TurboEngine", "mbTexId:" + mbTexId);
                    float txw = 1f - 1f / wStep + mWMX / wStep;
                    float txh = 1f - 1f / hStep + mWMY / hStep;

                    Matrix.setIdentityM(mbTexMatrix, 0);
                    // The look-at from z = -1 with up (0, -1, 0) mirrors the y and z axes, so mWMY
                    // moves the mark the opposite way to the unmirrored x axis.
                    Matrix.setLookAtM(mbTexMatrix, 0, 0, 0, -1, 0f, 0f, 0f, 0f, -1.0f, 0.0f);
                    Matrix.scaleM(mbTexMatrix, 0, wStep, hStep, 0.0f);
                    Matrix.translateM(mbTexMatrix, 0, txw, txh, 0.0f);
                }
            }

            // The virtual display renders into mSourceSurface; each new frame fires the listener,
            // which stamps lastOKTime for stall detection.
            mSourceTexture = new SurfaceTexture(mTexId);
            mSourceTexture.setDefaultBufferSize(mWidth, mHeight);
            mSourceSurface = new Surface(mSourceTexture);
            lastOKTime = System.currentTimeMillis();
            mSourceTexture.setOnFrameAvailableListener(mOnFrameAvailableListener, null);

            // Allocated before the loop starts; its non-null value is what stopCapture waits on.
            gpuData = new byte[mWidth * mHeight * 4];
            gpuDataBuf = ByteBuffer.wrap(gpuData);
            intervals = (long) (1000f / fps);

            // Mirrors the projection at density 1 with VIRTUAL_DISPLAY_FLAG_PUBLIC; no callback or
            // handler is passed.
            display = mMediaProjection.createVirtualDisplay("Capturing Display",
                    mWidth, mHeight, 1,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, mSourceSurface, null, null);

            Log.e("TurboEngine", "screen capture onStart");
            // Starts the self-requeuing draw loop on the task's event queue.
            queueEvent(mDrawTask);
        }

        private EGLBase.IEglSurface captureSurface;
        long lastOKTime = 0;
        /**
         * Only records the time; the texture itself is latched later in the draw loop.
         */
        private final SurfaceTexture.OnFrameAvailableListener mOnFrameAvailableListener
                = new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                lastOKTime = System.currentTimeMillis();
            }
        };


        /**
         * One frame per run: wait, latch the newest frame, render to the chosen target, then queue
         * itself again. Once recording has stopped it calls releaseSelf instead, which ends the
         * task.
         */
        private final Runnable mDrawTask = new Runnable() {
            @Override
            public void run() {
                // Labelled block so an interrupted wait skips the frame and does not requeue,
                // which ends the loop.
                syncGL:{
                    synchronized (mSync) {
                        boolean b = requestDraw;
                        if (!requestDraw) {
                            try {
                                // Returns early on stopCapture's notifyAll, otherwise after
                                // intervals ms.
                                mSync.wait(intervals);
                                b = requestDraw;
                                requestDraw = false;
                            } catch (final InterruptedException e) {
                                break syncGL;
                            }
                        }
                    }
                    if (mIsRecording) {
                        // updateTexImage latches the newest frame and needs the task's GL context
                        // current; the transform matrix belongs to that frame.
                        mSourceTexture.updateTexImage();
                        mSourceTexture.getTransformMatrix(mTexMatrix);
                        requestDraw = false;
                        long curTime = System.currentTimeMillis();
                        // Logs a stall once per timeout period, because lastOKTime is reset: a 40
                        // s freeze with the 15 s default logs at about 15 s and 30 s.
                        if ((curTime - lastOKTime) > mSCFreezeTimeout) {
                            Log.e("TurboEngine", "sc frame update stoped timeout:" + (curTime - lastOKTime));
                            lastOKTime = curTime;
                        }

                        // Read-back path: draw offscreen, copy the pixels into gpuData and hand
                        // them to the sender; without a sender no read-back happens.
                        if (!useHardSurface) {
                            captureSurface.makeCurrent();
                            mDrawer.draw(mTexId, mbTexId, mTexMVPMatrix, mTexMatrix,null, 0);
                            captureSurface.swap();
                            if (mVideoSender != null) {
                                // Resets the position so glReadPixels fills gpuData from offset 0.
                                gpuDataBuf.clear();
                                long t0 = System.currentTimeMillis();

                                if (glHandle != 0) {
                                    readPbo();
                                }else {
                                    GLES20.glReadPixels(0, 0, mWidth, mHeight,
                                            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, gpuDataBuf);
                                }
                                Log.e("TurboEngine", "++++++++read pbo time:" + (System.currentTimeMillis() - t0));

                                mVideoSender.previewFrame(gpuData);
                            }
                        }
                        else {
                            // Encoder path: when the listener has flagged a change, the old EGL
                            // surface is released and a new one is built before drawing.
                            if (needChangeEncodeSurface) {
                                if (mEncoderSurface != null) {
                                    mEncoderSurface.release();
                                }
                                mEncoderSurface = getEgl().createFromSurface(mH264Encoder.curEncoderSurface);
                                needChangeEncodeSurface = false;
                                Log.e("TurboEngine", "mEncoderSurface changed");
                                SDKToolkit.sdkLogString(5, "mEncoderSurface change:" + mEncoderSurface);
                            }
                            if (mEncoderSurface != null) {
                                mEncoderSurface.makeCurrent();
                                if (showWaterMark) {
                                    mDrawer.draw(mTexId, mbTexId, mTexMVPMatrix, mTexMatrix,mbTexMatrix, 0);
                                }
                                else {
                                    mDrawer.draw(mTexId, -1, mTexMVPMatrix, mTexMatrix,null, 0);
                                }
                                mEncoderSurface.swap();
                            }
                            else if (mH264Encoder != null && mEncoderSurface == null) {
                                Log.e("TurboEngine", "mEncoderSurface get");
                                SDKToolkit.sdkLogString(5, "sr get mEncoderSurface OK");
                                mH264Encoder.setSurfaceChnageListener(new H264Encoder.SurfaceChnageListener() {
                                    @Override
                                    public void onEncodeSurfaceChanged() {
                                        needChangeEncodeSurface = true;
                                    }
                                });
                                mEncoderSurface = getEgl().createFromSurface(mH264Encoder.curEncoderSurface);
                            }

                            if (mVideoSender != null) {
                                mVideoSender.previewFrame(gpuData);
                                if (mH264Encoder == null) {
                                    mH264Encoder = (H264Encoder) mVideoSender.getHWEncoder();
                                }
                            }
                        }
                        // Switches back to the task's own context before clearing and flushing,
                        // then requeues this runnable for the next frame.
                        makeCurrent();
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                        GLES20.glFlush();
                        queueEvent(this);
                    }
                    else {
                        releaseSelf();
                    }
                } // end of syncGL
            }
        };

        @Override
        protected boolean onError(final Exception e) {
            return false;
        }

        @Override
        protected Object processRequest(final int request, final int arg1, final int arg2, final Object obj) {
            return null;
        }

        private VirtualDisplay display;
        ByteBuffer gpuDataBuf;
        /**
         * Releases in dependency order. The drawer goes first while the offscreen surface is
         * current, so its GL objects are deleted in a live context. Then come the source surface
         * and texture, the extra EGL and the encoder surface, and then the virtual display with
         * the task's context current. Clearing gpuData last is what lets stopCapture return.
         */
        @Override
        protected void onStop() {
            Log.e("TurboEngine", "screen capture onStop 1");
            if (captureSurface != null) {
                captureSurface.makeCurrent();
                if (mDrawer != null) {
                    mDrawer.release();
                    mDrawer = null;
                }
                captureSurface.release();
                captureSurface = null;
            }
            if (mDrawer != null) {
                mDrawer.release();
                mDrawer = null;
            }
            if ((mSourceSurface != null)) {
                mSourceSurface.release();
                mSourceSurface = null;
            }
            if (mSourceTexture != null) {
                mSourceTexture.release();
                mSourceTexture = null;
            }
            if (eglBase != null) {
                eglBase.release();
                eglBase = null;
            }
            if (mEncoderSurface != null) {
                mEncoderSurface.release();
                mEncoderSurface = null;
            }

            makeCurrent();
            if (display != null) {
                display.release();
            }
            // Only drops the reference; the projection itself is not stopped here.
            if (mMediaProjection != null) {
                mMediaProjection = null;
            }


            gpuData = null;
            Log.e("TurboEngine", "screen capture onStop");
        }


    }
}
