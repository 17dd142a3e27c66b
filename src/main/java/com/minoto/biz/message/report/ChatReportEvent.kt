package com.minoto.biz.message.report

//进入页面
const val EVENT_FRIEND_LIST = "friend_list"

//ITEM曝光
const val EVENT_ITEM_SHOW = "item_show"
