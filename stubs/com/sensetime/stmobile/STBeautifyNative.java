package com.sensetime.stmobile;

import com.sensetime.stmobile.model.STHumanAction;

/** Stand-in for the face SDK's beautifier (a renderer with native code): creating it fails. */
public class STBeautifyNative {
    public int createInstance() {
        return -1;
    }

    public int setParam(int type, float value) {
        return -1;
    }

    public int processTexture(int textureIn, int width, int height, int rotate, STHumanAction humanActionIn,
            int textureOut, STHumanAction humanActionOut) {
        return -1;
    }

    public void destroyBeautify() {
    }
}
