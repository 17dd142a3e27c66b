/*
 * Checks that a result requested through AvoidOnResult still arrives when the relay activity is
 * recreated while the picker it launched is open. startForResult makes the page start an
 * AvoidActivity, and the test builds that activity from the captured intent. It reads the picker
 * request the activity launched, recreates the activity, and delivers the result to the new
 * instance under the original request code.
 */
package com.minoto.lib.avoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import io.reactivex.observers.TestObserver;

// Library code: the plain Application, none of the app's start.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class AvoidOnResultTest {

    @Test
    public void thePickedResultStillArrivesWhenTheScreenTurnsWhileTheGalleryIsOpen() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TestObserver<ActivityResultInfo> result = AvoidOnResult.startForResult(page, new Intent(Intent.ACTION_PICK)).test();
        // Robolectric only records started activities, so the relay is built by hand from the
        // intent the page started.
        ActivityController<AvoidActivity> relay = Robolectric.buildActivity(AvoidActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        ShadowActivity.IntentForResult pick = shadowOf(relay.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // the relay is recreated under the gallery, which is neither started again nor forgotten
        shadowOf(relay.get()).clearNextStartedActivities();
        relay.recreate();
        assertNull(shadowOf(relay.get()).getNextStartedActivityForResult());
        // The observable has emitted nothing yet and is still waiting after the recreate.
        result.assertNotComplete();
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The result carries the request code of the first instance's request but is delivered to
        // the recreated instance.
        shadowOf(relay.get()).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(photo));
        result.assertValue(info -> info.getResultCode() == Activity.RESULT_OK && photo.equals(info.getData().getData()));
    }
}
