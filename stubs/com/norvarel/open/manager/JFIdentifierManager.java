package com.norvarel.open.manager;

import android.content.Context;

/**
 * Stand-in for the maker's device-identifier kit. The advertising id (OAID) comes from vendor
 * services that this machine lacks, so it stays empty, as the kit answers when none is found.
 */
public class JFIdentifierManager {

    private static final JFIdentifierManager INSTANCE = new JFIdentifierManager();
    private String oaid = "";

    public static JFIdentifierManager getInstance() {
        return INSTANCE;
    }

    public void initIdentifier(Context context) {
    }

    public String getOaid() {
        return oaid;
    }
}
