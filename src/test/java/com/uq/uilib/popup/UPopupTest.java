package com.uq.uilib.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.uquilib.R;
import com.uq.uilib.popup.core.SimplePopupListener;
import com.uq.uilib.popup.impl.BottomPopupView;
import com.uq.uilib.popup.impl.CenterListPopupView;
import com.uq.uilib.popup.impl.ConfirmPopupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// The plain Application until the app's own (issue 11) is in the build.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class UPopupTest {
    private AppCompatActivity activity;
    private ViewGroup decor;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        decor = (ViewGroup) activity.getWindow().getDecorView();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private SimplePopupListener recorder() {
        return new SimplePopupListener() {
            @Override
            public void onShow() {
                calls.add("show");
            }

            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onDismiss() {
                calls.add("dismiss");
            }
        };
    }

    @Test
    public void confirmPopupRunsButtonListenersAndDismissesInOrder() {
        ConfirmPopupView popup = new UPopup.Builder(activity)
                .asConfirm("标题", "内容", "拒绝", "接受", recorder(), false);
        popup.showPopup();
        idle();
        assertTrue(popup.isShow());
        assertSame(decor, popup.getParent());
        assertEquals("标题", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("拒绝", ((TextView) popup.findViewById(R.id.tv_cancel)).getText().toString());
        popup.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals(List.of("show", "confirm", "dismiss"), calls);
        assertTrue(popup.isDismiss());
        assertNull(popup.getParent());

        // Without autoDismiss a button leaves it up; back dismisses it.
        calls.clear();
        ConfirmPopupView second = new UPopup.Builder(activity).autoDismiss(false)
                .asConfirm("标题", "", null, null, recorder(), true);
        second.showPopup();
        idle();
        assertEquals(View.GONE, second.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tv_content).getVisibility());
        second.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertTrue(second.isShow());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(List.of("show", "confirm", "dismiss"), calls);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bottomPopupAndCenterListReturnTheChosenItem() {
        BottomPopupView bottom = new BottomPopupView(activity) {
            @Override
            protected int getImplLayoutId() {
                return R.layout._xpopup_item_center_list_popup_view;
            }

            @Override
            public void configViews() {
                super.configViews();
                TextView row = findViewById(R.id.tvMenu);
                row.setText("微信");
                row.setOnClickListener(v -> {
                    calls.add("chose " + row.getText());
                    dismiss();
                });
            }
        };
        new UPopup.Builder(activity).setListener(recorder()).asCustom(bottom).showPopup();
        idle();
        View sheet = bottom.getPopupContentView();
        assertEquals(decor.getHeight(), sheet.getBottom());
        assertTrue(sheet.getTop() > 0);
        bottom.findViewById(R.id.tvMenu).performClick();
        idle();
        assertEquals(List.of("show", "chose 微信", "dismiss"), calls);
        assertNull(bottom.getParent());

        List<String> chosen = new ArrayList<>();
        CenterListPopupView list = new CenterListPopupView(activity)
                .setStringData("", new String[] {"查看图片", "重新上传", "取消"}, new int[] {})
                .setOnSelectListener((position, item) -> chosen.add(position + " " + item.getTitle()));
        new UPopup.Builder(activity).asCustom(list).showPopup();
        idle();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        assertEquals(3, recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.tvTitle).getVisibility());
        recyclerView.getChildAt(1).performClick();
        idle();
        assertEquals(List.of("1 重新上传"), chosen);
        assertTrue(list.isDismiss());
    }

    /** A tap at (x, y) on the activity's window. */
    static void tap(AppCompatActivity activity, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    static ImageView srcView(AppCompatActivity activity) {
        ImageView view = new ImageView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(100, 100));
        return view;
    }
}
