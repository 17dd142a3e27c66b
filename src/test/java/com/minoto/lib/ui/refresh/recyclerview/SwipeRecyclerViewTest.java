/*
 * Drives a SwipeRecyclerView with synthetic touch drags under Robolectric: a long drag down should
 * call onRefresh and leave the view refreshing, and a drag up should call onLoadMore only after
 * load more is enabled. The listener appends to the shared calls list, and the asserts compare its
 * printed form. drag sends one gesture and then runs the main looper, so callbacks and posted
 * header updates land before each check. The pull distance is measured only after the view has
 * been laid out.
 */
package com.minoto.lib.ui.refresh.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.minoto.lib.ui.R;
import com.minoto.lib.ui.refresh.OnSwipeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

// Library code: the plain Application, none of the app's start.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class SwipeRecyclerViewTest {

    /**
     * Listener callbacks in the order they came; its toString, such as "[refresh, loadMore]", is
     * what the asserts compare.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void pullingDownRefreshesAndPullingUpLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.pullStyle, "classic").build();
        SwipeRecyclerView view = new SwipeRecyclerView(activity, attrs);
        // What the layout inflater does once a SwipeRecyclerView from a layout has its children.
        view.onFinishInflate();
        activity.setContentView(view);
        view.setOnSwipeListener(new OnSwipeListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("loadMore");
            }
        });
        // Runs pending main-looper work so the view is laid out and the header has a real height
        // before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        // Three header heights: with a 50 px header, pull is 150 and the first drag runs from y
        // 100 to 250.
        int pull = view.findViewById(R.id.lib_ui_swipe_refresh_header).getHeight() * 3;
        TextView headerText = view.findViewById(R.id.tvRefresh);

        drag(view, 100, 100 + pull);
        assertEquals("[refresh]", calls.toString());
        assertTrue(view.isRefreshing());
        assertEquals(activity.getString(R.string.lib_ui_refresh_refreshing), headerText.getText().toString());

        view.refreshCompleted();
        // Moves the main looper's clock on by a second so delayed work after the completed refresh
        // runs before isRefreshing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(view.isRefreshing());
        // Going back after the refresh keeps the header's "complete" state.
        assertEquals(activity.getString(R.string.lib_ui_refresh_refresh_complete), headerText.getText().toString());

        // An upward drag the same distance; load more is off at first, so calls must not change.
        drag(view, 400, 400 - pull);
        assertEquals("load more starts disabled", "[refresh]", calls.toString());

        view.setLoadMoreEnabled(true);
        drag(view, 400, 400 - pull);
        assertEquals("[refresh, loadMore]", calls.toString());
        assertTrue(view.isLoadingMore());
        // The same refreshCompleted call also ends the load-more state.
        view.refreshCompleted();
        assertFalse(view.isLoadingMore());
    }

    /**
     * One gesture: DOWN at fromY, four MOVEs 10 ms apart, then UP at toY 60 ms after the DOWN, all
     * at the view's horizontal centre.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            // Quarter steps: from 100 to 250 the moves land at 137.5, 175, 212.5 and 250.
            float y = fromY + (toY - fromY) * i / 4;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, toY, 0));
        // Runs the main looper so work posted during the gesture is done before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
