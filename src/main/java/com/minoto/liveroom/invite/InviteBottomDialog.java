/*
 * Shows the invite picker as a bottom sheet with five tabbed pages. The first two pages are
 * InviteOnlineFragment and the other three are InviteListFragment, each given its list type and a
 * male-tab flag. A static field tracks the one dialog shown through showDialog, which is replaced
 * on each show and cleared on dismiss or destroy. In onStart the sheet is forced open, and a
 * behavior callback keeps it open whenever the user drags it.
 */
package com.minoto.liveroom.invite;

import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.minoto.liveroom.R;
import com.minoto.liveroom.databinding.QloveLiveroomInviteBottomDialogBinding;
import com.minoto.liveroom.report.LiveRoomReport;

import java.util.Objects;

/**
 * 邀请列表 View
 */
public class InviteBottomDialog extends BottomSheetDialogFragment {

    /**
     * Maps a pager position to its list type for reporting: position 0 is type 1, up to position 4
     * as type 5. It must follow the tab order in initViewPage.
     */
    public static final int[] LIST_TYPE_ARRAY = new int[]{1, 2, 3, 4, 5};
    /**
     * Holds the most recently shown dialog so that showDialog and dismissDialog can reach it from
     * static code.
     */
    private static InviteBottomDialog inviteBottomDialog;
    private QloveLiveroomInviteBottomDialogBinding mBinding;

    /**
     * Does nothing when the activity is no longer alive. Otherwise it dismisses any earlier
     * dialog, allowing state loss, before it shows a new one under a fixed tag and reports the
     * window-show event.
     */
    public static void showDialog(AppCompatActivity activity, Bundle argument) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        if (inviteBottomDialog != null) {
            inviteBottomDialog.dismissAllowingStateLoss();
            inviteBottomDialog = null;
        }
        inviteBottomDialog = new InviteBottomDialog();
        inviteBottomDialog.setArguments(argument);
        inviteBottomDialog.show(activity.getSupportFragmentManager(), "inviteBottomDialog");
        LiveRoomReport.reportEvent("invite_window_show");
    }

    public static void dismissDialog() {
        if (inviteBottomDialog != null) {
            inviteBottomDialog.dismissAllowingStateLoss();
            inviteBottomDialog = null;
        }
    }

    @Override public View onCreateView(LayoutInflater inflater,
                                       ViewGroup container,
                                       Bundle savedInstanceState) {
        // Inflates without a parent container, using the fragment's own context rather than the
        // supplied inflater.
        mBinding = QloveLiveroomInviteBottomDialogBinding.inflate(LayoutInflater.from(getContext()));
        return mBinding.getRoot();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewPage();
    }

    @Override public int getTheme() {
        return R.style.TranslucentBottomDialog;
    }

    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Whenever the sheet enters the dragging state, the callback sets it back to expanded, so the
     * user cannot pull it down. It needs mBottomSheetBehavior, which initBehavior assigns before
     * the callback is attached.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback =
            new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override public void onSlide(View bottomSheet, float slideOffset) {
                }
            };

    /**
     * Builds the five pages, links the tab strip to the pager and reports a list view on each page
     * change. It opens page 0 only when the arguments carry type 1. Any other value, including a
     * missing type that defaults to 2, opens page 1. With no arguments at all the pager stays on
     * page 0.
     */
    private void initViewPage() {
        FragmentPagerItems pagerItems =
                FragmentPagerItems.with(getContext()).add("申请上麦", InviteOnlineFragment.class, getArgs(1))
                        .add("房间在线", InviteOnlineFragment.class, getArgs(2))
                        .add("单身团", InviteListFragment.class, getArgs(3))
                        .add("上过麦", InviteListFragment.class, getArgs(4))
                        .add("我的好友", InviteListFragment.class, getArgs(5)).create();
        FragmentPagerItemAdapter pagerAdapter =
                new FragmentPagerItemAdapter(getChildFragmentManager(), pagerItems);
        ViewPager viewPager = mBinding.qloveLiveroomInviteVp;
        viewPager.setAdapter(pagerAdapter);
        mBinding.qloveLiveroomInviteTab.setViewPager(viewPager);
        Bundle bundle = getArguments();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                LiveRoomReport.reportInviteListShow(LIST_TYPE_ARRAY[position]);
            }
        });
        if (bundle != null) {
            if (bundle.getInt("invite_list_type_key", 2) == 1) {
                viewPager.setCurrentItem(0, false);
            } else {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    /**
     * Every page gets its own bundle holding its list type and the male flag. The flag is true
     * when the key is missing, but false when the dialog has no arguments at all. For example,
     * null arguments give isFromMaleTab false.
     */
    private Bundle getArgs(int listType) {
        Bundle bundle = getArguments();
        Bundle args = new Bundle();
        // 受邀的列表，目前男女哪个区域
        boolean isFromMaleTab = bundle != null && bundle.getBoolean(
                "invite_list_from_male", true);
        args.putInt("invite_list_type_key", listType);
        args.putBoolean("invite_list_from_male", isFromMaleTab);
        return args;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Expands the sheet as soon as it starts. Any failure here, such as a failed cast of
            // the dialog or a missing sheet view, is swallowed so that initBehavior still runs.
            BottomSheetBehavior.from(Objects.requireNonNull(
                    ((BottomSheetDialog) getDialog()).getDelegate()
                            .findViewById(android.support.design.R.id.design_bottom_sheet)))
                    .setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (Exception e) {
        }
        initBehavior();
    }

    /**
     * Returns early before the view exists. It reads the behavior from the parent's
     * CoordinatorLayout params and attaches the callback only when that behavior is a
     * BottomSheetBehavior.
     */
    private void initBehavior() {
        View view = getView();
        if (view == null) {
            return;
        }
        View parent = (View) view.getParent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior instanceof BottomSheetBehavior) {
            mBottomSheetBehavior = (BottomSheetBehavior) behavior;
            mBottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static field only when it still points at this instance, so a newer dialog
        // set by showDialog is not lost when an older one is destroyed later.
        if (inviteBottomDialog == this) {
            inviteBottomDialog = null;
        }
    }
}
