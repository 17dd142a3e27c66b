/*
 * Process-wide singleton that builds one Retrofit instance over one OkHttpClient configured from
 * HttpConfig, and hands out Retrofit service proxies, caching one per interface. The client is
 * assembled once, on the first getService call, so later HttpConfig changes to timeout, cache,
 * interceptors, host or debug mode do not reach it. Application interceptors run in the order
 * added: timeout, cache, caller-supplied ones, parameter encoding, headers, header clearing, then
 * logging in debug mode. TLS uses a trust manager that delegates every check to the platform
 * default.
 */
package com.minoto.lib.http.manager;

import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.http.HttpConfig;
import com.minoto.lib.http.converter.ConverterFactory;
import com.minoto.lib.http.interceptor.CacheInterceptor;
import com.minoto.lib.http.interceptor.EncoderInterceptor;
import com.minoto.lib.http.interceptor.HeaderClearInterceptor;
import com.minoto.lib.http.interceptor.HeaderInterceptor;
import com.minoto.lib.http.interceptor.TimeoutInterceptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * API资源管理器,主要配置okhttp和retrofit对象并提供创建Service方法
 */
public class ApiManager {

    private Retrofit retrofit;
    private final String TAG = "ApiManager";

    /**
     * In milliseconds; used when HttpConfig reports a timeout of zero or less.
     */
    public static final int READ_TIME_OUT = 15 * 1000;

    /**
     * okHttp缓存大小
     */
    private static long CACHE_SIZE = 1024 * 1024 * 10;

    /**
     * 证书校验交给系统默认的TrustManager
     */
    private static final TrustManager[] trustCerts = new TrustManager[]{
            new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // The platform trust manager is rebuilt on every check rather than stored.
                    platformTrustManager().checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    platformTrustManager().checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return platformTrustManager().getAcceptedIssuers();
                }
            }
    };

    /**
     * Initialising with a null KeyStore makes the factory use the system's default trusted
     * certificates. The first X509TrustManager it yields is returned; a factory setup failure, or
     * finding none, ends in IllegalStateException.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No default X509TrustManager");
    }


    /**
     * Installs a socket factory backed by trustCerts on the connection and returns the factory it
     * had before. A setup failure is only printed and leaves the connection unchanged.
     */
    private static SSLSocketFactory trustAllHosts(HttpsURLConnection connection) {
        SSLSocketFactory sslSocketFactory = connection.getSSLSocketFactory();
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustCerts, new SecureRandom());
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sslSocketFactory;
    }

    /**
     * Builds a trust manager from the X.509 certificates read from the stream, storing each under
     * its index ("0", "1", ...) in a fresh in-memory key store. An empty certificate set gives
     * IllegalArgumentException, and anything other than exactly one X509TrustManager from the
     * factory gives IllegalStateException.
     */
    private static X509TrustManager trustManagerForCertificates(InputStream in)
            throws GeneralSecurityException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        Collection<? extends Certificate> certificates = certificateFactory.generateCertificates(in);
        if (certificates.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }

        KeyStore keyStore = newEmptyKeyStore("password".toCharArray());
        int index = 0;
        for (Certificate certificate : certificates) {
            keyStore.setCertificateEntry(Integer.toString(index++), certificate);
        }

        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, "password".toCharArray());
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        return (X509TrustManager) trustManagers[0];
    }

    /**
     * Loading with a null stream creates an empty key store of the platform default type instead
     * of reading one, so an IOException here is treated as impossible.
     */
    private static KeyStore newEmptyKeyStore(char[] password) throws GeneralSecurityException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            InputStream in = null;
            keyStore.load(in, password);
            return keyStore;
        } catch (IOException e) {
            throw new AssertionError(e);
        }

    }

    private ApiManager() {
        apiServiceCache = new HashMap<>();
    }

    /**
     * Holder-class idiom: the JVM initialises Holder, and so the instance, once, on the first
     * getInstance call, without explicit locking.
     */
    private static final class Holder {
        private static final ApiManager instance = new ApiManager();
    }

    public static ApiManager getInstance() {
        return Holder.instance;
    }

    private long getTimeout() {
        long time = HttpConfig.getInstance().getTimeout();
        return time <= 0 ? READ_TIME_OUT : time;
    }

    private Map<String, Object> apiServiceCache;

    /**
     * Synchronized so concurrent first calls for one interface create and cache a single proxy and
     * share the one Retrofit. The cache key is the fully qualified class name.
     */
    public synchronized <T> T getService(Class<T> service) {
        String serviceName = service.getName();
        Object cacheService = apiServiceCache.get(serviceName);
        if (cacheService != null) {
            return (T) cacheService;
        }
        T apiService = getRetrofit().create(service);
        apiServiceCache.put(serviceName, apiService);
        return apiService;
    }

    private Retrofit getRetrofit() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .client(getOkHttpClient())
                    .addConverterFactory(ConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            // Retrofit's build requires a base URL, so a null host URL makes the build below throw
            // IllegalStateException.
            if(HttpConfig.getInstance().getHostUrl() != null){
                builder.baseUrl(HttpConfig.getInstance().getHostUrl());
            }
            retrofit = builder.build();
        }
        return retrofit;

    }

    private OkHttpClient getOkHttpClient() {
        long timeout = getTimeout();
        File cacheDir = HttpConfig.getInstance().getCacheDirectory();
        if (cacheDir == null) {
            // The fallback is a "minoto" folder in the app cache directory, so HttpConfig must
            // hold a context.
            cacheDir = new File(HttpConfig.getInstance().getContext().getCacheDir(), "minoto");
        }
        long maxCacheSize = HttpConfig.getInstance().getCacheSize();
        if (maxCacheSize <= 0) {
            maxCacheSize = CACHE_SIZE;
        }
        Cache cache = new Cache(cacheDir, maxCacheSize);
        // One CacheInterceptor instance is registered both as a network interceptor and as an
        // application interceptor, so it sees each request on both sides of OkHttp's cache layer.
        CacheInterceptor cacheInterceptor = new CacheInterceptor();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache)
                // 读取超时
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                // 新增请求拦截器
                .addInterceptor(new TimeoutInterceptor())
                // 设置网络拦截器
                .addNetworkInterceptor(cacheInterceptor)
                // 设置应用拦截器
                .addInterceptor(cacheInterceptor);

        // Caller-supplied interceptors go after the cache interceptor and before encoding, so they
        // see requests with their original query, body and headers.
        if(HttpConfig.getInstance().getInterceptors() != null){
            for (Interceptor interceptor : HttpConfig.getInstance().getInterceptors()) {
                builder.addInterceptor(interceptor);
            }
        }

        //请求参数编码
        builder.addInterceptor(new EncoderInterceptor());
        //必须加密的header和不加密的
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new HeaderClearInterceptor());

        //仅debug模式打印日志
        if (HttpConfig.getInstance().isDebug()) {
            // Body-level logging is added last among the application interceptors, so it records
            // requests after the encoding and header changes.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
                QuLogUtils.v(TAG, message);
            });
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }

        // If TLS setup fails, the error is only printed and the client keeps OkHttp's default
        // socket factory.
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustCerts, null);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        if (sslContext != null) {
            // OkHttp is given the same delegating trust manager that backs the socket factory,
            // which it needs for certificate chain cleaning.
            builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustCerts[0]);
        }

        return builder.build();
    }

}
