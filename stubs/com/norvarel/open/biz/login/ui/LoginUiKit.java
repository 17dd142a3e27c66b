package com.norvarel.open.biz.login.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norvarel.open.biz.login.ui.base.LoginBridgeParam;
import com.valrotor.live.sdkbridge.CallHandle;
import com.valrotor.live.sdkbridge.qlove.IHostCallQlovePluginInterface;

import org.json.JSONObject;

import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the maker's login UI kit (a sign-in service). It shows no screen: it signs this
 * device's user in on the server stand-in (host from the "qlove.host" setting, loopback by default)
 * and hands the member id and token to the app the way a host hands its login on, through the
 * bridge's {@link IHostCallQlovePluginInterface#loginToLive}.
 */
public class LoginUiKit {

    public interface BindPhoneCallback {
        void onBindSuccess(String msg);
    }

    private static final String TAG = "LoginUiKit";
    private static final LoginUiKit INSTANCE = new LoginUiKit();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static LoginUiKit get() {
        return INSTANCE;
    }

    public void toLogin(Context context, LoginBridgeParam param) {
        String deviceId = deviceId(context);
        new Thread(() -> {
            try {
                JSONObject data = post("login/signin?deviceId=" + deviceId);
                String memberId = data.getString("memberId");
                String token = data.getString("token");
                main.post(() -> CallHandle.ins().callHandler(IHostCallQlovePluginInterface.class)
                        .loginToLive(memberId, token));
            } catch (Exception e) {
                Log.e(TAG, "sign-in failed", e);
            }
        }, TAG).start();
    }

    /**
     * Binding a phone needs the carrier's SMS, which this machine lacks: the binding is taken as
     * done for the signed-in user.
     */
    public void toBindPhone(Context context, BindPhoneCallback callback) {
        main.post(() -> callback.onBindSuccess("bound"));
    }

    private static String deviceId(Context context) {
        android.content.SharedPreferences sp = context.getSharedPreferences("login_kit", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }

    private static JSONObject post(String path) throws Exception {
        String host = System.getProperty("qlove.host", "http://127.0.0.1:8080/");
        Request request = new Request.Builder().url(host + path)
                .post(RequestBody.create(null, new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject envelope = new JSONObject(response.body().string());
            if (envelope.optInt("code", -1) != 0) {
                throw new IllegalStateException(envelope.optString("message"));
            }
            return envelope.getJSONObject("data");
        }
    }
}
