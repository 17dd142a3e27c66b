/*
 * Mutable per-qid heart state; the defaults mean hidden, with zero current and pending values.
 */
package com.minoto.biz.message.favorability.model

data class FavorabilityConfigModel(
    //聊天对象主播qid
    var qid: Long,
    // 心值是否显示
    var heartVisible: Boolean = false,
    //心值
    var heartVal: Double = 0.0,
    //下个心值
    var heartPreVal: Double = 0.0
)
