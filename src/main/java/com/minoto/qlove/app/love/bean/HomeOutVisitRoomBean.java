/*
 * A plain holder for a qid and a play URL.
 */
package com.minoto.qlove.app.love.bean;

public class HomeOutVisitRoomBean {
    public long qid;
    public String playUrl;
}
