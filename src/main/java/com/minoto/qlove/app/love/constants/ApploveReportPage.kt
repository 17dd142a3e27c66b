/*
 * Top-level page names, kept as string constants for reporting.
 */
package com.minoto.qlove.app.love.constants

/**
 * 一级页面
 */
const val PAGE_MAIN = "main"
const val PAGE_RECOMMEND = "recommend"
const val PAGE_BLIND_DATE = "blind_date"
const val PAGE_MESSAGE = "message"
