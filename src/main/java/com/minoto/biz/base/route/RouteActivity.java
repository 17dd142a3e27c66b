/*
 * An empty, translucent activity that relays one route and closes. It finds the route URI in the
 * injected field, the intent extras or the intent's data string, decodes it when needed, and
 * passes it to NavUtil.execute. It finishes itself whether or not a URI was found.
 */
package com.minoto.biz.base.route;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.minoto.biz.base.R;
import com.minoto.biz.base.route.utils.NavUtil;
import com.minoto.biz.base.ui.activity.BaseActivity;

import java.net.URLDecoder;

@Route(path = "/qlove_base/page/route_activity")
public class RouteActivity extends BaseActivity {

    @Autowired(name = "nav_arg_uri_key")
    String uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window is built translucent.
        setTheme(R.style.ActivityTranslucent);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View getLayoutView() {
        // An empty view is enough, since nothing is shown before finish().
        return new View(this);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {

        Log.w("devuser", "onViewCreated");
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // The extra is read again only when injection left uri empty, so an injected value
            // takes priority.
            uri = TextUtils.isEmpty(uri) ? bundle.getString(RouterArgConstant.NAV_ARG_URI_KEY) : uri;
        }

        //兼容其他方式打开
        Log.w("devuser", "onViewCreated uri1 = " + uri);
        if (TextUtils.isEmpty(uri)){
            // When the activity is opened by a link rather than through the router, the URI
            // arrives as the intent data.
            uri = getIntent().getDataString();
        }
        try {
            // Only a link that came encoded as a whole is decoded: decoding a plain link would
            // decode its args too, which NavUtil decodes itself.
            if (uri != null && !uri.contains("://")) {
                uri = URLDecoder.decode(uri, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(!TextUtils.isEmpty(uri)){
            Log.w("devuser", "onViewCreated uri2 = " + uri);
            NavUtil.execute(this, uri);
        }

        finish();

    }

    @Override
    protected void onViewDestroyed() {
    }

    @Override
    public ENScreenMode getScreenMode() {
        return ENScreenMode.kSMFull;
    }
}
