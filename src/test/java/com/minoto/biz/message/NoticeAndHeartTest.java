package com.minoto.biz.message;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.minoto.api.chat.ChatObject;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.activity.QuCommonActivity;
import com.minoto.biz.message.activity.ChatActivity;
import com.minoto.biz.message.activity.MyMessageActivity;
import com.minoto.biz.message.reddot.RedDotManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import server.Accounts;

@RunWith(RobolectricTestRunner.class)
public class NoticeAndHeartTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }


    @After
    public void tearDown() {
        // The first test registers a listener on the RedDotManager singleton; clearing it here
        // stops it from receiving counts during later tests.
        RedDotManager.getInstance().clearTabDotListener();
        // Popups left open by a test would still be showing in the next one.
        TestApp.dismissPopups();
    }

    @Test
    public void aMessageWhileAnotherScreenIsOnTopShowsTheBannerAndCountsForTheTabs() {
        Accounts.User me = MessageTestApp.start("8301", "阿明");
        Accounts.User mei = MessageTestApp.user("8302", "小美");
        AtomicInteger chatTab = new AtomicInteger();
        // Only the first callback's count is kept; it is the chat tab's count checked below. The
        // other two callbacks ignore theirs.
        RedDotManager.getInstance().registerTabDotListener(chatTab::set, count -> { }, count -> { });
        // The friends page is opened first, so it is the screen on top when the message arrives.
        QuCommonActivity friends = MessageTestApp.openPage("/qlove_msg/page/chat/my_friends").get();

        MessageTestApp.sendText(mei, me, "周末有空吗");
        // The message's view is looked up in the friends activity's own hierarchy, and it appears
        // only after the IM push arrives.
        TestApp.await(() -> friends.findViewById(R.id.tvContent) != null);
        assertEquals("周末有空吗", ((TextView) friends.findViewById(R.id.tvContent)).getText().toString());
        assertEquals("小美", ((TextView) friends.findViewById(R.id.tvName)).getText().toString());
        assertEquals(1, chatTab.get());
        // The per-user count is keyed by the sender's member id, 8302, and is 1 after one message.
        assertEquals(1, RedDotManager.getInstance().getPrivateChatCount(8302));
    }

    @Test
    public void myMessagesListTheInteractionsAndASystemNoticeOpensItsPage() {
        Accounts.User me = MessageTestApp.start("8321", "阿明");
        Accounts.User mei = MessageTestApp.user("8322", "小美");
        MessageTestApp.post(mei, "v1/im/visit/user", MessageTestApp.params("targetUserId", me.memberId));

        MessageTestApp.chatApi().openMyMessage(TestApp.start().app);
        // openMyMessage only starts an intent; Robolectric builds the activity from the intent the
        // app recorded as started.
        MyMessageActivity page = Robolectric.buildActivity(MyMessageActivity.class, MessageTestApp.nextStarted()).setup().get();
        // The switch to page index 1 is posted to the pager's queue, so it runs after setup has
        // laid out the pager.
        page.findViewById(R.id.viewPager).post(() -> ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(1, false));
        // visitorRow returns null until the row is laid out, so the null check must come before
        // the text is read.
        TestApp.await(() -> visitorRow(page) != null && "小美看过你".equals(text(visitorRow(page), R.id.tvMessage)));
        // One visit gives a red dot of "1".
        assertEquals("1", text(visitorRow(page), R.id.redDot));

        TestApp.server().message.notice(me, "你的资料已通过审核");
        TestApp.await(() -> "你的资料已通过审核".equals(text(row(page, R.string.qlove_message_system_message), R.id.tvMessage)));
        // Clicking the system-message row opens its page in a QuCommonActivity, whose intent is
        // taken next.
        row(page, R.string.qlove_message_system_message).performClick();
        QuCommonActivity system = Robolectric.buildActivity(QuCommonActivity.class, MessageTestApp.nextStarted()).setup().get();
        TestApp.await(() -> system.findViewById(R.id.tvContent) != null);
        assertEquals("你的资料已通过审核", text(system.getWindow().getDecorView(), R.id.tvContent));
    }

    private static View visitorRow(MyMessageActivity page) {
        return row(page, R.string.qlove_message_visitor);
    }

    /** The interaction row with this title. */
    private static View row(MyMessageActivity page, int title) {
        // FIND_VIEWS_WITH_TEXT collects every view whose text contains the title. Only a match
        // whose id is tvName counts, and its parent is returned as the whole row. If nothing
        // matches yet, the result is null.
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, page.getString(title), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.getId() == R.id.tvName && view.getParent() instanceof View) {
                return (View) view.getParent();
            }
        }
        return null;
    }

    /**
     * Reads the text of the child with this id under parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theHeartValueAndItsRulesShowWhatTheServerGives() {
        Accounts.User me = MessageTestApp.start("8311", "阿明");
        Accounts.User mei = MessageTestApp.user("8312", "小美");
        // each message between the two raises their heart value by one
        MessageTestApp.sendText(mei, me, "你好");
        MessageTestApp.sendText(mei, me, "在吗");
        MessageTestApp.sendText(mei, me, "晚安");

        // The chat is opened with mei, member 8312, after all three messages, so the heart value
        // should read 3.
        MessageTestApp.chatApi().openChat(TestApp.start().app, new ChatObject(8312));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, MessageTestApp.nextStarted()).setup().get();
        TestApp.await(() -> "3".equals(((TextView) chat.findViewById(R.id.tvHearVal)).getText().toString()));

        View heart = chat.findViewById(R.id.favorabilityLayout);
        long now = SystemClock.uptimeMillis();
        // Raw down and up events at (10, 10), 50 ms apart, are dispatched to the heart layout, so
        // it handles them as a real tap.
        heart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        heart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The rules view appears after the tap, and its value may fill in later, so the wait
        // checks both.
        TestApp.await(() -> chat.findViewById(R.id.tvValue) != null
                && ((TextView) chat.findViewById(R.id.tvValue)).getText().toString().endsWith("3"));
        assertEquals("当前心动值：3", ((TextView) chat.findViewById(R.id.tvValue)).getText().toString());
    }
}
