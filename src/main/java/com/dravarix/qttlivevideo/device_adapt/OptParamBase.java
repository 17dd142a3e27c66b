package com.dravarix.qttlivevideo.device_adapt;

/** An optional adapt parameter: its value counts only once it has been enabled. */
public class OptParamBase {
    private boolean mEnableStatus = false;

    public void setEnableStatus(boolean enable) {
        mEnableStatus = enable;
    }

    public boolean getEnableStatus() {
        return mEnableStatus;
    }
}
