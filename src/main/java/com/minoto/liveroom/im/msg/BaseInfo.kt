/*
 * Base message content that holds the sender's recharge-new-user flag, role, guard and equity
 * info, built from a given JSON object or an empty one. isMale reads the equity wrapper and gives
 * false when it is missing.
 */
package com.minoto.liveroom.im.msg

import com.minoto.api.api_im.bean.QMessageContent
import com.minoto.api.personal.bean.EquityWrap
import com.minoto.biz.base.bean.user.Guard
import org.json.JSONObject

open class BaseInfo : QMessageContent {
    var isNewUserByRecharge = false
    var userRole = 0

    var guard: Guard? = null

    // 普通用户身份权益
    var equityWithUserInfo: EquityWrap? = null

    constructor() : super(JSONObject())
    constructor(jsonObject: JSONObject) : super(jsonObject)

    val isMale: Boolean
        get() = equityWithUserInfo?.isMale ?: false
}
