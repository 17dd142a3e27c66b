/*
 * Handles page calls arriving on the "_dsbridge" interface through call. call uses reflection to
 * find the method on the object registered under the name's namespace, then answers at once or
 * later through a CompletionHandler whose results are evaluated as the page's callback on the main
 * thread. callHandler works the other way: each OnReturnValue is kept under a rising id until
 * "_dsb".returnValue delivers the page's answer, and a completed answer removes it.
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DSBridge's DWebView (its X5 build, which JitPack alone serves). A page calls a native
 * method through the JavaScript interface "_dsbridge": call("ns.method", "{\"data\":arg}"), adding
 * "_dscbstub" (the page's callback name) for an asynchronous one. The method is looked up on the
 * object added under that namespace (none for a plain name); it must carry @JavascriptInterface and
 * take (Object) or (Object, CompletionHandler). The answer is {"code":0,"data":value}, or code -1
 * when there is no such method. The page calls back native handlers through "_dsb.returnValue".
 */
public class DWebView extends WebView {
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Map<Integer, OnReturnValue> handlerMap = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int callID = 0;

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWebView(Context context) {
        super(context);
        init();
    }

    private void init() {
        super.addJavascriptInterface(new InnerJavascriptInterface(this), "_dsbridge");
        // Only returnValue is answered under "_dsb" in this stub, while DSBridge's own bridge
        // object there also serves calls such as hasNativeMethod, closePage and dsinit.
        addJavascriptObject(new InnerJavascriptObject(this), "_dsb");
    }

    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
        }
    }

    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int id = ++callID;
        if (handler != null) {
            handlerMap.put(id, handler);
        }
        JSONObject info = new JSONObject();
        try {
            info.put("method", method);
            info.put("callbackId", id);
            info.put("data", new JSONArray(args == null ? new Object[0] : args).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // The call is evaluated at once in this stub, while DSBridge holds native-to-page calls
        // until the page has signalled it is ready through dsinit.
        evaluate("window._handleMessageFromNative(" + info + ")");
    }

    private void evaluate(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    private String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            int dot = methodName.lastIndexOf('.');
            Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot));
            String name = methodName.substring(dot + 1);
            if (target == null) {
                return ret.toString();
            }
            JSONObject args = new JSONObject(argStr == null || argStr.isEmpty() ? "{}" : argStr);
            Object arg = args.opt("data");
            final String callback = args.optString("_dscbstub", null);
            Method method;
            boolean async = true;
            try {
                method = target.getClass().getMethod(name, Object.class, CompletionHandler.class);
            } catch (NoSuchMethodException e) {
                async = false;
                method = target.getClass().getMethod(name, Object.class);
            }
            if (method.getAnnotation(JavascriptInterface.class) == null) {
                return ret.toString();
            }
            method.setAccessible(true);
            if (async) {
                method.invoke(target, arg, new CompletionHandler<Object>() {
                    @Override
                    public void complete(Object retValue) {
                        answer(retValue, true);
                    }

                    @Override
                    public void complete() {
                        answer(null, true);
                    }

                    @Override
                    public void setProgressData(Object value) {
                        answer(value, false);
                    }

                    private void answer(Object value, boolean complete) {
                        if (callback == null) {
                            return;
                        }
                        JSONObject result = new JSONObject();
                        try {
                            result.put("code", 0);
                            result.put("data", value);
                        } catch (JSONException e) {
                            throw new IllegalArgumentException(e);
                        }
                        evaluate(callback + "(" + result + ");" + (complete ? "delete window." + callback : ""));
                    }
                });
                ret.put("code", 0);
            } else {
                ret.put("code", 0);
                ret.put("data", method.invoke(target, arg));
            }
        } catch (Exception e) {
            android.util.Log.e("dsBridge", "call failed: " + methodName, e);
        }
        return ret.toString();
    }

    /** The interface the page's script calls: window._dsbridge.call(method, args). */
    public static class InnerJavascriptInterface {
        private final DWebView webView;

        InnerJavascriptInterface(DWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            return webView.call(methodName, argStr);
        }
    }

    /** The bridge's own namespace "_dsb": the page's answers to callHandler. */
    public static class InnerJavascriptObject {
        private final DWebView webView;

        InnerJavascriptObject(DWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void returnValue(Object obj) {
            JSONObject result = (JSONObject) obj;
            int id = result.optInt("id");
            OnReturnValue handler = result.optBoolean("complete") ? webView.handlerMap.remove(id) : webView.handlerMap.get(id);
            if (handler != null) {
                handler.onValue(result.opt("data"));
            }
        }
    }
}
