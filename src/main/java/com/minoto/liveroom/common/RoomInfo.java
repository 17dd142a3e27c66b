/*
 * Holds the room data returned on entering a room, adding online and apply counts, stream and
 * share addresses, chat history and group lists to the base class fields. Integer flags become
 * booleans only when they equal 1, and the user role string is turned into numeric role codes.
 */
package com.minoto.liveroom.common;

import android.util.Log;

import com.minoto.biz.base.bean.enums.QLoveUserSysRoleEnum;
import com.minoto.liveroom.im.msg.ChatMessage;
import com.minoto.liveroom.im.msg.TopSingleGroupBean;
import com.minoto.liveroom.im.msg.VisitRoomMessage;
import com.minoto.liveroom.manager.DataCenter;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;

import java.util.List;

/**
 * 进入房间后返回的数据
 */
public class RoomInfo extends BaseRoomInfo {
    public int isGroup;


    public int maleOnlineNum;
    public int femaleOnlineNum;
    public int maleApplyNum;
    public int femaleApplyNum;
    public int isNewOpen;



    public String shareUrl;
    public String publishUrl;
    public String channel;
    public String token;
    public VisitRoomMessage messageInfo;
    public List<ChatMessage> chatList;
    public List<TopSingleGroupBean> groupList;
    public int groupNum;

    /**
     * Compared with the toString of the role enum constants; a null or unknown string counts as a
     * normal user.
     */
    private String userRole;

    /**
     * 是否使用周卡
     */
    private int isUseCard;
    /**
     * 是否有周卡
     */
    private int isCanCard;
    /**
     * 是否计时收费
     */
    private int isCharge;


    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    /**
     * Any value other than 1, including the default 0, reads as false.
     */
    public boolean isUseCard() {
        return isUseCard == 1;
    }

    public boolean hasFreeCard() {
        return isCanCard == 1;
    }

    public boolean isCharge() {
        return isCharge == 1;
    }

    public int getUserRoleCode() {
        if (QLoveUserSysRoleEnum.kAppAdmin.toString().equals(userRole)) {
            return QLoveUserSysRoleEnum.kAppAdmin.getCode();
        } else if (QLoveUserSysRoleEnum.kRoomAdmin.toString().equals(userRole)) {
            return QLoveUserSysRoleEnum.kRoomAdmin.getCode();
        }
        return QLoveUserSysRoleEnum.kNormal.getCode();
    }

    /**
     * The order of checks decides overlaps: an app admin who is also living gets 4, and a living
     * room admin gets 2, not 1.
     */
    public int getMyRoomRole() {
        int myRoomRole = 0;
        try {
            // Logs the raw role string on every call.
            Log.w("userInfoDialog", "userRole=" + userRole);
            if (QLoveUserSysRoleEnum.kAppAdmin.toString().equals(userRole)) {
                myRoomRole = 4;
            } else if (DataCenter.getInstance().isLiving()) {
                myRoomRole = 2;
            } else if (QLoveUserSysRoleEnum.kRoomAdmin.toString().equals(userRole)) {
                myRoomRole = 1;
            } else {
                myRoomRole = 0;
            }
        } catch (Exception e) {
            // Any exception, for example one thrown from DataCenter, falls back to role 0 after
            // printing the stack trace.
            myRoomRole = 0;
            e.printStackTrace();
        }
        return myRoomRole;
    }


}
