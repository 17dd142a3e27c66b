/*
 * Uploads a buffer into a 2D texture in one of three pixel formats, and creates external textures
 * for camera output. One private routine does every upload: it either creates and configures a new
 * texture or binds the existing one, then redefines that texture's whole storage from the buffer.
 * Because storage is redefined each time, the size may change between calls. Calls need a current
 * GL context and leave the texture bound.
 */
package com.dravarix.glrender.util;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * Texture uploads for the preview renderers. Each load creates the texture when given -1 and
 * otherwise refills the one given, returning its id.
 */
public class OpenGlUtils {
    public static final int NO_TEXTURE = -1;

    private static int load(ByteBuffer data, int width, int height, int textureId, int format) {
        // Holds the given id so that one return serves both branches.
        int[] ids = {textureId};
        if (textureId == NO_TEXTURE) {
            GLES20.glGenTextures(1, ids, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            // Edge clamping with linear, non-mipmapped filtering lets textures of any size, such
            // as 640x480, sample correctly in OpenGL ES 2.0.
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        }
        // Rows are read with no padding; at the default alignment of 4, a 250-texel luminance row
        // would be taken as 252 bytes.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        // Reads from the start of data whatever its position; data must hold width*height texels
        // at 1, 2 or 4 bytes each. For a 640x480 NV21 frame, the VU plane is 320x240 texels, or
        // 153600 bytes.
        data.position(0);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, data);
        return ids[0];
    }

    /** One 8-bit plane (Y, U or V). */
    public static int loadYUVTexture(ByteBuffer data, int width, int height, int textureId) {
        return load(data, width, height, textureId, GLES20.GL_LUMINANCE);
    }

    /** An interleaved two-byte chroma plane (VU of NV21). */
    public static int loadUVTexture(ByteBuffer data, int width, int height, int textureId) {
        return load(data, width, height, textureId, GLES20.GL_LUMINANCE_ALPHA);
    }

    /** RGBA pixels. */
    public static int loadTexture(ByteBuffer data, int width, int height, int textureId) {
        return load(data, width, height, textureId, GLES20.GL_RGBA);
    }

    /** An external OES texture for a camera SurfaceTexture. */
    public static int genTexture() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        // No storage is set here, because a SurfaceTexture fills it; the texture is left bound to
        // the external target.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, ids[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return ids[0];
    }
}
