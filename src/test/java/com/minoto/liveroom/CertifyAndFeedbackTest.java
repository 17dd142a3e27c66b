/*
 * Tests the certification, contact and feedback pages against the test server that
 * TestApp.server() starts once for the class. open navigates by route and builds the activity that
 * navigation asked to start. The certification test fills in name and ID number, submits, checks
 * the server's stored record, sees the toast shown when Alipay is absent, then flips the server's
 * auth status and resumes the page to reach the last step. The other test checks the contact
 * page's title and back button, then posts feedback and waits for the server to hold it.
 * TestApp.await polls each condition until it holds.
 */
package com.minoto.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minoto.biz.base.TestApp;
import com.minoto.liveroom.activity.certify.AlipayCertifyActivity;
import com.minoto.liveroom.activity.contact.ContactUsActivity;
import com.minoto.liveroom.activity.userfeedback.UserFeedbackActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Accounts;

@RunWith(RobolectricTestRunner.class)
public class CertifyAndFeedbackTest {
    @BeforeClass
    public static void startServer() {
        // Called before any test so the shared server exists before an app signs in against it.
        TestApp.server();
    }


    /**
     * Under Robolectric the intent that ARouter starts from the application is recorded rather
     * than launched; it is taken back with getNextStartedActivity and passed to buildActivity, so
     * the page gets the route's extras, and setup brings it to resumed.
     */
    private static <T extends Activity> ActivityController<T> open(TestApp app, String path, Class<T> type) {
        ARouter.getInstance().build(path).navigation(app.app);
        return Robolectric.buildActivity(type, shadowOf(app.app).getNextStartedActivity()).setup();
    }

    @Test
    public void certifyingSubmitsNameAndIdThenWaitsForAlipayThenShowsDone() throws Exception {
        TestApp.start();
        Accounts.User me = RoomTests.profile(TestApp.signIn("9701"), "kFemale");
        TestApp app = RoomTests.start(me);
        ActivityController<AlipayCertifyActivity> controller = open(app, "/qlove_liveroom/page/alipaycertifyactivity", AlipayCertifyActivity.class);
        AlipayCertifyActivity page = controller.get();
        TextView next = page.findViewById(R.id.tvCertify);
        // The first-step label on the button means the page has loaded and is ready for input.
        TestApp.await(() -> "下一步".contentEquals(next.getText()));

        ((EditText) page.findViewById(R.id.etCreditName)).setText("张三");
        ((EditText) page.findViewById(R.id.etCreditNo)).setText("11010519491231002X");
        next.performClick();
        TestApp.await(() -> "打开支付宝".contentEquals(next.getText()));
        // The server keeps the submitted certificate under the member id, so the ID number can be
        // read back from it.
        assertEquals("11010519491231002X", TestApp.server().rooms.certs.get("9701").get("certNo").getAsString());
        // the Alipay app, which finishes the check, is not on this machine
        next.performClick();
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(WatchRoomTest.texts(ShadowToast.getLatestToast().getView()).contains("请先安装支付宝再进行实名认证"));

        // Alipay has certified the user: coming back to the page shows the last step
        TestApp.server().rooms.authStatus.put("9701", 1);
        // Pause then resume stands for coming back from Alipay; the test expects the page to read
        // the status again on resume.
        controller.pause().resume();
        TestApp.await(() -> "返回".contentEquals(next.getText()));
        // The room module's API must report the user as certified once the server status is 1.
        assertTrue(RoomTests.api().isCertified());
    }

    @Test
    public void contactUsShowsAndFeedbackIsPosted() throws Exception {
        TestApp.start();
        TestApp app = RoomTests.start(RoomTests.profile(TestApp.signIn("9702"), "kMale"));
        ContactUsActivity contact = open(app, "/qlove_liveroom/page/contactus", ContactUsActivity.class).get();
        assertEquals("联系我们", ((TextView) contact.findViewById(R.id.tvTitle)).getText().toString());
        contact.findViewById(R.id.ivBack).performClick();
        // The back icon is expected to finish the contact page.
        assertTrue(contact.isFinishing());

        UserFeedbackActivity feedback = open(app, "/qlove_liveroom/page/userfeecbackactivity", UserFeedbackActivity.class).get();
        ((EditText) feedback.findViewById(R.id.etContent)).setText("房间里的声音有时断断续续");
        feedback.findViewById(R.id.tvSubmit).performClick();
        // The server must hold the feedback text first; the submit button's label then changes to
        // the back label.
        TestApp.await(() -> TestApp.server().rooms.feedback.contains("房间里的声音有时断断续续"));
        TestApp.await(() -> "返回".contentEquals(((TextView) feedback.findViewById(R.id.tvSubmit)).getText()));
    }
}
