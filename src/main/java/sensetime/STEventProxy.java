/*
 * Adapts sticker events from STSDKEventCallback into the simpler IStickerCallback. Init, result
 * and change codes are sorted into a success call or one of the InkeSTErrors codes, and render and
 * action events are filtered by two fields of state. isActionStart pairs each start-render report
 * with a single end-render report, and curAction suppresses repeated action notices. Every handler
 * does nothing while no IStickerCallback is set, and the human-action, beauty and filter init
 * events, onFilter and onBeauty are ignored. The class also groups the hand-gesture bit values and
 * the local result codes used by the switches.
 */
package sensetime;

import com.sensetime.stmobile.STMobileStickerNative;

import sensetime.util.STLog;

public class STEventProxy implements STSDKEventCallback {

    //贴纸声明
    private IStickerCallback mStickerCallback = null;
    /**
     * Last renderNo forwarded by onActionChanged. It starts at -1, so the first action with any
     * other value is reported.
     */
    private long curAction = -1;
    /**
     * True between a forwarded start-render and its matching end-render; it guards against
     * duplicate starts and ends.
     */
    private boolean isActionStart = false;

    /**
     * Both values are negative, so they cannot collide with the positive gesture bit values in
     * HandAction.
     */
    public static final int FACE_STICKER = -10000;
    public static final int HAND_STICKER = -20000;

    /**
     * Each gesture value is a single distinct bit, so several can be OR-ed into one mask and
     * tested with AND.
     */
    public static class HandAction {
        public static final int ST_MOBILE_HAND_PALM = 0x00001000;             ///<手掌手势
        public static final int ST_MOBILE_HAND_GOOD = 0x00000800;             ///<大拇哥手势 good
        public static final int ST_MOBILE_HAND_HOLDUP = 0x00008000;           ///<托用手势 holdup
        public static final int ST_MOBILE_HAND_LOVE = 0x00004000;             ///<爱心手势 love heart
        public static final int ST_MOBILE_HAND_FINGER_HEART = 0x00040000;     ///<单手比心手势 finger heart
        public static final int ST_MOBILE_HAND_CONGRATULATE = 0x00020000;     ///<作揖 congratulate
        public static final int ST_MOBILE_HAND_TWO_INDEX_FINGER = 0x00080000; ///<双手食指
    }

    /**
     * Every call carries the sticker id and name as the SDK reported them. The one exception is
     * onStickerError raised from onInitSticker, which passes an empty name.
     */
    public interface IStickerCallback {

        /**
         * 贴纸初始化成功
         */
        void onStickerSuccess(int id, String stickerName);

        /**
         * 贴纸切换成功
         */
        void onStickerChanged(int id, String stickerName);

        /**
         * 开始绘制贴纸成功
         */
        void onStartRender(int id, String stickerName, long action);

        /**
         * 贴纸绘制结束
         */
        void onEndRender(int id, String stickerName, long action);

        /**
         * 当前正在生效的贴纸动作发生改变
         */
        void onActionChanged(int id, String stickerName, long action);

        /**
         * 贴纸报错
         */
        void onStickerError(int id, String stickerName, int errorCode);
    }

    /**
     * Codes handed to onStickerError: 100 from onInitSticker, 200 from a listed failure in
     * onSticker, 300 from a listed failure in onStickerChanged, and 400 from a path error in
     * onSticker.
     */
    public static class InkeSTErrors {

        public static final int INKE_STICKER_INIT_ERROR = 100;

        public static final int INKE_STICKER_PROCESS_ERROR = 200;

        public static final int INKE_STICKER_CHANGED_ERROR = 300;

        public static final int INKE_STICKER_PATH_ERROR = 400;

    }

    /**
     * Local copies of SDK result codes used as case labels below. All are negative except ST_OK,
     * and they are not declared in numeric order (for example -9 comes before -8).
     */
    public static class STLocalResultCode {
        public static final int ST_OK = 0;                                     ///<执行成功

        public static final int ST_E_FAIL = -4;                                ///<内部错误

        public static final int ST_E_HANDLE = -2;                              ///<句柄错误

        public static final int ST_E_OUTOFMEMORY = -3;                         ///<内存不足（内存分配失败）

        public static final int ST_E_DELNOTFOUND = -5;                         ///<该组件下文件现有获取函数找不到

        public static final int ST_E_INVALID_PIXEL_FORMAT = -6;                ///<不支持当前图像格式,仅支持RGBA格式

        public static final int ST_E_FILE_NOT_FOUND = -7;                      ///<加载模型文件失败!查看model文件位置是否正确

        public static final int ST_E_FILE_EXPIRE = -9;                         ///<SDK已过有效期

        public static final int ST_E_INVALID_FILE_FORMAT = -8;                 ///<文件格式不支持

        public static final int ST_E_AUTH_EXPIRE = -15;                        ///<指定的activeCode过期，即设备已经激活过

        public static final int ST_E_UUID_MISMATCH = -16;                      ///<之前激活过设备码与当前设备码不匹配

        //以下错误码由开发者唯一包名与用户填入安全的ID是否匹配决定

        public static final int ST_E_INVALID_AUTH = -13;                       ///<无效的AndroidID

        public static final int ST_E_INVALID_APPID = -14;                      ///<无效的appid

        //以下错误码是在线激活函数错误码

        public static final int ST_E_ONLINE_AUTH_CONNECT_FAIL = -17;           ///<在线激活服务器连接不上

        public static final int ST_E_ONLINE_AUTH_TIMEOUT = -18;                ///<访问服务器超时

        public static final int ST_E_ONLINE_AUTH_INVALID = -19;                ///<传入的参数不对 比如authUrl app_key app_secret

        public static final int ST_E_LICENSE_IS_NOT_ACTIVABLE = -20;          ///< 该证书文件没有激活属性

        public static final int ST_E_ACTIVE_FAIL = -21;                        ///<在线授权失败异常

        public static final int ST_E_ACTIVE_CODE_INVALID = -22;                ///<无效的激活码 authorization failed and activation code is not found in cache

        public static final int ST_E_NO_CAPABILITY = -23;                     ///<License不在支持能力范围

        public static final int ST_E_GET_UDID_FAIL = -24;                     ///<Failed to get device's UDID

        public static final int ST_E_SOCKET_INIT_FAILED = -25;                   ///<替换code  windows socket initialization failed

        public static final int ST_E_SOCKET_NO_VERSION_TWO_POINT_TWO = -26;      ///<替换code  windows file version lower than 2.2

        public static final int ST_E_GET_HOST_ERROR = -27;                     ///<get host error

        public static final int ST_E_STICKER_PATH_ERROR = -28;                     ///<sticker path error

    }

    public STEventProxy() {

    }

    /**
     * May be called at any time. Passing null makes every handler a no-op, and the two state
     * fields keep their values meanwhile.
     */
    public void setStickerCallback(IStickerCallback stickerCallback) {
        this.mStickerCallback = stickerCallback;
    }

    @Override
    public void onInitHumanAction(String licenseName, int code) {

    }

    @Override
    public void onInitBeauty(String licenseName, int code) {

    }

    @Override
    public void onInitFilter(String filterPath, int code) {

    }

    /**
     * Any non-zero code becomes INKE_STICKER_INIT_ERROR with an empty name. Success reports
     * nothing, so onStickerSuccess only ever comes from onSticker.
     */
    @Override
    public void onInitSticker(int id, String licenseName, int code) {
        if (code != STLocalResultCode.ST_OK) {
            if (null != mStickerCallback) {
                mStickerCallback.onStickerError(id, "", InkeSTErrors.INKE_STICKER_INIT_ERROR);
            }
        }
    }

    @Override
    public void onFilter(String typeName, float filterStrength) {

    }

    @Override
    public void onBeauty(int eventCode) {

    }

    /**
     * A start needs a positive geiveId, no start already open, and BEGIN_RENDER; an end needs an
     * open start and NO_RENDERING, whatever geiveId is. With geiveId 3, the sequence BEGIN, BEGIN,
     * NO_RENDERING gives one onStartRender then one onEndRender, and the second BEGIN is dropped.
     * NO_RENDERING with nothing open, or any other status, is ignored.
     */
    @Override
    public void onRenderEvent(int id, String stickerName, String groupName, long renderNo, int geiveId, STMobileStickerNative.RenderStatus renderStatus) {
        if (null != mStickerCallback) {
            if (geiveId > 0 && !isActionStart && renderStatus == STMobileStickerNative.RenderStatus.ST_MATERIAL_BEGIN_RENDER) {
                // The flag flips before the callback, so a re-entrant call made from onStartRender
                // already sees isActionStart as true.
                isActionStart = true;
                mStickerCallback.onStartRender(id, stickerName, renderNo);
                STLog.d("Action render start!!");
            } else if (isActionStart && renderStatus == STMobileStickerNative.RenderStatus.ST_MATERIAL_NO_RENDERING) {
                isActionStart = false;
                mStickerCallback.onEndRender(id, stickerName, renderNo);
                STLog.d("Action render end!!!");
            }
        }
    }

    /**
     * Maps a sticker result: ST_OK goes to onStickerSuccess, ST_E_STICKER_PATH_ERROR to
     * INKE_STICKER_PATH_ERROR, and the listed failures to INKE_STICKER_PROCESS_ERROR. Codes not
     * listed, such as ST_E_ONLINE_AUTH_INVALID, reach default and nothing is reported.
     */
    @Override
    public void onSticker(int id, String stickerName, int code) {
        if (null != mStickerCallback) {
            switch (code) {
                case STLocalResultCode.ST_OK:
                    mStickerCallback.onStickerSuccess(id, stickerName);
                    break;
                case STLocalResultCode.ST_E_INVALID_FILE_FORMAT:
                case STLocalResultCode.ST_E_FILE_NOT_FOUND:
                case STLocalResultCode.ST_E_SOCKET_NO_VERSION_TWO_POINT_TWO:
                case STLocalResultCode.ST_E_DELNOTFOUND:
                case STLocalResultCode.ST_E_SOCKET_INIT_FAILED:
                case STLocalResultCode.ST_E_LICENSE_IS_NOT_ACTIVABLE:
                case STLocalResultCode.ST_E_ONLINE_AUTH_TIMEOUT:
                case STLocalResultCode.ST_E_INVALID_PIXEL_FORMAT:
                case STLocalResultCode.ST_E_ONLINE_AUTH_CONNECT_FAIL:
                case STLocalResultCode.ST_E_AUTH_EXPIRE:
                case STLocalResultCode.ST_E_INVALID_AUTH:
                case STLocalResultCode.ST_E_UUID_MISMATCH:
                case STLocalResultCode.ST_E_INVALID_APPID:
                case STLocalResultCode.ST_E_ACTIVE_FAIL:
                case STLocalResultCode.ST_E_ACTIVE_CODE_INVALID:
                case STLocalResultCode.ST_E_NO_CAPABILITY:
                case STLocalResultCode.ST_E_GET_HOST_ERROR:
                case STLocalResultCode.ST_E_FILE_EXPIRE:
                case STLocalResultCode.ST_E_HANDLE:
                case STLocalResultCode.ST_E_OUTOFMEMORY:
                case STLocalResultCode.ST_E_FAIL:
                    mStickerCallback.onStickerError(id, stickerName, InkeSTErrors.INKE_STICKER_PROCESS_ERROR);
                    break;
                case STLocalResultCode.ST_E_STICKER_PATH_ERROR:
                    mStickerCallback.onStickerError(id, stickerName, InkeSTErrors.INKE_STICKER_PATH_ERROR);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same shape as onSticker, but failures become INKE_STICKER_CHANGED_ERROR. This list includes
     * ST_E_ONLINE_AUTH_INVALID, while ST_E_STICKER_PATH_ERROR is not listed and falls to default
     * with no report.
     */
    @Override
    public void onStickerChanged(int id, String stickerName, int code) {
        if (null != mStickerCallback) {
            switch (code) {
                case STLocalResultCode.ST_OK:
                    mStickerCallback.onStickerChanged(id, stickerName);
                    break;
                case STLocalResultCode.ST_E_INVALID_FILE_FORMAT:
                case STLocalResultCode.ST_E_FILE_NOT_FOUND:
                case STLocalResultCode.ST_E_SOCKET_NO_VERSION_TWO_POINT_TWO:
                case STLocalResultCode.ST_E_DELNOTFOUND:
                case STLocalResultCode.ST_E_SOCKET_INIT_FAILED:
                case STLocalResultCode.ST_E_ONLINE_AUTH_INVALID:
                case STLocalResultCode.ST_E_LICENSE_IS_NOT_ACTIVABLE:
                case STLocalResultCode.ST_E_ONLINE_AUTH_TIMEOUT:
                case STLocalResultCode.ST_E_INVALID_PIXEL_FORMAT:
                case STLocalResultCode.ST_E_ONLINE_AUTH_CONNECT_FAIL:
                case STLocalResultCode.ST_E_AUTH_EXPIRE:
                case STLocalResultCode.ST_E_INVALID_AUTH:
                case STLocalResultCode.ST_E_UUID_MISMATCH:
                case STLocalResultCode.ST_E_INVALID_APPID:
                case STLocalResultCode.ST_E_ACTIVE_FAIL:
                case STLocalResultCode.ST_E_ACTIVE_CODE_INVALID:
                case STLocalResultCode.ST_E_NO_CAPABILITY:
                case STLocalResultCode.ST_E_GET_HOST_ERROR:
                case STLocalResultCode.ST_E_FILE_EXPIRE:
                case STLocalResultCode.ST_E_HANDLE:
                case STLocalResultCode.ST_E_OUTOFMEMORY:
                case STLocalResultCode.ST_E_FAIL:
                    mStickerCallback.onStickerError(id, stickerName, InkeSTErrors.INKE_STICKER_CHANGED_ERROR);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Forwards only when renderNo differs from the last forwarded value: starting from -1, the
     * sequence 5, 5, 7 reports 5 once and 7 once. curAction is not updated while no callback is
     * set.
     */
    @Override
    public void onActionChanged(int id, String stickerName, long renderNo) {
        if (null != mStickerCallback) {
            if (curAction != renderNo) {
                curAction = renderNo;
                mStickerCallback.onActionChanged(id, stickerName, renderNo);
            }
        }
    }
}
