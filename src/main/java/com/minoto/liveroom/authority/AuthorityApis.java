/*
 * Builds the room-moderation requests. Each method packs the anchor id into a request body under
 * the key anchorQid, and where a second user is involved, that user's id under qid. It then calls
 * the matching RoomApis service endpoint and applies QuScheduler's thread composition before
 * returning the stream. Nothing here subscribes: callers such as AuthorityUtils and
 * AdminManagerDialog subscribe and handle the result. Every endpoint except otherRoleStatus yields
 * an untyped Object result.
 */
package com.minoto.liveroom.authority;

import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.http.manager.QuRequestUtil;
import com.minoto.liveroom.common.bean.RoleStatusBean;
import com.minoto.liveroom.http.RoomApis;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

public class AuthorityApis {

    public static Flowable<Object> addManager(long anchorQid, long qid) {
        RequestBody body = QuRequestUtil.newBuilder()
                .append("anchorQid", anchorQid)
                .append("qid", qid)
                .build();
        return RoomApis.getService().addRoomManager(body)
                .compose(QuScheduler.composeThread());
    }

    public static Flowable<Object> delManager(long anchorQid, long qid) {
        RequestBody body = QuRequestUtil.newBuilder()
                .append("anchorQid", anchorQid)
                .append("qid", qid)
                .build();
        return RoomApis.getService().delRoomManager(body)
                .compose(QuScheduler.composeThread());
    }

    /**
     * Same body shape as addManager, sent to the kickUserLeaveRoom endpoint.
     */
    public static Flowable<Object> kickUserLeaveRoom(long anchorQid, long qid) {
        RequestBody body = QuRequestUtil.newBuilder()
                .append("anchorQid", anchorQid)
                .append("qid", qid)
                .build();
        return RoomApis.getService().kickUserLeaveRoom(body)
                .compose(QuScheduler.composeThread());
    }

    public static Flowable<Object> banChat(long anchorQid, long qid) {
        RequestBody body = QuRequestUtil.newBuilder()
                .append("anchorQid", anchorQid)
                .append("qid", qid)
                .build();
        return RoomApis.getService().banChat(body)
                .compose(QuScheduler.composeThread());
    }

    public static Flowable<Object> removeChat(long anchorQid, long qid) {
        RequestBody body = QuRequestUtil.newBuilder()
                .append("anchorQid", anchorQid)
                .append("qid", qid)
                .build();
        return RoomApis.getService().removeChat(body)
                .compose(QuScheduler.composeThread());
    }

    /**
     * Warning, warning removal and room closing send only anchorQid. AuthorityUtils passes qid 0
     * along with these actions, but it is never put into the body.
     */
    public static Flowable<Object> warning(long anchorQid) {
        RequestBody body = QuRequestUtil.newBuilder()
                .append("anchorQid", anchorQid)
                .build();
        return RoomApis.getService().warning(body)
                .compose(QuScheduler.composeThread());
    }

    public static Flowable<Object> removerWarning(long anchorQid) {
        RequestBody body = QuRequestUtil.newBuilder()
                .append("anchorQid", anchorQid)
                .build();
        return RoomApis.getService().removerWarning(body)
                .compose(QuScheduler.composeThread());
    }

    public static Flowable<Object> adminCloseRoom(long anchorQid) {
        RequestBody body = QuRequestUtil.newBuilder()
                .append("anchorQid", anchorQid)
                .build();
        return RoomApis.getService().adminCloseRoom(body)
                .compose(QuScheduler.composeThread());
    }


    /**
     * Posts to the adminKick endpoint, not to kickUserLeaveRoom. AuthorityUtils calls it only
     * after the user confirms and only when this client is not living.
     */
    public static Flowable<Object> adminDisconnectUser(long anchorQid, long qid) {
        RequestBody body = QuRequestUtil.newBuilder()
                .append("anchorQid", anchorQid)
                .append("qid", qid)
                .build();
        return RoomApis.getService().adminKick(body)
                .compose(QuScheduler.composeThread());
    }

    /**
     * The only typed call: the response is parsed as a RoleStatusBean, whose warning flag
     * AdminManagerDialog reads to label its warning button.
     */
    public static Flowable<RoleStatusBean> otherRoleStatus(long anchorQid, long qid) {
        RequestBody body = QuRequestUtil.newBuilder()
                .append("anchorQid", anchorQid)
                .append("qid", qid)
                .build();
        return RoomApis.getService().otherRoleStatus(body)
                .compose(QuScheduler.composeThread());
    }
}
