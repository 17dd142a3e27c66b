/*
 * Contract for a draggable view's touch handling and click callback, and for persisting its
 * position under one shared key.
 */
package com.minoto.biz.message.favorability.view.touch

import android.view.MotionEvent

interface IFavorabilityTouchHandle {

    fun onTouchEvent(event: MotionEvent?): Boolean

    fun setOnClick(callback: () -> Unit)
    /**
     * 用于初始化位置
     */
    fun initPosition()

    fun savePosition()

    val KEY_SAVE_POSITION: String
        get() = "heart_key_save_position"
}
