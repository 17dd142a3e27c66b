/*
 * Response bean with getters only on the outer class, so its fields hold whatever a deserializer
 * writes into them; until then the counts read 0 and the references null.
 */
package com.lanmerio.api_liveroom.bean;

import java.util.List;

/**
 * One page of an anchor's singles group: its members, the paging, whether the caller has joined
 * (data.isGroup 1) and the page explaining the group.
 */
public class SingleGroupListBean {

    private int totalCount;
    private int totalPage;
    private String tipsUrl;
    /**
     * Stays null when the response has no data object, so callers check it before getIsGroup.
     */
    private Data data;
    /**
     * One ListBean per member of this page; stays null if the response carries no list.
     */
    private List<ListBean> list;

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getTipsUrl() {
        return tipsUrl;
    }

    public Data getData() {
        return data;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class Data {
        private int isGroup;

        public int getIsGroup() {
            return isGroup;
        }
    }

    /**
     * Unlike the outer class it has setters, so an entry can also be built or edited in code.
     */
    public static class ListBean {
        /**
         * A long, like the qid parameters of the single-group bus tags.
         */
        private long qid;
        private String avatar;
        private String frameAvatar;
        private String nickname;
        /**
         * Age and height are plain ints and read 0 when the response leaves them out.
         */
        private int age;
        private int height;
        private String area;

        public long getQid() {
            return qid;
        }

        public void setQid(long qid) {
            this.qid = qid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getFrameAvatar() {
            return frameAvatar;
        }

        public void setFrameAvatar(String frameAvatar) {
            this.frameAvatar = frameAvatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }
}
