/*
 * Shows one user's profile page for the account id in qid: a looping photo pager, basic and
 * extended profile fields, expectations, tags, online status and action buttons. onViewCreated
 * asks PersonalHomepageViewModel for the data and observes its LiveData, and each observer redraws
 * one section. The extended-info and basic-info observers also post true to the info and
 * expectation status flags, whose observers hide the matching placeholder texts. The photo pager
 * pads the list with one extra page at each end so swiping wraps around, and mLoopRunnable
 * advances it every 5 seconds between onResume and onPause. Like and chat first require an
 * initialized account, and a delayed timer may prompt the viewer to complete their profile or
 * upload an avatar.
 */
package com.minoto.biz.personal.ui.homepage;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.flexbox.FlexboxLayout;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.noober.background.drawable.DrawableCreator;
import com.minoto.api.chat.IMessageNoticeView;
import com.minoto.api.chat.QLoveOnlineStatusEnum;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.bean.enums.QLoveUserCarEnum;
import com.minoto.biz.base.bean.enums.QLoveUserEduLevelEnum;
import com.minoto.biz.base.bean.enums.QLoveUserHouseEnum;
import com.minoto.biz.base.bean.enums.QLoveUserIncomeLevelEnum;
import com.minoto.biz.base.bean.enums.QLoveUserLivingWithParentConceptAfterMarriageEnum;
import com.minoto.biz.base.bean.enums.QLoveUserMarriageEnum;
import com.minoto.biz.base.bean.enums.QLoveUserPremaritalCohabitationEnum;
import com.minoto.biz.base.bean.user.UserExtInfo;
import com.minoto.biz.base.bean.user.UserInfo;
import com.minoto.biz.base.popup.GlobalPopupManager;
import com.minoto.biz.base.popup.IPopupDlg;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.ui.activity.BaseActivity;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.base.web.WebUtils;
import com.minoto.biz.personal.ModuleUtils;
import com.minoto.biz.personal.PersonalSpDataHelper;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.bean.UserTag;
import com.minoto.biz.personal.databinding.QlovePersonalLayoutActivityPersonalHomepageBinding;
import com.minoto.biz.personal.http.PersonApis;
import com.minoto.biz.personal.info.InitInfoDialog;
import com.minoto.biz.personal.photo.PhotoImageLoader;
import com.minoto.biz.personal.photo.UploadImageManager;
import com.minoto.biz.personal.report.PersonalReport;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.imageloader.view.NetworkImageView;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.core.SimplePopupListener;
import com.uq.uilib.popup.impl.BasePopupView;
import com.lanmerio.api_liveroom.ILiveRoomApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Other modules open this page through this route path, passing the qid and bundle_key_from extras
 * that the generated injector copies into the fields below.
 */
@Route(path = "/qlove_personal/page/personal_homepage_activity")
public class PersonalHomepageActivity extends BaseActivity implements View.OnClickListener, IMessageNoticeView {

    /**
     * Generated view binding created in getLayoutView; every other method reaches views through
     * it.
     */
    private QlovePersonalLayoutActivityPersonalHomepageBinding mBinding;

    private PersonalHomepageViewModel mViewModel;

    /**
     * Two alternating tag colors: updateUserTags picks mTagColorList[i % 2], so tags 0, 2, 4 get
     * the first color and tags 1, 3, 5 the second.
     */
    private int[] mTagColorList = new int[]{
            0xff63B3FF, 0xffA977FF
    };

    /**
     * Id of the profile being shown; isMe compares it with the logged-in id, and a negative value
     * hides the bottom action container.
     */
    @Autowired(name = "qid")
    public long qid;

    /**
     * Entry source passed to PersonalReport.reportHomepageShow; stays 0 when the launcher leaves
     * the extra out.
     */
    @Autowired(name = "bundle_key_from")
    public int from = 0;

    /**
     * 照片列表
     */
    private List<String> mPhotoList = new ArrayList<>();
    /**
     * userTag 列表
     */
    private List<UserTag> mTagList = new ArrayList<>();

    /**
     * Drives the auto-scroll; onPause, a drag start and a photo tap remove the pending runnable so
     * the carousel stops while the page is hidden or being handled by the user.
     */
    Handler mHandler = new Handler();

    /**
     * Steps the pager one page forward and re-posts itself, so a single post keeps the carousel
     * moving every 5 seconds until removeCallbacks. Stepping onto a padding page is fine: once the
     * scroll settles, the idle branch in initViewPager jumps to the matching real page.
     */
    final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            mCurrentPosition = mBinding.photoViewPager.getCurrentItem();
            mCurrentPosition++;
            mBinding.photoViewPager.setCurrentItem(mCurrentPosition);
            mHandler.postDelayed(this, 5000);
        }
    };

    /**
     * Pager index including padding: with N > 1 photos the valid indexes are 0..N+1, where 0 shows
     * the last photo and N+1 the first.
     */
    private int mCurrentPosition;
    /**
     * Pending one-shot delay for the profile or avatar prompt; every assignment is preceded by
     * cancelTimer, so at most one prompt timer is pending.
     */
    private RxTimer mRxTimer;
    /**
     * 是否支持无限轮播
     */
    private boolean isInfinite;
    /**
     * ViewPager adapter
     */
    private PhotoPagerAdapter mAdapter;
    /**
     * 当前用户的在线状态
     */
    private QLoveOnlineStatusEnum mOnlineStatusEnum;
    /**
     * 当前用户的 displayID
     */
    private String mDisplayId;

    /**
     * Set when the user opens the profile editor; the next onResume reloads the page data once and
     * clears it.
     */
    private boolean mClickToEditProfile;
    /**
     * Set by finish so onPause can tell leaving this page apart from being covered by another
     * screen; only the covered case asks the live module to pause.
     */
    private boolean mFinished = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The edit entry is visible only on one's own page, so the reload by the logged-in id
        // fetches the same profile as qid.
        if (mClickToEditProfile) {
            if (mViewModel != null) {
                mViewModel.requestHomepageData(QuAccountManager.getInstance().getLongUserId());
            }
        }
        mClickToEditProfile = false;
        // Restarts the carousel that onPause removed; the first step comes 5 seconds after
        // returning.
        mHandler.postDelayed(mLoopRunnable, 5000);

        // Runs on every resume because onPause cancels any pending prompt timer.
        checkAndShowAvatarUploadGuidePopup();

        // Clears the pause request that onPause set when this page was only covered.
        ModuleUtils.setLivingNeedPause(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops auto-scroll and any pending prompt so neither fires while the page is in the
        // background.
        mHandler.removeCallbacks(mLoopRunnable);

        cancelTimer();

        if (!mFinished) {
            ModuleUtils.setLivingNeedPause(true);
        }
    }

    @Override
    protected void onViewDestroyed() {

    }

    @Override
    protected View getLayoutView() {
        mBinding = QlovePersonalLayoutActivityPersonalHomepageBinding.inflate(LayoutInflater.from(getContext()));
        return mBinding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers for the BusUtils handlers onEvent and requestUserPhotoList; onDestroy
        // unregisters.
        BusUtils.register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // The adapter must exist before the observers below fire, because updateUserPhotos calls
        // notifyDataSetChanged on mAdapter.
        initViewPager();

        // Posted so the action bar is measured first; the scroll content then fills at least the
        // screen below the bar, e.g. 2340 - 144 = 2196 px.
        mBinding.actionBar.post(() -> mBinding.scrollView.setMinimumHeight(ScreenUtil.getScreenHeight(this) - mBinding.actionBar.getHeight()));
        mBinding.ivClose.setOnClickListener(this);

        mBinding.tvCopy.setOnClickListener(this);
        mBinding.btnLike.setOnClickListener(this);
        mBinding.ivChat.setOnClickListener(this);
        mBinding.llDating.setOnClickListener(this);
        mBinding.tvBind.setOnClickListener(this);

        mBinding.tvGuardian.setOnClickListener(this);

        mBinding.LlEditUserInfo.setOnClickListener(this);

        // The ViewModel is scoped to this activity, so its LiveData and pending requests outlive a
        // configuration change.
        mViewModel = ViewModelProviders.of(this).get(PersonalHomepageViewModel.class);

        // 请求数据
        mViewModel.requestHomepageData(qid);

        // 基本信息、扩展信息与图片
        mViewModel.getBaseInfo().observe(this, this::updateUserInfo);
        // Base and extended info share the name updateUserInfo; Java picks the overload by the
        // LiveData element type, UserInfo above and UserExtInfo here.
        mViewModel.getExtendInfo().observe(this, this::updateUserInfo);
        mViewModel.getPhotoList().observe(this, this::updateUserPhotos);

        // 标签
        mViewModel.getTagList().observe(this, this::updateUserTags);

        // 在线状态
        mViewModel.getOnlineStatus().observe(this, this::updateOnlineStatus);

        // 个人信息默认提示（初始化）
        mBinding.tvInfoDefault.setText(isMe() ? "填写完整的信息资料更能吸引另一半关注到你哦～" : "这个人很懒，还没有更新自己的资料～");
        // True means at least one profile field was filled in, as posted by updateUserInfo; null
        // or false shows the placeholder again, worded for one's own page or for a visitor.
        mViewModel.getInfoStatus().observe(this, status -> {
            if (status != null && status) {
                mBinding.tvInfoDefault.setVisibility(View.GONE);
            } else {
                mBinding.tvInfoDefault.setText(isMe() ? "填写完整的信息资料更能吸引另一半关注到你哦～" : "这个人很懒，还没有更新自己的资料～");
                mBinding.tvInfoDefault.setVisibility(View.VISIBLE);
            }
        });

        // 对Ta的期望（初始化）
        mBinding.tvExpectDefault.setText(isMe() ? "说说你喜欢什么样的吧，说不定在这里就遇到对的ta了哦" : "我想找一个有缘的异性，快来联系我吧～");
        // Same rule for the expectation section: any posted true hides the placeholder, null or
        // false restores it.
        mViewModel.getExpectationStatus().observe(this, status -> {
            if (status != null && status) {
                mBinding.tvExpectDefault.setVisibility(View.GONE);
            } else {
                mBinding.tvExpectDefault.setText(isMe() ? "说说你喜欢什么样的吧，说不定在这里就遇到对的ta了哦" : "我想找一个有缘的异性，快来联系我吧～");
                mBinding.tvExpectDefault.setVisibility(View.VISIBLE);
            }
        });

        //绑定师徒
        mViewModel.getShowBind().observe(this, status -> {
            // Status 0 hides the button; 1 shows the pink clickable bind style; any other value
            // shows the grey style labelled as already having a master, and only 2 turns clicks
            // off.
            if (status == 0) {
                mBinding.tvBind.setVisibility(View.GONE);
            } else {
                mBinding.tvBind.setVisibility(View.VISIBLE);
                Drawable bgDrawable = new DrawableCreator.Builder()
                        .setSolidColor(status == 1 ? 0xFFFA6888 : 0xFFE3E3E3)
                        .setCornersRadius(ScreenUtil.dip2px(22f))
                        .build();
                mBinding.tvBind.setBackground(bgDrawable);
                mBinding.tvBind.setTextColor(status == 1 ? 0xFFFFFFFF : 0xFF848383);
                mBinding.tvBind.setClickable(status != 2);
                mBinding.tvBind.setText(status == 1 ? "绑定师徒" : "已有师傅");
            }
        });


        // The bottom action container is for visitors only: hidden on one's own page and when qid
        // is negative.
        mBinding.llBottomContainer.setVisibility((qid < 0 || isMe()) ? View.GONE : View.VISIBLE);
        mBinding.LlEditUserInfo.setVisibility(isMe() ? View.VISIBLE : View.GONE);

        // Reports the page view with the entry source injected into from.
        PersonalReport.reportHomepageShow(from);

        mBinding.photoView.setVisibility(isMe() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the login id on every call, so the result follows login changes while the page stays
     * open.
     */
    private boolean isMe() {
        return QuAccountManager.getInstance().getLongUserId() == qid;
    }

    private void initViewPager() {
        mBinding.photoViewPager.setOffscreenPageLimit(mPhotoList.size());
        mAdapter = new PhotoPagerAdapter();
        mBinding.photoViewPager.setAdapter(mAdapter);

        mBinding.photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;

                // tips 指示器点位置
                position = position <= 0 ? mPhotoList.size() - 1 : (position >= (mPhotoList.size() + 1) ? 0 : position - 1);
                mBinding.circleIndicator.animatePageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag stops auto-scroll so the timer does not move the page under the user's
                // finger.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // 开始拖拽
                    mHandler.removeCallbacks(mLoopRunnable);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // 拖拽结束
                    if (!mHandler.hasCallbacks(mLoopRunnable)) {
                        // Resumes auto-scroll when the pager settles, unless a post is already
                        // pending.
                        mHandler.postDelayed(mLoopRunnable, 5000);
                    }
                    // Landing on a padding page jumps without animation to the real page showing
                    // the same photo: with 3 photos, index 0 jumps to 3 and index 4 jumps to 1,
                    // which lets swiping wrap forever.
                    if (mCurrentPosition <= 0) {
                        mBinding.photoViewPager.setCurrentItem(mCurrentPosition = mPhotoList.size(), false);
                    } else if (mCurrentPosition >= (mPhotoList.size() + 1)) {
                        mBinding.photoViewPager.setCurrentItem(mCurrentPosition = 1, false);
                    }
                }
            }
        });
    }

    private void checkAndShowAvatarUploadGuidePopup() {
        if (!QuAccountManager.getInstance().isLogin()) {
            return;
        }
        // An initialized account gets only the avatar prompt, 5 seconds later, when it has no
        // avatar, is on someone else's page and avatarUploadGuideLimit(3) is not yet reached; each
        // show adds one to that counter.
        if (QuAccountManager.getInstance().isInitialized()) {
            if (!QuAccountManager.getInstance().hasUploadAvatar()
                    && !isMe() && !PersonalSpDataHelper.avatarUploadGuideLimit(3)) {
                cancelTimer();
                mRxTimer = RxTimer.timerSecond(5, () -> {
                    UploadImageManager.getInstance().showAvatarUploadGuidePopup(this, 3);
                    PersonalSpDataHelper.addAvatarUploadGuideTimes(3);
                });
            }
        } else {
            cancelTimer();
            // Otherwise waits initInfoResidentInterval seconds from the start config, with 10
            // passed as the fallback, then re-checks login and initialization because either may
            // change during the wait.
            mRxTimer = RxTimer.timerSecond(ApplicationUtils.getStartManager().getIntValue("initInfoResidentInterval", 10), () -> {
                if (!QuAccountManager.getInstance().isLogin()) {
                    return;
                }
                // Still uninitialized: queue the init-info dialog through GlobalPopupManager
                // unless its limit is reached or this is one's own page; the dialog's callback may
                // then show the avatar prompt under the same avatar and limit checks.
                if (!QuAccountManager.getInstance().isInitialized()) {
                    if (PersonalSpDataHelper.initInfoLimit()) {
                        return;
                    }
                    if (isMe()) {
                        return;
                    }
                    GlobalPopupManager.getInstance().addPopupDlg(new IPopupDlg() {
                        @Override
                        protected BasePopupView showPopup() {
                            return InitInfoDialog.showInitInfoDialog(PersonalHomepageActivity.this.getContext(), () -> {
                                if (QuAccountManager.getInstance().hasUploadAvatar()) {
                                    return;
                                }
                                if (PersonalSpDataHelper.avatarUploadGuideLimit(3)) {
                                    return;
                                }
                                UploadImageManager.getInstance().showAvatarUploadGuidePopup(PersonalHomepageActivity.this.getContext(), 3);
                                PersonalSpDataHelper.addAvatarUploadGuideTimes(3);
                            }, 6);
                        }
                    });
                } else {
                    // Initialized during the wait: only the avatar prompt remains, shown when no
                    // avatar exists and the limit allows.
                    if (!QuAccountManager.getInstance().hasUploadAvatar()) {
                        if (PersonalSpDataHelper.avatarUploadGuideLimit(3)) {
                            return;
                        }

                        UploadImageManager.getInstance().showAvatarUploadGuidePopup(getContext(), 3);
                        PersonalSpDataHelper.addAvatarUploadGuideTimes(3);
                    }
                }
            });
        }
    }

    private void cancelTimer() {
        // Does nothing when no timer is pending; nulling the field keeps a second call from
        // cancelling again.
        if (mRxTimer != null) {
            mRxTimer.cancel();
            mRxTimer = null;
        }
    }

    /**
     * 显示 userInfo
     */
    @SuppressLint("SetTextI18n")
    private void updateUserInfo(UserInfo userInfo) {
        // Observers can deliver null before data arrives, so the view is left as it is.
        if (userInfo == null) return;

        if (!ObjectUtils.isEmpty(userInfo.nickName)) {
            mBinding.tvName.setText(userInfo.nickName);

            // The page title says "我" (me) on one's own page and uses the nickname otherwise.
            mBinding.tvTitle.setText(String.format(Locale.getDefault(), "%s的个人主页", isMe() ? "我" : userInfo.nickName));
        }
        mBinding.tvGenderAge.setGenderAndAge(userInfo.getGenderEnum().getCode(), userInfo.age);

        if (userInfo.getHeight() > 0) {
            mBinding.tvHeight.setVisibility(View.VISIBLE);
            mBinding.tvHeight.setText(String.format(Locale.getDefault(), "%dcm", userInfo.getHeight()));
        } else {
            mBinding.tvHeight.setVisibility(View.GONE);
        }

        // mDisplayId holds the text that the tvCopy click puts on the clipboard.
        mDisplayId = String.valueOf(userInfo.getDisplayId());
        mBinding.tvId.setText(String.format(Locale.getDefault(), "趣ID：%d", userInfo.getDisplayId()));
        mBinding.tvId.setVisibility(View.VISIBLE);
        mBinding.tvCopy.setVisibility(View.VISIBLE);

        if (ObjectUtils.isEmpty(userInfo.getWechat())) {
            mBinding.tvInfoWechat.setVisibility(View.GONE);
        } else {
            // A wechat value counts as filled profile info; postValue delivers on the main thread
            // later, so the placeholder hides after this method returns.
            mViewModel.getInfoStatus().postValue(true);

            mBinding.tvInfoWechat.setVisibility(View.VISIBLE);
            mBinding.tvInfoWechat.setText(String.format(Locale.getDefault(), "微信：%s", userInfo.getWechat()));
        }

    }

    /**
     * 显示 extInfo
     */
    private void updateUserInfo(UserExtInfo extInfo) {
        if (extInfo == null) return;

        if (ObjectUtils.isEmpty(extInfo.getArea())) {
            mBinding.tvArea.setVisibility(View.GONE);
        } else {
            mBinding.tvArea.setText(extInfo.getArea());
            mBinding.tvArea.setVisibility(View.VISIBLE);
        }
        if (ObjectUtils.isEmpty(extInfo.getMotto())) {
            mBinding.tvMottoTitle.setVisibility(View.GONE);
            mBinding.tvMottoDesc.setVisibility(View.GONE);
        } else {
            mBinding.tvMottoTitle.setVisibility(View.VISIBLE);
            mBinding.tvMottoDesc.setVisibility(View.VISIBLE);

            mBinding.tvMottoDesc.setText(extInfo.getMotto());
        }

        // Each row below follows one rule: an unknown enum or null value hides the row, otherwise
        // the row shows and true is posted to the info status. This method posts only true, so
        // once any row shows, a later update does not bring the placeholder back.
        if (extInfo.getIncomeEnum() == QLoveUserIncomeLevelEnum.kUnknown) {
            mBinding.tvInfoIncome.setVisibility(View.GONE);
        } else {
            mViewModel.getInfoStatus().postValue(true);

            mBinding.tvInfoIncome.setVisibility(View.VISIBLE);
            mBinding.tvInfoIncome.setText(String.format(Locale.getDefault(), "月收入：%s", extInfo.getIncomeEnum().getDesc()));
        }
        if (extInfo.getProfession() == null) {
            mBinding.tvInfoJob.setVisibility(View.GONE);
        } else {
            mViewModel.getInfoStatus().postValue(true);

            mBinding.tvInfoJob.setVisibility(View.VISIBLE);
            mBinding.tvInfoJob.setText(String.format(Locale.getDefault(), "职业：%s", extInfo.getProfession().getName()));
        }
        if (extInfo.getMarriageEnum() == QLoveUserMarriageEnum.kUnknown) {
            mBinding.tvInfoMarriage.setVisibility(View.GONE);
        } else {
            mViewModel.getInfoStatus().postValue(true);

            mBinding.tvInfoMarriage.setVisibility(View.VISIBLE);
            mBinding.tvInfoMarriage.setText(String.format(Locale.getDefault(), "婚姻状况：%s", extInfo.getMarriageEnum().getDesc()));
        }
        if (extInfo.getEduEnum() == QLoveUserEduLevelEnum.kUnknown) {
            mBinding.tvInfoEdu.setVisibility(View.GONE);
        } else {
            mViewModel.getInfoStatus().postValue(true);

            mBinding.tvInfoEdu.setVisibility(View.VISIBLE);
            mBinding.tvInfoEdu.setText(String.format(Locale.getDefault(), "学历：%s", extInfo.getEduEnum().getDesc()));
        }
        if (extInfo.getHouseEnum() == QLoveUserHouseEnum.kUnknown) {
            mBinding.tvInfoHouse.setVisibility(View.GONE);
        } else {
            mViewModel.getInfoStatus().postValue(true);

            mBinding.tvInfoHouse.setVisibility(View.VISIBLE);
            mBinding.tvInfoHouse.setText(String.format(Locale.getDefault(), "住房情况：%s", extInfo.getHouseEnum().getDesc()));
        }
        if (extInfo.getCarEnum() == QLoveUserCarEnum.kUnknown) {
            mBinding.tvInfoCar.setVisibility(View.GONE);
        } else {
            mViewModel.getInfoStatus().postValue(true);

            mBinding.tvInfoCar.setVisibility(View.VISIBLE);
            mBinding.tvInfoCar.setText(String.format(Locale.getDefault(), "车辆状况：%s", extInfo.getCarEnum().getDesc()));
        }
        if (extInfo.getPremaritalCohabitationEnum() == QLoveUserPremaritalCohabitationEnum.kUnknown) {
            mBinding.tvInfoLiveTogether.setVisibility(View.GONE);
        } else {
            mViewModel.getInfoStatus().postValue(true);

            mBinding.tvInfoLiveTogether.setVisibility(View.VISIBLE);
            mBinding.tvInfoLiveTogether.setText(String.format(Locale.getDefault(), "婚前同居观念：%s", extInfo.getPremaritalCohabitationEnum().getDesc()));
        }
        if (extInfo.getLwpamConceptEnum() == QLoveUserLivingWithParentConceptAfterMarriageEnum.kUnknown) {
            mBinding.tvInfoLiveWithParents.setVisibility(View.GONE);
        } else {
            mViewModel.getInfoStatus().postValue(true);

            mBinding.tvInfoLiveWithParents.setVisibility(View.VISIBLE);
            mBinding.tvInfoLiveWithParents.setText(String.format(Locale.getDefault(), "婚后与父母同住观念：%s", extInfo.getLwpamConceptEnum().getDesc()));
        }

        // 期望年龄
        int minAge = extInfo.getExpectMinAge();
        int maxAge = extInfo.getExpectMaxAge();
        // Zero or negative counts as unset. Min 0 and max 30 gives "年龄：30以下" (30 and under), min
        // 25 and max 0 gives "年龄：25以上" (25 and over), and both set gives "年龄：25-30".
        if (minAge <= 0 && maxAge <= 0) {
            mBinding.tvExpectAge.setVisibility(View.GONE);
        } else {
            String text = minAge <= 0 ?
                    String.format(Locale.getDefault(), "年龄：%d以下", maxAge) :
                    maxAge <= 0 ?
                            String.format(Locale.getDefault(), "年龄：%d以上", minAge)
                            :
                            String.format(Locale.getDefault(), "年龄：%d-%d", minAge, maxAge);
            mViewModel.getExpectationStatus().postValue(true);
            mBinding.tvExpectAge.setText(text);
            mBinding.tvExpectAge.setVisibility(View.VISIBLE);
        }
        // 期望身高
        int minHeight = extInfo.getExpectMinHeight();
        int maxHeight = extInfo.getExpectMaxHeight();
        // Same rule as the age range, with cm added, e.g. 160 and 175 gives "身高：160-175cm".
        if (minHeight <= 0 && maxHeight <= 0) {
            mBinding.tvExpectHeight.setVisibility(View.GONE);
        } else {
            String text = minHeight <= 0 ?
                    String.format(Locale.getDefault(), "身高：%dcm以下", maxHeight) :
                    maxHeight <= 0 ?
                            String.format(Locale.getDefault(), "身高：%dcm以上", minHeight)
                            :
                            String.format(Locale.getDefault(), "身高：%d-%dcm", minHeight, maxHeight);
            mViewModel.getExpectationStatus().postValue(true);
            mBinding.tvExpectHeight.setText(text);
            mBinding.tvExpectHeight.setVisibility(View.VISIBLE);
        }
        // 期望收入
        if (extInfo.getExpectMinIncomeEnum() == QLoveUserIncomeLevelEnum.kUnknown) {
            mBinding.tvExpectIncome.setVisibility(View.GONE);
        } else {
            mViewModel.getExpectationStatus().postValue(true);

            mBinding.tvExpectIncome.setVisibility(View.VISIBLE);
            mBinding.tvExpectIncome.setText(String.format(Locale.getDefault(), "月收入：%s", extInfo.getExpectMinIncomeEnum().getDesc()));
        }
        // 期望学历
        if (extInfo.getExpectMinEduEnum() == QLoveUserEduLevelEnum.kUnknown) {
            mBinding.tvExpectEdu.setVisibility(View.GONE);
        } else {
            mViewModel.getExpectationStatus().postValue(true);
            mBinding.tvExpectEdu.setVisibility(View.VISIBLE);
            mBinding.tvExpectEdu.setText(String.format(Locale.getDefault(), "学历：%s", extInfo.getExpectMinEduEnum().getDesc()));
        }
        // 期望地区
        String location = extInfo.getDisplayExpectLocation();
        // The location text comes ready-made from getDisplayExpectLocation; an empty value hides
        // the row.
        if (ObjectUtils.isEmpty(location)) {
            mBinding.tvExpectLocation.setVisibility(View.GONE);
        } else {
            mViewModel.getExpectationStatus().postValue(true);
            mBinding.tvExpectLocation.setVisibility(View.VISIBLE);
            mBinding.tvExpectLocation.setText(String.format(Locale.getDefault(), "地区：%s", location));
        }
    }

    /**
     * 更新图片列表
     */
    private void updateUserPhotos(List<String> photos) {
        // A null or empty list becomes one default avatar, so the pager always has at least one
        // page.
        mPhotoList.clear();

        if (ObjectUtils.isEmpty(photos)) {
            mPhotoList.add("http://assets.example/image/default_avatar.png");
        } else {
            mPhotoList.addAll(photos);
        }

        // 无限轮播
        isInfinite = mPhotoList.size() > 1;

        // Must follow the isInfinite update because getCount reads it: 3 photos become 5 pages,
        // while one photo stays 1 page.
        mAdapter.notifyDataSetChanged();
        // 无限轮播时首尾各多一页
        if (isInfinite) {
            // Keeps every page attached, padding included, so the jumps between padding and real
            // pages do not re-create images.
            mBinding.photoViewPager.setOffscreenPageLimit(mPhotoList.size() + 2);
        }

        // Starts on the first real photo: index 1 with padding, 0 without.
        mBinding.photoViewPager.setCurrentItem(mCurrentPosition = isInfinite ? 1 : 0, false);
        mBinding.circleIndicator.createIndicators(mPhotoList.size(), 0);
        // The indicator shows only when there is more than one photo to cycle through.
        mBinding.circleIndicator.setVisibility(isInfinite ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示在线状态
     */
    private void updateOnlineStatus(QLoveOnlineStatusEnum onlineStatus) {
        // Kept for the llDating click, which acts only while the status is kLoving.
        mOnlineStatusEnum = onlineStatus;

        mBinding.llDating.setVisibility(onlineStatus != QLoveOnlineStatusEnum.kUnknown ? View.VISIBLE : View.GONE);
        // The heart icon shows for the kLoving and kOnline states only.
        mBinding.ivIconLove.setVisibility((onlineStatus == QLoveOnlineStatusEnum.kLoving || onlineStatus == QLoveOnlineStatusEnum.kOnline) ? View.VISIBLE : View.GONE);
        mBinding.tvOnlineStatus.setText(onlineStatus.getDesc());
    }

    /**
     * 更新 tag 属性展示
     */
    private void updateUserTags(List<UserTag> tags) {
        // Rebuilds the tag views from scratch on each update, so repeated deliveries do not
        // duplicate tags.
        mTagList.clear();
        mTagList.addAll(tags);

        mBinding.tagLayout.removeAllViews();
        for (int i = 0; i < mTagList.size(); i++) {
            TextView tv = new TextView(this);
            // Every tag has a fixed 88×32 dp box with 16 dp right and top margins.
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ScreenUtil.dp2px(88f), ScreenUtil.dp2px(32f));
            lp.rightMargin = ScreenUtil.dp2px(16f);
            lp.topMargin = ScreenUtil.dp2px(16f);
            tv.setLayoutParams(lp);

            // The outline color and the text color use the same alternating entry.
            Drawable drawable = new DrawableCreator.Builder()
                    .setStrokeColor(mTagColorList[i % 2])
                    .setStrokeWidth(ScreenUtil.dp2px(0.6f))
                    .setCornersRadius(ScreenUtil.dp2px(16f))
                    .build();
            tv.setBackground(drawable);

            tv.setTextColor(mTagColorList[i % 2]);
            tv.setText(mTagList.get(i).getName());

            tv.setGravity(Gravity.CENTER);
            mBinding.tagLayout.addView(tv);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose) {
            finish();
        } else if (id == R.id.tvCopy) {
            PersonalReport.reportEvent("personal_information_copy_id");
            // The toast shows only when the clipboard service was obtained and the id was set.
            ClipboardManager clip = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clip != null) {
                clip.setText(mDisplayId);
                QLoveToast.showCenterToast("趣ID复制成功");
            }
        } else if (id == R.id.btnLike) {
            PersonalReport.reportEvent("personal_information_page_like_click");
            // Liking needs an initialized account; otherwise the init-info dialog is queued and
            // like runs from its callback, where like checks initialization again.
            if (QuAccountManager.getInstance().isInitialized()) {
                like();
            } else {
                GlobalPopupManager.getInstance().addPopupDlg(new IPopupDlg() {
                    @Override
                    protected BasePopupView showPopup() {
                        return InitInfoDialog.showInitInfoDialog(PersonalHomepageActivity.this, () -> like(), 5);
                    }
                });
            }
        } else if (id == R.id.ivChat) {
            PersonalReport.reportEvent("personal_information_page_chat_click");
            // Chat follows the same gate as like: direct when initialized, otherwise after the
            // init-info dialog through openChat.
            if (QuAccountManager.getInstance().isInitialized()) {
                openChat();
            } else {
                GlobalPopupManager.getInstance().addPopupDlg(new IPopupDlg() {
                    @Override
                    protected BasePopupView showPopup() {
                        return InitInfoDialog.showInitInfoDialog(PersonalHomepageActivity.this, () -> openChat(), 5);
                    }
                });
            }
        } else if (id == R.id.llDating) {
            // Only kLoving leads anywhere: it opens the live room named by the status's anchor id;
            // null and every other state do nothing.
            if (mOnlineStatusEnum == null || mOnlineStatusEnum != QLoveOnlineStatusEnum.kLoving) {
                return;
            }
            // 怦然心动就跳转页面
            ILiveRoomApi liveRoomApi = (ILiveRoomApi) UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
            // A null module means no live-room component is registered, and the click does
            // nothing.
            if (liveRoomApi != null) {
                liveRoomApi.goToLiveRoom(mOnlineStatusEnum.getAnchorIdExt());
            }
        } else if (id == R.id.tvBind) {
            // Only a successful bind request hides the button; the error path is left to
            // HttpSubscriber.
            PersonApis.bindApply(qid).compose(QuScheduler.composeThread()).subscribe(new HttpSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                    //绑定申请成功后, 也隐藏按钮
                    mBinding.tvBind.setVisibility(View.GONE);
                }
            });
        } else if (id == R.id.tvGuardian) {
            // One's own page opens the native guardian screen; for others a web page opens with
            // anchorId set to qid. The click is reported in both cases.
            if (isMe()) {
                ARouter.getInstance().build("/qlove_personal/page/personal_guardian_activity").navigation();
            } else {
                ARouter.getInstance()
                        .build("/qlove_base/page/browser_activity")
                        .withString("web_view_url",
                                WebUtils.getWebUrlBuilder("guardian/index.html")
                                        .appendQuery("anchorId", qid + "").build())
                        .withBoolean("has_title_bar", false)
                        .withBoolean("BUNDLE_KEY_HAS_PRELOAD", true)
                        .navigation();
            }
            PersonalReport.reportEvent("guard_page_entrance_click");
        } else if (id == R.id.LlEditUserInfo) {
            toProfilePage();
        }
    }

    private void toProfilePage() {
        String url = WebUtils.getWebUrlBuilder("info/index.html")
                .appendQuery("accountId", QuAccountManager.getInstance().getUserId())
                .build();
        // Opens the web profile editor for the logged-in account.
        ARouter.getInstance()
                .build("/qlove_base/page/browser_activity")
                .withString("web_view_url", url)
                .navigation(getContext());
        // Setting this makes the next onResume reload the page with the edits.
        mClickToEditProfile = true;
    }

    private void like() {
        // Checked again because the dialog callback can call this while the account is still
        // uninitialized.
        if (!QuAccountManager.getInstance().isInitialized()) {
            return;
        }
        ModuleUtils.like(qid, true).compose(QuScheduler.composeThread()).subscribe(new HttpSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean success) {
                // Only a failed like shows a toast; success changes nothing on this page.
                if (!success) {
                    QLoveToast.showCenterToast("没点成功，再试试");
                }
            }
        });
    }

    /**
     * 打开会话
     */
    private void openChat() {
        // Checked here too, since the init-info dialog callback calls this directly.
        if (QuAccountManager.getInstance().isInitialized()) {
            ModuleUtils.openChat(this, qid);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a prompt timer still pending so it cannot fire after the page is gone.
        cancelTimer();
        BusUtils.unregister(this);
    }

    @BusUtils.Bus(tag = "QLOVE_TAG_LOGIN_LOGOUT_EVENT", threadMode = BusUtils.ThreadMode.MAIN)
    public void onEvent(int n){
        // Only the value 1 acts: it re-checks the prompts and re-requests the online status and
        // visitor marking for qid; other values are ignored.
        if(n == 1){
            checkAndShowAvatarUploadGuidePopup();
            if (mViewModel != null) {
                mViewModel.requestOnlineStatus(qid);
                mViewModel.markVisitor(qid);
            }
        }
    }

    /**
     * viewPager adapter
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        /**
         * With 3 photos there are 5 pages, the padding pages sitting at 0 and 4.
         */
        @Override
        public int getCount() {
            // 是否支持无限滚动
            return isInfinite ? mPhotoList.size() + 2 : mPhotoList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the view itself, as returned by instantiateItem.
            return object == view;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final NetworkImageView img = new NetworkImageView(container.getContext());
            if (isInfinite) {
                // Maps the page to a photo: with 3 photos page 0 → photo 2, pages 1..3 → photos
                // 0..2, page 4 → photo 0.
                position = position < 1 ? mPhotoList.size() - 1 : (position > mPhotoList.size() ? 0 : position - 1);
            }

            // Loads the photo at its original size; the default avatar stands in while loading,
            // for a null URL and on error.
            Glide.with(img).load(mPhotoList.get(position))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.qlove_base_user_avatar_default_375)
                            .fallback(R.drawable.qlove_base_user_avatar_default_375)
                            .error(R.drawable.qlove_base_user_avatar_default_375)
                            .override(Target.SIZE_ORIGINAL))
                    .into(img);
            container.addView(img);
            // Copies the mapped position into an effectively final local so the click lambda can
            // capture it.
            int finalPosition = position;
            img.setOnClickListener(v -> {
                PersonalReport.reportEvent("personal_information_picture_click");
                // Stops auto-scroll while the full-screen viewer is open; onDismiss restarts it.
                mHandler.removeCallbacks(mLoopRunnable);
                new UPopup.Builder(container.getContext())
                        .setListener(new SimplePopupListener() {
                            @Override
                            public void onDismiss() {
                                super.onDismiss();
                                // Removes before posting so dismissing leaves exactly one pending
                                // loop step.
                                mHandler.removeCallbacks(mLoopRunnable);
                                mHandler.postDelayed(mLoopRunnable, 5000);
                            }
                        })
                        .asImageViewer(img, finalPosition, new ArrayList<>(mPhotoList), mPhotoList.size() > 1, false, -1, -1, -1, false,
                                // 大图切换时同步 ViewPager 位置
                                (popupView, position1) -> {
                                    // Maps the viewer's index back to a real page by adding 1 for
                                    // the leading padding page, e.g. photo 2 of 3 → page 3, then
                                    // takes the pager child at that index as the viewer's source
                                    // view.
                                    position1 = position1 % mPhotoList.size();
                                    mBinding.photoViewPager.setCurrentItem(position1 + 1, false);
                                    popupView.updateSrcView((ImageView) mBinding.photoViewPager.getChildAt(position1 + 1));
                                }, new PhotoImageLoader())
                        .showPopup();
            });
            return img;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added for this page.
            container.removeView((View) object);
        }
    }

    @BusUtils.Bus(tag = "ACCOUNT_PHOTO_UPDATE", threadMode = BusUtils.ThreadMode.MAIN)
    public void requestUserPhotoList() {
        // Reloads the photos by qid; the result arrives through the photo list observer in
        // updateUserPhotos.
        mViewModel.requestPhotoList(qid);
    }

    @Override
    public void finish() {
        // Set before super.finish so the onPause that follows skips the live pause request.
        mFinished = true;
        super.finish();
    }
}
