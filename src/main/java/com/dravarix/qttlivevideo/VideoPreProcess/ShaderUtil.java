/*
 * Compiles GLSL shaders and links them into a GL program on the current GL thread. Each step
 * returns 0 on failure and logs the GL info log, and createProgram deletes any shader it has
 * already created when the fragment shader fails.
 */
package com.dravarix.qttlivevideo.VideoPreProcess;

import android.opengl.GLES20;
import android.util.Log;

public class ShaderUtil {

    /**
     * 加载shaderCode
     *
     * @param shaderType shaderType
     * @param shaderCode shaderCode
     * @return shader
     */
    public static int loadShader(int shaderType, String shaderCode) {

        // glCreateShader returns 0 when it fails; the shader is then returned as 0 without
        // compiling.
        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, shaderCode);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // On a compile failure the info log is printed before the shader is deleted, since it
            // can no longer be queried afterwards.
            if (compiled[0] == 0) {
                Log.e("TurboEngine", "Could not compile shader " + shaderType + ":");
                Log.e("TurboEngine", GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    /**
     * 创建Program
     *
     * @param vertexCode vertexCode
     * @param fragCode fragCode
     * @return Program
     */
    public static int createProgram(String vertexCode, String fragCode) {

        int programId = 0;

        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexCode);
        if (vertexShader == 0) {
            return 0;
        }

        int pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragCode);
        // The vertex shader is deleted here because this path returns before any program holds it.
        if (pixelShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }

        programId = GLES20.glCreateProgram();

        if (programId != 0) {
            GLES20.glAttachShader(programId, vertexShader);
            GLUtil.checkGlError("TurboEngine","glAttachShader");

            GLES20.glAttachShader(programId, pixelShader);
            GLUtil.checkGlError("TurboEngine","glAttachShader");

            GLES20.glLinkProgram(programId);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
            // On a link failure the program is deleted and 0 is returned, the same failure value
            // as the earlier steps.
            if (linkStatus[0] != GLES20.GL_TRUE) {
                Log.e("TurboEngine", "Failed to link program: " + GLES20.glGetProgramInfoLog(programId));
                GLES20.glDeleteProgram(programId);
                programId = 0;
            }
        }
        return programId;
    }
}
