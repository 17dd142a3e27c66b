/*
 * Declares setters that override adaptation results for debugging. They cover feature switches,
 * codec types, resolutions, decode and profile modes, encoder tuning and timestamp offsets. Only
 * setters are declared, and none returns a value.
 */
package com.dravarix.qttlivevideo.device_adapt;

public interface IDebugHelper {

    void setResolutionLevelForDebug(int resolutionLevel);

    void setHardcodeForDebug(boolean hardcode);

    void setLocalUploadForDebug(boolean localUpload);

    void setBeautyForDebug(boolean beautyForDebug);

    void setCommonEffectForDebug(boolean b);

    void setMagicForDebug(boolean b);

    void setAREffectForDebug(boolean b);

    void setThinFaceForDebug(boolean b);

    void setBeautyFaceForDebug(boolean b);

    void setVideoFilterForDebug(boolean b);

    /**
     * 美摄开关调试
     */
    void setSupportMeishe(boolean flag);

    void setOmxBitrateModeForDebug(int BITRATE_MODE);

    /**
     * Passes nine encoder tuning values in one call, selected by a Keys.ENC_PARAM_TYPE_ value. No
     * range is enforced on the int arguments at this level.
     */
    void setOmxEncParamforDebug(Keys.ENC_PARAM_TYPE_ e,
                                int qos_buffer_cnt,
                                int qos_recover_level,
                                int qos_drop_level,
                                int qos_incbuftime,
                                int gremlins_gap,
                                int bit_width,
                                int fps,
                                int width) ;
    /**
     * The public modifier is implicit on any interface method, so these declarations behave
     * exactly like the ones above without it.
     */
    public void setDecodeModeForDebug(int argDecodeMode);

    public void setHevcDecodeModeForDebug(int argDecodeMode);
    public void setLocalUploadCodecTypeForDebug(int argCodecType);
    public void setRecordCodecTypeForDebug(int argCodecType);
    public void setLocalUploadResolutionForDebug(int resolution);
    public void setRecordResolutionForDebug(int resolution);
    public void setProfileModeForDebug(int mode);
    public void setSupportMeisheSticker(boolean sticker);
    public void setSupportMeisheCaption(boolean caption);
    public void setSupportStBeauty(boolean stBeauty);
    public void setHW265ForDebug(boolean b);
    public void setServerUploadForDebug(boolean b);
    public void setRecordSpeedForDebug(boolean b);
    public void setRecordHd(boolean b);
    public void setReversePlayForDebug(boolean b);
    public void setSupportLongVideo(boolean b);
    /**
     * Offsets are kept apart per platform, with one setter each.
     */
    void setMtsOffsetOfAndroid(int offset);
    void setMtsOffsetOfiOS(int offset);

}
