/*
 * Robolectric tests of the personal module's profile-completion dialog and two room popups, all
 * against the test server that TestApp provides. Each test starts PersonalTestApp, signs a member
 * in on the server and in the app, and opens the home page. It then clicks views and polls with
 * TestApp.await until view text or the server's records match. The dialog field keeps whichever
 * InitInfoDialog the test opened, so tearDown can close it before PersonalTestApp.stop.
 * fillInBaseInfo is the shared first step: it opens the dialog, waits for the step counter and
 * generated name, picks a gender and submits.
 */
package com.minoto.biz.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minoto.api.personal.IPersonalApi;
import com.minoto.api.personal.InitInfoListener;
import com.minoto.biz.base.TestApp;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.personal.info.InitInfoDialog;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import server.Accounts;

@RunWith(RobolectricTestRunner.class)
public class ProfileCompletionTest {
    @BeforeClass
    public static void startServer() {
        // Called once before any test of the class, so the server is in place before each test's
        // PersonalTestApp.start.
        TestApp.server();
    }


    /** The dialog a test opened: closed at the end as a finished one closes (closing by hand asks first). */
    private InitInfoDialog dialog;

    @After
    public void tearDown() {
        // A dialog the test already closed is skipped, as is a null field, which the
        // three-times-a-day test leaves after each round.
        if (dialog != null && !dialog.isDismiss()) {
            dialog.superDismiss();
        }
        // Runs after every test, so each test does its own start and sign-in.
        PersonalTestApp.stop();
    }

    private static IPersonalApi personal() {
        // Fetched anew on each call, after the calling test has started the app.
        return UquCompManager.getModule(IPersonalApi.class, IRootApi.class);
    }

    /** Shows the dialog for the signed-in user, as the room does, and answers its base info step with the generated name. */
    private TextView fillInBaseInfo(Activity page, InitInfoListener listener, int gender, String firstStep, String nextStep) {
        // The cast relies on showInitInfoDialog returning the InitInfoDialog itself, and the field
        // keeps it for tearDown; 8 is passed as it stands.
        dialog = (InitInfoDialog) personal().showInitInfoDialog(page, listener, 8);
        // Views are not there right after the show call, so the title lookup waits for the layout.
        TestApp.await(() -> dialog.findViewById(R.id.tvTitle) != null);
        TextView title = dialog.findViewById(R.id.tvTitle);
        // The title holds the step counter: "1/3" for a user lacking birthday and avatar, "1/2"
        // when the server already has a birthday.
        TestApp.await(() -> firstStep.contentEquals(title.getText()));
        TextView name = dialog.findViewById(R.id.etName);
        // The dialog fills the name field itself; waiting for it ensures submit has a name to
        // save.
        TestApp.await(() -> name.getText().length() > 0);
        // gender is a view id, R.id.tvMale or R.id.tvFemale, clicked to choose it.
        dialog.findViewById(gender).performClick();
        dialog.findViewById(R.id.tvSubmit).performClick();
        // The next counter shows that the base info was accepted; the name view is returned so the
        // caller can compare it with the saved nickName.
        TestApp.await(() -> nextStep.contentEquals(title.getText()));
        return name;
    }

    @Test
    public void theThreeStepsSaveBaseInfoBirthdayAndAvatar() throws IOException {
        PersonalTestApp.start();
        // a new user: no name, gender, birthday or avatar yet
        Accounts.User me = PersonalTestApp.server().accounts.signIn("7801");
        PersonalTestApp.signIn(me);
        Activity page = PersonalTestApp.home();
        AtomicBoolean done = new AtomicBoolean();
        // The listener sets done when the dialog reports completion, which the test waits for
        // after the last step.
        TextView name = fillInBaseInfo(page, () -> done.set(true), R.id.tvMale, "1/3", "2/3");
        TextView title = dialog.findViewById(R.id.tvTitle);
        // The server's live record for the user; later asserts read it again without refetching,
        // so they see what the birthday and avatar steps saved.
        JsonObject base = PersonalTestApp.server().biz.base(me);
        assertEquals("kMale", base.get("gender").getAsString());
        assertEquals(name.getText().toString(), base.get("nickName").getAsString());

        // birthday: the picker's date
        dialog.findViewById(R.id.tvSubmit).performClick();
        // Submitted without touching the picker, so the picker's preset date is saved; only a
        // positive value is checked.
        TestApp.await(() -> "3/3".contentEquals(title.getText()));
        assertTrue(base.get("birthday").getAsLong() > 0);

        // avatar: from the album
        dialog.findViewById(R.id.ivAvatar).performClick();
        View screen = page.getWindow().getDecorView();
        // The album choice shows in the page window rather than in the dialog, so it is looked up
        // from the decor view and must also be shown.
        TestApp.await(() -> screen.findViewById(R.id.tvAlbum) != null && screen.findViewById(R.id.tvAlbum).isShown());
        AvatarTest.pickFromAlbum(screen.findViewById(R.id.tvAlbum));
        // Submit becomes enabled once the avatar is set, and only then is the server's isHasAvatar
        // flag asserted.
        TestApp.await(() -> dialog.findViewById(R.id.tvSubmit).isEnabled());
        assertTrue(base.get("isHasAvatar").getAsBoolean());
        dialog.findViewById(R.id.tvSubmit).performClick();
        // The last submit finishes the dialog and calls the listener.
        TestApp.await(done::get);
        assertTrue(QuAccountManager.getInstance().hasBaseInfo());
    }

    @Test
    public void aUserWhoGaveTheBirthdayGoesFromBaseInfoToTheAvatar() {
        PersonalTestApp.start();
        Accounts.User me = PersonalTestApp.server().accounts.signIn("7805");
        // With a birthday already on the server, the dialog skips that step: the counter reads
        // "1/2" and then "2/2", and no date picker appears.
        PersonalTestApp.server().biz.base(me).addProperty("birthday", 631152000000L);
        PersonalTestApp.signIn(me);
        fillInBaseInfo(PersonalTestApp.home(), null, R.id.tvFemale, "1/2", "2/2");
        assertNull(dialog.findViewById(R.id.datePickerView));
        assertNotNull(dialog.findViewById(R.id.ivAvatar));
    }

    @Test
    public void theDialogShowsAtMostThreeTimesADay() {
        PersonalTestApp.start();
        PersonalTestApp.signIn(PersonalTestApp.server().accounts.signIn("7802"));
        Activity page = PersonalTestApp.home();
        // Three rounds of show and close; before each show the limit is not yet reached.
        for (int shown = 0; shown < 3; shown++) {
            assertFalse(personal().hasInitInfoLimited());
            dialog = (InitInfoDialog) personal().showInitInfoDialog(page, null, 8);
            TestApp.await(dialog::isShow);
            // superDismiss closes without the prompt of a manual close, and the field is then
            // nulled so tearDown leaves it alone.
            dialog.superDismiss();
            TestApp.await(dialog::isDismiss);
            dialog = null;
        }
        // After the third show the daily limit is reported.
        assertTrue(personal().hasInitInfoLimited());
    }

    @Test
    public void theRoomShowsAUsersProfilePageAndAsksForFeedbackOnTheAnchor() {
        PersonalTestApp.start();
        Accounts.User anchor = PersonalTestApp.user("7803", "红娘", "kFemale");
        Accounts.User me = PersonalTestApp.user("7804", "来宾", "kMale");
        PersonalTestApp.signIn(me);
        Activity page = PersonalTestApp.home();
        View screen = page.getWindow().getDecorView();

        // The anchor's member id, parsed from the string the server holds, selects whose page the
        // room shows.
        personal().showCompleteInfoDialog(page, Long.parseLong(anchor.memberId));
        // Waits until the web view exists and has loaded a URL, since both arrive after the call
        // returns.
        TestApp.await(() -> screen.findViewById(R.id.webContent) != null
                && shadowOf((WebView) screen.findViewById(R.id.webContent)).getLastLoadedUrl() != null);
        String url = shadowOf((WebView) screen.findViewById(R.id.webContent)).getLastLoadedUrl();
        // The URL carries the anchor as accountId and the signed-in user as matchId; the message
        // argument prints the URL on failure.
        assertTrue(url, url.contains("info/room.html") && url.contains("accountId=7803") && url.contains("matchId=7804"));
        // The info popup is closed before the feedback dialog opens, so later lookups in the decor
        // view find the feedback views.
        TestApp.dismissPopups();

        personal().showFeedBackDialog(page, Long.parseLong(anchor.memberId), 3);
        TestApp.await(() -> screen.findViewById(R.id.ibSatisfied) != null && screen.findViewById(R.id.ibSatisfied).isShown());
        View satisfied = screen.findViewById(R.id.ibSatisfied);
        satisfied.performClick();
        // One click posts exactly one grade, with qid the signed-in user and anchorQid the anchor.
        TestApp.await(() -> PersonalTestApp.server().personal.grades.size() == 1);
        JsonObject grade = PersonalTestApp.server().personal.grades.get(0);
        assertEquals("7804", grade.get("qid").getAsString());
        assertEquals("7803", grade.get("anchorQid").getAsString());
        // The feedback popup hides once the grade is sent.
        TestApp.await(() -> !satisfied.isShown());
    }
}
