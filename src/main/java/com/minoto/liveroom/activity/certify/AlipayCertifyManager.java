/*
 * Holds the process-wide certification status and page tips in a lazily created singleton that is
 * written from server responses and read by the module and the certify screen.
 */
package com.minoto.liveroom.activity.certify;

import android.text.TextUtils;

import com.minoto.biz.base.utils.DataUtils;
import com.minoto.liveroom.common.bean.AlipayAuthStatus;

/**
 * 支付宝认证管理类
 */

public class AlipayCertifyManager {
    /**
     * The holder class is initialized only when getInstance first touches it, and JVM class
     * initialization keeps creation to one instance.
     */
    private static class Holder {
        private static AlipayCertifyManager INSTANCE = new AlipayCertifyManager();
    }

    public int authStatusAlipay;//支付宝认证状态
    public String authAnchorAlipayPageTips;

    private AlipayCertifyManager() {
    }

    public static AlipayCertifyManager getInstance() {
        return Holder.INSTANCE;
    }

    public void setAuthStatusAlipay(int authStatusAlipay) {
        this.authStatusAlipay = authStatusAlipay;
    }

    public void setAlipayAuthStatus(AlipayAuthStatus data) {
        // A null response leaves the earlier values in place.
        if (data == null) {
            return;
        }
        this.authStatusAlipay = data.authStatusAlipay;
        this.authAnchorAlipayPageTips = data.authAnchorAlipayPageTips;
    }

    /**
     * Stores the newline-converted text back, and falls back to an empty string when no tips are
     * set.
     */
    public String getAuthAnchorAlipayPageTips() {
        if (!TextUtils.isEmpty(authAnchorAlipayPageTips)) {
            authAnchorAlipayPageTips = authAnchorAlipayPageTips.replace("\\n", "\n");
        }
        return DataUtils.toString(authAnchorAlipayPageTips, "");
    }
}
