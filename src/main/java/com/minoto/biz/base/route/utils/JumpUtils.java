/*
 * Passes path and argument to QuJumpers.jump with no callback and returns what that call reports.
 */
package com.minoto.biz.base.route.utils;

import android.content.Context;

import com.minoto.biz.base.route.QuJumpers;

@Deprecated // 使用 {@link QuJumpers#jump} 方法
public class JumpUtils {

    public static boolean run(Context context, String path, String arg) {
        return QuJumpers.get().jump(context, path, arg, null);
    }
}
