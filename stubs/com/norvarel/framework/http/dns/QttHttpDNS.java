package com.norvarel.framework.http.dns;

import android.content.Context;

import okhttp3.Dns;

/** Stand-in for the maker's HTTPDNS service (a server): names resolve through the system. */
public final class QttHttpDNS {

    private static QttHttpDNS instance;

    private QttHttpDNS() {
    }

    public static synchronized QttHttpDNS getInstance(Context context) {
        if (instance == null) {
            instance = new QttHttpDNS();
        }
        return instance;
    }

    public Dns getOkDns() {
        return Dns.SYSTEM;
    }
}
