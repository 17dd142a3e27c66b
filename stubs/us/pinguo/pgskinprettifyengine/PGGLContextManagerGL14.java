/*
 * Keeps one EGL14 display, config and context. initGLContext must run first, since every other
 * method uses the display and context it sets. addSurface then gives the context its own surface
 * (a 1x1 pbuffer when the window is null), and window surfaces are made current, swapped and
 * destroyed against that same display and context until releaseContext.
 */
package us.pinguo.pgskinprettifyengine;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import com.serenegiant.glutils.EGLBase10;

/**
 * Stand-in for the beauty SDK's EGL14 context manager (a renderer): one context with a pbuffer
 * surface of its own, plus window surfaces made current and presented on request.
 */
public class PGGLContextManagerGL14 {
    private EGLDisplay display;
    private EGLConfig config;
    private EGLContext context;
    private EGLSurface ownSurface;

    public void initGLContext(int unused) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT | EGL14.EGL_WINDOW_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0);
        config = configs[0];
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
    }

    /** A null window gives the context a 1x1 pbuffer surface of its own. */
    public void addSurface(Object window) {
        ownSurface = window == null
                ? EGL14.eglCreatePbufferSurface(display, config, new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0)
                : createEGLSurface(window);
    }

    public void activateOurGLContext() {
        EGL14.eglMakeCurrent(display, ownSurface, ownSurface, context);
    }

    public EGLContext getEglContext() {
        return context;
    }

    public EGLSurface createEGLSurface(Object window) {
        if (window instanceof EGLBase10.MySurfaceHolder) {
            window = ((EGLBase10.MySurfaceHolder) window).getSurface();
        }
        return EGL14.eglCreateWindowSurface(display, config, window, new int[]{EGL14.EGL_NONE}, 0);
    }

    public void makeThisToCurrent(EGLSurface surface) {
        EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    public void presentToThis(EGLSurface surface) {
        EGL14.eglSwapBuffers(display, surface);
    }

    public void releaseThisSurface(EGLSurface surface) {
        if (surface != null) {
            EGL14.eglDestroySurface(display, surface);
        }
    }

    public void deleteGLExtTexture(int textureId) {
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
    }

    public void releaseSurface() {
        releaseThisSurface(ownSurface);
        ownSurface = null;
    }

    public void releaseContext() {
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroyContext(display, context);
        context = null;
    }
}
