/*
 * Header contract with two callbacks: refresh the avatar and react to resume.
 */
package com.minoto.biz.personal.widget.header

interface IPersonalHeaderView {

    fun refreshAvatar()

    fun onResume()
}
