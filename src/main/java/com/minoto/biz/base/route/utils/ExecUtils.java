/*
 * Runs an exec-style route: the argument text after NAV_PARAM_PREFIX in the query goes, still
 * URL-encoded, to the IYQRouterProvider that ARouter resolves for the path.
 */
package com.minoto.biz.base.route.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minoto.biz.base.route.RouterArgConstant;
import com.minoto.biz.base.route.interfaces.IYQRouterProvider;

public class ExecUtils {
    public static boolean run(Context context, String path, String query) {
        if (query == null) {
            return false;
        }
        int indexOfArgPrefix = query.indexOf(RouterArgConstant.NAV_PARAM_PREFIX);
        if (indexOfArgPrefix >= 0) {
            // Everything from the prefix to the end of the query is taken, so any parameters after
            // it are included in args.
            String args = query.substring(indexOfArgPrefix + RouterArgConstant.NAV_PARAM_PREFIX.length());
            IYQRouterProvider provider = ((IYQRouterProvider) ARouter.getInstance().build(path).navigation(context));
            if (provider != null) {
                return provider.execute(context, args);
            }
        }
        return false;
    }
 }
