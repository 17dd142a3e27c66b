/*
 * Keeps one process-wide device adaptation config. A server answer is fetched on a worker thread,
 * stored in SharedPreferences and parsed into cached fields, and the getters answer feature and
 * encoder questions from that store. getInstance creates the single object, which starts a
 * HandlerThread. setContext or initWhitListCache must supply a Context before any stored key can
 * be read, since each SharedPreferences-backed getter returns its default while mCache is null.
 * initWhitListCache posts a LiveHttpHelper request whose parseResult writes the whitelist ints and
 * the raw extra JSON, and LiveSdkExtJsonParseTool then turns that JSON into the cache* fields.
 * enableDspMode chooses the preference keys several getters read; after getDebugHelper is first
 * called, every getter with a debug branch returns the debug values, and destrorySelf stops the
 * thread and clears the singleton.
 */
package com.dravarix.qttlivevideo.device_adapt;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AdaptConfigMgr {

    private final String TAG = "AdaptConfigMgr";

    /**
     * Lazily created singleton, guarded by mLock in getInstance and reset to null by destrorySelf;
     * after a reset the next getInstance builds a fresh object with a new worker thread and an
     * empty cache reference.
     */
    private static AdaptConfigMgr _instance = null;

    private String REQUEST_URL = "https://service.example/api/sdk/info?";

    /**
     * Static lock shared by getInstance and destrorySelf, so creating and tearing down the
     * singleton cannot interleave between threads.
     */
    private static final Object mLock = new Object();

    /**
     * The thread is started before getLooper is called because HandlerThread.getLooper returns
     * null for a thread that is not alive; mHandler then runs every posted task on that one
     * background thread in posting order.
     */
    private AdaptConfigMgr() {
        /*
         * 启动线程
         */
        mWorkerThread = new HandlerThread(AdaptConfigMgr.this.getClass().getSimpleName());
        mWorkerThread.start();

        /*
         * 创建Handler
         */
        mHandler = new Handler(mWorkerThread.getLooper());
    }

    private class OptBoolParam extends OptParamBase {
        private boolean mBoolParam = false;

        public OptBoolParam() {

        }

        public boolean getBoolParam() {
            return mBoolParam;
        }

        public void setBoolParam(boolean param) {
            this.mBoolParam = param;
        }
    }

    /**
     * Holds one int next to the enable status inherited from OptParamBase; the holder fields below
     * stay null until a value is parsed or set for debug, and the getters treat a null holder as
     * not configured.
     */
    private class OptIntParam extends OptParamBase {
        private int mIntParam = 0;

        public OptIntParam() {

        }

        public int getIntParam() {
            return mIntParam;
        }

        public void setIntParam(int param) {
            this.mIntParam = param;
        }
    }

    /**
     * Live-mode codec overrides read by SupportHardcode: a strict hard codec forces true, a strict
     * soft codec without strict hard forces false, and DSP mode ignores both.
     */
    private boolean isStrictSoftCodec = false;

    private boolean isStrictHardCodec = false;

    public void setStrictSoftCodec(boolean isStrictSoftCodec) {
        this.isStrictSoftCodec = isStrictSoftCodec;
    }

    public void setStrictHardCodec(boolean isStrictHardCodec) {
        this.isStrictHardCodec = isStrictHardCodec;
    }

    /**
     * The null check and the assignment both run while mLock is held, so two threads calling at
     * once still share one instance until destrorySelf clears it.
     */
    public static AdaptConfigMgr getInstance() {
        synchronized (mLock) {
            if (_instance == null) {
                /*
                 * 防止重复创建
                 */
                _instance = new AdaptConfigMgr();
            }
            return _instance;
        }
    }

    /**
     * GPU architecture string from DeviceInfo, captured when the cache is first opened and later
     * placed into the DSPHttpHelper request URL.
     */
    private String mGPUArch;

    /**
     * Only the first call with a non-null Context opens the preferences file and reads the GPU
     * architecture; later calls leave mCache and mGPUArch unchanged even when given a different
     * Context. Returns the current singleton reference so calls can be chained.
     */
    public AdaptConfigMgr setContext(Context context) {
        /*
         * 初始化Context、cache
         */
        if (context != null && mCache == null) {
            mGPUArch = DeviceInfo.getGPUArch();
            mCache = context.getSharedPreferences("inkeKeyForCache", Context.MODE_PRIVATE);
        }

        return _instance;
    }

    /**
     * Preference store holding the raw responses, the whitelist flags and the response-state flag;
     * null until a Context arrives and again after destrorySelf, and each reader falls back to its
     * default while it is null.
     */
    private SharedPreferences mCache;

    /* debug变量 */
    private boolean isDebug = false;

    /**
     * These debug values are returned by their getters only once isDebug is true, which the
     * DebugHelper constructor sets; until a DebugHelper setter writes one, it keeps its default of
     * false or 0.
     */
    private boolean isOpenBeautyForDebug = false;

    private boolean isOpenHW265ForDebug = false;

    private boolean isOpenMagicForDebug = false;

    private boolean isOpenHardcodeForDebug = false;

    private boolean isOpenLinkForDebug = false;

    private boolean isOpenReverseForDebug = false;

    private boolean isOpenVideoFilterForDebug = false;

    private boolean isOpenLocalUploadForDebug = false;

    private boolean isOpenBeautyFaceForDebug = false;

    private boolean isOpenAREffectForDebug = false;

    private boolean isOpenThinFaceForDebug = false;

    private boolean isOpenRecordSpeedForDebug = false;

    private boolean isOpenCommonEffectForDebug = false;

    private boolean isOpenServerUploadForDebug = false;

    private boolean isOpenRecordHDForDebug = false;

    private boolean isOpenSenseTimeEffectForDebug = false;

    private boolean isOpenLongVideoForDebug = false;

    private boolean isOpenSTBeautyForDebug = false;

    private boolean isOpenMeisheCaptionDebug = false;

    private boolean isOpenMeisheDebug = false;

    private boolean isOpenMeisheSticker = false;

    private int resolutionLevelForDebug = 0;

    private int uploadResolutionForDebug = 0;

    private int recordCodecTypeForDebug = 0;

    private int uploadCodecTypeForDebug = 0;

    private int recordResolutionForDebug = 0;

    private int mtsOffsetOfIos = 0;

    private int mtsOffsetOfAndroid = 0;

    /**
     * Debug holders stay null until the matching DebugHelper setter creates them; in debug mode a
     * null holder makes its getter return the default rather than fall back to the cached server
     * value.
     */
    private OptIntParam bitrateModeForDebug = null;

    private VideoEncParams showParamDebug = null;

    private VideoEncParams screenCapLev1Debug = null;

    private VideoEncParams screenCapLev2Debug = null;

    private VideoEncParams shortVideoParamDebug = null;

    private OptIntParam decodeModeDebug = null;

    private OptIntParam hevcDecodeModeDebug = null;

    private OptIntParam profileModeForDebug = null;

    /* 缓存变量 */
    private OptIntParam cacheBitrateMode = null;

    /**
     * Filled by LiveSdkExtJsonParseTool.parseEncParamTab. The four encoder params are reassigned
     * on every parse, so a response without, say, a show object leaves cacheShowParam null.
     */
    private VideoEncParams cacheShowParam = null;

    private VideoEncParams cacheScreenCapLev1 = null;

    private VideoEncParams cacheScreenCapLev2 = null;

    private VideoEncParams cacheShortVideoParam = null;

    private OptIntParam cachedecodeMode = null;

    private OptIntParam cacheHevcDecodeMode = null;

    private OptIntParam cacheProfileMode = null;

    /**
     * Plain int values default to 0 and keep their last parsed value when a later response omits
     * the key.
     */
    private int cacheMtsOffsetOfAndroid = 0;

    private int cacheMtsOffsetOfiOS = 0;

    private int cacheMixMtsOffset = 0;

    private int mtsOffsetOfAndroidForDebug = 0;

    private int mtsOffsetOfiOSForDebug = 0;

    /**
     * Parsed from useJavaRecord, useHW265ENC, AudioAecType and AudioAecDelayMS; their getters have
     * no debug branch, so debug mode never changes them.
     */
    private int cacheDeviceUseJavaRecord = 0;

    private int cacheHwHevcEnc = 0;

    private int cacheUseAectype = 0;

    private int cacheUseAectDelayMS = 0;

    /**
     * Helper objects created lazily by their getters and kept for the life of this instance; each
     * reads the outer fields directly, so it sees later responses without being recreated.
     */
    private DebugHelper mDebugHelper = null;

    private DSPAdaptHelper mDSPHelper = null;

    private LiveAdaptHelper mLiveHelper = null;

    private HandlerThread mWorkerThread = null;

    private Handler mHandler = null;

    /**
     * Most recent request helper; each run of the task posted by initWhitListCache replaces it
     * with a new LiveHttpHelper.
     */
    private IHttpHelper mHttpHelper = null;

    /**
     * Receives the outcome of LiveHttpHelper requests; cleared by destrorySelf, after which
     * results are no longer forwarded.
     */
    private AdaptReqCallback callback = null;

    /**
     * Selects the DSP preference keys in SupportBeauty, SupportHardcode, SupportMagic and
     * SupportHDLevel; the other getters of this class do not look at it.
     */
    private boolean isDspMode = false;

    public void enableDspMode(boolean isDspMode) {
        Log.e("TurboEngine", "is dsp mode:" + isDspMode);
        this.isDspMode = isDspMode;
    }

    /**
     * Opens the cache the same way as setContext, then queues the request on the worker thread so
     * the network call is kept off the caller's thread. It needs mHandler, so it must not be
     * called on an instance after destrorySelf has nulled it.
     */
    public void initWhitListCache(String hostUrl, Context context) {
        /*
         * 初始化Context、cache
         */
        if (context != null && mCache == null) {
            mGPUArch = DeviceInfo.getGPUArch();
            mCache = context.getSharedPreferences("inkeKeyForCache", Context.MODE_PRIVATE);
        }

        /*
         * 执行网络请求
         */
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                /*
                 * 参数检查
                 */
                if (TextUtils.isEmpty(hostUrl)) {
                    /*
                     * hostUrl为空使用默认地址
                     */
                    mHttpHelper = new LiveHttpHelper();
                } else {
                    // A custom host is normalized to end in '?': " abc/cfg " becomes "abc/cfg?".
                    // When the trimmed text already ends in '?', hostUrl is used as given,
                    // surrounding spaces included.
                    String requestUrl = hostUrl;
                    if (!requestUrl.trim().endsWith("?")) {
                        requestUrl = requestUrl.trim() + "?";
                    }
                    mHttpHelper = new LiveHttpHelper(requestUrl);
                }
                // LiveHttpHelper registered itself with setEventCallback in its constructor, so
                // its own onSuccess and onFailed handle the outcome of this request.
                mHttpHelper.request();
            }
        });
    }

    /**
     * Rejects a null or empty host with IllegalArgumentException, then stores it trimmed with '?'
     * appended only when the trimmed text lacks it, e.g. "abc/info" becomes "abc/info?" while
     * "abc/info?" is kept as is.
     */
    public void setUrlHost(String url) {
        /*
         * 参数检查
         */
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("host must be nonull!");
        }

        /*
         * urlHost预处理
         */
        REQUEST_URL = null;
        if (!url.trim().endsWith("?")) {
            REQUEST_URL = url.trim() + "?";
        } else {
            REQUEST_URL = url.trim();
        }
    }

    /**
     * Clears the singleton, the cache reference, the callback and the handler while mLock is held,
     * and stops the worker thread; later getters on this object fall back to defaults because
     * mCache is null.
     */
    public void destrorySelf() {
        synchronized (mLock) {
            /*
             * 置空单例
             */
            _instance = null;
            mCache = null;

            /*
             * 回收线程
             */
            if (mWorkerThread != null) {
                // quitSafely, available from API 18, lets messages already due run before the
                // looper stops; on older versions quit is used, which drops pending work such as a
                // queued request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mWorkerThread.quitSafely();
                } else {
                    mWorkerThread.quit();
                }
                mWorkerThread = null;
            }

            /*
             * 置空自定义对象
             */
            callback = null;

            /*
             * 回收Handler
             */
            mHandler = null;
        }
    }

    /**
     * Turns the extra JSON kept under sdk_ext_param_str into the cache* fields of the outer
     * object; missing or malformed parts yield null or are skipped instead of aborting the whole
     * parse.
     */
    private class LiveSdkExtJsonParseTool {
        /**
         * Returns null when the parent or key is null, when the key is absent, or when the value
         * is not a JSON object, in which case the JSONException is printed and swallowed.
         */
        public JSONObject getSubJsonObject(JSONObject parentJsonObj, String subKey) {
            if (parentJsonObj == null) {
                return null;
            }

            if (subKey == null) {
                return null;
            }

            if (!parentJsonObj.has(subKey)) {
                return null;
            }

            JSONObject child = null;
            try {
                child = parentJsonObj.getJSONObject(subKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return child;
        }

        /**
         * Reads all eight integer fields in order; setEnableStatus(true) is reached only when
         * every one parses. If bweMinBitRate is missing, the object is still returned with width
         * through bweInitBitRate filled and the last two untouched, without that call.
         */
        private VideoEncParams parseEncParam(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }

            VideoEncParams encParams = new VideoEncParams();
            try {
                encParams.mWidth = jsonObject.getInt("width");
                encParams.mHeight = jsonObject.getInt("height");
                encParams.mFps = jsonObject.getInt("fps");
                encParams.mBitrate_kbps = jsonObject.getInt("bitrate_kbps");
                encParams.mIIntervalSec = jsonObject.getInt("iIntervalSec");
                encParams.mBweInitBitRate = jsonObject.getInt("bweInitBitRate");
                encParams.mBweMinBitRate = jsonObject.getInt("bweMinBitRate");
                encParams.mBweMaxBitRate = jsonObject.getInt("bweMaxBitRate");
                encParams.setEnableStatus(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return encParams;
        }

        /**
         * Each optional key is handled on its own: an absent key leaves the earlier cached value
         * in place, and a value that is not an int only skips that key after printing the stack
         * trace.
         */
        private void parseEncParamTab(JSONObject ext) {
            if (ext == null) {
                return;
            }

            /*
             * omx bitrate mode
             */
            if (ext.has("bitrateMode")) {
                try {
                    // The holder is replaced before getInt runs, so a non-integer bitrateMode
                    // leaves a new holder whose value is 0 and whose enable status was never set
                    // to true; the three mode keys below behave the same way.
                    cacheBitrateMode = new OptIntParam();
                    cacheBitrateMode.setIntParam(ext.getInt("bitrateMode"));
                    cacheBitrateMode.setEnableStatus(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /*
             * omx profile mode
             */
            if (ext.has("profileMode")) {
                try {
                    cacheProfileMode = new OptIntParam();
                    cacheProfileMode.setIntParam(ext.getInt("profileMode"));
                    cacheProfileMode.setEnableStatus(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /*
             * decode mode
             */
            if (ext.has("decodeMode")) {
                try {
                    cachedecodeMode = new OptIntParam();
                    cachedecodeMode.setIntParam(ext.getInt("decodeMode"));
                    cachedecodeMode.setEnableStatus(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /*
             * hevc decode mode
             */
            if (ext.has("hevcDecodeMode")) {
                try {
                    cacheHevcDecodeMode = new OptIntParam();
                    cacheHevcDecodeMode.setIntParam(ext.getInt("hevcDecodeMode"));
                    cacheHevcDecodeMode.setEnableStatus(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /*
             * mts offset of android
             */
            if (ext.has("mtsOffset_Android")) {
                try {
                    // Offsets are stored exactly as received with no range check, so a negative
                    // value reaches getMtsOffsetOfAndroid unchanged.
                    cacheMtsOffsetOfAndroid = ext.getInt("mtsOffset_Android");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /*
             * mts offset of iOS
             */
            if (ext.has("mtsOffset_iOS")) {
                try {
                    cacheMtsOffsetOfiOS = ext.getInt("mtsOffset_iOS");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /*
             * mix mts offset
             */
            if (ext.has("mtsOffset_mix")) {
                try {
                    cacheMixMtsOffset = ext.getInt("mtsOffset_mix");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /*
             * device use java record
             */
            if (ext.has("useJavaRecord")) {
                try {
                    cacheDeviceUseJavaRecord = ext.getInt("useJavaRecord");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /*
             * aect type
             */
            if (ext.has("AudioAecType")) {
                try {
                    cacheUseAectype = ext.getInt("AudioAecType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /*
             * delay ms
             */
            if (ext.has("AudioAecDelayMS")) {
                try {
                    cacheUseAectDelayMS = ext.getInt("AudioAecDelayMS");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /*
             * hw hevc enc
             */
            if (ext.has("useHW265ENC")) {
                try {
                    // The value read here drives both SupportHW265Enc and getHwHevcEnc; only 1
                    // makes SupportHW265Enc true.
                    cacheHwHevcEnc = ext.getInt("useHW265ENC");
                    Log.e("qjf", "cacheHwHevcEnc:" + cacheHwHevcEnc);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            /*
             * enc params
             */
            cacheShowParam = parseEncParam(getSubJsonObject(ext, "show"));
            // These four assignments run on every parse whether or not the objects exist, so a
            // response lacking one resets that param to null and getVideoEncParam returns null for
            // that type outside debug mode.
            cacheShortVideoParam = parseEncParam(getSubJsonObject(ext, "shortVideo"));
            cacheScreenCapLev1 = parseEncParam(getSubJsonObject(ext, "ScreenCapLev1"));
            cacheScreenCapLev2 = parseEncParam(getSubJsonObject(ext, "ScreenCapLev2"));
        }

        /*
         * 解析ext中的扩展字段
         */
        public void parseSdkExtStr(String ext) {
            // Null input or text that is not a JSON object ends parsing here without touching any
            // cached field.
            Log.e("TurboEngine", "live adapter parseSdkExtStr : " + ext);
            if (ext == null) {
                return;
            }

            JSONObject extJsonObject = null;
            try {
                extJsonObject = new JSONObject(ext);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (extJsonObject == null) {
                return;
            }

            parseEncParamTab(extJsonObject);
        }
    }

    /**
     * Requests the global media config for live mode and stores the answer; it registers itself as
     * its own event callback, so the methods below handle the outcome.
     */
    private class LiveHttpHelper extends IHttpHelper.Stub implements IHttpEventCallback {

        // The media config host is the backend's setting; by default the server stand-in on this machine.
        private String TEST_URL = System.getProperty("qlove.host", "http://127.0.0.1:8080/")
                + "api/service/media/requestGlobalConfig";

        /**
         * 默认请求URL
         */
        public LiveHttpHelper(){
            // The path is appended directly to the base value, so that base must end in '/' for a
            // well-formed URL.
            requestUrl = TEST_URL;
            setEventCallback(this);
            Log.e("TurboEngine", "requestUrl 1:" + requestUrl);
        }

        /**
         * Uses the caller's URL verbatim; initWhitListCache has already made it end in '?'.
         */
        LiveHttpHelper(String hostUrl) {
            this.requestUrl = hostUrl;
            setEventCallback(this);
            Log.e("TurboEngine", "requestUrl 2:" + this.requestUrl);
        }

        @Override
        public void parseResult(String respBody) {
            /*
             * 参数检查
             */
            if (mCache == null || TextUtils.isEmpty(respBody)) {
                // Without a cache nothing can be stored, so a missing Context or an empty body
                // ends here before any parsing.
                return;
            }
            Log.e("TurboEngine", "wl resault:" + respBody);

            /*
             * mCache编辑器
             */
            SharedPreferences.Editor editor = mCache.edit();
            // The raw body is only queued on the editor; it reaches the cache with the apply at
            // the end of the chain, so a non-zero code or a missing key discards it together with
            // the flags.
            editor.putString("inkeKeyForJson", respBody);
            try {
                /*
                 * 解析initRsp以及extObj
                 */
                JSONObject initRsp = new JSONObject(respBody);

                // A non-zero code logs msg and returns before the ext parsing at the end of the
                // method, so the cached encoder fields keep their values from the previous
                // successful parse.
                int errCode = initRsp.getInt("code");
                if (errCode != 0) {
                    String err = initRsp.getString("msg");
                    com.dravarix.qttlivevideo.Log.e("tricker", err);
                    return;
                }

                // getJSONObject throws when push_parameters or extra is absent, jumping to the
                // catch; the seven flags are read with getInt, so one absent key skips the whole
                // write.
                JSONObject pushPara = initRsp.getJSONObject("push_parameters");
                JSONObject extObj = pushPara.getJSONObject("extra");
                if (extObj == null) {
                    return;
                }

                /*
                 * 解析白名单
                 */
                editor.putInt("inkeKeyForHDPush", extObj.getInt("hd_push"))
                        .putInt("inkeKeyForHardcode", extObj.getInt("hardcode"))
                        .putInt("inkeKeyForMagic", extObj.getInt("magic"))
                        .putInt("inkeKeyForBeauty", extObj.getInt("beauty"))
                        .putInt("inkeKeyForLink", extObj.getInt("link"))
                        .putInt("st_effect", extObj.getInt("st_effect"))

                        .putInt("st_beauty", extObj.getInt("st_beauty"))

                        .putString("sdk_ext_param_str", extObj.toString())
                        .putString("inkekeyForErrorMsg", initRsp.getString("msg")).apply();

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // apply updates the in-memory preferences at once, so this read sees the extra object
            // just written. After a JSON failure it reads the string left by an earlier successful
            // response, or null, which parseSdkExtStr ignores.
            new LiveSdkExtJsonParseTool().parseSdkExtStr(mCache.getString("sdk_ext_param_str", null));
        }

        /**
         * Marks the shared response-state flag true and forwards the body to the callback with a
         * fixed code of 200; with no callback set only the flag is written.
         */
        @Override
        public void onSuccess(String respBody) {
            /*
             * 记录请求结果
             */
            if (mCache != null) {
                mCache.edit().putBoolean("inkeKeyForResponseState", true).apply();
            }
            if (callback != null) {
                callback.onAdaptReqSuccess(200, respBody);
            }
        }

        /**
         * Records a failed state under the same key DSPHttpHelper writes, so the flag reflects
         * whichever helper reported last, and passes the code and message on to the callback when
         * one is set.
         */
        @Override
        public void onFailed(int respCode, String errMsg) {
            Log.e("TurboEngine", "onFailed LiveHttpHelper:" + errMsg + " respCode:" + respCode);

            /*
             * 记录请求结果
             */
            if (mCache != null) {
                mCache.edit().putBoolean("inkeKeyForResponseState", false).apply();
            }
            if (callback != null) {
                callback.onAdaptReqFailure(respCode, errMsg);
            }
        }
    }

    /**
     * Requests the DSP variant of the config; unlike LiveHttpHelper, its parseResult stores only
     * preference flags without running the ext parser, and its outcome is not passed to the
     * callback.
     */
    private class DSPHttpHelper extends IHttpHelper.Stub implements IHttpEventCallback {

        private String TEST_URL = "http://test-mediaconfig.example/api/service/media/requestGlobalConfig";

        /**
         * 默认请求URL
         */
        DSPHttpHelper() {
            requestUrl = TEST_URL;
            setEventCallback(this);
        }

        /**
         * 自定义请求URL
         */
        public DSPHttpHelper(String hostUrl) {
            // Builds hostUrl followed by the UA string, the GPU arch, a fixed req_sdk_ver=4, the
            // device model and the API level, joined with '&'; on API 29 the tail reads "&api=29".
            // Nothing is inserted after hostUrl, and a null mGPUArch is formatted as the text
            // null.
            requestUrl = String.format("%s%s&%s&req_sdk_ver=4&%s&api=%d",
                    hostUrl, DeviceInfo.getUA(), mGPUArch, DeviceInfo.getReqDevModel(), Build.VERSION.SDK_INT);
            setEventCallback(this);
        }

        @Override
        public void parseResult(String respBody) {
            /*
             * 参数检查
             */
            if (mCache == null || TextUtils.isEmpty(respBody)) {
                return;
            }
            Log.e("TurboEngine", "dsp wl resault:" + respBody);

            /*
             * mCache编辑器
             */
            SharedPreferences.Editor editor = mCache.edit();
            // As in LiveHttpHelper, the raw body and the flags are applied together, or not at all
            // when parsing stops early.
            editor.putString("inkeKeyForDSPJson", respBody);
            try {
                /*
                 * 解析initRsp以及extObj
                 */
                JSONObject initRsp = new JSONObject(respBody);

                int errCode = initRsp.getInt("code");
                if (errCode != 0) {
                    String err = initRsp.getString("msg");
                    com.dravarix.qttlivevideo.Log.e("tricker", err);
                    return;
                }

                // All nineteen flags are read with getInt, so a single missing key throws and none
                // of them is stored; st_beauty is also written by LiveHttpHelper, so the response
                // parsed last decides its value.
                JSONObject pushPara = initRsp.getJSONObject("push_parameters");
                JSONObject extObj = pushPara.getJSONObject("extra");
                if (extObj == null) {
                    return;
                }

                /*
                 * 解析白名单
                 */
                editor.putInt("ar_effect", extObj.getInt("ar_effect"))
                        .putInt("beauty_face", extObj.getInt("beauty_face"))
                        .putInt("common_effect", extObj.getInt("common_effect"))
                        .putInt("local_upload", extObj.getInt("local_upload"))
                        .putInt("record_codec_type", extObj.getInt("record_codec_type"))
                        .putInt("record_resolution", extObj.getInt("record_resolution"))
                        .putInt("record_speed", extObj.getInt("record_speed"))
                        .putInt("reverse", extObj.getInt("reverse"))
                        .putInt("server_upload", extObj.getInt("server_upload"))
                        .putInt("video_clarify_policy", extObj.getInt("video_clarify_policy"))
                        .putInt("meishe", extObj.getInt("meishe"))
                        .putInt("meishe_caption", extObj.getInt("meishe_caption"))
                        .putInt("meishe_sticker", extObj.getInt("meishe_sticker"))
                        .putInt("thin_face", extObj.getInt("thin_face"))
                        .putInt("upload_codec_type", extObj.getInt("upload_codec_type"))
                        .putInt("upload_resolution", extObj.getInt("upload_resolution"))
                        .putInt("video_filter", extObj.getInt("video_filter"))
                        .putInt("st_beauty", extObj.getInt("st_beauty"))
                        .putInt("long_video", extObj.getInt("long_video")).apply();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess(String respBody) {
            /*
             * 记录请求结果
             */
            if (mCache != null) {
                mCache.edit().putBoolean("inkeKeyForResponseState", true).apply();
            }
        }

        @Override
        public void onFailed(int respCode, String errMsg) {
            /*
             * 记录请求结果
             */
            if (mCache != null) {
                mCache.edit().putBoolean("inkeKeyForResponseState", false).apply();
            }
        }
    }

    /**
     * Debug value first, then the DSP beauty_face or live inkeKeyForBeauty flag; only a stored 1
     * counts, and a missing cache gives false.
     */
    public boolean SupportBeauty() {
        if (isDebug) return isOpenBeautyForDebug;

        if (isDspMode) {
            return mCache != null && mCache.getInt("beauty_face", 0) == 1;
        } else {
            return mCache != null && mCache.getInt("inkeKeyForBeauty", 0) == 1;
        }
    }

    /**
     * Both modes read the useHW265ENC value parsed from the live response's extra object rather
     * than a preference key.
     */
    public boolean SupportHW265Enc() {
        if (isDebug) return isOpenHW265ForDebug;

        if (isDspMode) {
            return cacheHwHevcEnc == 1;
        } else {
            return cacheHwHevcEnc == 1;
        }
    }

    /**
     * In live mode the strict flags take precedence over the server: strict soft alone gives
     * false, strict hard gives true even with no cache, and with neither set the stored
     * inkeKeyForHardcode must equal 1. DSP mode checks only record_codec_type == 1.
     */
    public boolean SupportHardcode() {
        if (isDebug) return isOpenHardcodeForDebug;

        if (isDspMode) {
            return mCache != null && mCache.getInt("record_codec_type", 0) == 1;
        } else {
            if (!isStrictHardCodec && isStrictSoftCodec) {
                return false;
            }
            return (mCache != null && mCache.getInt("inkeKeyForHardcode", 0) == 1)
                    || isStrictHardCodec;
        }
    }

    public boolean SupportMagic() {
        if (isDebug) return isOpenMagicForDebug;

        if (isDspMode) {
            return mCache != null && mCache.getInt("common_effect", 0) == 1;
        } else {
            return mCache != null && mCache.getInt("inkeKeyForMagic", 0) == 1;
        }
    }

    /**
     * Returns the stored level as an int rather than a flag, e.g. a cached inkeKeyForHDPush of 2
     * yields 2; 0 when no cache is set.
     */
    public int SupportHDLevel() {
        if (isDebug) return resolutionLevelForDebug;

        if (isDspMode) {
            return mCache != null ? mCache.getInt("record_resolution", 0) : 0;
        } else {
            return mCache != null ? mCache.getInt("inkeKeyForHDPush", 0) : 0;
        }
    }

    /**
     * Reads only the live link key, in either mode.
     */
    public boolean SupportLink() {
        if (isDebug) return isOpenLinkForDebug;

        return mCache != null && mCache.getInt("inkeKeyForLink", 0) == 1;
    }

    /**
     * Joins the four live flags in the order beauty, hardcode, magic, HD level, each wrapped in
     * bars: values 1, 0, 1, 2 give "|1|0|1|2|". Returns an empty string when there is no cache.
     */
    public String getWhiteListString() {
        String str = "";
        if (mCache != null) {
            str = "|" + mCache.getInt("inkeKeyForBeauty", 0) +
                    "|" + mCache.getInt("inkeKeyForHardcode", 0) +
                    "|" + mCache.getInt("inkeKeyForMagic", 0) +
                    "|" + mCache.getInt("inkeKeyForHDPush", 0) +
                    "|";
        }
        return str;
    }

    /**
     * True only when a holder exists and its enable status is set, which parseEncParamTab does
     * after a successful getInt and DebugHelper does on each setter call.
     */
    public boolean isOmxBitrateModeEnable() {
        if (isDebug) {
            return bitrateModeForDebug != null ? bitrateModeForDebug.getEnableStatus() : false;
        }
        return cacheBitrateMode != null ? cacheBitrateMode.getEnableStatus() : false;
    }

    /**
     * Defaults to 1 when no holder exists, whereas the decode, HEVC decode and profile modes
     * default to 0.
     */
    public int getOmxBitrateMode() {
        if (isDebug) {
            return bitrateModeForDebug != null ? bitrateModeForDebug.getIntParam() : 1;
        }
        return cacheBitrateMode != null ? cacheBitrateMode.getIntParam() : 1;
    }

    public int getDecodeMode() {
        if (isDebug) {
            return decodeModeDebug != null ? decodeModeDebug.getIntParam() : 0;
        }
        return cachedecodeMode != null ? cachedecodeMode.getIntParam() : 0;
    }

    public int getHevcDecodeMode() {
        if (isDebug) {
            return hevcDecodeModeDebug != null ? hevcDecodeModeDebug.getIntParam() : 0;
        }
        return cacheHevcDecodeMode != null ? cacheHevcDecodeMode.getIntParam() : 0;
    }

    /**
     * Picks both the debug and the cached params for the type, then returns only one: in debug
     * mode a type never set through setOmxEncParamforDebug yields null even when a cached value
     * exists.
     */
    public VideoEncParams getVideoEncParam(Keys.ENC_PARAM_TYPE_ paramType) {
        VideoEncParams debugParam = null;
        VideoEncParams cacheParam = null;

        switch (paramType) {
            case ENC_PARAM_TYPE_SHOW:
                debugParam = showParamDebug;
                cacheParam = cacheShowParam;
                break;
            case ENC_PARAM_TYPE_SHORT_VIDEO:
                debugParam = shortVideoParamDebug;
                cacheParam = cacheShortVideoParam;
                break;

            case ENC_PARAM_TYPE_SCREEN_CAP_LEV1:
                debugParam = screenCapLev1Debug;
                cacheParam = cacheScreenCapLev1;
                break;

            case ENC_PARAM_TYPE_SCREEN_CAP_LEV2:
                debugParam = screenCapLev2Debug;
                cacheParam = cacheScreenCapLev2;
                break;
        }

        if (isDebug) {
            return debugParam;
        } else {
            return cacheParam;
        }
    }

    public int getProfileMode() {
        if (isDebug) {
            return profileModeForDebug != null ? profileModeForDebug.getIntParam() : 0;
        }
        return cacheProfileMode != null ? cacheProfileMode.getIntParam() : 0;
    }

    /**
     * This and the next four getters return the parsed values directly with no debug override;
     * each stays 0 until a response supplies its key.
     */
    public int getDeviceUseJavaRecord() {
        return cacheDeviceUseJavaRecord;
    }

    public int getDeviceUseAecType() {
        return cacheUseAectype;
    }

    public int getDeviceUseAecDelayMs() {
        return cacheUseAectDelayMS;
    }

    public int getHwHevcEnc() {
        return cacheHwHevcEnc;
    }

    public int getMixMtsOffset() {
        return cacheMixMtsOffset;
    }

    /**
     * In debug mode the value set through DebugHelper.setMtsOffsetOfiOS is returned, 0 if it was
     * never set, and the parsed offset is ignored.
     */
    public int getMtsOffsetOfiOS() {
        if (isDebug) {
            return mtsOffsetOfiOSForDebug;
        }
        return cacheMtsOffsetOfiOS;
    }

    public int getMtsOffsetOfAndroid() {
        if (isDebug) {
            return mtsOffsetOfAndroidForDebug;
        }
        return cacheMtsOffsetOfAndroid;
    }

    /**
     * Writes the debug fields of the outer object; constructing it turns on debug mode for the
     * whole instance, and nothing in this class sets isDebug back to false.
     */
    private class DebugHelper implements IDebugHelper {

        public DebugHelper() {
            isDebug = true;
        }

        @Override
        public void setBeautyForDebug(boolean isOpen) {
            isOpenBeautyForDebug = isOpen;
        }

        @Override
        public void setHW265ForDebug(boolean isOpen) {
            isOpenHW265ForDebug = isOpen;
        }

        @Override
        public void setHardcodeForDebug(boolean isOpen) {
            isOpenHardcodeForDebug = isOpen;
        }

        @Override
        public void setMagicForDebug(boolean isOpen) {
            isOpenMagicForDebug = isOpen;
        }

        @Override
        public void setResolutionLevelForDebug(int level) {
            resolutionLevelForDebug = level;
        }

        @Override
        public void setReversePlayForDebug(boolean isOpen) {
            isOpenReverseForDebug = isOpen;
        }

        @Override
        public void setVideoFilterForDebug(boolean isOpen) {
            isOpenVideoFilterForDebug = isOpen;
        }

        @Override
        public void setRecordResolutionForDebug(int resolution) {
            recordResolutionForDebug = resolution;
        }

        @Override
        public void setLocalUploadForDebug(boolean isOpen) {
            isOpenLocalUploadForDebug = isOpen;
        }

        @Override
        public void setLocalUploadResolutionForDebug(int resolution) {
            uploadResolutionForDebug = resolution;
        }

        @Override
        public void setRecordCodecTypeForDebug(int codecType) {
            recordCodecTypeForDebug = codecType;
        }

        @Override
        public void setLocalUploadCodecTypeForDebug(int codecType) {
            uploadCodecTypeForDebug = codecType;
        }

        @Override
        public void setBeautyFaceForDebug(boolean isOpen) {
            isOpenBeautyFaceForDebug = isOpen;
        }

        @Override
        public void setAREffectForDebug(boolean isOpen) {
            isOpenAREffectForDebug = isOpen;
        }

        @Override
        public void setThinFaceForDebug(boolean isOpen) {
            isOpenThinFaceForDebug = isOpen;
        }

        @Override
        public void setRecordSpeedForDebug(boolean isOpen) {
            isOpenRecordSpeedForDebug = isOpen;
        }

        @Override
        public void setCommonEffectForDebug(boolean isOpen) {
            isOpenCommonEffectForDebug = isOpen;
        }

        @Override
        public void setServerUploadForDebug(boolean isOpen) {
            isOpenServerUploadForDebug = isOpen;
        }

        @Override
        public void setRecordHd(boolean isOpen) {
            isOpenRecordHDForDebug = isOpen;
        }

        @Override
        public void setSupportMeisheCaption(boolean isOpen) {
            isOpenMeisheCaptionDebug = isOpen;
        }

        @Override
        public void setSupportMeisheSticker(boolean isOpen) {
            isOpenMeisheSticker = isOpen;
        }

        @Override
        public void setSupportMeishe(boolean isOpen) {
            isOpenMeisheDebug = isOpen;
        }

        @Override
        public void setSupportLongVideo(boolean isOpen) {
            isOpenLongVideoForDebug = isOpen;
        }

        @Override
        public void setSupportStBeauty(boolean isOpen) {
            isOpenSTBeautyForDebug = isOpen;
        }

        /**
         * Each call creates a fresh holder with its enable status set, so in debug mode
         * isOmxBitrateModeEnable turns true after the first call; the three mode setters below
         * work the same way.
         */
        @Override
        public void setOmxBitrateModeForDebug(int bitrateMode) {
            bitrateModeForDebug = new OptIntParam();
            bitrateModeForDebug.setIntParam(bitrateMode);
            bitrateModeForDebug.setEnableStatus(true);
        }

        @Override
        public void setDecodeModeForDebug(int decodeMode) {
            decodeModeDebug = new OptIntParam();
            decodeModeDebug.setIntParam(decodeMode);
            decodeModeDebug.setEnableStatus(true);
        }

        @Override
        public void setHevcDecodeModeForDebug(int hevcDecodeMode) {
            hevcDecodeModeDebug = new OptIntParam();
            hevcDecodeModeDebug.setIntParam(hevcDecodeMode);
            hevcDecodeModeDebug.setEnableStatus(true);
        }

        @Override
        public void setProfileModeForDebug(int profileMode) {
            profileModeForDebug = new OptIntParam();
            profileModeForDebug.setIntParam(profileMode);
            profileModeForDebug.setEnableStatus(true);
        }

        /**
         * Builds one VideoEncParams through setParam and stores it as the debug value for the
         * given type, replacing any earlier debug value for that type while the cached server
         * value stays untouched.
         */
        @Override
        public void setOmxEncParamforDebug(Keys.ENC_PARAM_TYPE_ encParamType,
                                           int width,
                                           int height,
                                           int fps,
                                           int bitrateKbps,
                                           int iIntervalSec,
                                           int bweInitBitRate,
                                           int bweMinBitRate,
                                           int bweMaxBitRate) {

            VideoEncParams encParams = new VideoEncParams();
            encParams.setParam(width,
                    height,
                    fps,
                    bitrateKbps,
                    iIntervalSec,
                    bweInitBitRate,
                    bweMinBitRate,
                    bweMaxBitRate);

            switch (encParamType) {
                case ENC_PARAM_TYPE_SHOW:
                    showParamDebug = encParams;
                    break;
                case ENC_PARAM_TYPE_SHORT_VIDEO:
                    shortVideoParamDebug = encParams;
                    break;
                case ENC_PARAM_TYPE_SCREEN_CAP_LEV1:
                    screenCapLev1Debug = encParams;
                    break;
                case ENC_PARAM_TYPE_SCREEN_CAP_LEV2:
                    screenCapLev2Debug = encParams;
                    break;
            }
        }

        @Override
        public void setMtsOffsetOfAndroid(int offset) {
            mtsOffsetOfAndroidForDebug = offset;
        }

        @Override
        public void setMtsOffsetOfiOS(int offset) {
            mtsOffsetOfiOSForDebug = offset;
        }
    }

    /**
     * Answers DSP feature questions from the keys DSPHttpHelper stores, each with a debug
     * override; a boolean flag counts only when stored as exactly 1, and each int getter returns 0
     * without a cache.
     */
    private class DSPAdaptHelper extends IAdaptHelper.Stub {

        @Override
        public boolean isSupportVideoFilter() {
            if (isDebug) return isOpenVideoFilterForDebug;
            // dsp
            return mCache != null && mCache.getInt("video_filter", 0) == 1;
        }

        /**
         * Returns the stored resolution value as is; the same record_resolution key also feeds
         * SupportHDLevel in DSP mode.
         */
        @Override
        public int getRecordResolution() {
            if (isDebug) return recordResolutionForDebug;
            // dsp
            return mCache != null ? mCache.getInt("record_resolution", 0) : 0;
        }

        @Override
        public boolean isSupportLocalUpload() {
            if (isDebug) return isOpenLocalUploadForDebug;
            // dsp
            return mCache != null && mCache.getInt("local_upload", 0) == 1;
        }

        @Override
        public int getLocalUploadResolution() {
            if (isDebug) return uploadResolutionForDebug;
            // dsp
            return mCache != null ? mCache.getInt("upload_resolution", 0) : 0;
        }

        @Override
        public int getRecordCodecType() {
            if (isDebug) return recordCodecTypeForDebug;
            // dsp
            return mCache != null ? mCache.getInt("record_codec_type", 0) : 0;
        }

        @Override
        public int getUploadCodecType() {
            if (isDebug) return uploadCodecTypeForDebug;
            // dsp
            return mCache != null ? mCache.getInt("upload_codec_type", 0) : 0;
        }

        @Override
        public boolean isSupportBeautyFace() {
            if (isDebug) return isOpenBeautyFaceForDebug;
            // dsp
            return mCache != null && mCache.getInt("beauty_face", 0) == 1;
        }

        @Override
        public boolean isSupportAREffect() {
            if (isDebug) return isOpenAREffectForDebug;
            // dsp
            return mCache != null && mCache.getInt("ar_effect", 0) == 1;
        }

        @Override
        public boolean isSupportThinFace() {
            if (isDebug) return isOpenThinFaceForDebug;
            // dsp
            return mCache != null && mCache.getInt("thin_face", 0) == 1;
        }

        @Override
        public boolean isSupportRecordSpeed() {
            if (isDebug) return isOpenRecordSpeedForDebug;
            // dsp
            return mCache != null && mCache.getInt("record_speed", 0) == 1;
        }

        @Override
        public boolean isSupportReverse() {
            if (isDebug) return isOpenReverseForDebug;
            // dsp
            return mCache != null && mCache.getInt("reverse", 0) == 1;
        }

        @Override
        public boolean isSupportCommonEffect() {
            if (isDebug) return isOpenCommonEffectForDebug;
            // dsp
            return mCache != null && mCache.getInt("common_effect", 0) == 1;
        }

        @Override
        public boolean isSupportServerUpload() {
            if (isDebug) return isOpenServerUploadForDebug;
            // dsp
            return mCache != null && mCache.getInt("server_upload", 0) == 1;
        }

        @Override
        public boolean isSupportMeishe() {
            if (isDebug) return isOpenMeisheDebug;
            // dsp
            return mCache != null && mCache.getInt("meishe", 0) == 1;
        }

        @Override
        public boolean isSupportMeisheCaption() {
            if (isDebug) return isOpenMeisheCaptionDebug;
            // dsp
            return mCache != null && mCache.getInt("meishe_caption", 0) == 1;
        }

        @Override
        public boolean isSupportMeisheSticker() {
            if (isDebug) return isOpenMeisheSticker;
            // dsp
            return mCache != null && mCache.getInt("meishe_sticker", 0) == 1;
        }

        /**
         * The HD recording answer is taken from the video_clarify_policy key, and only the value 1
         * makes it true.
         */
        @Override
        public boolean isSupportRecordHd() {
            if (isDebug) return isOpenRecordHDForDebug;
            // dsp
            return mCache != null && mCache.getInt("video_clarify_policy", 0) == 1;
        }

        @Override
        public boolean isSupportLongVideo() {
            if (isDebug) return isOpenLongVideoForDebug;
            // dsp
            return mCache != null && mCache.getInt("long_video", 0) == 1;
        }

        /**
         * st_beauty is written by both the live and the DSP response, so whichever response was
         * parsed last decides this answer.
         */
        @Override
        public boolean isSupportSTBeauty() {
            if (isDebug) return isOpenSTBeautyForDebug;
            // dsp
            return mCache != null && mCache.getInt("st_beauty", 0) == 1;
        }
    }

    /**
     * Live-only feature check backed by the st_effect key that LiveHttpHelper stores, with its own
     * debug override.
     */
    private class LiveAdaptHelper extends ILiveAdaptHelper.Stub {

        @Override
        public boolean isSupportSenseTimeEffect() {
            if (isDebug) return isOpenSenseTimeEffectForDebug;
            // live
            return mCache != null && mCache.getInt("st_effect", 0) == 1;
        }
    }

    /**
     * The first call constructs DebugHelper, which switches this instance into debug mode; later
     * calls return the same helper.
     */
    public IDebugHelper getDebugHelper() {
        if (mDebugHelper == null) {
            mDebugHelper = new DebugHelper();
        }
        return mDebugHelper;
    }

    /**
     * Created on first use and then reused; the helper reads shared state from this instance, so
     * it reflects later responses and mode changes.
     */
    public IAdaptHelper getAdaptHelper() {
        if (mDSPHelper == null) {
            mDSPHelper = new DSPAdaptHelper();
        }
        return mDSPHelper;
    }

    public ILiveAdaptHelper getLiveAdaptHelper() {
        if (mLiveHelper == null) {
            mLiveHelper = new LiveAdaptHelper();
        }
        return mLiveHelper;
    }

    /**
     * Reports camera effects as supported regardless of cache, DSP or debug state.
     */
    public boolean getSupportCameraEffect() {
        return true;
    }
}
