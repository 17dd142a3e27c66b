/*
 * Lifecycle contract for managers: init with a Context and a boolean result, unInit to release,
 * and a ManagerType tag.
 */
package com.minoto.biz.base.manager;

import android.content.Context;

public interface BaseManager {
    boolean init(Context context);

    void unInit();

    ManagerType getManagerType();
}
