/*
 * Shows the current and pending heart values for one qid and follows the manager's updates while
 * attached to a window. initData binds values at once, while each onFavorabilityChange animates
 * from the held model's numbers to the new ones over 400 ms. The held model is replaced only after
 * both views are updated. Touches go to a handler that reports clicks to the callback set by
 * setClickInvoke and saves its position on detach.
 */
package com.minoto.biz.message.favorability.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.minoto.biz.base.utils.QLoveUtils
import com.minoto.biz.message.databinding.QloveMessageChatViewFavorabilityBinding
import com.minoto.biz.message.favorability.ChatFavorabilityManager
import com.minoto.biz.message.favorability.listener.IFavorabilityListener
import com.minoto.biz.message.favorability.model.FavorabilityConfigModel
import com.minoto.biz.message.favorability.view.touch.FavorabilityHalfTouchHandler
import com.minoto.biz.message.favorability.view.touch.IFavorabilityTouchHandle
import kotlin.jvm.JvmOverloads

/**
 *  好感度 用户控制
 */
class ChatFavorabilityLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),IFavorabilityListener {

    companion object {
        private const val LOVE_FLUTTER_ANIM_URL ="https://assets.example/qlove_chat_favorability_grow_up_anim.zip"
        private const val DURATION_ANIM = 400L
    }
    /**
     * Last model bound; its qid pins the view to that target, and its values are the starting
     * points for animations.
     */
    private var mConfigModel:FavorabilityConfigModel?=null
    private var mHeartValAnim:ValueAnimator?=null
    private var mPreHeartValAnim:ValueAnimator?=null
    private var mBinding: QloveMessageChatViewFavorabilityBinding
    private lateinit var touchHandle:IFavorabilityTouchHandle
    val curHeartVal:Double
    get() {
      return  mConfigModel?.heartVal?: 0.0
    }

     init {
        mBinding = QloveMessageChatViewFavorabilityBinding.inflate(LayoutInflater.from(context), this)
        initView()
    }

    private fun initView(){
        touchHandle=FavorabilityHalfTouchHandler(this)
        // Clicks recognized by the handler are forwarded to mClick; nothing happens if
        // setClickInvoke was never called.
        touchHandle.setOnClick {
            mClick?.invoke()
        }
    }

    private var mClick:(()->Unit)?=null
    fun setClickInvoke(click:(()->Unit)){
        mClick=click
    }

    /**
     * Registered only while attached; detaching unregisters, so updates stop reaching a detached
     * view.
     */
    override fun onAttachedToWindow() {
        ChatFavorabilityManager.get().registerListener(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        touchHandle.savePosition()
        ChatFavorabilityManager.get().unregisterListener(this)
        release()
        super.onDetachedFromWindow()
    }

    override fun onFavorabilityChange(configModel: FavorabilityConfigModel) {
        updateHeartVal(configModel,true)
    }

    fun initData(configModel: FavorabilityConfigModel){
        updateHeartVal(configModel,false)
    }

    private fun updateHeartVal(configModel: FavorabilityConfigModel,needAnim:Boolean){
       // Drops updates for a different qid once a model is held; the first call accepts any qid.
       if(mConfigModel!=null&&configModel.qid!=mConfigModel!!.qid)return

        if (visibility!= VISIBLE){
            visibility= VISIBLE
        }
        // A pending value of 0 or below hides the row and leaves its text untouched.
        mBinding.llPreContainer.visibility = if (configModel.heartPreVal>0) View.VISIBLE else View.GONE

        if (configModel.heartPreVal>0) {
            showHearPreValTxt(configModel,needAnim)
        }
        showHeartValTxt(configModel,needAnim)
        // Assigned last so that both show methods still compare against, and animate from, the
        // previous model.
        mConfigModel=configModel

    }

    private fun showHeartValTxt(configModel: FavorabilityConfigModel, needAnim:Boolean) {
        // Skips rebinding when the value is unchanged; with no held model it always binds.
        if (mConfigModel!=null&&mConfigModel!!.heartVal==configModel.heartVal)return
        // end() jumps a running animation to its target and fires its end listener before the
        // listeners are removed, so the previous target is shown before the new animation starts.
        mHeartValAnim?.apply {
                end()
                removeAllListeners()
        }
        if (needAnim){
            // Starts from the previously held value, or 0 when there is none; for example, 20.0
            // animates to 35.0 over 400 ms.
            mHeartValAnim= ObjectAnimator.ofFloat(mConfigModel?.heartVal?.toFloat()?:0f,configModel.heartVal.toFloat()).setDuration(
                DURATION_ANIM
            )
            mHeartValAnim?.addUpdateListener {
                bindHearValView((it.animatedValue as Float).toDouble())
            }
            mHeartValAnim?.addListener(object :AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator?) {
                    bindHearValView(configModel.heartVal)
                }
            })
            mHeartValAnim?.start()
        }else{
            bindHearValView(configModel.heartVal)
        }
    }

    private fun bindHearValView(fl: Double) {
        mBinding.tvHearVal.text=QLoveUtils.formatNum(fl).toString()
        // Progress maps 0 to 0.3 and 100 to 1.0; for example, 50 gives 0.3 + 0.35 = 0.65.
        mBinding.chatFbtView.setProgress((0.3f+0.7f*(fl/100)).toFloat())
    }

    private fun showHearPreValTxt(configModel: FavorabilityConfigModel,needAnim:Boolean) {
        if (mConfigModel!=null&&mConfigModel!!.heartPreVal==configModel.heartPreVal)return
        // Started only when not already playing, so repeated updates do not restart it; release
        // cancels it on detach.
        if (!mBinding.animHearPreVal.isAnimating) {
            mBinding.animHearPreVal.playAnimationByUrl(LOVE_FLUTTER_ANIM_URL)
        }
        mPreHeartValAnim?.apply {
            end()
            removeAllListeners()
        }
        if (needAnim){
            mPreHeartValAnim= ObjectAnimator.ofFloat(mConfigModel?.heartPreVal?.toFloat()?:0f,configModel.heartPreVal.toFloat()).setDuration(
                DURATION_ANIM
            )
            mPreHeartValAnim?.addUpdateListener {
                bindHeartPreView((it.animatedValue as Float).toDouble())
            }
            mPreHeartValAnim?.addListener(object :AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator?) {
                    bindHeartPreView(configModel.heartPreVal)
                }
            })
            mPreHeartValAnim?.start()
        }else{
            bindHeartPreView(configModel.heartPreVal)
        }
    }

    private fun bindHeartPreView(heartPreVal: Double) {
        mBinding.tvHearPreVal.text="+${heartPreVal.let { QLoveUtils.formatNum(it) }}待提升"
    }

    private fun release(){
            if (mBinding.animHearPreVal.isAnimating) {
                mBinding.animHearPreVal.cancelAnimation()
            }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Every touch is delegated; the handler's return value decides whether this view consumes
        // the event.
        return touchHandle.onTouchEvent(event)
    }
}
