package com.minoto.lib.ui.refresh.core;

/**
 * View trigger which will handle callback from {@link SwipeLoadLayout}
 */
public interface SwipeTrigger {


    /**
     * when reset
     */
    void onReset();

    /**
     * when prepare
     */
    void onPrepare();

    /**
     * @param y            vertical offset for swipe view
     * @param isLoading    is now loading
     * @param hasCompleted has completed
     */
    void onMove(int y, boolean isLoading, boolean hasCompleted);

    /**
     * when release
     */
    void onRelease();

    /**
     * when complete
     */
    void onComplete();
}
