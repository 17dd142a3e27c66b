package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

/** Stand-in for X5's request type (see com.tencent.smtt.sdk.WebView). */
public interface WebResourceRequest {
    Uri getUrl();
}
