/*
 * Declares the chat module's HTTP endpoints for Retrofit: each method is a POST to a path relative
 * to the Retrofit base URL. Arguments go as query parameters unless they are marked @Body. Every
 * call returns an RxJava Flowable, so the Retrofit instance needs an RxJava call adapter, and the
 * request runs when the Flowable is subscribed. Paged lists take page and pageSize and return a
 * PageResponse of the item type; the other calls return a response bean, or the raw body as a
 * String.
 */
package com.minoto.biz.message.http;

import com.google.gson.JsonObject;
import com.minoto.biz.base.bean.PageResponse;
import com.minoto.biz.message.bean.AcceptFriendInviteResponse;
import com.minoto.biz.message.bean.BlockResponse;
import com.minoto.biz.message.bean.ChatListItem;
import com.minoto.biz.message.bean.ChatMessage;
import com.minoto.biz.message.bean.ChatStartResponse;
import com.minoto.biz.message.bean.FavoriteItem;
import com.minoto.biz.message.bean.FavoriteResponse;
import com.minoto.biz.message.bean.Friend;
import com.minoto.biz.message.bean.HeartValueRule;
import com.minoto.biz.message.bean.InviteFriendResponse;
import com.minoto.biz.message.bean.InvitedItem;
import com.minoto.biz.message.bean.MessageItem;
import com.minoto.biz.message.bean.PrivateChatResponse;
import com.minoto.biz.message.bean.VisitorItem;
import com.minoto.biz.message.reddot.RedDot;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ChatService {

    @POST("v1/im/friend/list")
    Flowable<PageResponse<Friend>> friendList(@Query("page") int page,
                                       @Query("pageSize") int pageSize);

    /**
     * The report text travels as a query parameter, so Retrofit URL-encodes it into the request
     * URL rather than sending it in a body.
     */
    @POST("v1/im/report")
    Flowable<String> reportInform(@Query("targetUserId") long targetUserId,
                                  @Query("content") String content);

    /**
     * Blocking and its reversal both take the other user's id and both return a BlockResponse.
     */
    @POST("v1/im/pull/black/friend")
    Flowable<BlockResponse> blockFriend(@Query("targetUserId") long targetUserId);

    @POST("v1/im/pull/black/cancel")
    Flowable<BlockResponse> revertBlockFriend(@Query("targetUserId") long targetUserId);

    @POST("v1/im/like/me/list")
    Flowable<PageResponse<FavoriteItem>> likeMeList(@Query("page") int page,
                                                    @Query("pageSize") int pageSize);

    @POST("v1/im/friend/apply/list")
    Flowable<PageResponse<InvitedItem>> friendInviteList(@Query("page") int page,
                                                   @Query("pageSize") int pageSize);

    /**
     * Accepts the invitation that was sent by the user whose id is applyUserId.
     */
    @POST("v1/im/friend/accept")
    Flowable<AcceptFriendInviteResponse> acceptFriendInvited(@Query("applyUserId") long applyUserId);

    @POST("v1/im/chat/private/session/list")
    Flowable<PageResponse<ChatListItem>> getChatList(@Query("page") int page,
                                                     @Query("pageSize") int pageSize);

    @POST("v1/im/visit/me/list")
    Flowable<PageResponse<VisitorItem>> visitorList(@Query("page") int page,
                                             @Query("pageSize") int pageSize);

    /**
     * Records a visit to targetUserId; the reply body is kept as a plain String.
     */
    @POST("v1/im/visit/user")
    Flowable<String> markVisitor(@Query("targetUserId") long targetUserId);

    /**
     * favorite sets the like on targetUserId, and isFavorite below only queries it; both return a
     * FavoriteResponse.
     */
    @POST("v1/im/like/userPay")
    Flowable<FavoriteResponse> favorite(@Query("targetUserId") long targetUserId);

    @POST("v1/im/is/like/user")
    Flowable<FavoriteResponse> isFavorite(@Query("targetUserId") long targetUserId);

    @POST("v1/im/my/like/list")
    Flowable<PageResponse<FavoriteItem>> mylikeList(@Query("page") int page,
                                               @Query("pageSize") int pageSize);

    @POST("v1/im/apply/friend/list")
    Flowable<PageResponse<InvitedItem>> myInvitedList(@Query("page") int page,
                                               @Query("pageSize") int pageSize);

    /**
     * The body is sent as the caller built it, with its own media type.
     */
    @POST("v1/activity/giftBox/open")
    Flowable<String> openGift(@Body RequestBody requestBody);

    /**
     * A friend request carries a gift, named by giftSn and counted by giftNum, both as query
     * parameters.
     */
    @POST("v1/im/friend/apply")
    Flowable<InviteFriendResponse> inviteFriend(@Query("targetUserId") long targetUserId,
                                     @Query("giftSn") String giftSn,
                                     @Query("giftNum") int giftNum);

    @POST("v1/im/private/chatPay")
    Flowable<PrivateChatResponse> privateChat(@Body RequestBody privateChatBody);

    /**
     * The Java names differ from the wire names: lastServerTime is sent as lastTime and localTime
     * as startTime, alongside sessionId and the paging values.
     */
    @POST("v1/im/chat/private/history/list")
    Flowable<PageResponse<ChatMessage>> getChatHistory(@Query("page") int page,
                                                 @Query("pageSize") int pageSize,
                                                 @Query("sessionId") String sessionId,
                                                 @Query("lastTime") long lastServerTime,
                                                 @Query("startTime") long localTime);

    @POST("v1/im/session/start")
    Flowable<ChatStartResponse> startChat(@Body RequestBody startChatBody);

    /**
     * The map is serialized by the Retrofit converter as the request body, so its keys become the
     * body's field names.
     */
    @POST("v1/im/chat/read/receipt")
    Flowable<String> markHistoryMsgRead(@Body HashMap<String,Object> requestMap);

    /**
     * Sends the user ids as the body; the reply maps each string key to a raw JsonObject, which
     * the caller must read.
     */
    @POST("v1/im/user/online/status/batch")
    Flowable<HashMap<String, JsonObject>> getOnlineStatus(@Body List<Long> targetUserIds);

    /**
     * Both ids go as query parameters, qid first and relatedQid second.
     */
    @POST("v1/heartval/rules/detail")
    Flowable<HeartValueRule> getHeartValueGuide(@Query("qid") long qid,@Query("relatedQid") long relatedQid);

    /**
     * Unread totals of the message tabs: chats, interactions, friend invitations.
     */
    @POST("v1/im/red/dot")
    Flowable<RedDot> getRedDot();

    /**
     * The interaction rows (visitors, likes, my likes, system, teacher apply) with their last
     * message and unread count.
     */
    @POST("v1/im/message/item/list")
    Flowable<PageResponse<MessageItem>> getMessageItems();

    /**
     * System notices, newest first, each with the fields of a systemMessage IM content.
     */
    @POST("v1/im/system/message/list")
    Flowable<PageResponse<JsonObject>> systemMessageList(@Query("page") int page,
                                                         @Query("pageSize") int pageSize);
}
