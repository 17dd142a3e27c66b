package com.minoto.lib.ui.dialog;

/**
 * Callbacks from BaseDialogFragment when its dialog starts and when it is dismissed.
 */
public interface DialogListener {

    void onDialogStart(BaseDialogFragment dialogFragment);

    void onDialogDismiss(BaseDialogFragment dialogFragment);

}
