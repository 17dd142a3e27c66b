/*
 * Contract for the favorability store: seeding and patching per-qid heart data, attaching to IM
 * messages, clearing state, and managing change listeners.
 */
package com.minoto.biz.message.favorability

import com.minoto.biz.message.favorability.listener.IFavorabilityListener
import com.minoto.biz.message.favorability.model.FavorabilityConfigModel

interface IFavorabilityService {

    fun initHeartData(configModel: FavorabilityConfigModel)

    /**
     * In ChatFavorabilityManager, a null argument leaves that field as it is.
     */
    fun updateHeartVal(
        qid: Long,
        visible: Boolean? = null,
        heartVal: Double? = null,
        heartPreVal: Double? = null
    )

    fun registerMessageListener()

    fun unRegisterMessageListener()

    fun release()

    fun registerListener(listener: IFavorabilityListener)

    fun unregisterListener(listener: IFavorabilityListener)
}
