package com.serenegiant.glutils;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

/**
 * Stand-in for the GL utility library's EGL helper (a renderer): one EGL14 context and window
 * surfaces made from it.
 */
public class EGLBase {
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    public interface IEglSurface {
        void makeCurrent();

        void swap();

        void release();
    }

    private final EGLDisplay display;
    private final EGLConfig config;
    private EGLContext context;

    private EGLBase(int maxClientVersion, EGLContext shared, boolean withDepthBuffer, int stencilBits,
            boolean isRecordable) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, maxClientVersion >= 2 ? EGL14.EGL_OPENGL_ES2_BIT : 1,
                EGL14.EGL_DEPTH_SIZE, withDepthBuffer ? 16 : 0, EGL14.EGL_STENCIL_SIZE, stencilBits,
                isRecordable ? EGL_RECORDABLE_ANDROID : EGL14.EGL_NONE, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Nothing here checks what EGL returns, so a failed initialise, config choice or context
        // creation passes silently, where the library's helper throws instead.
        EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0);
        config = configs[0];
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, maxClientVersion, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, config, shared != null ? shared : EGL14.EGL_NO_CONTEXT,
                contextAttribs, 0);
    }

    public static EGLBase createFrom(int maxClientVersion, EGLContext shared, boolean withDepthBuffer,
            int stencilBits, boolean isRecordable) {
        return new EGLBase(maxClientVersion, shared, withDepthBuffer, stencilBits, isRecordable);
    }

    /** A window surface on the given Surface or SurfaceTexture. */
    public IEglSurface createFromSurface(Object nativeWindow) {
        final EGLSurface surface = EGL14.eglCreateWindowSurface(display, config, nativeWindow,
                new int[]{EGL14.EGL_NONE}, 0);
        return new IEglSurface() {
            @Override
            public void makeCurrent() {
                EGL14.eglMakeCurrent(display, surface, surface, context);
            }

            @Override
            public void swap() {
                EGL14.eglSwapBuffers(display, surface);
            }

            @Override
            public void release() {
                EGL14.eglDestroySurface(display, surface);
            }
        };
    }

    /**
     * Only the context is destroyed; the library's release also terminates the display and
     * releases the thread's EGL state.
     */
    public void release() {
        EGL14.eglDestroyContext(display, context);
        context = null;
    }
}
