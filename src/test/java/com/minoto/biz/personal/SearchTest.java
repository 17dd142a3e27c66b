/*
 * Searches members by nickname from the love tab's search page. Four members are created on the
 * server, the query is typed and submitted with the keyboard's search action, and the test waits
 * until the result adapter holds exactly the matches. Each match is checked for the query text and
 * gender.
 */
package com.minoto.biz.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.personal.bean.SearchUserInfo;
import com.minoto.biz.personal.ui.search.SearchActivity;
import com.minoto.lib.ui.refresh.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }


    @After
    public void tearDown() {
        PersonalTestApp.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchFindsUsersByTheTypedName() {
        PersonalTestApp.start();
        PersonalTestApp.signIn(PersonalTestApp.user("7101", "查找者", "kMale"));
        // Two of these three names contain the query and one does not, so exactly 2 results are
        // expected.
        PersonalTestApp.user("7102", "小芙蓉", "kFemale");
        PersonalTestApp.user("7103", "老芙蓉", "kFemale");
        PersonalTestApp.user("7104", "蓝天", "kFemale");

        // the love tab's search box, on the home page
        PersonalTestApp.home().findViewById(com.minoto.qlove.app.love.R.id.tvSearch).performClick();
        SearchActivity page = PersonalTestApp.openStarted(SearchActivity.class);
        EditText query = page.findViewById(R.id.etSearch);
        // The RecyclerView sits inside SwipeRecyclerView, and its adapter is the BaseQuickAdapter
        // of search results.
        RecyclerView list = ((SwipeRecyclerView) page.findViewById(R.id.swipeRecyclerView)).getTargetView();
        BaseQuickAdapter<SearchUserInfo, ?> results = (BaseQuickAdapter<SearchUserInfo, ?>) list.getAdapter();

        query.setText("芙蓉");
        // Fires the search action, as the keyboard's search key would.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.await(() -> results.getData().size() == 2);
        for (SearchUserInfo found : results.getData()) {
            assertTrue(found.getNickname().contains("芙蓉"));
            // Both matches were created with kFemale, which the result reports as gender 2.
            assertEquals(2, found.getGender());
        }
    }
}
