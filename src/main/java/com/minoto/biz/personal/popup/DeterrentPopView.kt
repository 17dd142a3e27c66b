/*
 * Shows a centered popup offering to enter a live room, with Leave and Enter buttons that each
 * report a click event and dismiss. The room comes from setRoomItemData, or from the first entry
 * of page 1 of the room list request if none was set before configViews. Enter turns the stored
 * RoomItemData into a one-item EnterRoomInfo and passes it to the ILiveRoomApi module when one is
 * registered. setLeaveListener supplies the callback that runs after Leave dismisses the popup.
 */
package com.minoto.biz.personal.popup

import android.arch.lifecycle.Lifecycle
import android.content.Context
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ObjectUtils
import com.minoto.biz.base.report.ReportUtils
import com.minoto.biz.base.subscriber.HttpSubscriber
import com.minoto.biz.personal.R
import com.minoto.biz.personal.bean.HomeListData
import com.minoto.biz.personal.bean.RoomItemData
import com.minoto.biz.personal.http.PersonApis
import com.minoto.compmanager.IRootApi
import com.minoto.compmanager.UquCompManager
import com.minoto.lib.base.lifecycle.QuScheduler
import com.minoto.lib.imageloader.view.NetworkImageView
import com.uq.uilib.popup.impl.CenterPopupView
import com.lanmerio.api_liveroom.ILiveRoomApi
import com.lanmerio.api_liveroom.bean.BaseRoomInfo
import com.lanmerio.api_liveroom.bean.DateUserInfo
import com.lanmerio.api_liveroom.bean.EnterRoomInfo

class DeterrentPopView(context: Context) : CenterPopupView(context) {
    /**
     * Used both as the size of the list request and as EnterRoomInfo.pageSize.
     */
    private val PAGE_SIZE = 10
    private var callback: (() -> Unit)? = null
    private var roomItemData: RoomItemData? = null

    override fun getImplLayoutId(): Int {
        return R.layout.qlove_personal_plugin_deterrent_pop
    }

    override fun configViews() {
        super.configViews()

        findViewById<View>(R.id.tvLeave).setOnClickListener {
            report("home_deterrent_pop_leave_click")
            dismiss()
            // The callback runs after dismiss and only if setLeaveListener was called.
            callback?.invoke()
        }

        findViewById<View>(R.id.tvEnter).setOnClickListener {
            report("home_deterrent_pop_enter_click")
            dismiss()
            toRoom()
        }

        // A room given through setRoomItemData skips the network request.
        if (roomItemData == null) {
            PersonApis.indexRoomList(true, 1, PAGE_SIZE)
                    .compose(QuScheduler.composeThread())
                    .compose(bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                    .subscribe(object : HttpSubscriber<HomeListData<RoomItemData>>() {
                        override fun onNext(response: HomeListData<RoomItemData>) {
                            val list = response.list
                            // With an empty list, displayData is never called and roomItemData
                            // stays null, so Enter only dismisses.
                            if (list.size > 0) {
                                displayData(list[0])
                            }
                        }
                    })
        } else {
            displayData(roomItemData!!)
        }
    }

    override fun onShow() {
        super.onShow()

        // The show event is reported each time onShow runs.
        report("home_deterrent_pop_show")
    }

    private fun report(event: String) {
        ReportUtils.createBuild().event(event).report()
    }

    private fun displayData(data: RoomItemData) {
        // Stored so that toRoom can also use a room that came from the request.
        roomItemData = data

        findViewById<NetworkImageView>(R.id.ivCover).setPlaceHolderAndError(R.drawable.qlove_base_user_avatar_default_375).setImage(data.getRoom().cover)

        // Without a guest, tvAgeArea keeps whatever the layout shows.
        data.guest?.let {
            val hasAge = it.age > 0
            val hasLocation = !ObjectUtils.isEmpty(it.locationName)

            // Each part is shown only if present. Age 25 with a location gives the age with its
            // suffix, a separator, then the location. Age 0 with a location gives the location
            // alone. Neither gives an empty text.
            findViewById<TextView>(R.id.tvAgeArea).text = if (hasAge && hasLocation) {
                "${it.age}\u5c81\uff5c${it.locationName}"
            } else if (hasAge) {
                "${it.age}\u5c81"
            } else if (hasLocation) {
                it.locationName
            } else {
                ""
            }
        }

        findViewById<TextView>(R.id.tvTitle).text = data.room.roomName
    }

    private fun toRoom() {
        // Without a room, or if the module is not available, Enter only dismisses the popup.
        val roomItemData = this.roomItemData ?: return
        // If the module is not found, the safe call skips navigation.
        val liveRoomApi: ILiveRoomApi? = UquCompManager.getModule(ILiveRoomApi::class.java, IRootApi::class.java)
        liveRoomApi?.goToLiveRoom(EnterRoomInfo().apply {
            // A single-item list with curPos 0 and curPage 1 opens this room as the first entry of
            // the first page.
            data = mutableListOf(convertToRoomInfo(roomItemData))
            curPos = 0
            curPage = 1
            pageSize = PAGE_SIZE
        })
    }

    /**
     * Fields stay unset when room or anchor is null. The anchor's qid fills both anchorQid and the
     * nested user info.
     */
    private fun convertToRoomInfo(data: RoomItemData?): BaseRoomInfo? {
        if (data == null) {
            return null
        }
        val spaceInfo = BaseRoomInfo()
        if (data.room != null) {
            spaceInfo.roomId = data.room.roomId
            spaceInfo.playUrl = data.room.playUrl
        }
        if (data.anchor != null) {
            spaceInfo.anchorQid = data.anchor.qid
            val userInfo = DateUserInfo()
            userInfo.nickname = data.anchor.nickname
            userInfo.qid = data.anchor.qid
            userInfo.avatar = data.anchor.avatar
            spaceInfo.anchorUserInfo = userInfo
        }
        return spaceInfo
    }

    /**
     * Must be called before configViews for the request to be skipped. Returns this for chaining.
     */
    fun setRoomItemData(data: RoomItemData?): DeterrentPopView {
        roomItemData = data
        return this
    }

    fun setLeaveListener(leavePlugin: () -> Unit): DeterrentPopView {
        this.callback = leavePlugin
        return this
    }
}
