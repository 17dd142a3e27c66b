/*
 * Generic header view that binds data of type T and can refresh.
 */
package com.minoto.biz.message.view;

import android.view.View;

public interface IMessageHeader<T> {

    void refresh();

    void onResume();

    View getHeader();

    void bindData(T data);
}
