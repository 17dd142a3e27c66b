/*
 * Dispatches a navigation URL string. Non-router schemes open as a system VIEW intent. Router URLs
 * are parsed with UrlUtils and branched on host: the jump host decodes the argument and hands the
 * path to QuJumpers, and the exec host passes path and raw query to ExecUtils. When the QLove app
 * is not counted as in the foreground, a jump URL instead relaunches HomeActivity with the whole
 * URL as an extra.
 */
package com.minoto.biz.base.route.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.DeviceUtil;
import com.minoto.biz.base.QuLoveConfig;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.route.IJumpCallback;
import com.minoto.biz.base.route.QuJumpers;
import com.minoto.biz.base.route.RouterArgConstant;
import com.minoto.biz.base.web.QUrlUtils;
import com.minoto.lib.base.logger.QuLogUtils;

import java.net.URL;
import java.net.URLDecoder;

public class NavUtil {
    /**
     * 给定一个跳转地址，执行跳转
     *
     * @param context
     * @param url
     * @return
     */
    public static boolean execute(Context context, String url) {
        return execute(context, url, null);
    }

    /**
     * @param context
     * @param url
     * @param callback 跳转结果
     * @return
     */
    public static boolean execute(Context context, String url, IJumpCallback callback) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Anything that does not start with ROUTER_SCHEME, such as a web link, goes to whatever
        // external app handles it.
        if (!UrlUtils.isRouterScheme(url)) {
            return executeOtherApp(context, url);
        }

        URL URLObj = UrlUtils.stringToURL(url);
        if (URLObj == null) {
            return false;
        }

        if (URLObj.getHost().equals(RouterArgConstant.JUMP_HOST)) {
            if (QuLoveConfig.get().isQLoveApp() && !isAppOnForeground(context)) {
                jump2Main(context, url);
                // False is returned even though HomeActivity is started, because the target page
                // itself has not been opened.
                return false;
            }

            String encodedArgStr = QUrlUtils.builder().getValue(URLObj.toString(), RouterArgConstant.NAV_PARAM_PREFIX);
            String argStr;
            if (!TextUtils.isEmpty(encodedArgStr)) {
                // The argument is URL-decoded here before the jump, while the exec branch below
                // leaves it encoded.
                argStr = URLDecoder.decode(encodedArgStr);
            } else {
                argStr = "";
            }

            QuJumpers.get().jump(context, URLObj.getPath(), argStr, callback);
            return true;
        } else if (URLObj.getHost().equals(RouterArgConstant.EXEC_HOST)) {
            // True is reported once the call is dispatched, whatever ExecUtils.run returns.
            ExecUtils.run(context, URLObj.getPath(), URLObj.getQuery());
            return true;
        }

        // Router URLs with any other host are not handled.
        return false;
    }

    private static void jump2Main(Context context, String arg) {
        QuLogUtils.e("NavUtil", "应用不在前台，先跳转HomeActivity");
        if (context != null && !TextUtils.isEmpty(arg)) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("nav_arg_uri_key", arg);
            ComponentName cn = new ComponentName(context.getPackageName(),
                    "com.minoto.qlove.app.love.HomeActivity");
            // NEW_TASK lets the intent start from a non-activity context, and CLEAR_TOP clears
            // activities above an existing HomeActivity instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            if (DeviceUtil.isSamsung() || Build.VERSION.SDK_INT < 21) {
                context.getApplicationContext().startActivity(intent);
            } else {
                // Otherwise the top activity is the preferred starting context, with the caller's
                // context as fallback.
                context = ApplicationUtils.getTaskTop() != null ? ApplicationUtils.getTaskTop() : context;
                context.startActivity(intent);
            }
        }
    }

    public static boolean executeOtherApp(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public static boolean isAppOnForeground(Context context) {
        // The app counts as in the foreground only when the application, the app holder and the
        // top activity all exist and HomeActivity is recorded as existing.
        return ApplicationUtils.getApplication() != null && ApplicationUtils.getApp() != null
                && ApplicationUtils.getTaskTop() != null && ApplicationUtils.getApp().checkActivityExist("HomeActivity");
    }
}
