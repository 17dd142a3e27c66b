/*
 * Hosts two child InviteListFragments, one for male users and one for female users, for a single
 * list type, and switches between them with two tabs. setSelectStatus styles the chosen tab, then
 * reuses or creates the child for that sex, 1 for male and 2 for female, stored under
 * "invite_list_subtype_sex_key". selectFragment then hides the previous child and shows or adds
 * the chosen one. The children report online counts back through updateMaleOrFemaleNum, which
 * rewrites both tab labels.
 */
package com.minoto.liveroom.invite;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.framework.core.utils.ScreenUtil;
import com.noober.background.drawable.DrawableCreator;
import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.lib.ui.utils.ButtonUtils;
import com.minoto.liveroom.databinding.QloveLiveroomInviteFramentBinding;
import com.lanmerio.api_liveroom.bean.InviteUserListBean;

/**
 * 受邀在线 男女 fragment
 */
public class InviteOnlineFragment extends BaseFragment {
    private QloveLiveroomInviteFramentBinding mBinding;
    /**
     * Starts as true, and the click handlers ignore a tap on the tab that is already selected.
     */
    private boolean mCurrentSelectMale = true;
    /**
     * Null until the first selection. In that case selectFragment hides every other child, which
     * also covers children restored from saved state.
     */
    private Fragment lastFragment;
    private InviteListFragment inviteFragmentMale;
    private InviteListFragment inviteFragmentFemale;
    private int inviteListType;
    /**
     * One gradient drawable is shared by both tabs, and setSelectStatus gives it to only one tab
     * at a time.
     */
    private Drawable selectDrawableBuild = new DrawableCreator.Builder()
            .setGradientColor(0xFFFF1270, 0xFFFD583F)
            .setGradientAngle(0).setCornersRadius(ScreenUtil.dip2px(20.0f))
            .build();

    public InviteOnlineFragment() {
    }

    @Override protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        mBinding =
                QloveLiveroomInviteFramentBinding.inflate(LayoutInflater.from(getContext()));
        return mBinding.getRoot();
    }

    @Override protected void onViewCreated(Bundle savedInstanceState) {
        mBinding.qloveLiveroomTvSelectMale.setOnClickListener(view -> {
            if (mCurrentSelectMale) {
                return;
            }
            if (ButtonUtils.isFastDoubleClick(view.getId())) {
                return;
            }
            //切换男
            setSelectStatus(true);
        });
        mBinding.qloveLiveroomTvSelectFemale.setOnClickListener(view -> {
            if (!mCurrentSelectMale) {
                return;
            }
            if (ButtonUtils.isFastDoubleClick(view.getId())) {
                return;
            }
            //切换女
            setSelectStatus(false);
        });
        // Read before the first setSelectStatus, because each child bundle copies this type.
        inviteListType =
                getArguments() != null ? getArguments().getInt("invite_list_type_key") : 0;
        //初始化选择
        setSelectStatus(
                getArguments() == null || getArguments().getBoolean("invite_list_from_male"));
    }

    private void setSelectStatus(boolean isSelectMale) {
        mCurrentSelectMale = isSelectMale;
        mBinding.qloveLiveroomTvSelectMale.setBackgroundDrawable(
                isSelectMale ? selectDrawableBuild : null);
        mBinding.qloveLiveroomTvSelectFemale.setBackgroundDrawable(
                !isSelectMale ? selectDrawableBuild : null);
        mBinding.qloveLiveroomTvSelectMale.setTextColor(
                isSelectMale ? Color.WHITE : Color.parseColor("#FF171724"));
        mBinding.qloveLiveroomTvSelectFemale.setTextColor(
                !isSelectMale ? Color.WHITE : Color.parseColor("#FF171724"));
        // A new bundle is built on every call, but it is used only when the chosen child has to be
        // created.
        Bundle bundle = new Bundle();
        bundle.putInt("invite_list_type_key", inviteListType);
        InviteListFragment showFragment;
        if (isSelectMale) {
            //男
            if (inviteFragmentMale == null) {
                // After recreation the child manager may already hold this child, and reusing it
                // avoids adding a second copy.
                inviteFragmentMale = findRestoredList(1);
            }
            if (inviteFragmentMale == null) {
                bundle.putInt("invite_list_subtype_sex_key", 1);
                inviteFragmentMale = InviteListFragment.newInstance(bundle);
            }
            showFragment = inviteFragmentMale;
        } else {
            //女
            if (inviteFragmentFemale == null) {
                inviteFragmentFemale = findRestoredList(2);
            }
            if (inviteFragmentFemale == null) {
                bundle.putInt("invite_list_subtype_sex_key", 2);
                inviteFragmentFemale = InviteListFragment.newInstance(bundle);
            }
            showFragment = inviteFragmentFemale;
        }
        selectFragment(showFragment);
    }

    /**
     * Returns the first child list whose sex subtype matches, or null when none does.
     */
    private InviteListFragment findRestoredList(int sex) {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof InviteListFragment && f.getArguments() != null
                    && f.getArguments().getInt("invite_list_subtype_sex_key") == sex) {
                return (InviteListFragment) f;
            }
        }
        return null;
    }

    private void selectFragment(Fragment selectFragment) {
        //选择的不是同一个时才切换
        if (selectFragment != null && !selectFragment.isDetached() && lastFragment
                != selectFragment) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            //隐藏上一个
            if (lastFragment != null) {
                transaction.hide(lastFragment);
            } else {
                for (Fragment f : getChildFragmentManager().getFragments()) {
                    if (f != null && f != selectFragment) {
                        transaction.hide(f);
                    }
                }
            }
            // An added child is shown with an asynchronous commit. A new child is added with a
            // synchronous commit, tagged with its class name, which is the same tag for both
            // sexes.
            if (selectFragment.isAdded()) {
                transaction.show(selectFragment).commitAllowingStateLoss();
            } else {
                transaction.add(mBinding.qloveLiveroomOnlineInviteFm.getId(), selectFragment,
                        selectFragment.getClass().getName()).commitNowAllowingStateLoss();
            }
        }
        lastFragment = selectFragment;
    }

    @Override protected void onViewDestroyed() {

    }

    /**
     * The isMale flag is not used. Both labels are rewritten, so maleNum 3 and femaleNum 5 give
     * "男嘉宾(3)" and "女嘉宾(5)".
     */
    public void updateMaleOrFemaleNum(InviteUserListBean.OnlineNum onlineNum, boolean isMale) {
        if (mBinding != null) {
            mBinding.qloveLiveroomTvSelectMale.setText(
                    "男嘉宾(" + onlineNum.maleNum + ")");
            mBinding.qloveLiveroomTvSelectFemale.setText(
                    "女嘉宾(" + onlineNum.femaleNum + ")");
        }
    }
}
