/*
 * Opens the personal homepage activity through ARouter twice in one test. For another member the
 * page loads her name, her tags in order and her photos, and shows the bottom bar with the edit
 * section hidden. For the signed-in member's own id the two swap. PersonalTestApp.openStarted
 * builds the activity that each navigation started.
 */
package com.minoto.biz.personal;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.personal.ui.homepage.PersonalHomepageActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.Accounts;

@RunWith(RobolectricTestRunner.class)
public class ProfilePageTest {
    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }


    @After
    public void tearDown() {
        PersonalTestApp.stop();
    }

    @Test
    public void theProfilePageShowsAnotherUsersPhotosInfoAndTagsAndOffersEditingToOneself() {
        TestApp app = PersonalTestApp.start();
        Accounts.User me = PersonalTestApp.user("7701", "访客", "kMale");
        Accounts.User her = PersonalTestApp.user("7702", "小芳", "kFemale");
        // Tags are stored in this order, so the first child of the tag layout must hold the first
        // tag.
        PersonalTestApp.server().personal.setTags(her, Arrays.asList("爱旅行", "爱读书"));
        PersonalTestApp.signIn(me);

        // qid names the profile to show, and bundle_key_from is passed along with it.
        ARouter.getInstance().build("/qlove_personal/page/personal_homepage_activity")
                .withLong("qid", Long.parseLong(her.memberId)).withInt("bundle_key_from", 2).navigation(app.app);
        PersonalHomepageActivity page = PersonalTestApp.openStarted(PersonalHomepageActivity.class);
        TestApp.await(() -> "小芳".contentEquals(((TextView) page.findViewById(R.id.tvName)).getText()));
        ViewGroup tags = page.findViewById(R.id.tagLayout);
        TestApp.await(() -> tags.getChildCount() == 2);
        assertEquals("爱旅行", ((TextView) tags.getChildAt(0)).getText().toString());
        ViewPager photos = page.findViewById(R.id.photoViewPager);
        // Waits for the photo adapter to be set and non-empty, since photos load after the page
        // opens.
        TestApp.await(() -> photos.getAdapter() != null && photos.getAdapter().getCount() > 0);
        // Another member's page shows the bottom bar and hides the edit section.
        assertEquals(View.VISIBLE, page.findViewById(R.id.llBottomContainer).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.LlEditUserInfo).getVisibility());

        // Opened for the signed-in member's own id, without bundle_key_from, so the edit section
        // shows and the bottom bar hides.
        ARouter.getInstance().build("/qlove_personal/page/personal_homepage_activity")
                .withLong("qid", Long.parseLong(me.memberId)).navigation(app.app);
        PersonalHomepageActivity mine = PersonalTestApp.openStarted(PersonalHomepageActivity.class);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.LlEditUserInfo).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.llBottomContainer).getVisibility());
    }
}
