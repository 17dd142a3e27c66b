package com.serenegiant.glutils;

import android.view.Surface;

/** Stand-in for the GL utility library's EGL10 helper: only its holder of a window Surface. */
public class EGLBase10 {
    public static class MySurfaceHolder {
        private final Surface surface;

        public MySurfaceHolder(Surface surface) {
            this.surface = surface;
        }

        public Surface getSurface() {
            return surface;
        }
    }
}
