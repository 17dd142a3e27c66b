package com.dravarix.glrender.util;

/** The renderer's shader compiler: the same one the preprocessing shaders use. */
public class ShaderUtil extends com.dravarix.qttlivevideo.VideoPreProcess.ShaderUtil {
}
