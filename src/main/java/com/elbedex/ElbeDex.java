package com.elbedex;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

public class ElbeDex {

    public static final int OF_Result_Success = 0;//!< 成功。无错误
    public static final int OF_Result_Failed = 1;//!< 操作失败
    public static final int OF_Result_NotInit = 2;//!< 引擎没有初始化
    public static final int OF_Result_InvalidInput = 3;//!< 无效参数
    public static final int OF_Result_InvalidFrameHandler = 4;//!< 无效帧句柄(对于输入帧)
    public static final int OF_Result_InvalidFilter = 5;//!< 无效滤镜
    public static final int OF_Result_InvalidEffect = 6;//!< 无效效果
    public static final int OF_Result_AnimationStoped = 7;//!< Animation stoped，effect can no longer apply on frame
    public static final int OF_Result_OpenEffectFileError = 8;//!< 效果文件读取失败
    public static final int OF_Result_InvalidEffectVersion = 9;//!< 无效效果版本
    public static final int OF_Result_InvalidFilterType = 10;//!< 无效滤镜类型
    public static final int OF_Result_InvalidSceneType = 11;//!< 无效场景类型
    public static final int OF_Result_ParseDataError = 12;//!< 效果数据解析失败
    public static final int OF_Result_ResNotExist = 13;//!< 资源未找到
    public static final int OF_Result_LicenseExpired = 14;//!< license已过期
    public static final int OF_Result_SerialNumberInvalid = 15;//!< license验证错误
    public static final int OF_Result_NetError = 16;//!< 网络错误
    public static final int OF_Result_LicensePathInvalid = 17;   // !< license路径错误或者权限不够

    public static final int OF_ParamType_Float = 0;// 浮点类型参数
    public static final int OF_ParamType_Int = 1;// 整型参数
    public static final int OF_ParamType_Bool = 2;// 布尔型参数
    public static final int OF_ParamType_Enum = 3;//!< 枚举类型参数
    public static final int OF_ParamType_Color = 4;// 颜色类型参数
    public static final int OF_ParamType_Res = 5;// 单个资源类型参数
    public static final int OF_ParamType_ResArr = 6;// 资源数组类型参数
    public static final int OF_ParamType_String = 7;//文本参数

    public static final int OF_ResType_Image = 0x0001;//!< 图片资源类型
    public static final int OF_ResType_3DMesh = 0x0002;//!< 三维模型资源类型
    public static final int OF_ResType_Particle = 0x0004;//!< 粒子资源类型
    public static final int OF_ResType_SVGA = 0x0008;//!< svga资源类型

    public static final int OF_ResType_LuaScript = 0x0020;// lua脚本资源类型
    public static final int OF_ResType_Music = 0x0040;// 音乐资源类型
    public static final int OF_ResType_VS = 0x0100;
    public static final int OF_ResType_PS = 0x0200;

    public static final int OF_RequiredFrameData_None = 0; //!< 不需要帧数据
    public static final int OF_RequiredFrameData_FaceLandmarker = 0x0001;
    public static final int OF_RequiredFrameData_HeadPoseEstimate = 0x0002;
    public static final int OF_RequiredFrameData_FaceAction = 0x0004;
    public static final int OF_RequiredFrameData_Gesture = 0x0008;
    public static final int OF_RequiredFrameData_Body = 0x0010;
    public static final int OF_RequiredFrameData_BackgroundSegment = 0x0020;
    public static final int OF_RequiredFrameData_ArCamera = 0x0040;
    public static final int OF_RequiredFrameData_AudioBeat = 0x0080;
    public static final int OF_RequiredFrameData_Avatar = 0x0100;
    /**
     * -1 sets every bit, so masking it with any single OF_RequiredFrameData flag above gives a
     * non-zero result.
     */
    public static final int OF_RequiredFrameData_All = -1; //!< 所有帧数据

    /**
     * -1 sets every bit, so it covers Info, Warn, Error and Debug together. The other levels are
     * single bits and can be ORed.
     */
    public static final int OF_LogLevel_Verbose = -1;//!< 输出所有日志
    public static final int OF_LogLevel_Info   = 0x0001;//!< 输出info级别日志
    public static final int OF_LogLevel_Warn   = 0x0002;//!< 输出warn级别日志
    public static final int OF_LogLevel_Error  = 0x0004;//!< 输出error级别日志
    public static final int OF_LogLevel_Debug  = 0x0008;//!< 输出debug级别日志

    public static final int OF_PixelFormat_YUV420F = 0;//!< A plane of Y, and a plane of interleaved UV samples half as big
    public static final int OF_PixelFormat_YUV420V = 1;
    public static final int OF_PixelFormat_RGB24   = 2;
    public static final int OF_PixelFormat_RGB32   = 3;
    public static final int OF_PixelFormat_BGR24   = 4;
    public static final int OF_PixelFormat_BGR32   = 5;
    public static final int OF_PixelFormat_GRAY    = 6;
    public static final int OF_PixelFormat_I420    = 7;
    public static final int OF_PixelFormat_NV12    = 8;
    public static final int OF_PixelFormat_NV21    = 9;

    /**
     * Resource types are single-bit flags declared out of numeric order. TTF takes 0x0010 and
     * 3DLUT takes 0x0080, so check every OF_ResType value before adding a new bit.
     */
    public static final int OF_ResType_WebM = 0x0400;// webm
    public static final int OF_ResType_TTF = 0x0010; // ttf

    public static final int OF_VenusDetectionType_Face = 0;
    public static final int OF_VenusDetectionType_BodySegment = 1;
    public static final int OF_VenusDetectionType_Gesture = 2;

    public static final int OF_ResType_3DLUT = 0x0080;// 3DLUT资源类型

    /**
     * Zero marks a handle that was not created. createEffectFromPackage returns it on failure, so
     * test for it before using the effect.
     */
    public static final int OF_INVALID_HANDLE = 0;

    static {
        try {
            // A failed load is only printed, so the class still loads and the first native call
            // throws UnsatisfiedLinkError instead.
            System.loadLibrary("orangefilterjni");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static int createContext() {
        // The no-argument overload passes a null license.
        return createContext(null);
    }

    /**
     * 构造 ElbeDex 引擎
     *
     * @return 返回 ElbeDex 引擎句柄
     */
    public static native int createContext(String license);

    /**
     * 销毁 ElbeDex 引擎
     *
     * @param context : 要销毁的 ElbeDex 引擎句柄
     */
    public static native  int destroyContext(int context);

    /**
     * 准备帧数据
     *
     * @param context         : ElbeDex 引擎句柄
     * @param frameImageBytes : 帧数据
     */
    public static native int prepareFrameData(int context, OF_FrameData frameImageBytes);

    public static native int getDetectFrameData(int context, OF_FrameData frameImageBytes);

    /**
     * 读取OF_Texture到像素 buffer，用于保存合成图/把合成图像转换成bitmap
     *
     * @param texture      : 要读取的OF_Texture
     * @param pixelsBuffer : 读取到的buffer一定要大于(width * height * 4)个字节
     */
    public static native int readPixels(int context, OF_Texture texture, byte[] pixelsBuffer);

    /**
     * 创建一个effect
     *
     * @param context          : ElbeDex 引擎句柄
     * @param packageName      : effect 包的路径
     * @return OF_INVALID_HANDLE 代表创建失败，否则返回 effect 的句柄
     */
    public static native int createEffectFromPackage(int context, String packageName);

    /**
     * 把指定的 effect 应用到当前帧上
     *
     * @param context         : OrangeFilter引擎句柄
     * @param effect          : ElbeDex effect句柄
     * @param inputTexture    : 输入的OF_Texture列表
     * @param outputTextures  : 处理完后输出的OF_Texture列表
     */
    public static native  int applyFrame(int context, int effect, OF_Texture[] inputTexture , OF_Texture[] outputTextures);

    public static native  int applyFrameBatch(int context, int[] effect, OF_Texture[] inputTexture , OF_Texture[] outputTextures, int[] result);

    /**
     * 销毁 effect
     *
     * @param context     : 创建 effect 的 ElbeDex 引擎句柄
     * @param effect      : 要销毁的 effect 句柄
     */
    public static native  int destroyEffect(int context, int effect);

    /**
     * 用于设置log等级，主要用于控制不同的log等级输出
     *
     * @param level       :  level取值详见OF_LogLevel_xxx
     */
    public static native  int setLogLevel(int level);

    /**
     * 查看log等级
     *
     */
    public static native  int getLogLevel();

    /**
     * 旧版本的报错回调，新版本请使用下面的setLogCallback2
     *
     * @param callback : 日志回调
     *
     */
    public static native  int setLogCallback(OF_LogListener callback);
    /**
     * 用于设置报错回调
     *
     * @param callback : 日志回调
     *
     */
    public static native  int setLogCallback2(OF_LogListener callback);

    /**
     * 获取当前effect分类全部filter的参数数量
     *
     * @param effect    : effect句柄
     * @param filterId  : filter id
     */
    public static native  int getFilterParamCount(int effect, int filterId);

    /**
     * 获取当前effect分类第n个参数的名字
     *
     * @param effect      : effect句柄
     * @param filterId    : filter id
     * @param paramIndex  : n
     * @return 参数名字
     */
    public static native  String getFilterParamName(int effect, int filterId, int paramIndex);

    /**
     * 设置当前effect分类某一个参数的数据
     *
     * @param effect      : effect 句柄
     * @param filterId    : filter id
     * @param paramName   : 参数的名字 see getFilterParamCount and getFilterParamName
     * @param param       : 参数数据
     */
    public static native  int setFilterParamData(int effect, int filterId, String paramName, OF_Param param);

    /**
     * 获取当前effect分类某一个参数的数据
     *
     * @param effect      : effect 句柄
     * @param filterId    : filter id
     * @param paramName   : 参数的名字 see getFilterParamCount and getFilterParamName
     *
     * @return 参数数据
     */
    public static native  OF_Param getFilterParamData(int effect, int filterId, String paramName);

    /**
     * 检查授权情况
     *
     * @param serialNumber : 序列号
     * @param authorCode   : 授权码
     * @return success or failed
     */
    public static native int checkSerialNumber(Context context, String serialNumber, String authorCode);

    /**
     * 在线检查授权情况
     *
     * @param serialNumber : 序列号
     * @param authorCode   : 授权码
     * @param autoUpdate   : 是否自动更新
     * @return success or failed
     */
    public static native int checkSerialNumberOnline(Context context, String serialNumber, String authorCode,boolean autoUpdate);

    /**
     * 获取所需要的输入数量
     */
    public static native  int getRequiredInputCount(int effect, int filterId);

    /**
     * 获取所需要的输出数量
     *
     * @param effect      : effect 句柄
     * @param filterId    : filter id
     */
    public static native  int getRequiredOutputCount(int effect, int filterId);

    /**
     * 指明该filter是否允许输入和输出是相同buffer
     *
     * @param effect      : effect 句柄
     * @param filterId    : filter id
     */
    public static native  boolean isAllowSameInputOutput(int effect, int filterId);


    /**
     * 获取effect的信息
     *
     * @param context
     * @param effect
     * @param effectInfo
     */
    public static native  int getEffectInfo(int context, int effect, OF_EffectInfo effectInfo);


    /**
     * @param assetManager
     * @param assetDir
     * @param outputDir
     */
    public static native int extractAssetsDir(AssetManager assetManager, String assetDir, String outputDir);

    /**
     *
     * @param input : 图片buffer
     * @param output : 降质图片
     * @param widthIn : 原图宽
     * @param heightIn : 原图高
     * @param widthOut : 降质图片宽
     * @param heightOut : 降质图片高
     */
    public static native int nv12DownSample(byte[] input, byte[] output, int widthIn, int heightIn, int widthOut, int heightOut);

    /**
     * 设置检测模型
     * @param context  : context
     * @param detectionType : 检测类型，见 OF_VenusDetectionType_xxx
     * @param models : 模型路径
     */
    public static native  int setVenusModels(int context, int detectionType, String[] models);

    public static native  int getRequiredFrameData(int context, int[] requiredData);

    public static native int getRequiredFrameDataPlaceholderUnused();

    /**
     * Private and never called from Java in this class, so mLogListener stays null unless it is
     * set through reflection or native code.
     */
    private static void setLogListener(OF_LogListener logListener) {
        mLogListener = logListener;
    }

    public static interface OF_LogListener {
        public void logCallBackFunc(String log);
        public void logCallBackFunc2(String log, int level);
    }

    /**
     * One static slot serves both callback styles, so every engine context in the process shares
     * the same listener.
     */
    private static OF_LogListener mLogListener = null;

    /**
     * Forwards to the old-style callback. When no listener is set, the message is dropped
     * silently.
     */
    private static void logCallbackFunc(String log) {
        if (mLogListener != null) {
            mLogListener.logCallBackFunc(log);
        }
    }

    /**
     * Same as logCallbackFunc, but it also passes a level and calls logCallBackFunc2 on the same
     * listener.
     */
    private static void logCallbackFunc2(String log, int level) {
        if (mLogListener != null) {
            mLogListener.logCallBackFunc2(log, level);
        }
    }

    /**
     * Build.SERIAL is a platform field. On recent Android releases ordinary apps get Build.UNKNOWN
     * here rather than a device serial.
     */
    public static String getSERIAL() {
        return Build.SERIAL;
    }

    public static class OF_Texture {
        public int width;
        public int height;
        public int textureID;
        public int target;
        //just for reference
        public int format;
    }


    /**
     * getType returns one fixed OF_ParamType_* value for each implementing class, so callers can
     * pick the class to cast to from the type alone.
     */
    public static interface OF_Param {
        String getName();

        int getType();
    }

    public static class OF_ParamRes implements OF_Param {
        public int resType;
        public String name;
        public String resName;

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getType() {
            return OF_ParamType_Res;
        }
    }

    public static class OF_ParamColor implements OF_Param {
        public String name;
        /**
         * Both arrays are preallocated with four floats, so a color value is always carried as
         * four components.
         */
        public float val[] = new float[4];
        public float defVal[] = new float[4];

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getType() {
            return OF_ParamType_Color;
        }
    }

    public static class OF_ParamEnum implements OF_Param {
        public String name;
        public int val;
        public int defVal;
        /**
         * enumList starts null and is not filled by this class.
         */
        public String enumList[];

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getType() {
            return OF_ParamType_Enum;
        }
    }

    public static class OF_ParamBool implements OF_Param {
        public String name;
        public boolean val;
        public boolean defVal;

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getType() {
            return OF_ParamType_Bool;
        }
    }

    public static class OF_Parami implements OF_Param {
        public String name;
        public int val;
        public int defVal;
        /**
         * minVal and maxVal are plain fields. Nothing in this class stops val from falling outside
         * them.
         */
        public int minVal;
        public int maxVal;

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getType() {
            return OF_ParamType_Int;
        }
    }

    public static class OF_Paramf implements OF_Param {
        public String name;
        public float val;
        public float defVal;
        public float minVal;
        public float maxVal;

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int getType() {
            return OF_ParamType_Float;
        }
    }

    public static class OF_EffectInfo {
        public String resPath; // 特效资源名称
        public int filterCount; // 特效滤镜个数
        /**
         * Fixed at 30 slots whatever filterCount holds.
         */
        public int[] filterList = new int[30]; // 特效滤镜类型
        public int duration;
        public float fadeoutStart; // fadeoutStart 代表淡出开始时间
        public boolean isFadeout; // 是否淡出
        public String audioName; // 音乐名称
        public int version; // 当前资源版本
    }

    public static class OF_FrameData {
        public int width; // 图片的宽度
        public int height; // 图片的高度
        /**
         * Defaults to YUV420F. Set it explicitly when imageData holds any other OF_PixelFormat
         * layout.
         */
        public int format = OF_PixelFormat_YUV420F; //  图片原始数据的格式
        public int widthStep; // 图片的行宽度
        public byte[] imageData;
        public int orientation; // 屏幕方向的角度
        public int imageDir; // 图片的旋转方向
        public boolean frontCamera; // 判断是前后摄像头 true 代表前置摄像头，false 代表后置摄像头
        public boolean pickOn; // 是否进入触摸判断
        public boolean trackOn; // 是否需要识别判断
        public boolean pickResult; // 触摸是否产生事件
        public float[] pickPoint = new float[2]; //  外部传入的触摸点，长度2
        public float[] cameraMat = new float[16]; // 相机矩阵,长度16
        // result
        public int facePointOrientation; // 实际检测人脸的方向
        public float timestamp; // 时间戳
        public int imageDeviceType;
        public int curNode ;
        /**
         * The result arrays and segmentFrameData start null and are left unset by this class.
         */
        public OF_FaceFrameData[] faceFrameDataArr; //  人脸数据
        public OF_GestureFrameData[] gestureFrameDataArr; // 手势数据
        public OF_SegmentFrameData segmentFrameData; // 分割数据
        public boolean isUseCustomHarsLib = false;
        public OF_FrameData() {

        }

    }

    public static class OF_FaceFrameData {
        public float score; // 人脸得分
        public float[] facePoints; // 人脸关键点坐标
        public float[] eyeballPoints; // 瞳孔坐标
        public float[] extraFacePoints; // 额外的人脸关键点坐标
        public boolean isHeadYaw; // 是否检测到摇头
        public boolean isHeadPitch; // 是否检测到点头
        public boolean isBrowJump; // 是否检测到眉毛移动
        public boolean isMouthOpen; // 是否检测到张嘴
        public boolean isEyeBlink;  // 是否检测到眨眼
        public float openMouthIntensity;  // 口张开的幅度
    }

    public static class OF_GestureFrameData {
        public float x; // 手势关键点 x 坐标，相对值
        public float y; // 手势关键点 y 坐标，相对值
        public float width; // 手势识别框 width，相对值
        public float height; // 手势识别框 height，相对值
        public int type;  // 手势类型
    }

    public static class OF_SegmentFrameData {
        public OF_Texture bodyTexture; // 人体抠图
        public OF_Texture hairTexture; // 头发抠图
        public OF_Texture clothesTexture; // 衣服抠图
    }
}
