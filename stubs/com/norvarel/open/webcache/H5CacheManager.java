package com.norvarel.open.webcache;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the maker's H5 offline cache. The real SDK downloads offline packages of H5 pages
 * from the maker's server; here a package is a folder under the app's cache dir
 * (h5cache/HOST/PATH), which {@link H5CacheInterceptor} serves from, and checking finds nothing to
 * download.
 */
public class H5CacheManager {
    private static final H5CacheManager INSTANCE = new H5CacheManager();
    private static H5CacheConfig config;

    public static boolean isInitialized() {
        return config != null;
    }

    public static void init(Context context, H5CacheConfig cacheConfig) {
        config = cacheConfig;
    }

    public static H5CacheManager get() {
        return INSTANCE;
    }

    public void checkH5Cache(Context context) {
    }

    public void checkH5Cache(Context context, String url) {
    }

    public void checkH5Cache(String url) {
    }

    static File cachedFile(Context context, String url) {
        Uri uri = Uri.parse(url);
        if (context == null || uri.getHost() == null || uri.getPath() == null) {
            return null;
        }
        File file = new File(new File(context.getCacheDir(), "h5cache/" + uri.getHost()), uri.getPath());
        return file.isFile() ? file : null;
    }
}
