package com.gyf.immersionbar;

/** Stand-in for ImmersionBar (see {@link ImmersionBar}): the soft keyboard opening and closing. */
public interface OnKeyboardListener {
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
