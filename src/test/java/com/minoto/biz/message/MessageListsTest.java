/*
 * Checks the message centre's lists (conversations, friends and invitations, likes, my likes and
 * visitors) against the shared server, and that the red-dot counts follow them. Peers act by
 * posting to the server; what reaches the app over IM updates RedDotManager and any open list,
 * which the tests poll through TestApp.await. Each page is opened by route inside
 * QuCommonActivity, and rows() reads the data of the list with the shared swipe id. Closing a like
 * or visitor page through its controller lowers the dot count that the page stood for.
 */
package com.minoto.biz.message;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.activity.QuCommonActivity;
import com.minoto.biz.message.bean.ChatListItem;
import com.minoto.biz.message.bean.FavoriteItem;
import com.minoto.biz.message.bean.InvitedItem;
import com.minoto.biz.message.bean.VisitorItem;
import com.minoto.biz.message.reddot.RedDotManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import server.Accounts;

@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {
    @BeforeClass
    public static void startServer() {
        // The server must exist before the app starts, because the app reads the server from its
        // settings at start.
        TestApp.server();
    }


    /** The rows of the page's list (the first shown, when a pager holds several). */
    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(View page) {
        // findViewById returns the first match in tree order, so when a pager holds several lists
        // this is the first one.
        RecyclerView list = page.findViewById(R.id.lib_ui_swipe_target);
        // The cast is unchecked; the caller's use of the rows decides T.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    @Test
    public void theChatListShowsConversationsAndTakesANewOneFromIm() {
        Accounts.User me = MessageTestApp.start("8201", "阿明");
        Accounts.User mei = MessageTestApp.user("8202", "小美");
        Accounts.User xue = MessageTestApp.user("8203", "小雪");
        // Two texts from the same peer make one conversation with two unread messages.
        MessageTestApp.sendText(mei, me, "早上好");
        MessageTestApp.sendText(mei, me, "在吗");
        // both have come through IM (and counted) before the list opens
        TestApp.await(() -> RedDotManager.getInstance().getPrivateChatCount(8202) == 2);

        QuCommonActivity page = MessageTestApp.openPage("/qlove_msg/page/chat_list_fragment").get();
        // The two messages collapse into one conversation row.
        TestApp.await(() -> rows(page.findViewById(android.R.id.content)).size() == 1);
        ChatListItem item = (ChatListItem) rows(page.findViewById(android.R.id.content)).get(0);
        assertEquals(8202, item.getUserId());
        assertEquals("小美", item.getNickName());
        // The preview is the later message.
        assertEquals("在吗", item.getPreviewMessage().toString());
        assertEquals(2, item.getUnReadCount());
        // Before any live message the server's list reports onlineStatus 0.
        assertEquals(0, item.getOnlineStatus());

        // A text from a new peer adds a conversation to the list already open.
        MessageTestApp.sendText(xue, me, "你好");
        TestApp.await(() -> rows(page.findViewById(android.R.id.content)).size() == 2);
        ChatListItem first = (ChatListItem) rows(page.findViewById(android.R.id.content)).get(0);
        // The newest conversation goes on top: 8203 at index 0, ahead of 8202.
        assertEquals(8203, first.getUserId());
        assertEquals("你好", first.getPreviewMessage().toString());
        // a message through IM means its sender is online
        assertEquals(2, first.getOnlineStatus());
        assertEquals(1, first.getUnReadCount());
    }

    @Test
    public void myFriendsShowsAnInvitationAndAcceptsIt() {
        Accounts.User me = MessageTestApp.start("8211", "阿明");
        Accounts.User mei = MessageTestApp.user("8212", "小美");
        // The friend request is paid with one rose gift, so the sender needs one rose.
        TestApp.server().wallet.wallet(mei).roses = 1;
        MessageTestApp.post(mei, "v1/im/friend/apply",
                MessageTestApp.params("targetUserId", me.memberId, "giftSn", "rose", "giftNum", 1));

        QuCommonActivity page = MessageTestApp.openPage("/qlove_msg/page/chat/my_friends").get();
        // The invitations are on a tab of their own.
        page.findViewById(R.id.tvInvited).performClick();
        TestApp.await(() -> page.findViewById(R.id.tvAgree) != null);
        // The agree button sits in an item layout, so its grandparent is the invitation list.
        RecyclerView invited = (RecyclerView) page.findViewById(R.id.tvAgree).getParent().getParent();
        @SuppressWarnings("unchecked")
        List<InvitedItem> invitations = ((BaseQuickAdapter<InvitedItem, ?>) invited.getAdapter()).getData();
        assertEquals(8212, invitations.get(0).userId);
        page.findViewById(R.id.tvAgree).performClick();
        // The invitation object itself records the agreement, and the test polls it.
        TestApp.await(invitations.get(0)::isAgreed);
        // The button's text changes to the agreed text once the server accepts.
        assertEquals(page.getString(R.string.qlove_message_has_agreed),
                ((TextView) page.findViewById(R.id.tvAgree)).getText().toString());

        JsonArray friends = MessageTestApp.post(mei, "v1/im/friend/list", MessageTestApp.params("page", 1, "pageSize", 20))
                .getAsJsonObject().getAsJsonArray("list");
        // The sender's friend list now holds the accepting member.
        assertEquals(8211, friends.get(0).getAsJsonObject().get("friendId").getAsLong());
    }

    @Test
    public void theLikeAndVisitorListsLoadAndClearTheirDots() {
        Accounts.User me = MessageTestApp.start("8221", "阿明");
        Accounts.User mei = MessageTestApp.user("8222", "小美");
        TestApp.server().wallet.wallet(mei).roses = 1;
        TestApp.server().wallet.wallet(me).roses = 1;
        MessageTestApp.post(mei, "v1/im/like/userPay", MessageTestApp.params("targetUserId", me.memberId));
        MessageTestApp.post(mei, "v1/im/visit/user", MessageTestApp.params("targetUserId", me.memberId));
        RedDotManager dots = RedDotManager.getInstance();
        // A like and a visit make two on the message dot.
        TestApp.await(() -> dots.getRedDot() != null && dots.getRedDot().getMessageCount() == 2);

        ActivityController<QuCommonActivity> likes = MessageTestApp.openPage("/qlove_msg/page/like_me_fragment");
        View likePage = likes.get().findViewById(android.R.id.content);
        TestApp.await(() -> rows(likePage).size() == 1);
        FavoriteItem liker = (FavoriteItem) rows(likePage).get(0);
        assertEquals(8222, liker.getUserId());
        // liking back makes the like mutual
        likePage.findViewById(R.id.ivFavorite).performClick();
        // Liking back moves the row to status 3 once the server answers.
        TestApp.await(() -> liker.getStatus() == 3);
        // Closing the like page clears its part of the dot, 2 down to 1.
        likes.pause().stop().destroy();
        TestApp.await(() -> dots.getRedDot().getMessageCount() == 1);

        ActivityController<QuCommonActivity> myLikes = MessageTestApp.openPage("/qlove_msg/page/my_like_fragment");
        View myLikePage = myLikes.get().findViewById(android.R.id.content);
        TestApp.await(() -> rows(myLikePage).size() == 1);
        // My own like from the like-back shows on the my-likes page.
        assertEquals(8222, ((FavoriteItem) rows(myLikePage).get(0)).getUserId());
        myLikes.pause().stop().destroy();

        ActivityController<QuCommonActivity> visitors = MessageTestApp.openPage("/qlove_msg/page/visitor_fragment");
        View visitorPage = visitors.get().findViewById(android.R.id.content);
        TestApp.await(() -> rows(visitorPage).size() == 1);
        assertEquals(8222, ((VisitorItem) rows(visitorPage).get(0)).getUserId());
        visitors.pause().stop().destroy();
        // Closing the visitor page clears the last count, leaving 0.
        TestApp.await(() -> dots.getRedDot().getMessageCount() == 0);
    }
}
