package com.minoto.biz.component.http;

import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.encrypt.CodecUtils;
import com.minoto.lib.http.HttpConfig;
import com.minoto.lib.http.IHttpProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's side of the HTTP layer: the backend's host (the qlove.host setting, this machine by
 * default), the headers naming the signed-in user and the app, and the body encoding (CodecUtils,
 * through the host).
 */
public class QuHttpProvider implements IHttpProvider {

    @Override
    public String getHostBase() {
        return System.getProperty(HttpConfig.HOST_PROPERTY, HttpConfig.DEFAULT_HOST);
    }

    @Override
    public String encode(String original) {
        return CodecUtils.getEncodeData(original);
    }

    @Override
    public Map<String, String> requestHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("token", QuAccountManager.getInstance().getToken());
        header.put("memberId", QuAccountManager.getInstance().getUserId());
        header.put("platform", QuLoveConfig.X_PLATFORM.name());
        header.put("version", QuLoveConfig.VERSION_NAME);
        header.put("tuid", QuLoveConfig.X_HOST_TUID);
        header.put("tk", QuLoveConfig.X_HOST_TK);
        header.put("oaid", QuLoveConfig.X_OAID);
        return header;
    }

    /**
     * The headers that go with an encoded body: the same ones (only the body is encoded).
     */
    @Override
    public Map<String, String> requestEncryptHeader() {
        return requestHeader();
    }
}
