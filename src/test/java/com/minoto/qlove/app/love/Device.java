package com.minoto.qlove.app.love;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The device and its user for the app's tests and the start command: opens what the app starts
 * (activities found through the package manager), runs the main looper, answers the privacy dialog
 * and permission requests as the user would.
 */
final class Device {
    /** What the user answers on the privacy dialog. */
    boolean agreePrivacy = true;
    final List<String> asked = new ArrayList<>();
    boolean privacyShown;
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    private final java.util.Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();
    final Application app = RuntimeEnvironment.getApplication();

    /** The launcher intent, resolved as the home screen does, then the app's way to HomeActivity. */
    HomeActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = open(launch);
        for (int i = 0; i < 40 && !(activity instanceof HomeActivity); i++) {
            idle(300);
            answer(activity);
            Activity next = next(activity);
            if (next != null) {
                activity = next;
            }
        }
        idle(300);
        return (HomeActivity) activity;
    }

    /** Opens the activity the app started last, from the given one or the application. */
    Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent == null ? null : open(intent);
    }

    Activity open(Intent intent) {
        try {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            Class<? extends Activity> page = Class.forName(name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(page, intent).setup();
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes every screen opened, as leaving the app does. */
    void close() {
        for (ActivityController<? extends Activity> controller : controllers.values()) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException | AssertionError e) {
                // already finished by the app
            }
        }
        controllers.clear();
    }

    ActivityController<? extends Activity> controller(Activity activity) {
        return controllers.get(activity);
    }

    void answer(Activity activity) {
        View button = activity.findViewById(agreePrivacy ? R.id.tvAgree : R.id.tvDisagree);
        if (button != null && button.isShown()) {
            privacyShown = true;
            button.performClick();
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && !answered.contains(request)) {
            answered.add(request);
            for (String permission : request.requestedPermissions) {
                asked.add(permission);
            }
            shadowOf(app).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
    }

    /** Runs the main looper (and what other threads post to it) for about the given time. */
    static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        }
    }

    /** Runs the main looper until the condition holds, at most 10 s. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(50);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
