package com.minoto.biz.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.personal.bean.HomeGuestData;
import com.minoto.biz.personal.bean.HomeTabData;
import com.minoto.biz.personal.widget.GuestTab;
import com.minoto.biz.personal.widget.RoomTab;
import com.minoto.lib.ui.refresh.recyclerview.SwipeRecyclerView;
import com.minoto.qlove.app.love.HomeActivity;
import com.minoto.qlove.app.love.home.GuestFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.Accounts;

@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }


    @After
    public void tearDown() {
        PersonalTestApp.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(View tab) {
        // The tab's SwipeRecyclerView wraps the real RecyclerView. Its adapter's data list is
        // returned with the element type the caller names.
        RecyclerView list = ((SwipeRecyclerView) tab.findViewById(R.id.swipeRecyclerView)).getTargetView();
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    @Test
    public void guestAndRoomTabsLoadFromTheServerAndTheTaskTipsShow() {
        PersonalTestApp.start();
        Accounts.User me = PersonalTestApp.user("7601", "看列表", "kMale");
        Accounts.User guest = PersonalTestApp.user("7602", "单身嘉宾", "kFemale");
        Accounts.User anchor = PersonalTestApp.user("7603", "主持人", "kFemale");
        // The anchor's open room is the only one, so the room tab should list exactly one item.
        PersonalTestApp.server().personal.roomOpened(anchor, "room-7603", "周末相亲会");
        JsonObject tip = new JsonObject();
        // The tip is marked not complete with 0, and the home page is expected to show its big
        // view for it.
        tip.addProperty("isComplete", 0);
        tip.addProperty("tip", "做任务赚现金");
        PersonalTestApp.server().personal.taskTip.add("tipInfo", tip);
        PersonalTestApp.signIn(me);
        HomeActivity home = PersonalTestApp.home();

        // the love tab, shown first, lists the open rooms
        RoomTab rooms = home.findViewById(com.minoto.qlove.app.love.R.id.roomTab);
        // The room list loads asynchronously, so the first item is awaited before its fields are
        // read.
        TestApp.await(() -> rooms.getFirstItem() != null);
        assertEquals("周末相亲会", rooms.getFirstItem().getRoom().getRoomName());
        assertEquals(7603, rooms.getFirstItem().getAnchor().getQid());
        assertEquals(1, HomeListsTest.<HomeTabData>data(rooms).size());
        // the home page's task tips
        View tips = home.findViewById(com.minoto.qlove.app.love.R.id.viewTaskTips);
        View big = tips.findViewById(R.id.clBig);
        // The outer tips view and its big child must both be visible.
        TestApp.await(() -> tips.getVisibility() == View.VISIBLE && big.getVisibility() == View.VISIBLE);

        // the guest tab lists the other users
        PersonalTestApp.tab(home, com.minoto.qlove.app.love.R.string.qlove_home_guest, GuestFragment.class);
        GuestTab guests = home.findViewById(com.minoto.qlove.app.love.R.id.guestTab);
        // The guest list loads after the tab switch, so the wait covers it. Items without guest
        // data are skipped.
        TestApp.await(() -> HomeListsTest.<HomeGuestData>data(guests).stream().anyMatch(item ->
                item.getGuestData() != null && item.getGuestData().getQid() == 7602));
        // The signed-in user, 7601, must not appear among the guests.
        assertTrue(HomeListsTest.<HomeGuestData>data(guests).stream().noneMatch(item ->
                item.getGuestData() != null && item.getGuestData().getQid() == 7601));
    }
}
