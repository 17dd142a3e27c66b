package com.norvarel.framework.core.thread;

import com.norvarel.framework.core.utils.ThreadUtil;

/** Stand-in for the maker's framework: runs work on the main thread. */
public final class UIPoolManager {

    private UIPoolManager() {
    }

    public static void runOnUi(Runnable runnable) {
        ThreadUtil.runOnUiThread(runnable);
    }
}
