/*
 * Callback that receives the updated model after each heart-value message.
 */
package com.minoto.biz.message.favorability.listener

import com.minoto.biz.message.favorability.model.FavorabilityConfigModel

interface IFavorabilityListener {
    fun onFavorabilityChange(configModel: FavorabilityConfigModel)
}
