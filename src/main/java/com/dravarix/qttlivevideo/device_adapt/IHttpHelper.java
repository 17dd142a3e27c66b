/*
 * Sends a device report as a JSON POST and hands the answer to a callback and to parseResult.
 * request builds the field map, serializes it with Gson and calls sendPost. It retries until one
 * attempt gets HTTP 200. Subclasses of Stub supply the URL through the constructor and implement
 * parseResult. The optional callback must be set before request to see results.
 */
package com.dravarix.qttlivevideo.device_adapt;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public interface IHttpHelper {

    void request();
    void setEventCallback(IHttpEventCallback eventCallback);
    void parseResult(String response);


    abstract class Stub implements IHttpHelper{

        /**
         * The no-argument constructor leaves this null unless a subclass assigns it. A null URL
         * makes new URL throw, which sendPost catches and reports as code -1.
         */
        protected String requestUrl;
        /**
         * May stay null. Every use in sendPost checks for that first, and results then only reach
         * parseResult.
         */
        private IHttpEventCallback mEventCallback;

        Stub(){
        }

        Stub(String requestUrl){
            this.requestUrl = requestUrl;
        }

        @Override
        public void setEventCallback(IHttpEventCallback eventCallback){
            this.mEventCallback = eventCallback;
        }

        @Override
        public void request() {
            // The post-decrement loop runs for counts 3, 2 and 1, so there are at most three
            // attempts. A success breaks out early. After three failures the method ends quietly,
            // though each failed attempt has already called onFailed.
            int tryRequestCount = 3;
            while(tryRequestCount-->0) {
                // The map is rebuilt on every attempt, so /proc/cpuinfo and the build fields are
                // read again each time.
                Map<String,String> params = new HashMap<> ();
                params.put("os", "android");
                params.put("os_version", android.os.Build.VERSION.RELEASE);
                params.put("os_code", String.valueOf(android.os.Build.VERSION.SDK_INT));
                params.put("mid", "1234");

                params.put("app", "qzb");
                params.put("app_version", "3.9.49.000.1030.1607");
                params.put("app_subversion", "30949000");

                params.put("player_version", "3.3-0818-0912");
                params.put("player_subversion", "3030818");
                params.put("pusher_version", "3.3-0818-0912");
                params.put("pusher_subversion", "3030818");

                params.put("device_mode", DeviceInfo.getQttDevModel());
                params.put("cpu_mode", DeviceInfo.getQttCpuName());

                Gson gson = new Gson();
                String postContent = gson.toJson(params);
                if (sendPost(requestUrl, postContent, Charset.forName("utf-8"))) {
                    break;
                }

            }
        }


        /**
         * Returns true once a 200 response has been handed on.
         */
        public boolean sendPost(String url, String param, Charset charEncoding) {
            HttpURLConnection httpConnection = null;
            BufferedReader reader = null;
            try {
                URL serverUrl = new URL(url);
                httpConnection = (HttpURLConnection) serverUrl.openConnection();
                //设定连接的相关参数
                httpConnection.setConnectTimeout(5000);
                httpConnection.setReadTimeout(5000);
                httpConnection.setDoOutput(true);
                httpConnection.setDoInput(true);
                httpConnection.setUseCaches(false);
                //设置连接方法为"POST"
                httpConnection.setRequestMethod("POST");
                httpConnection.getRequestMethod();
                httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + charEncoding.name() );

                //以上配置必须在 connect 之前完成
                httpConnection.connect();

                // The body is written and closed before getResponseCode, which sends the request
                // and waits for the answer.
                OutputStream out = httpConnection.getOutputStream();
                PrintWriter pWriter = new PrintWriter(out);
                pWriter.print(param);
                pWriter.flush();
                pWriter.close();
                out.close();

                // Only an exact 200 counts as success. Other success codes such as 204 fall to the
                // failure branch.
                if (httpConnection.getResponseCode() == 200)
                {
                    reader = new BufferedReader(new InputStreamReader(
                            httpConnection.getInputStream()));
                    StringBuilder strBuff = new StringBuilder();
                    String line;
                    // Lines are joined without their line breaks, so a multi-line body arrives as
                    // one line.
                    while ((line = reader.readLine()) != null)
                    {
                        strBuff.append(line);
                    }

                    // The callback runs before parseResult, both on the calling thread and with
                    // the same joined text.
                    if(mEventCallback != null){
                        mEventCallback.onSuccess(strBuff.toString());
                    }
                    parseResult(strBuff.toString());
                    return true;
                }
                else{
                    int code = httpConnection.getResponseCode();

                    if(mEventCallback != null){
                        // Reports the status code with no message. Exceptions instead arrive below
                        // with code -1 and their message.
                        mEventCallback.onFailed(code, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if(mEventCallback != null){
                    mEventCallback.onFailed(-1, e.getMessage());
                }
            }
            finally {
                // The reader is non-null only when a 200 body was being read.
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
        }


    }
}
