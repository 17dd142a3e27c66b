/*
 * Holds the in-memory state of the current live room as a single process-wide instance. This state
 * covers the room record with its three seats (anchor, male guest, female guest), the local user's
 * role, entry info, payment flags, a mic countdown and a set of friends for the room. Seat changes
 * made through resetUserInfo or removeUserInfo compare the old and new occupant and post the
 * matching connect or disconnect bus events. The local role is recomputed from the seats after
 * setRoomInfo and mergeRoomInfo. Gift-panel receiver lists are built from the same seats and the
 * friend set.
 */
package com.minoto.liveroom.manager;

import android.text.TextUtils;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.api.gift.common.bean.GiftReceiver;
import com.minoto.api.gift.common.bean.GiftReceivers;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.bean.enums.QLoveUserGenderEnum;
import com.minoto.biz.base.bean.user.UserInfo;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.liveroom.common.RoomInfo;
import com.minoto.liveroom.common.bean.QlsTaskStatus;
import com.minoto.liveroom.im.msg.ConnectMessage;
import com.minoto.liveroom.im.msg.DisconnectMessage;
import com.minoto.liveroom.utils.LiveRoomUtils;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;
import com.lanmerio.api_liveroom.bean.DateUserInfo;
import com.lanmerio.api_liveroom.bean.EnterRoomInfo;
import com.lanmerio.api_liveroom.bean.RoomBriefUserInfo;

import java.util.ArrayList;

public class DataCenter {

    private static final String TAG = "DataCenter";

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly built object.
     */
    private volatile static DataCenter instance;

    private RoomInfo roomInfo;

    private boolean isLiving;

    /**
     * Role codes used throughout: 0 anchor, 1 male guest, 2 female guest, 3 visitor.
     */
    private int liveRole = 3;// 默认游客

    private QlsTaskStatus qlsTaskStatus;

    /**
     * Remaining seconds as last reported; read it through getMicCountDown, which subtracts the
     * time passed since it was set.
     */
    private int micCountDown;// 麦位倒计时

    /**
     * Wall-clock milliseconds of the last setMicCountDown; 0 means never set, and then
     * getMicCountDown returns 0.
     */
    private long micCountDownUpdateTime;// 接口返回更新麦位时间

    private EnterRoomInfo enterRoomInfo;

    /**
     * Copied from enterRoomInfo by clearStatus, so it still describes the previous room after the
     * session state is wiped.
     */
    private EnterRoomInfo lastEnterRoomInfo;

    private long currentAnchorId;

    private boolean canUserFreeCard = false;

    private boolean needPayForJoinAgora = false;

    /**
     * Emptied whenever the room record is replaced and in clearStatus, so friend marks apply to
     * one room only.
     */
    private final FriendShips friendShips = new FriendShips();

    /**
     * The unlocked null check skips synchronization once the instance exists; the second check
     * inside the lock stops two racing threads from each creating one.
     */
    public static DataCenter getInstance() {
        if (instance == null) {
            synchronized (DataCenter.class) {
                if (instance == null) {
                    instance = new DataCenter();
                }
            }
        }
        return instance;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public long getAnchorQid() {
        // Without a room this falls back to a freshly built BaseRoomInfo, so it returns that
        // object's anchor qid instead of throwing.
        return ObjectUtils.getOrDefault(getRoomInfo(), new BaseRoomInfo()).getAnchorQid();
    }

    public DateUserInfo getFemaleInfo() {
        if (getRoomInfo() != null) {
            return getRoomInfo().femaleUserInfo;
        }
        return null;
    }


    public DateUserInfo getAnchorInfo() {
        if (getRoomInfo() != null) {
            return getRoomInfo().anchorUserInfo;
        }
        return null;
    }

    /**
     * Ends the room session. Entry info is saved to lastEnterRoomInfo only when present, so a
     * second call keeps the earlier value. Seats are dropped with the room record directly, so no
     * disconnect events are posted. liveRole, the mic countdown and the pay and free-card flags
     * keep their values.
     */
    public void clearStatus() {
        if (enterRoomInfo != null) {
            lastEnterRoomInfo = enterRoomInfo;
        }

        if (roomInfo != null) {
            roomInfo = null;
        }
        isLiving = false;
        currentAnchorId = 0;
        enterRoomInfo = null;
        friendShips.clear();
    }

    public DateUserInfo getMaleInfo() {
        if (getRoomInfo() != null) {
            return getRoomInfo().maleUserInfo;
        }
        return null;
    }

    public boolean isLiving() {
        return isLiving;
    }

    public void setLiving(boolean living) {
        isLiving = living;
        // Going live forces the anchor role; setting false leaves liveRole as it was.
        if (isLiving) {
            liveRole = 0;
        }
    }

    @Deprecated
    public void resetRoomInfo(RoomInfo info) {
        setRoomInfo(info);
    }

    /**
     * Replaces the whole room record without posting connect or disconnect events, then derives
     * the local role from the new seats. For example, if the local qid sits in the female seat,
     * the role becomes 2; if it is in no seat, the role becomes 3.
     */
    void setRoomInfo(RoomInfo info) {
        this.roomInfo = info;
        liveRole = getRoleTypeByUid(QuAccountManager.getInstance().getLongUserId());
        friendShips.clear();
    }

    /**
     * Seats the local user by account gender: 1 takes the male seat with role 1, 2 takes the
     * female seat with role 2. Any other gender code, or a missing account user, changes nothing.
     * Going through resetUserInfo lets the previous occupant of that seat be compared and
     * reported.
     */
    void addSelfToRoomInfo() {
        int gender = getSelfGender();
        UserInfo me = QuAccountManager.getInstance().getUserInfo();
        if (me == null) {
            return;
        }
        if (gender == 1) {
            DateUserInfo info = new DateUserInfo();
            info.qid = QuAccountManager.getInstance().getLongUserId();
            info.gender = 1;
            info.userType = 1;
            info.nickname = me.nickName;
            info.avatar = me.avatar;
            info.age = me.age;
            info.city = QuAccountManager.getInstance().getCity();
            liveRole = 1;
            resetUserInfo(info, liveRole);
        } else if (gender == 2) {
            DateUserInfo info = new DateUserInfo();
            info.qid = QuAccountManager.getInstance().getLongUserId();
            info.gender = 2;
            info.userType = 2;
            info.nickname = me.nickName;
            info.avatar = me.avatar;
            info.age = me.age;
            info.city = QuAccountManager.getInstance().getCity();
            liveRole = 2;
            resetUserInfo(info, liveRole);
        }
    }

    /**
     * With userApi true the response is taken as complete, so a null seat in info empties that
     * seat here. With false, only non-null seats are applied. For example, if info has only a male
     * user, false updates just the male seat, while true also clears the female and anchor seats.
     * Token and channel are overwritten only with non-empty values.
     */
    void mergeRoomInfo(RoomInfo info, boolean userApi) {
        if (info.maleUserInfo != null || userApi) {
            resetUserInfo(info.maleUserInfo, 1);
        }
        if (info.femaleUserInfo != null || userApi) {
            resetUserInfo(info.femaleUserInfo, 2);
        }
        if (info.anchorUserInfo != null || userApi) {
            resetUserInfo(info.anchorUserInfo, 0);
        }

        if (roomInfo != null) {
            if (!TextUtils.isEmpty(info.token)) {
                roomInfo.token = info.token;
            }
            if (!TextUtils.isEmpty(info.channel)) {
                roomInfo.channel = info.channel;
            }
        }
        liveRole = getRoleTypeByUid(QuAccountManager.getInstance().getLongUserId());
    }

    /**
     * The seat is chosen from the current anchor first: a qid equal to the anchor's takes role 0.
     * Otherwise gender 1 takes the male seat, and every other gender value, unknown included,
     * takes the female seat.
     */
    void addUserInfo(DateUserInfo info) {
        if (roomInfo == null || info == null) {
            return;
        }
        int role = 1;
        if (roomInfo.anchorUserInfo != null && roomInfo.anchorUserInfo.qid == info.qid) {
            role = 0;
        } else if (info.gender != 1) {
            role = 2;
        }
        resetUserInfo(info, role);
    }

    /**
     * Only roles 0, 1 and 2 map to a seat. For any other role, or with no room, nothing is stored
     * and oldUserInfo stays null, yet the comparison still runs against the new value.
     */
    void resetUserInfo(DateUserInfo userInfo, int role) {
        DateUserInfo oldUserInfo = null;
        if (roomInfo != null) {
            if (role == 1) {
                oldUserInfo = roomInfo.maleUserInfo;
                roomInfo.maleUserInfo = userInfo;
            } else if (role == 2) {
                oldUserInfo = roomInfo.femaleUserInfo;
                roomInfo.femaleUserInfo = userInfo;
            } else if (role == 0) {
                oldUserInfo = roomInfo.anchorUserInfo;
                roomInfo.anchorUserInfo = userInfo;
            }
        }
        handleCompare(oldUserInfo, userInfo);
    }

    /**
     * compareByQid's result drives the events: 1 announces the newcomer, 2 removes the old
     * occupant, 3 posts the disconnect first and then the connect, and any other value posts
     * nothing. Cases 1 and 3 read newUserInfo, and cases 2 and 3 read oldUserInfo.
     */
    private void handleCompare(DateUserInfo oldUserInfo, DateUserInfo newUserInfo) {
        int change = LiveRoomUtils.compareByQid(oldUserInfo, newUserInfo);
        if (change == 1) {
            ConnectMessage message = new ConnectMessage(null);
            message.qidInfo = newUserInfo;
            BusUtils.post("qloveConnect", message);
            QuLogUtils.vAgora(TAG, "handleCompare connect qid:" + message.qidInfo.qid);
        } else if (change == 2) {
            DisconnectMessage message = new DisconnectMessage(null);
            message.qid = oldUserInfo.qid;
            BusUtils.post("qloveDisconnect", message);
            QuLogUtils.vAgora(TAG, "handleCompare disconnect qid:" + message.qid);
        } else if (change == 3) {
            DisconnectMessage message = new DisconnectMessage(null);
            message.qid = oldUserInfo.qid;
            BusUtils.post("qloveDisconnect", message);
            QuLogUtils.vAgora(TAG, "handleCompare disconnect qid:" + message.qid);


            ConnectMessage message1 = new ConnectMessage(null);
            message1.qidInfo = newUserInfo;
            BusUtils.post("qloveConnect", message1);
            QuLogUtils.vAgora(TAG, "handleCompare connect qid:" + message1.qidInfo.qid);
        }
    }

    /**
     * Clears the first seat holding qid, checked in the order male, female, anchor. With qid 0, no
     * room or no match, both sides of the comparison are null.
     */
    void removeUserInfo(long qid) {
        DateUserInfo oldUserInfo = null;
        if (roomInfo != null && qid != 0) {
            if (roomInfo.maleUserInfo != null && qid == roomInfo.maleUserInfo.qid) {
                oldUserInfo = roomInfo.maleUserInfo;
                roomInfo.maleUserInfo = null;
            } else if (roomInfo.femaleUserInfo != null && qid == roomInfo.femaleUserInfo.qid) {
                oldUserInfo = roomInfo.femaleUserInfo;
                roomInfo.femaleUserInfo = null;
            } else if (roomInfo.anchorUserInfo != null && qid == roomInfo.anchorUserInfo.qid) {
                oldUserInfo = roomInfo.anchorUserInfo;
                roomInfo.anchorUserInfo = null;
            }
        }

        handleCompare(oldUserInfo, null);
    }

    /**
     * Seats are searched in the order male, female, anchor, so a uid found in more than one seat
     * resolves to the first match.
     */
    public DateUserInfo getDateUserInfoByUid(long uid) {
        if (roomInfo == null) {
            return null;
        }
        DateUserInfo user = null;
        if (roomInfo.maleUserInfo != null && uid == roomInfo.maleUserInfo.qid) {
            user = roomInfo.maleUserInfo;
        } else if (roomInfo.femaleUserInfo != null && uid == roomInfo.femaleUserInfo.qid) {
            user = roomInfo.femaleUserInfo;
        } else if (roomInfo.anchorUserInfo != null && uid == roomInfo.anchorUserInfo.qid) {
            user = roomInfo.anchorUserInfo;
        }
        return user;
    }

    /**
     * Returns 3 (visitor) when there is no room or the uid is in no seat; uses the same male,
     * female, anchor search order as getDateUserInfoByUid.
     */
    public int getRoleTypeByUid(long uid) {
        if (roomInfo == null) {
            return 3;
        }
        int role = 3;
        if (roomInfo.maleUserInfo != null && uid == roomInfo.maleUserInfo.qid) {
            role = 1;
        } else if (roomInfo.femaleUserInfo != null && uid == roomInfo.femaleUserInfo.qid) {
            role = 2;
        } else if (roomInfo.anchorUserInfo != null && uid == roomInfo.anchorUserInfo.qid) {
            role = 0;
        }
        return role;
    }

    public int getLiveRole() {
        return liveRole;
    }

    //自己下麦
    public void disconnectSelf() {
        // Only the local role is reset; the seat in roomInfo and any bus events are left to other
        // calls.
        liveRole = 3;
    }

    /**
     * Falls back to kUnknown's code when no account user is loaded.
     */
    private int getSelfGender() {
        int myGender = QLoveUserGenderEnum.kUnknown.getCode();
        UserInfo me = QuAccountManager.getInstance().getUserInfo();
        if (me != null) {
            myGender = me.getGenderEnum().getCode();
        }
        return myGender;
    }

    public EnterRoomInfo getEnterRoomInfo() {
        return enterRoomInfo;
    }

    public void setEnterRoomInfo(EnterRoomInfo enterRoomInfo) {
        this.enterRoomInfo = enterRoomInfo;
    }

    public EnterRoomInfo getLastEnterRoomInfo() {
        return lastEnterRoomInfo;
    }

    public long getCurrentAnchorId() {
        return currentAnchorId;
    }

    public void setAnchorId(long anchorId) {
        currentAnchorId = anchorId;
    }

    /**
     * Builds one gift-panel entry for a seat role. It returns null when there is no room or when
     * the seat holds the local user, so the panel never offers oneself as a receiver. An empty
     * seat, or a role other than 0, 1 or 2, still yields an entry with qid 0 and an empty role
     * name. The anchor's label depends on whether the anchor's gender is 1.
     */
    private GiftReceiver getGiftReceivers(int role) {
        if (roomInfo == null) {
            return null;
        }

        DateUserInfo info = null;
        String roleName = "";
        if (roomInfo.femaleUserInfo != null && role == 2) {
            info = roomInfo.femaleUserInfo;
            roleName = "女嘉宾";
        } else if (roomInfo.anchorUserInfo != null && role == 0) {
            info = roomInfo.anchorUserInfo;
            roleName = (roomInfo.anchorUserInfo.gender == 1) ? "月老" : "红娘";
        } else if (roomInfo.maleUserInfo != null && role == 1) {
            info = roomInfo.maleUserInfo;
            roleName = "男嘉宾";
        }

        long myUid = QuAccountManager.getInstance().getLongUserId();
        if (info != null && info.qid == myUid) {   // 礼物面板展示过滤自己
            return null;
        }

        GiftReceiver receiver = new GiftReceiver();
        receiver.role = role;
        receiver.roleName = roleName;
        if (info != null) {
            receiver.nickname = info.nickname;
            receiver.qid = info.qid;
            receiver.inviteFriend = !friendShips.isFriend(info.qid);
            receiver.avatar = info.avatar;
        } else {
            receiver.qid = 0;
        }
        return receiver;
    }

    /**
     * Entries are added in the order female (2), anchor (0), male (1), and only entries with qid
     * above 0 can be selected. If selectRole does not match an occupied seat, the first occupied
     * entry is selected instead. For example, with selectRole 1 and an empty male seat while
     * another user holds the female seat, the female entry is selected. Empty seats stay in the
     * list with qid 0.
     */
    public GiftReceivers convertToGiftReceivers(int selectRole) {
        GiftReceivers receivers = new GiftReceivers();
        receivers.giftReceivers = new ArrayList<GiftReceiver>();

        if (roomInfo != null) {
            receivers.anchorQid = roomInfo.getAnchorQid();
        }

        boolean existSelectedItem = false;
        {
            GiftReceiver info = getGiftReceivers(2);
            if (info != null) {
                info.selected = info.qid > 0 && selectRole == 2;
                existSelectedItem = info.selected;

                receivers.giftReceivers.add(info);
            }
        }

        {
            GiftReceiver info = getGiftReceivers(0);
            if (info != null) {
                info.selected = info.qid > 0 && selectRole == 0;
                existSelectedItem = (existSelectedItem || info.selected);

                receivers.giftReceivers.add(info);
            }
        }

        {
            GiftReceiver info = getGiftReceivers(1);
            if (info != null) {
                info.selected = info.qid > 0 && selectRole == 1;
                existSelectedItem = (existSelectedItem || info.selected);

                receivers.giftReceivers.add(info);
            }
        }

        // 没有选中组件，则找到最先展示的位置并选中该位置。
        if (!existSelectedItem) {
            for (int i = 0; i < receivers.giftReceivers.size(); i++) {
                GiftReceiver temp = receivers.giftReceivers.get(i);
                if (temp != null && temp.qid > 0) {
                    temp.selected = true;
                    break;
                }
            }
        }

        // Sets inviteFriend again for occupied entries from the friend set as it is now; entries
        // with qid 0 are skipped.
        for (int i = 0; i < receivers.giftReceivers.size(); i++) {
            GiftReceiver info = receivers.giftReceivers.get(i);
            if (info != null && info.qid > 0) {
                info.inviteFriend = !friendShips.isFriend(info.qid);
            }
        }

        return receivers;
    }

    /**
     * A user in a seat simply preselects that seat. A visitor (role 3) is appended as the last
     * entry and becomes the only selected one, after every other selection is cleared.
     */
    public GiftReceivers convertToGiftReceivers(RoomBriefUserInfo briefUserInfo) {
        int roleType = getRoleTypeByUid(briefUserInfo.qid);
        GiftReceivers receivers = convertToGiftReceivers(roleType);
        if (roleType == 3 && briefUserInfo != null) {
            GiftReceiver info = new GiftReceiver();
            info.qid = briefUserInfo.qid;
            info.inviteFriend = !friendShips.isFriend(info.qid);
            info.avatar = briefUserInfo.avatar;
            info.nickname = briefUserInfo.nickname;
            info.role = 3;
            info.selected = true;
            for (int i = 0; i < receivers.giftReceivers.size(); i++) {
                GiftReceiver receiver = receivers.giftReceivers.get(i);
                if (receiver != null && receiver.qid > 0 && receiver.selected) {
                    receiver.selected = false;
                }
            }
            receivers.giftReceivers.add(info);
        }
        return receivers;
    }

    /**
     * Debug summary such as "anchor:11, male:22, female:33"; a trailing ", " remains when the
     * female seat is empty, and it is an empty string when there is no room.
     */
    public String currentUsers() {
        StringBuilder builder = new StringBuilder();
        if (roomInfo == null) {
            return builder.toString();
        }
        if (roomInfo.anchorUserInfo != null) {
            builder.append("anchor:");
            builder.append(roomInfo.anchorUserInfo.qid);
            builder.append(", ");
        }
        if (roomInfo.maleUserInfo != null) {
            builder.append("male:");
            builder.append(roomInfo.maleUserInfo.qid);
            builder.append(", ");
        }
        if (roomInfo.femaleUserInfo != null) {
            builder.append("female:");
            builder.append(roomInfo.femaleUserInfo.qid);
        }

        return builder.toString();
    }

    public boolean needPayForJoinAgora() {
        return needPayForJoinAgora;
    }

    public void setNeedPayForJoinAgora(boolean need) {
        needPayForJoinAgora = need;
    }

    public boolean canUseFreeCard() {
        return canUserFreeCard;
    }

    public void setCanUserFreeCard(boolean canUse) {
        canUserFreeCard = canUse;
    }

    public void addFriend(long qid) {
        friendShips.addFriend(qid);
    }

    public QlsTaskStatus getQlsTaskStatus() {
        return qlsTaskStatus;
    }

    public void setQlsTaskStatus(QlsTaskStatus qlsTaskStatus) {
        this.qlsTaskStatus = qlsTaskStatus;
    }

    public void setMicCountDown(int micCountDown) {
        this.micCountDown = micCountDown;
        // Stamps the time so the countdown can be aged on read.
        this.micCountDownUpdateTime = System.currentTimeMillis();
    }

    public int getMicCountDown() {
        if (micCountDownUpdateTime > 0) {
            // Whole seconds elapsed, truncated. For example, set to 30 and read 12.7 s later gives
            // 12 elapsed and returns 18; read after 40 s returns 0 because of the clamp below.
            int totalCount = (int) ((System.currentTimeMillis() - micCountDownUpdateTime) / 1000);
            int result = micCountDown - totalCount;
            return result >= 0 ? result : 0;
        }
        return 0;
    }
}
