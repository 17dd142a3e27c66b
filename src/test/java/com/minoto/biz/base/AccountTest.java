/*
 * Checks two flows against the server. In the first, login, fetching the user's info, and logout
 * clearing it. In the second, the start config being fetched and read. The server is obtained once
 * per class; each test seeds its data first and then calls TestApp.start.
 */
package com.minoto.biz.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.minoto.biz.base.account.IAccountManager;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import server.Accounts;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Gets the server before any test, so each test can seed data on it.
     */
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }


    @Test
    public void signInFetchesAndKeepsTheUsersInfoAndSignOutClearsIt() {
        TestApp.start();
        // Seeds base and extended info for user 3001 before login, so requestUserInfo returns this
        // nickname, initialized flag and city.
        Accounts.User user = TestApp.signIn("3001");
        JsonObject base = TestApp.server().biz.base(user);
        base.addProperty("nickName", "小雨");
        base.addProperty("initialized", true);
        JsonObject city = new JsonObject();
        city.addProperty("provinceName", "广东");
        city.addProperty("cityName", "广州");
        TestApp.server().biz.ext(user).add("location", city);

        IAccountManager account = QuAccountManager.getInstance();
        // Logs in with the member id and token the server gave the user.
        account.onQttLogin(user.memberId, user.token);
        assertTrue(account.isLogin());
        // What QuLoveApp.onEvent does on the login event: the latest user info.
        AtomicBoolean done = new AtomicBoolean();
        // requestUserInfo emits a success flag; awaiting it on the main thread makes sure the
        // getters below read the fetched info.
        account.requestUserInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(ok -> done.set(ok));
        TestApp.await(done::get);
        assertEquals("小雨", account.getNickName());
        assertTrue(account.isInitialized());
        assertEquals("广州", account.getCity());
        assertEquals("3001", account.getUserId());

        // After logout both info objects are null and the numeric id is -10000.
        account.logout();
        assertFalse(account.isLogin());
        assertNull(account.getUserInfo());
        assertNull(account.getUserExtInfo());
        assertEquals(-10000, account.getLongUserId());
    }

    @Test
    public void theStartConfigIsFetchedAndRead() {
        JsonObject tabs = new JsonObject();
        // The tabs are given as name to index, room 2 and user 1; the expected order user, room
        // follows those indices.
        tabs.addProperty("room", 2);
        tabs.addProperty("user", 1);
        TestApp.server().biz.startConfig.add("indexChannel", tabs);
        TestApp.server().biz.startConfig.addProperty("showPermissionPrePopup", 0);
        // the app's first page starts its services: its start config manager fetches the config
        TestApp.start();
        // The default 1 differs from the seeded 0, so the wait ends only after the fetched config
        // is in place.
        TestApp.await(() -> ApplicationUtils.getStartManager().getIntValue("showPermissionPrePopup", 1) == 0);
        assertEquals(Arrays.asList("user", "room"), ApplicationUtils.getStartManager().getHomeTabIndex());
        // A key missing from the config returns the default passed in, here 7.
        assertEquals(7, ApplicationUtils.getStartManager().getIntValue("missing", 7));
    }
}
