/*
 * Int constants for the six display states, with an IntDef so lint checks @ViewState parameters;
 * SOURCE retention keeps the annotation out of compiled classes.
 */
package com.minoto.lib.ui.multistatus;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {
        ViewState.CONTENT,
        ViewState.LOADING,
        ViewState.ERROR,
        ViewState.EMPTY,
        ViewState.BAD_NETWORK,
        ViewState.NEED_LOGIN
})
@Retention(RetentionPolicy.SOURCE)
public @interface ViewState {
    int CONTENT = 0;
    int LOADING = 1;
    int ERROR = 2;
    int EMPTY = 3;
    int BAD_NETWORK = 4;
    int NEED_LOGIN = 5;
}
