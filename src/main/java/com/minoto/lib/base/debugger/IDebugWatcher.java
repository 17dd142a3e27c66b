/*
 * Callback that DebugWatchdog invokes on each periodic check, passing its log tag.
 */
package com.minoto.lib.base.debugger;

public interface IDebugWatcher {
    void debug(String tag);
}
