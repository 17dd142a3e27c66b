/*
 * Encodes request data through a host interface and returns the bytes as Base64 text. Each
 * getEncodeData overload first turns its input into a JSON string, or takes the string as given,
 * and passes it to the private encode method. encode looks up the host interface the first time it
 * is needed and caches it in a static volatile field that all calls share. Failures are reported
 * as an empty string, or as the raw source when the host call throws.
 */
package com.minoto.biz.base.encrypt;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Base64;

import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.utils.QuSpUtils;
import com.valrotor.live.sdkbridge.CallHandle;
import com.valrotor.live.sdkbridge.qlove.IQlovePluginCallHostInterface;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class CodecUtils {

    private static final String TAG = "CodecUtils";

    /**
     * Cached on the first successful lookup in encode. Concurrent callers may each look it up, and
     * whichever write lands last is kept.
     */
    private static volatile IQlovePluginCallHostInterface iplCallHostInterface = null;

    /**
     * 是否开启加密
     */
    public static boolean isCodecOpen() {
        // Reads a stored flag and defaults to true when it has never been saved.
        return QuSpUtils.getSharedBooleanData("key_qlove_encrypt", true);
    }

    /**
     * Entries with null keys are skipped. Any failure in building the JSON or in encoding gives an
     * empty string.
     */
    public static String getEncodeData(Map<String, String> data) {
        String encodeStr = "";
        try {
            JSONObject jsonObj = new JSONObject();
            for (String key : data.keySet()) {
                if (key != null) {
                    jsonObj.put(key, data.get(key));
                }
            }

            String jsonStr = jsonObj.toString();
            encodeStr = CodecUtils.encode(jsonStr);
        } catch (Exception e) {
            encodeStr = "";
        }
        return encodeStr;
    }

    /**
     * Encodes again after each entry is added. If an entry fails partway through, the result is
     * the encoding of the entries before it. An empty map gives an empty string.
     */
    public static String getEncodeData(ArrayMap<String, Object> data) {
        String encodeStr = "";
        try {
            Iterator<Map.Entry<String, Object>> iterator = data.entrySet().iterator();

            JSONObject jsonObj = new JSONObject();

            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                jsonObj.put(entry.getKey(), entry.getValue());
                String jsonStr = jsonObj.toString();
                encodeStr = CodecUtils.encode(jsonStr);
            }
        } catch (Exception e) {
            // keep the last successfully encoded result
        }
        return encodeStr;
    }

    public static String getEncodeData(JSONObject data) {
        String encodeStr = "";
        try {
            String jsonStr = data.toString();
            encodeStr = CodecUtils.encode(jsonStr);
        } catch (Exception e) {
            encodeStr = "";
        }
        return encodeStr;
    }

    /**
     * When the config reports the codec as open, the input is returned unchanged and nothing is
     * encoded.
     */
    public static String getEncodeData(String testData) {
        if (QuLoveConfig.get().isCodecOpen()) {
            return testData;
        }
        String encodeStr = "";
        try {
            encodeStr = CodecUtils.encode(testData);
        } catch (Exception e) {
            encodeStr = "";
        }
        return encodeStr;
    }

    /**
     * Returns an empty string for empty input or when no host interface can be obtained. Returns
     * the source unchanged if the host's encode call throws, and otherwise the Base64 text of the
     * returned bytes.
     */
    private static String encode(String source) {
        String encodeStr = "";

        if (TextUtils.isEmpty(source)) return encodeStr;

        byte[] result = null;

        try {
            if (iplCallHostInterface == null) {
                iplCallHostInterface = CallHandle.ins().callHandler(IQlovePluginCallHostInterface.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != iplCallHostInterface) {
            try {
                result = iplCallHostInterface.innoEncode(source, "");
            } catch (Exception e) {
                e.printStackTrace();

                // fall back to the unencoded source
                encodeStr = source;
            }
        }

        if (null != result) {
            // NO_WRAP keeps the Base64 output on one line, with no line breaks.
            encodeStr = Base64.encodeToString(result, Base64.NO_WRAP);
        }

        return encodeStr;
    }

}
