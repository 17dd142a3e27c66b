package com.dravarix.qttlivevideo.VideoPreProcess;

import android.opengl.GLES20;
import android.util.Log;

/**
 * GL error checks for the preprocessing shaders. Errors are logged, never thrown.
 */
public class GLUtil {
    public static void checkGlError(String tag, String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(tag, op + ": glError " + error);
        }
    }
}
