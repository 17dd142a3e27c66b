/*
 * Loads heart-value rule data for a pair of ids from ChatService and, once it arrives, fills a
 * centered popup with two avatars, the formatted value, a tips text and a list of equity entries.
 * setIds has to be called before configViews runs, because the request reads qid and relatedQid
 * there. realShow is held back until displayRule sets hasData. A failed request therefore
 * dismisses a popup that never appeared, and a null response leaves it hidden.
 */
package com.minoto.biz.message.popup

import android.arch.lifecycle.Lifecycle
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.noober.background.view.BLTextView
import com.minoto.biz.base.adapter.QuBaseAdapter
import com.minoto.biz.base.adapter.QuViewHolder
import com.minoto.biz.base.subscriber.HttpSubscriber
import com.minoto.biz.base.utils.QLoveUtils
import com.minoto.biz.message.R
import com.minoto.biz.message.bean.HeartValueDesc
import com.minoto.biz.message.bean.HeartValueRule
import com.minoto.biz.message.http.ChatService
import com.minoto.lib.base.lifecycle.QuScheduler
import com.minoto.lib.http.manager.ApiManager
import com.minoto.lib.imageloader.view.NetworkImageView
import com.uq.uilib.popup.impl.CenterPopupView

class HeartValueRulePop(context: Context) : CenterPopupView(context) {
    private var qid: Long? = null
    private var relatedQid: Long? = null
    private var hasData = false

    /**
     * Returns this so it can be chained when the popup is built.
     */
    fun setIds(qid: Long?, relatedQid: Long?): HeartValueRulePop {
        this.qid = qid
        this.relatedQid = relatedQid
        return this
    }

    override fun getImplLayoutId(): Int {
        return R.layout.qlove_chat_heart_value_rule
    }

    override fun configViews() {
        super.configViews()

        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }

        // bindUntilEvent ends the stream at ON_DESTROY, so a late response does not fill views of
        // a destroyed popup.
        val service = ApiManager.getInstance().getService(ChatService::class.java)
        // A null id is sent to the service as 0.
        service.getHeartValueGuide(qid ?: 0, relatedQid ?: 0)
                .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .compose(QuScheduler.composeThread())
                .subscribe(object : HttpSubscriber<HeartValueRule>() {
                    override fun onNext(response: HeartValueRule?) {
                        if (response != null) {
                            displayRule(response)
                        }
                    }

                    // hasData is still false here, so the popup is dismissed without ever having
                    // been shown.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        dismiss()
                    }
                })
    }

    private fun displayRule(response: HeartValueRule) {
        findViewById<NetworkImageView>(R.id.avatar1).setImage(response.avatar)
        findViewById<NetworkImageView>(R.id.avatar2).setImage(response.relatedAvatar)

        // SpanUtils applies setForegroundColor to the span appended just before it, so only the
        // formatted number is colored and the label keeps the default color.
        SpanUtils.with(findViewById<BLTextView>(R.id.tvValue))
                .append("\u5f53\u524d\u5fc3\u52a8\u503c\uff1a")
                .append(QLoveUtils.formatNum(response.heartVal))
                .setForegroundColor(0xFFFF2B6B.toInt())
                .create()

        findViewById<TextView>(R.id.tvTips).text = response.equityConfig?.calcRule
        // Each entry of equities becomes one row that shows its desc and its detail.
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)

            adapter = object : QuBaseAdapter<HeartValueDesc, QuViewHolder>(R.layout.qlove_chat_heart_value_rule_item, response.equityConfig.equities) {
                override fun convert(holder: QuViewHolder, desc: HeartValueDesc) {
                    holder.setText(R.id.tv1, desc.desc)
                    holder.setText(R.id.tv2, desc.detail)
                }
            }
        }

        // hasData must be set before realShow, or the override below would swallow the call and
        // the popup would stay hidden.
        hasData = true
        realShow()
    }

    // The popup only becomes visible once the rule data has been loaded.
    override fun realShow() {
        if (hasData) {
            super.realShow()
        }
    }
}
