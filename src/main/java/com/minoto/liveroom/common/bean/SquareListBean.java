/*
 * One page of a square list: page and totalPage give the paging position, and each Item pairs a
 * room with a guest whose profile fields live in the nested User.
 */
package com.minoto.liveroom.common.bean;

import com.lanmerio.api_liveroom.bean.BaseRoomInfo;

import java.util.List;

public class SquareListBean {

    /**
     * Both values are kept as received; nothing here checks that page stays within totalPage.
     */
    public int page;
    public int totalPage;
    public List<Item> list;

    public static class Item {

        public User guest;
        public BaseRoomInfo room;

        public static class User {

            public long qid;
            public String nickname;
            public String avatar;
            public String desc;
            public int gender;
            public int age;
            public String cityId;
            public String cityName;
            public String provinceId;
            public String provinceName;
            public int edu;
            public int income;
            public int height;
            public int like;
            public int status;
        }


    }
}
