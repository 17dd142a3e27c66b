package com.dravarix.qttlivevideo;

/**
 * Description：TurboEnumerates ： 枚举文件
 *
 */
public class TurboEnumerates {
    public enum TurboClientRole{
        TurboClientRoleAnchor,//主播
        TurboClientRoleAudience//副播
    }

    public enum TurboLinkType{
        TurboLinkTypeRTMP, //PC端使用，支持打开超款流模式
        TurboLinkTypeVideoPK,   //视频连麦PK  ---> 老连麦(视频优先)
        TurboLinkTypeAudio, //纯音频连麦
        TurboLinkTypeVideo,

        TurboLinkTypeQtt,   //天璇连麦

        TurboLinkTypeVideoAnchor,   //选项大赛主播画面
        TurboLinkTypeVideoGuest //选项大赛游戏画面
    }

    //美颜接口类型
    public enum turbo_beauty_type {
        TURBO_BEAUTIFY_REDDEN_STRENGTH        ,//红润参数
        TURBO_BEAUTIFY_SMOOTH_STRENGTH        ,//磨皮参数
        TURBO_BEAUTIFY_WHITEN_STRENGTH        ,//美白 美颜参数
        TURBO_BEAUTIFY_ENLARGE_EYE_RATIO      ,//大眼
        TURBO_BEAUTIFY_SHRINK_FACE_RATIO      ,//脸型
        TURBO_BEAUTIFY_SHRINK_JAW_RATIO       ,//下巴
        TURBO_BEAUTIFY_NARROW_FACE_STRENGTH   ,//瘦脸
        TURBO_BEAUTIFY_CONSTRACT_STRENGTH     ,//对比度参数
        TURBO_BEAUTIFY_SATURATION_STRENGTH    ,//饱和度参数
        TURBO_BEAUTIFY_DEHIGHLIGHT_STRENGTH   ,//高光参数

        //小小直播美颜挂件
        TurboBeautyYyNone                    ,
        TurboBeautyYyOpacity                 ,// 透明度
        TurboBeautyYyWhiteIntensity          ,//美白
        TurboBeautyYyThinfaceIntensity       ,//瘦脸
        TurboBeautyYySmallfaceIntensity      ,//小脸
        TurboBeautyYySquashedFaceIntensity   ,//小脸
        TurboBeautyYyForeheadLiftingIntensity,//额头
        TurboBeautyYyWideForeheadIntensity   ,//额头
        TurboBeautyYyBigSmallEyeIntensity    ,//大眼型 0~1
        TurboBeautyYyEyesOffset              ,//眼睛偏移 0~3
        TurboBeautyYyEyesRotationIntensity   ,//眼睛旋转 -1~1
        TurboBeautyYyThinNoseIntensity       ,//瘦鼻子 0～1
        TurboBeautyYyLongNoseIntensity       ,//长鼻子 -1～1
        TurboBeautyYyThinNoseBridgeIntensity ,//瘦鼻梁 0～1
        TurboBeautyYyThinmouthIntensity      ,//小嘴 0～1
        TurboBeautyYyMovemouthIntensity      ,//嘴上下移 -1～1
        TurboBeautyYyChinLiftingIntensity    ,//下巴 0～1
        TurboBeautyYyThinFaceIntensity       , //瘦脸 0～1
    }

    //美颜厂商
    public enum turbo_beauty_sdk {
        TurboBeautySenseMe, //商汤
        TurboBeautyOrange   //橙色
    }
}
