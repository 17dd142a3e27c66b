/*
 * Exercises the popup library inside a bare AppCompatActivity under the plain Application: each
 * popup type is built through UPopup.Builder or as a subclass, shown, driven by clicks, keys or
 * touches, then checked for layout, callbacks and removal. View popups attach to the window's
 * decor view, and recorder() appends each listener callback to calls so tests can assert the exact
 * order of show, confirm, cancel and dismiss. Showing and dismissing run through posted work, so
 * idle() advances the main looper after each step. QLoveDialogManager and PopupManager are static
 * registries that outlive a single test.
 */
package com.uq.uilib.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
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
import com.uq.uilib.popup.impl.DrawerPopupView;
import com.uq.uilib.popup.impl.ImageViewerPopupView;
import com.uq.uilib.popup.impl.LoadingPopupView;
import com.uq.uilib.popup.impl.PositionPopupView;
import com.uq.uilib.popup.impl.dialog.BottomSheetPopup;
import com.uq.uilib.popup.core.PopupManager;
import com.uq.uilib.popup.enums.LaunchModel;
import com.uq.uilib.popup.enums.PopupAnimation;
import com.uq.uilib.popup.enums.PopupPosition;
import com.uq.uilib.popup.impl.CenterPopupView;
import com.uq.uilib.popup.interfaces.UPopupImageLoader;
import com.uq.uilib.popup.photoview.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// Library code: the plain Application, none of the app's start.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class UPopupTest {
    /**
     * Rebuilt before each test by setUp, so popups left by one test are not on the next test's
     * window.
     */
    private AppCompatActivity activity;
    /**
     * View popups attach here; asserting that a popup's parent is decor shows it went onto the
     * activity's window.
     */
    private ViewGroup decor;
    /**
     * Shared by every recorder() in a test, so a test that shows a second recorded popup clears it
     * first.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the window and decor view are laid out before
        // any popup is shown.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        decor = (ViewGroup) activity.getWindow().getDecorView();
    }

    static void idle() {
        // One second of looper time runs the posted show and dismiss work, including animations,
        // before the test reads isShow, isDismiss or getParent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Each callback appends a fixed token, giving an ordered trace that the tests compare with
     * List.of.
     */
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
        // Confirm comes before dismiss and no cancel is recorded: the button ran its listener,
        // then the popup closed itself and left the decor.
        assertEquals(List.of("show", "confirm", "dismiss"), calls);
        assertTrue(popup.isDismiss());
        assertNull(popup.getParent());

        // Without autoDismiss a button leaves it up; back dismisses it.
        calls.clear();
        // Empty content, null button texts and a true last argument leave tv_cancel and tv_content
        // gone, as the GONE checks show.
        ConfirmPopupView second = new UPopup.Builder(activity).autoDismiss(false)
                .asConfirm("标题", "", null, null, recorder(), true);
        second.showPopup();
        idle();
        assertEquals(View.GONE, second.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tv_content).getVisibility());
        second.findViewById(R.id.tv_confirm).performClick();
        idle();
        // With autoDismiss(false), confirm runs its listener but the popup stays up.
        assertTrue(second.isShow());
        // Back goes as a down and up pair; the popup takes it, so the activity keeps running and
        // the trace adds dismiss with no cancel.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(List.of("show", "confirm", "dismiss"), calls);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bottomPopupAndBottomSheetReturnTheChosenRow() {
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
        // The sheet's bottom edge matches the decor's and its top is below zero, so it sits
        // against the bottom of the window.
        assertEquals(decor.getHeight(), sheet.getBottom());
        assertTrue(sheet.getTop() > 0);
        bottom.findViewById(R.id.tvMenu).performClick();
        idle();
        assertEquals(List.of("show", "chose 微信", "dismiss"), calls);
        assertNull(bottom.getParent());

        // The dialog form, as UserInfoDialog uses it: its content sits in the bottom sheet.
        calls.clear();
        // This form is checked through isShowing and QLoveDialogManager rather than by its parent
        // in the decor.
        BottomSheetPopup sheetDialog = new BottomSheetPopup(activity) {
            @Override
            public int getLayoutId() {
                return R.layout._xpopup_item_center_list_popup_view;
            }

            @Override
            public void configViews() {
                findViewById(R.id.tvMenu).setOnClickListener(v -> {
                    calls.add("chose row");
                    dismiss();
                });
            }
        };
        new UPopup.Builder(activity).setListener(recorder()).asCustom(sheetDialog).showPopup();
        idle();
        assertTrue(sheetDialog.isShowing());
        assertSame(sheetDialog, QLoveDialogManager.getTopDialog());
        ViewGroup sheetView = sheetDialog.findViewById(R.id.design_bottom_sheet);
        // Two parents up from the row is the design_bottom_sheet view, so the layout's content was
        // placed inside the sheet.
        assertSame(sheetView, sheetDialog.findViewById(R.id.tvMenu).getParent().getParent());
        sheetDialog.findViewById(R.id.tvMenu).performClick();
        idle();
        assertFalse(sheetDialog.isShowing());
        assertEquals(List.of("show", "chose row", "dismiss"), calls);
        // Dismissing it removes it from the manager, leaving no top dialog.
        assertNull(QLoveDialogManager.getTopDialog());
    }

    @Test
    public void centerListReturnsTheChosenItem() {
        List<String> chosen = new ArrayList<>();
        CenterListPopupView list = new CenterListPopupView(activity)
                .setStringData("", new String[] {"查看图片", "重新上传", "取消"}, new int[] {})
                .setOnSelectListener((position, item) -> chosen.add(position + " " + item.getTitle()));
        new UPopup.Builder(activity).asCustom(list).showPopup();
        idle();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        assertEquals(3, recyclerView.getAdapter().getItemCount());
        // The empty title hides the title view.
        assertEquals(View.GONE, list.findViewById(R.id.tvTitle).getVisibility());
        // Clicking the second row reports position 1 with its title, and the list then dismisses
        // itself.
        recyclerView.getChildAt(1).performClick();
        idle();
        assertEquals(List.of("1 重新上传"), chosen);
        assertTrue(list.isDismiss());
    }

    @Test
    public void drawerShowsAtItsSideAndPositionPopupAtItsOffset() {
        DrawerPopupView drawer = new DrawerPopupView(activity) {
            @Override
            protected int getImplLayoutId() {
                return R.layout._xpopup_center_impl_loading;
            }
        };
        // setAmount(0.2f) gives the shadow an alpha of 0.2 × 255 = 51, checked below;
        // PopupPosition.Right puts the drawer against the right edge.
        new UPopup.Builder(activity).setListener(recorder()).hasShadowBg(true).setAmount(0.2f)
                .popupPosition(PopupPosition.Right).enableDrag(false).asCustom(drawer).showPopup();
        idle();
        View content = drawer.findViewById(R.id.drawerContentContainer);
        // The drawer's right edge equals the decor width and its left edge leaves more than 20 px
        // of shadow, with no translation left once it has opened.
        assertEquals(decor.getWidth(), content.getRight());
        assertTrue(content.getLeft() > 20);
        assertEquals(0f, content.getTranslationX(), 0.01f);
        assertEquals(Color.argb(51, 0, 0, 0), ((ColorDrawable) drawer.getBackground()).getColor());
        // A tap at (10, 10) falls on the shadow to the left of the drawer, which counts as a touch
        // outside and dismisses it.
        tap(activity, 10, 10);
        idle();
        assertTrue(drawer.isDismiss());
        assertEquals(List.of("show", "dismiss"), calls);

        PositionPopupView top = new PositionPopupView(activity) {
            @Override
            protected int getImplLayoutId() {
                return R.layout._xpopup_center_impl_loading;
            }
        };
        // offsetY(30) with horizontal centring: the box top is 30 and its left and right margins
        // match within 1 px.
        new UPopup.Builder(activity).offsetY(30).isCenterHorizontal(true)
                .popupAnimation(PopupAnimation.TranslateFromTop).asCustom(top).showPopup();
        idle();
        View box = top.getPopupContentView();
        assertEquals(30, box.getTop());
        assertTrue(box.getLeft() > 0);
        assertEquals(decor.getWidth() - box.getRight(), box.getLeft(), 1);
        assertEquals(0f, box.getTranslationY(), 0.01f);
        // A tap on the popup itself is no click outside.
        tap(activity, box.getLeft() + 5, box.getTop() + 5);
        idle();
        assertTrue(top.isShow());
        top.dismiss();
        idle();
        assertNull(top.getParent());
    }

    @Test
    public void imageViewerPagesThroughImagesAndLoadingPopupShowsAndDismisses() {
        // srcView attaches an ImageView to the content view with a fixed 100×100 size, giving the
        // viewer a source view on the window.
        ImageView src = srcView(activity);
        List<String> loaded = new ArrayList<>();
        List<Integer> updated = new ArrayList<>();
        UPopupImageLoader loader = new UPopupImageLoader() {
            @Override
            public void loadImage(int position, Object uri, ImageView imageView) {
                assertTrue(imageView instanceof PhotoView);
                loaded.add(position + " " + uri);
            }

            @Override
            public File getImageFile(Context context, Object uri) {
                return null;
            }
        };
        // The viewer starts at index 1 of three URLs; the callback runs on a page change with the
        // new position and points the viewer back at the same source view.
        ImageViewerPopupView viewer = new UPopup.Builder(activity)
                .asImageViewer(src, 1, List.of("a.png", "b.png", "c.png"), (popupView, position) -> {
                    updated.add(position);
                    popupView.updateSrcView(src);
                }, loader);
        viewer.showPopup();
        idle();
        ViewPager pager = viewer.findViewById(R.id.pager);
        TextView indicator = viewer.findViewById(R.id.tv_pager_indicator);
        // Index 1 of 3 images shows as the 1-based 2/3, and the loader is asked for position 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", indicator.getText().toString());
        assertTrue(loaded.contains("1 b.png"));
        pager.setCurrentItem(2);
        idle();
        assertEquals("3/3", indicator.getText().toString());
        // Moving to page 2 calls the update callback once with 2; the opening page does not call
        // it.
        assertEquals(List.of(2), updated);
        assertTrue(loaded.contains("2 c.png"));
        // Clicking the pager's first child closes the viewer.
        pager.getChildAt(0).performClick();
        idle();
        assertTrue(viewer.isDismiss());

        LoadingPopupView loading = new UPopup.Builder(activity).asLoading("加载中...");
        loading.showPopup();
        idle();
        assertSame(decor, loading.getParent());
        assertEquals("加载中...", ((TextView) loading.findViewById(R.id.tv_title)).getText().toString());
        loading.dismiss();
        idle();
        assertNull(loading.getParent());
    }

    @Test
    public void dialogManagerStacksPopupsByLaunchModel() {
        // first stays beneath the others until dismissAllDialog closes it near the end.
        ConfirmPopupView first = new UPopup.Builder(activity).popupName("first").asConfirm("一", "", null);
        first.showPopup();
        LoadingPopupView invite = new UPopup.Builder(activity).popupName("HOST_INVITE").asLoading("");
        invite.showPopup();
        idle();
        // The manager's top entry is the popup shown last, and its popupName is kept in its popup
        // info.
        assertSame(invite, QLoveDialogManager.getTopDialog());
        assertEquals("HOST_INVITE", PopupManager.getPopupManager().getTopPopup(activity).getPopupInfo().popupName);

        // SINGLE_TOP: not shown over a popup of its own class; STANDARD is.
        LoadingPopupView singleTop = new UPopup.Builder(activity).launchModel(LaunchModel.SINGLE_TOP).asLoading("");
        singleTop.showPopup();
        idle();
        // A SINGLE_TOP loading popup shown over another loading popup is dismissed at once and
        // never attached, leaving invite on top.
        assertTrue(singleTop.isDismiss());
        assertNull(singleTop.getParent());
        assertSame(invite, QLoveDialogManager.getTopDialog());
        LoadingPopupView standard = new UPopup.Builder(activity).asLoading("");
        standard.showPopup();
        idle();
        // A STANDARD popup of the same class is stacked on top.
        assertSame(standard, PopupManager.getPopupManager().getTopPopup(activity));
        standard.dismiss();
        invite.dismiss();
        idle();
        // Dismissing the top two returns first to the top.
        assertSame(first, QLoveDialogManager.getTopDialog());

        // Like InitInfoDialog, a popup whose dismiss asks for confirmation first.
        CenterPopupView asksFirst = new CenterPopupView(activity) {
            // The override shows a confirm named quit? instead of closing, so a call to dismiss
            // cannot remove this popup.
            @Override
            public void dismiss() {
                new UPopup.Builder(getContext()).popupName("quit?").asConfirm("放弃？", "", null).showPopup();
            }
        };
        new UPopup.Builder(activity).asCustom(asksFirst).showPopup();
        idle();
        // dismissAllDialog closes first, but asksFirst stays up and its quit? confirm becomes the
        // top entry.
        QLoveDialogManager.dismissAllDialog();
        idle();
        assertTrue(first.isDismiss());
        assertTrue(asksFirst.isShow());
        assertEquals("quit?", QLoveDialogManager.getTopDialog().getPopupInfo().popupName);
        QLoveDialogManager.dismissAllDialog();
        idle();
    }

    /** A tap at (x, y) on the activity's window. */
    static void tap(AppCompatActivity activity, float x, float y) {
        // Down and up at the same point, 10 ms apart, form a single tap at the given window
        // coordinates.
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Adds the view to android.R.id.content with a fixed 100×100 size, so it is attached to the
     * window before a popup uses it.
     */
    static ImageView srcView(AppCompatActivity activity) {
        ImageView view = new ImageView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(100, 100));
        return view;
    }
}
