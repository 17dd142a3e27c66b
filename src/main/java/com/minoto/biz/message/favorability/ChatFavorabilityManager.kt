/*
 * Holds per-qid heart-value state in memory and pushes changes to registered listeners. Entries
 * are seeded by initHeartData or patched by updateHeartVal. After registerMessageListener, each
 * heart-value IM message from ChatMsgDispatcher updates its target's entry, creating a default one
 * if missing, and then notifies every listener. unRegisterMessageListener also runs release, which
 * empties both the map and the listener list, so data must be seeded again after re-registering.
 */
package com.minoto.biz.message.favorability

import android.util.Log
import com.minoto.api.api_im.IMApi
import com.minoto.api.api_im.bean.QMessage
import com.minoto.api.api_im.bean.QMessageContent
import com.minoto.biz.message.ChatMsgDispatcher
import com.minoto.biz.message.bean.ChatHeartValMessage
import com.minoto.biz.message.favorability.listener.IFavorabilityListener
import com.minoto.biz.message.favorability.model.FavorabilityConfigModel
import kotlin.jvm.JvmStatic

/**
 *  好感度管理
 */
class ChatFavorabilityManager private constructor() : IFavorabilityService,
    IMApi.OnMsgReceiveListener<QMessageContent> {

    /**
     * Matched against msg.bizCode in onReceived: the first code sets the value and visibility, the
     * second sets only the pending value.
     */
    companion object {
        //接收好感度变化通知消息
        const val BIZ_CODE_MSG_IM_REFRESH_HEART = "imRefreshHeartVal"
        //即将上涨的心值（数字+文字）
        const val BIZ_CODE_MSG_IM_REFRESH_PRE_HEART = "imRefreshPreHeartVal"

        /**
         * Holder is initialized by the JVM on first access, so the single instance is created
         * lazily.
         */
        @JvmStatic
        fun get() = Holder.holder
    }

    private object Holder {
        val holder = ChatFavorabilityManager()
    }

    private val mFavorabilityMap = hashMapOf<Long, FavorabilityConfigModel?>()
    private var mFavorabilityLisnters: MutableList<IFavorabilityListener>? = null


    override fun initHeartData(configModel: FavorabilityConfigModel) {
        mFavorabilityMap[configModel.qid] = configModel
    }

    /**
     * Only patches an existing entry: an unknown qid is ignored, a null argument leaves its field
     * unchanged, and listeners are not notified.
     */
    override fun updateHeartVal(
        qid: Long,
        visible: Boolean?,
        heartVal: Double?,
        heartPreVal: Double?
    ) {
        mFavorabilityMap[qid]?.apply {
            visible?.let {
                heartVisible = it
            }
            heartVal?.let {
                this.heartVal = it
            }
            heartPreVal?.let {
                this.heartPreVal = it
            }
        }

    }

    override fun registerMessageListener() {
        ChatMsgDispatcher.getInstance().registerMessageListener(this)
    }

    override fun unRegisterMessageListener() {
        ChatMsgDispatcher.getInstance().unRegisterMessageListener(this)
        release()
    }

    override fun release() {
        mFavorabilityMap.clear()
        mFavorabilityLisnters?.clear()
    }

    /**
     * A listener added twice is notified twice per message.
     */
    override fun registerListener(listener: IFavorabilityListener) {
        mFavorabilityLisnters = mFavorabilityLisnters ?: mutableListOf<IFavorabilityListener>().also {
            mFavorabilityLisnters = it
        }
        mFavorabilityLisnters?.add(listener)
    }

    override fun unregisterListener(listener: IFavorabilityListener) {
        mFavorabilityLisnters?.remove(listener)
    }

    override fun onReceived(msg: QMessage<QMessageContent>?) {
        if (msg == null || msg?.content !is ChatHeartValMessage) return
        val code = msg.bizCode
        val content = msg.content
        Log.d("ldg", "code" + code + "\n" + "content:" + content.jsonObject.toString())
        val content1 = msg.content as? ChatHeartValMessage
        content1?.let {
            if (mFavorabilityMap[it.targetId] == null) {
                //没有初始化数据时兜底创建
                mFavorabilityMap[it.targetId] = FavorabilityConfigModel(
                    qid = it.targetId
                )
            }
            mFavorabilityMap[it.targetId]?.apply {
                // Codes other than the two constants change no field, yet listeners are still
                // notified.
                when (code) {
                    BIZ_CODE_MSG_IM_REFRESH_HEART -> {
                        heartVal = it.heartVal
                        heartVisible = it.isHeartVisible
                    }
                    BIZ_CODE_MSG_IM_REFRESH_PRE_HEART -> {
                        // The pending value arrives in the message's heartVal field.
                        heartPreVal = it.heartVal
                    }
                }
                // Listeners get a snapshot, so later in-place edits of the map entry cannot alter
                // what they already hold; the layout compares its held model against each new one.
                val newFavorabilityInfo = copy()
                mFavorabilityLisnters?.forEach {
                    it.onFavorabilityChange(newFavorabilityInfo)
                }
            }

        }
    }
}
