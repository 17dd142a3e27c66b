package com.sensetime.stmobile;

import com.sensetime.stmobile.model.STHumanAction;

/**
 * Stand-in for the face SDK's detector (native code and a licence, not on this host): creating it
 * fails, so nothing is ever detected.
 */
public class STMobileHumanActionNative {
    public int createInstance(String modelPath, int config) {
        return -1;
    }

    public int setParam(int type, float value) {
        return -1;
    }

    public STHumanAction humanActionDetect(byte[] image, int format, long config, int orientation, int width,
            int height) {
        return null;
    }

    public void destroyInstance() {
    }
}
