/*
 * Paged list of invitable users parsed by Gson, with the male and female online counts carried
 * beside the list. Each InviteUser turns its numeric status into a display label and a matching
 * text color.
 */
package com.lanmerio.api_liveroom.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InviteUserListBean {

    public int totalCount;
    public int page;
    public int pageIndex;
    public int pageSize;
    public int totalPage;

    public List<InviteUser> list;
    /**
     * The JSON key "data" holds the online counts, not the user list.
     */
    @SerializedName("data")
    public OnlineNum onlineNum;

    public static class OnlineNum {

        public int maleNum;
        public int femaleNum;
    }

    public static class InviteUser {
        public long qid;
        public String nickname;
        public String avatar;
        /**
         * Read from the JSON key "area".
         */
        @SerializedName("area")
        public String city;
        public int gender;
        public int connectNum;

        public String height;
        public int age;
        public String income;
        public String incomeStart;
        public String incomeEnd;
        public int applyNum;

        /**
         * 0 离线
         * 1 相亲中
         * 2 在线
         */
        public int status;
        public int onlineStatus;
        public long time;
        public int isInvite;
        public int timeIsInvite;
        public int isAlreadyInvite;

        public boolean isSelect;


        /**
         * Codes 0, 1 and 2 map to the offline, dating and online labels; any other code returns an
         * empty string.
         */
        public String getStatusDes() {
            if (status == 0) {
                return "离线";
            } else if (status == 1) {
                return "相亲中";
            } else if (status == 2) {
                return "在线";
            } else {
                return "";
            }
        }

        /**
         * Returns opaque ARGB colors: grey for 0 and for unknown codes, red for 1, and green for
         * 2. Keep it in step with getStatusDes.
         */
        public int getStatusColor() {
            if (status == 0) {
                return 0xff888888;
            } else if (status == 1) {
                return 0xffff4b3f;
            } else if (status == 2) {
                return 0xff23be38;
            } else {
                return 0xff888888;
            }
        }

        private long receiveTime;

        public long getReceiveTime() {
            return receiveTime;
        }

        public void setReceiveTime(long receiveTime) {
            this.receiveTime = receiveTime;
        }
    }
}
