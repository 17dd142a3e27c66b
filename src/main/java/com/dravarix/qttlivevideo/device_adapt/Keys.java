package com.dravarix.qttlivevideo.device_adapt;

/** Keys of the adapt config: which encoder parameter table is meant. */
public class Keys {
    public enum ENC_PARAM_TYPE_ {
        ENC_PARAM_TYPE_SHOW,
        ENC_PARAM_TYPE_SHORT_VIDEO,
        ENC_PARAM_TYPE_SCREEN_CAP_LEV1,
        ENC_PARAM_TYPE_SCREEN_CAP_LEV2
    }
}
