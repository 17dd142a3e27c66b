/*
 * Parent tab category names, kept as string constants for reporting.
 */
package com.minoto.qlove.app.love.constants

/**
 * 父Tab的类别
 */
const val TYPE_MESSAGE = "message"
const val TYPE_RECOMMEND = "recommend"
const val TYPE_BLIND_DATE = "blind_date"
const val TYPE_MINE = "mine"
