package com.sensetime.stmobile;

/** Stand-in for the face SDK's colour filter (a renderer with native code): creating it fails. */
public class STMobileStreamFilterNative {
    public int createInstance() {
        return -1;
    }

    public int setStyle(String path) {
        return -1;
    }

    public int setParam(int type, float value) {
        return -1;
    }

    public int processTexture(int textureIn, int width, int height, int textureOut) {
        return -1;
    }

    public void destroyInstance() {
    }
}
