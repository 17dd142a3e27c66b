/*
 * Holds the camera preview size and format, the beauty switch and the hardware encoder and decoder
 * switches for the device, shared through one lazily created instance. The constructor seeds these
 * values from the exact CPU information string. SetAdaptParams can later overwrite them from a
 * server answer, and after that AdaptSetted reports true. Callers read the public fields directly
 * or get width and height through GetPreviewWH. Nothing here changes the frame rate limits.
 */
package com.dravarix.qttlivevideo.device_adapt;

import android.graphics.ImageFormat;
import android.util.Log;

import com.dravarix.qttlivevideo.CpuInfo;
import com.dravarix.qttlivevideo.ServerAdaptParams;

public class AdaptFeature {
    private static final String TAG = "AdaptFeature";

    /**
     * These are color format codes as they arrive in the server answer. SetAdaptParams maps only 1
     * to YV12, and every other value, including 2, becomes NV21.
     */
    public static final int COLOR_FORMATE_NV21 = 0;
    public static final int COLOR_FORMATE_YV12 = 1;
    public static final int COLOR_FORMATE_NV12= 2;
    /**
     * These are preview size codes from the server answer. Only 1 selects 1280x720, and any other
     * value falls back to 640x480.
     */
    public static final int PREVIEW_SIZE_640_480 = 0;
    public static final int PREVIEW_SIZE_1280_720 = 1;

    private static AdaptFeature instance = null;
    /**
     * Becomes true only at the end of a SetAdaptParams call whose answer had no error and carried
     * device info. Nothing here resets it.
     */
    private boolean paramsSetOK = false;
    /**
     * These are initial values only. The constructor always ends by setting 640x480, so callers
     * never see this 1280x720 pair unless a server answer restores it.
     */
    public int mPreview_height = 720;
    public int mPreview_width = 1280;
    public boolean mHardware_encoder_enable = true;
    public boolean mHardware_decoder_enable = false;
    public boolean mBeauty_enable = true;
    public int mFrame_rate_max = 24000;
    public int mFrame_rate_min = 20000;
    /**
     * Holds an android.graphics.ImageFormat constant, not one of the COLOR_FORMATE codes above.
     */
    public int mPreview_format = ImageFormat.NV21;
    private String mDeviceMode = null;

    /**
     * Synchronized on the class so two threads cannot both see null and build two instances. The
     * first caller pays for the CPU lookup done in the constructor.
     */
    synchronized public static AdaptFeature getInstance(){
        if(instance == null){
            instance = new AdaptFeature();
            com.dravarix.qttlivevideo.Log.e("TurboEngine", "DEV------new");
        }
        return instance;
    }

    public AdaptFeature(){

        // The model is only logged. The matching below uses the CPU information string instead.
        mDeviceMode = android.os.Build.MODEL;
        Log.e("TurboEngine", "---mode:"+mDeviceMode+".info:"+CpuInfo.getInstance().getInfomation());
        // Each test calls getInfomation again and needs an exact, case-sensitive match. The first
        // match wins, and an unknown string keeps the field defaults. Every branch sets beauty on,
        // which is already the default.
        if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_Qualcomm Technologies, Inc MSM8996pro"))
        {
            mPreview_width = 1280;
            mPreview_height = 720;
            mBeauty_enable = true;
            // This is one of only two branches that turn the hardware encoder off. The other
            // branches either leave it on or set it on.
            mHardware_encoder_enable = false;
        }       
        else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_Qualcomm Technologies, Inc MSM8953"))
        {
            mPreview_width = 1280;
            mPreview_height = 720;
            mBeauty_enable = true;
        }       
        else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_Hisilicon Kirin 935"))
        {
            mBeauty_enable = true;
            mPreview_width = 1280;
            mPreview_height = 720;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_Hisilicon Kirin 950"))
        {
            mPreview_width = 1280;
            mPreview_height = 720;
            mBeauty_enable = true;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_MT6735"))
        {
            mBeauty_enable = true;
            mPreview_width = 1280;
            mPreview_height = 720;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_MT6753"))
        {
            com.dravarix.qttlivevideo.Log.e("TurboEngine", "DEV------special Hardware deceted");
            mBeauty_enable = true;
            mPreview_width = 640;
            mPreview_height = 480;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_MT6755"))
        {
            mPreview_width = 1280;
            mPreview_height = 720;
            mBeauty_enable = true;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_MT6795"))
        {
            mBeauty_enable = true;
            mPreview_width = 640;
            mPreview_height = 480;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_MT6795T"))
        {
            mPreview_width = 1280;
            mPreview_height = 720;
            mBeauty_enable = true;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_Qualcomm Technologies, Inc MSM8916"))
        {
            mBeauty_enable = true;
            mPreview_width = 1280;
            mPreview_height = 720;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_Qualcomm Technologies, Inc MSM8939"))
        {
            mBeauty_enable = true;
            mPreview_width = 1280;
            mPreview_height = 720;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_Qualcomm Technologies, Inc MSM8976"))
        {
            mBeauty_enable = true;
            mPreview_width = 1280;
            mPreview_height = 720;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_Qualcomm Technologies, Inc. MSM8992"))
        { 
            // Matching is exact, so this branch and the next one are separate keys that differ
            // only by a period after "Inc".
            mBeauty_enable = true;
            mPreview_width = 1280;
            mPreview_height = 720;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_Qualcomm Technologies, Inc MSM8992"))
        { 
            com.dravarix.qttlivevideo.Log.e("TurboEngine", "DEV--------------chuizi");
            mBeauty_enable = true;
            mPreview_width = 1280;
            mPreview_height = 720;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_Kirin925"))
        {
            mPreview_width = 1280;
            mPreview_height = 720;
            mBeauty_enable = true;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_MT6732"))
        {
            mBeauty_enable = true;
            mPreview_width = 1280;
            mPreview_height = 720;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_MT6752"))
        {
            mBeauty_enable = true;
            mPreview_width = 1280;
            mPreview_height = 720;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_Qualcomm APQ8084"))
        {
            mPreview_width = 640;
            mPreview_height = 480;
            mBeauty_enable = true;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_Qualcomm MSM8974PRO-AC"))
        { 
            mBeauty_enable = true;
            mPreview_width = 1280;
            mPreview_height = 720;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_Qualcomm Technologies, Inc MSM8916"))
        {
            mBeauty_enable = true;
            mPreview_width = 1280;
            mPreview_height = 720;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_Qualcomm Technologies, Inc MSM8939"))
        { 
            mPreview_width = 1280;
            mPreview_height = 720;
            mBeauty_enable = true;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_SMDK4x12"))
        {    
            mBeauty_enable = true;
            mPreview_width = 640;
            mPreview_height = 480;
        }        
        else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_MT6582"))
        {
            mBeauty_enable = true;
            mPreview_width = 640;
            mPreview_height = 480;
            mHardware_encoder_enable = true;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_MT6797T"))
        {
            mBeauty_enable = true;
            mPreview_width = 1280;
            mPreview_height = 720;
            mHardware_encoder_enable = true;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_MT6797"))
        {
            mBeauty_enable = true;
            mPreview_width = 1280;
            mPreview_height = 720;
            mHardware_encoder_enable = true;
       }
        else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_Leadcore Innopower"))
        {
            mBeauty_enable = true;
            mPreview_width = 640;
            mPreview_height = 480;
            mHardware_encoder_enable = true;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("ARMv7_639_MT6595"))
        { 
            mBeauty_enable = true;
            mPreview_width = 1280;
            mPreview_height = 720;
            mHardware_encoder_enable = true;
        }
        else if(CpuInfo.getInstance().getInfomation().equals("AArch64_638_hi6210sft"))
        {
            mBeauty_enable = true;
            mPreview_width = 640;
            mPreview_height = 480;
            // Apart from its encoder switch, this is the only branch that changes the preview
            // format.
            mPreview_format = 0x32315659;
            mHardware_encoder_enable = false;
		} 
        // 预览尺寸最终统一为 640x480
        mPreview_width = 640;
        // Together with the line above, this replaces whatever size a branch chose. Only the
        // branches' beauty, encoder and format settings survive. Example: a branch that set
        // 1280x720 still leaves 640x480.
        mPreview_height = 480;
    }

    /**
     * Applies a server answer on top of the constructor's values. A nonzero dm_error or a null
     * info leaves every field and the set flag as they were. Otherwise size, format and the three
     * switches are all rewritten.
     */
    public void SetAdaptParams(ServerAdaptParams info){
        int ret = info.getDm_error();
        if(ret!=0){
            Log.e("TurboEngine", "GetAdaptFeatureFromServer error "+ret);
            return;
        }

        ServerAdaptParams.CpuInfo mLocalInfo = info.getInfo();

        if(mLocalInfo==null)
            return;

        // Example: preview_size 1 gives 1280x720, while 0 or an unexpected 5 gives 640x480.
        if(mLocalInfo.getPreview_size() == PREVIEW_SIZE_1280_720){
            mPreview_width = 1280;
            mPreview_height = 720;
        }
        else{
            mPreview_width = 640;
            mPreview_height = 480;
        }

        if(mLocalInfo.getColor_format() == COLOR_FORMATE_YV12){
            mPreview_format = ImageFormat.YV12;
        }
        else{
            mPreview_format = ImageFormat.NV21;
        }

        // For this flag and the two below, any nonzero value counts as enabled. For example, 2
        // turns beauty on.
        if(mLocalInfo.getBeauty_flag() == 0)
            mBeauty_enable = false;
        else
            mBeauty_enable = true;

        if(mLocalInfo.getHw_encoder_flag() == 0)
            mHardware_encoder_enable = false;
        else
            mHardware_encoder_enable = true;

        if(mLocalInfo.getHw_decoder_flag() == 0)
            mHardware_decoder_enable = false;
        else
            mHardware_decoder_enable = true;

        // Set last, so it is only true once every field above has been written.
        paramsSetOK = true;
    }

    /**
     * Lets callers tell server-supplied values from the constructor's CPU-based ones.
     */
    public boolean AdaptSetted(){
        return paramsSetOK;
    }

    /**
     * Builds a new width-then-height array on every call, so changing it does not touch the
     * fields. Right after the constructor it is {640, 480}.
     */
    public int[] GetPreviewWH(){
        int[] result = {mPreview_width, mPreview_height};
        return result;
    }
}
