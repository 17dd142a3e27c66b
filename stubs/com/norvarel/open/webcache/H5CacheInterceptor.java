package com.norvarel.open.webcache;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/** Stand-in for the maker's H5 offline cache (see {@link H5CacheManager}): serves cached files. */
public class H5CacheInterceptor {

    public static android.webkit.WebResourceResponse intercept(Context context, String url) {
        File file = H5CacheManager.cachedFile(context, url);
        return file == null ? null : new android.webkit.WebResourceResponse(mimeType(file), "UTF-8", open(file));
    }

    public static com.tencent.smtt.export.external.interfaces.WebResourceResponse interceptX5(Context context, String url) {
        File file = H5CacheManager.cachedFile(context, url);
        return file == null ? null
                : new com.tencent.smtt.export.external.interfaces.WebResourceResponse(mimeType(file), "UTF-8", open(file));
    }

    private static String mimeType(File file) {
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
        return type == null ? "text/html" : type;
    }

    private static InputStream open(File file) {
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
