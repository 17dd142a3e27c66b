/*
 * Builds a MultipleStatusLayout under Robolectric from an attribute set that names layouts for the
 * empty and error states, adds one plain child as content, and switches through EMPTY, ERROR,
 * LOADING and CONTENT in turn. After each switch it checks that the state's view is showing and
 * that the view of the previous state, or the content child, is gone. Loading has no attribute, so
 * its view is expected to be the built-in StatusView.
 */
package com.minoto.lib.ui.multistatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minoto.lib.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Library code: the plain Application, none of the app's start.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class MultipleStatusLayoutTest {

    @Test
    public void switchesStatesWithTheLayoutsGivenInXml() {
        // Set up to a resumed activity, so the layout gets a context that has a window to attach
        // to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The asserts below expect the empty layout to inflate to a LinearLayout root and the
        // error layout to a TextView root.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.emptyView, "@layout/layout_for_build_gen")
                .addAttribute(R.attr.errorView, "@layout/qlove_gift_view_tab_custom")
                .build();
        MultipleStatusLayout layout = new MultipleStatusLayout(activity, attrs);
        View content = new View(activity);
        // The child added before any state switch is what CONTENT shows again; the test keeps its
        // own reference to check its visibility.
        layout.addView(content);
        activity.setContentView(layout);

        layout.setViewState(ViewState.EMPTY);
        assertTrue(layout.getView(ViewState.EMPTY) instanceof LinearLayout);
        assertEquals(View.VISIBLE, layout.getView(ViewState.EMPTY).getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        layout.setViewState(ViewState.ERROR);
        assertTrue(layout.getView(ViewState.ERROR) instanceof TextView);
        assertEquals(View.VISIBLE, layout.getView(ViewState.ERROR).getVisibility());
        // Switching to ERROR must also hide the EMPTY view shown just before, not only the
        // content.
        assertEquals(View.GONE, layout.getView(ViewState.EMPTY).getVisibility());

        // No layout given for loading: the default status view is built.
        layout.setViewState(ViewState.LOADING);
        assertTrue(layout.getView(ViewState.LOADING) instanceof StatusView);
        assertEquals(View.GONE, layout.getView(ViewState.ERROR).getVisibility());

        // Going back to CONTENT brings back the original child and hides the loading view.
        layout.setViewState(ViewState.CONTENT);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, layout.getView(ViewState.LOADING).getVisibility());
    }
}
