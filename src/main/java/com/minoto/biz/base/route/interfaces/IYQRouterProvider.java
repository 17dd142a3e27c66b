package com.minoto.biz.base.route.interfaces;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IYQRouterProvider extends IProvider {
    /**
     * 执行方法
     * @param context         上下文
     * @param encodeArgString 被 URLEncode 编码过的 arg String。
     * @return
     */
    boolean execute(Context context, String encodeArgString);
}
