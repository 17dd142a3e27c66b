package com.minoto.lib.ui.dialog;

/**
 * Minimal show and dismiss contract with no result callbacks.
 */
public interface IQLoveDialog {

    /**
     * show the dialog
     */
    void show();

    /**
     * dismiss the dialog
     */
    void dismiss();

}
