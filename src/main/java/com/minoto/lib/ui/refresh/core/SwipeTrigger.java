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
     * @param y          vertical offset for swipe view
     * @param isComplete the work has completed and the view is going back
     * @param automatic  the move is not from the finger
     */
    void onMove(int y, boolean isComplete, boolean automatic);

    /**
     * when release
     */
    void onRelease();

    /**
     * when complete
     */
    void onComplete();
}
