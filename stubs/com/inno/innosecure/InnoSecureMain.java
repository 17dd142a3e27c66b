package com.inno.innosecure;

import android.content.Context;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Inno request-signing SDK (native, with its own keys). Its encoding is the plain
 * UTF-8 of the text, which the app then Base64-encodes, and the server stand-in reads back.
 */
public class InnoSecureMain {

    public InnoSecureMain(Context context, String appName, String packageName) {
    }

    public byte[] innoSecureEncodeV2(String source) {
        return source == null ? null : source.getBytes(StandardCharsets.UTF_8);
    }
}
