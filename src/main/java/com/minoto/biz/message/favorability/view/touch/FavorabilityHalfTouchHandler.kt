/*
 * Lets a view be dragged inside its parent by rewriting its top and right margins. On release it
 * animates to the nearer side edge and a clamped vertical band, or it reports a click if the
 * finger never passed the touch slop. Positions are stored as fractions of the parent size.
 * initPosition runs once the parent is measured, and together with savePosition it maps those
 * fractions back to margins for whatever size the parent has.
 */
package com.minoto.biz.message.favorability.view.touch

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.norvarel.framework.core.utils.JSONUtils
import com.norvarel.framework.core.utils.ScreenUtil
import com.minoto.biz.base.utils.QuSpUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 可拖动，松手后根据中心位置吸附到左边或右边，位置按父布局比例保存
 */
class FavorabilityHalfTouchHandler(var mTarget: View) : IFavorabilityTouchHandle {

    private var mLastX = 0f
    private var mLastY = 0f
    private var mDownX = 0f
    private var mDownY = 0f
    /**
     * True only while the latest event was ACTION_DOWN. It is read when the snap animation ends.
     */
    private var mDown = false
    /**
     * Set once the gesture counts as a drag. handleUp uses it to choose between snapping and a
     * click.
     */
    private var mCanMove = false
    private var mTouchSlop = 0
    private var mParentWidth = 0
    private var mParentHeight = 0
    /**
     * Vertical band the view snaps into on release. It is filled in only after the parent has been
     * measured.
     */
    private var mMinTop = 0
    private var mMaxTop = 0
    private var mClickCallback: (() -> Unit)? = null

    //上抬的动画
    private var mUpAnim: ValueAnimator? = null

    //上抬动画结束后的位置
    private var mAnimTargetMargin: SaveMargin? = null

    /**
     * The screen size is a fallback until the posted block runs after layout and replaces it with
     * the parent's measured size. mMinTop is one fifth of that height.
     */
    init {
        val viewConfiguration = ViewConfiguration.get(mTarget.context)
        mTouchSlop = viewConfiguration.scaledTouchSlop
        mParentWidth = ScreenUtil.getScreenWidth(mTarget.context)
        mParentHeight = ScreenUtil.getScreenHeight(mTarget.context)

        mTarget.post {
            val parent = mTarget.parent as View
            mParentWidth = parent.measuredWidth
            mParentHeight = parent.measuredHeight
            mMinTop = mParentHeight / 5
            mMaxTop = mParentHeight - ScreenUtil.dp2px(230f)
            initPosition()
        }
    }

    /**
     * Returns true for every non-null event, so the view keeps receiving the rest of the gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            mDown = it.actionMasked == MotionEvent.ACTION_DOWN
            when (it.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // A touch that lands while the snap animation runs counts as a drag at once,
                    // so lifting it snaps again instead of firing a click.
                    mCanMove = mUpAnim?.isRunning ?: false
                    cancelUpAnim()
                    mLastX = it.rawX
                    mLastY = it.rawY
                    mDownX = it.rawX
                    mDownY = it.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveX = it.rawX - mLastX
                    val moveY = it.rawY - mLastY

                    if (!mCanMove && abs(it.rawX - mDownX) > mTouchSlop || abs(it.rawY - mDownY) > mTouchSlop) {
                        mCanMove = true
                    }
                    handleMove(moveX, moveY)
                    mLastX = it.rawX
                    mLastY = it.rawY
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                -> {
                    // On UP a gesture that never moved becomes a click; CANCEL only snaps a drag
                    // already under way.
                    if (mCanMove || it.actionMasked == MotionEvent.ACTION_UP) {
                        handleUp()
                    }
                    mCanMove = false
                }
                else -> {
                }
            }
        }

        return event != null
    }

    private fun cancelUpAnim() {
        mUpAnim?.run {
            if (isRunning) {
                removeAllListeners()
                cancel()
            }
        }
    }

    private fun handleUp() {
        when (mCanMove) {
            true -> {
                cancelUpAnim()
                val lp = mTarget.layoutParams as ViewGroup.MarginLayoutParams
                val fromRight = lp.rightMargin
                // Right margin plus half the width is the view's centre measured from the right; a
                // centre in the left half pins it to the left edge. Example: parent 1080, view
                // 200, right margin 500 gives 600 >= 540, so toRight is 880.
                val toRight: Int =
                    if (lp.rightMargin + mTarget.measuredWidth / 2 >= mParentWidth / 2) { //靠左
                        mParentWidth - mTarget.measuredWidth
                    } else { // 靠右
                        0
                    }
                val rightFromTo: MarginFromTo = MarginFromTo(fromRight, toRight)
                val toTop = max(mMinTop, (min(lp.topMargin, mMaxTop)))
                val topFromTo: MarginFromTo = MarginFromTo(lp.topMargin, toTop)
                // The end margins are recorded before the animation starts, so a save during the
                // snap stores where the view will settle, not a frame in between.
                mAnimTargetMargin = SaveMargin(topFromTo.to.toFloat(), rightFromTo.to.toFloat())
                mUpAnim = ObjectAnimator.ofFloat(0f, 1f)
                    .setDuration(UP_ANIM_DURATION).apply {
                        interpolator = object : DecelerateInterpolator() {}
                        // Each frame linearly interpolates both margins from the animated 0..1
                        // fraction and truncates them to whole pixels.
                        addUpdateListener { anim ->
                            val v = anim.animatedValue as Float
                            val lp2 = mTarget.layoutParams as ViewGroup.MarginLayoutParams
                            val right = rightFromTo.from + (rightFromTo.to - rightFromTo.from) * v
                            lp2.rightMargin = right.toInt()
                            val top = topFromTo.from + (topFromTo.to - topFromTo.from) * v
                            lp2.topMargin = top.toInt()
                            mTarget.layoutParams = lp2
                        }
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator?) {
                                // Writes the exact end margins, which the truncated frames may
                                // miss, unless the latest event was ACTION_DOWN.
                                if (!mDown) {
                                    val lp3 = mTarget.layoutParams as ViewGroup.MarginLayoutParams
                                    lp3.rightMargin = rightFromTo.to
                                    lp3.topMargin = topFromTo.to
                                    mTarget.layoutParams = lp3
                                }
                            }
                        })
                        start()
                    }

            }
            else -> { //click
                mClickCallback?.invoke()
            }
        }
    }

    /**
     * Moving the finger right shrinks the right margin. Top is clamped to [mMinTop, parentHeight -
     * viewHeight], while right is only capped so the view cannot pass the parent's left edge.
     * Layout params are reassigned only when a value changed, which avoids needless relayouts.
     */
    private fun handleMove(moveX: Float, moveY: Float): Boolean {
        if (mCanMove) {
            val lp = mTarget.layoutParams as ViewGroup.MarginLayoutParams
            val top = (lp.topMargin + moveY)
            val right = (lp.rightMargin - moveX)
            val maxLimitTop = mParentHeight - mTarget.measuredHeight
            val finalTop = min(maxLimitTop, (max(mMinTop, top.toInt())))
            val finalRight = min(mParentWidth - mTarget.measuredWidth, right.toInt())
            if (lp.rightMargin != finalRight || lp.topMargin != finalTop) {
                lp.rightMargin = finalRight
                lp.topMargin = finalTop
                mTarget.layoutParams = lp
            }
            return true
        }
        return true
    }

    override fun setOnClick(callback: () -> Unit) {
        mClickCallback = callback
    }

    override fun initPosition() {
        mTarget?.let { view ->
            val savePosition =
                JSONUtils.toObj(QuSpUtils.getSharedStringData(KEY_SAVE_POSITION, ""), SaveMargin::class.java)
            savePosition?.let {
                val lp = (view.layoutParams as ViewGroup.MarginLayoutParams)
                // Saved values are fractions, so 0.3 of a height of 2000 gives topMargin 600.
                lp.topMargin = (mParentHeight * it.marginTop).toInt()
                lp.rightMargin = (mParentWidth * it.marginRight).toInt()
                view.layoutParams = lp
            }
        }
    }

    override fun savePosition() {
        mTarget?.let {
            val lp = it.layoutParams as ViewGroup.MarginLayoutParams
            // Fractions let the same position be restored on a differently sized parent.
            val top = lp.topMargin * 1f / mParentHeight
            val right = lp.rightMargin * 1f / mParentWidth
            val saveMargin = SaveMargin(top, right)

            mUpAnim?.isRunning
            //有吸边动画的终点时，保存终点位置而不是当前位置
            mAnimTargetMargin?.let { target ->
                saveMargin.marginRight = target.marginRight / mParentWidth
                saveMargin.marginTop = target.marginTop / mParentHeight
            }

            // Stopping the snap keeps the view from moving further once its position is stored.
            cancelUpAnim()
            QuSpUtils.setSharedStringData(KEY_SAVE_POSITION, JSONUtils.toJSON(saveMargin))
        }
    }

    private data class SaveMargin(var marginTop: Float, var marginRight: Float)

    data class MarginFromTo(val from: Int, var to: Int = 0)

    companion object {
        private const val UP_ANIM_DURATION = 400L

    }


}
