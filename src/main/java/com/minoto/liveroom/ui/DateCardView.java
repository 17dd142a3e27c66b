/*
 * A ConstraintLayout card for one seat in a date room. It shows either an empty placeholder
 * (showEmpty) or an occupied seat (showDateInfo) built from a DateUserInfo, and it forwards taps
 * on the gift, friend, avatar and placeholder controls to an injected
 * DateVideoContainViewPresenter. mDateUserInfo is the shared state that the click handlers, the
 * mic toggle, the friend check and the countdown all read, and showDateInfo replaces it before
 * filling in the name, avatar, host or guest details, mic icon and gift rank. Host and guest setup
 * each schedule a friend-relation query after a random delay below 2000 ms, and the query drops
 * its answer if the seat changed in the meantime. bindPresenter should come before user taps,
 * because presenter-backed clicks are ignored while it is null.
 */
package com.minoto.liveroom.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.web.dialog.QuWebDialog;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.imageloader.ImageLoader;
import com.minoto.liveroom.R;
import com.minoto.liveroom.common.bean.FriendRelation;
import com.minoto.liveroom.databinding.QloveLiveroomUiDateCardBinding;
import com.minoto.liveroom.http.RoomApis;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.manager.LiveManager;
import com.minoto.liveroom.report.LiveRoomReport;
import com.minoto.liveroom.utils.ModuleUtils;
import com.minoto.liveroom.videocontain.DateVideoContainViewPresenter;
import com.lanmerio.api_liveroom.bean.DateUserInfo;

import java.util.Random;

public class DateCardView extends ConstraintLayout {

    private DateUserInfo mDateUserInfo;

    private QloveLiveroomUiDateCardBinding mBinding;
    /**
     * Default placeholder drawable; the constructor swaps in the drawable named for female when
     * the styled role attribute is 2.
     */
    private int emptyRes = R.drawable.biz_liveroom_ic_empty_view_male;
    private boolean mCurrentMicEnable;
    private DateVideoContainViewPresenter mPresenter;
    /**
     * Position value from setCardPosition: 1 makes the placeholder request type 1 and is the only
     * value that lets startLimitCountDown run; any other value requests type 2.
     */
    private int mType;
    /**
     * Set by updateGiftRank and returned by getLoveId; it stays empty until a gift rank is shown.
     */
    private String loveId = "";

    public DateCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the role attribute with a default of 0, then recycles the TypedArray so the
        // styled-attribute buffer is released right away.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QloveLiveRoomUserType);
        int role = ta.getInt(R.styleable.QloveLiveRoomUserType_qlove_liveroom_role, 0);
        ta.recycle();

        if (role == 2) {
            emptyRes = R.drawable.biz_liveroom_ic_empty_view_female;
        }

        initView(context);
        // The card starts in the placeholder state, so it is never blank before seat data arrives.
        showEmpty();
    }

    private void initView(Context context) {
        // Passing this as the parent attaches the inflated layout straight into the card.
        mBinding = QloveLiveroomUiDateCardBinding.inflate(LayoutInflater.from(context), this);

        mBinding.qloveLiveroomGiftFast.setOnClickListener(v -> {
            if (mPresenter != null) {
                mPresenter.onQuickSendGift(mDateUserInfo);
            }
        });
        mBinding.qloveLiveroomIvGiftbox.setOnClickListener(v -> {
            if (mPresenter != null) {
                mPresenter.onGiftBoxClick(mDateUserInfo);
            }
        });

        mBinding.qloveLiveroomMakeFriends.setOnClickListener(v -> {
            if (mPresenter != null) {
                // The host's card offers the add-group action and any other occupant gets the
                // make-friends action.
                if (mDateUserInfo.isHost()) {
                    mPresenter.onAddGroup(mDateUserInfo);
                } else {
                    mPresenter.makeFriends(mDateUserInfo);
                }
            }
        });

        mBinding.qloveLiveroomIvMic.setOnClickListener(v -> {
            if (mDateUserInfo == null) {
                return;
            }
            // Only the local user's own seat can toggle its mic. setMicEnable flips
            // mCurrentMicEnable first, so LiveManager receives the new value; for example, true
            // becomes false and then voice is turned off.
            if (QuAccountManager.getInstance().getLongUserId() == mDateUserInfo.qid) {
                setMicEnable(!mCurrentMicEnable);
                LiveManager.getInstance().setVoiceEnable(mCurrentMicEnable);
            } else {
                QuLogUtils.w("你无法操作别人的静音按钮");
            }
        });

        //点击事件
        mBinding.qloveLiveroomIvAvatar.setOnClickListener(this::onAvatarClick);
        mBinding.qloveLiveroomTvInfo.setOnClickListener(this::onAvatarClick);
        mBinding.qloveLiveroomTvname.setOnClickListener(this::onAvatarClick);
        mBinding.qloveLiveroomBottomBg.setOnClickListener(this::onAvatarClick);
        mBinding.ivGiftRankAvatar.setOnClickListener(this::onGiftRankClick);
        mBinding.vGiftRank.setOnClickListener(this::onGiftRankClick);

        // A tap on any part of the card that no child consumes opens the gift box for this
        // occupant.
        mBinding.getRoot().setOnClickListener(v -> {
            if (mPresenter != null) {
                mPresenter.onGiftBoxClick(mDateUserInfo);
            }
        });

        //设置按钮点击高亮显示
        ClickUtils.applyPressedBgDark(mBinding.qloveLiveroomMakeFriends);
        // Each constraint Group shows or hides all of its referenced views at once, and these ids
        // decide which views the empty, gift and main groups control.
        mBinding.qloveLiveroomEmptyGroup.setReferencedIds(new int[]{R.id.qloveLiveroomEmptyBg,
                R.id.qlove_liveroom_empty_imageview,
                R.id.qlove_liveroom_empty_text});
        mBinding.qloveLiveroomGroupGift.setReferencedIds(new int[]{R.id.qlove_liveroom_iv_giftbox,
                R.id.qlove_liveroom_gift_fast});
        mBinding.qloveLiveroomGroup.setReferencedIds(new int[]{R.id.qlove_liveroom_iv_avatar,
                R.id.qlove_liveroom_tvname,
                R.id.qlove_liveroom_bottom_bg});
    }

    public void setJoinGroupStatus(long currentAnchorId, boolean isJoinGroup) {
        // The join button is changed only when this card shows the given anchor and the local user
        // is not that anchor; the show event is reported each time it becomes visible.
        if (mDateUserInfo != null && mDateUserInfo.qid == currentAnchorId) {
            //自己无法join
            if (QuAccountManager.getInstance().getLongUserId() != currentAnchorId) {
                mBinding.qloveLiveroomMakeFriends.setVisibility(isJoinGroup ? VISIBLE : GONE);
                if (isJoinGroup) {
                    LiveRoomReport.reportEventAndRole("join_button_show", LiveRoomReport.getReportRolById(QuAccountManager.getInstance().getLongUserId()));
                }
            }
        }
    }

    /**
     * 用户头像点击  头像、信息、昵称及底部背景的点击事件都走这里
     *
     * @param view
     */
    private void onAvatarClick(View view) {
        if (mDateUserInfo != null) {
            ModuleUtils.showUserInfoDialog(getContext(), mDateUserInfo.qid);
        }
    }

    /**
     * 礼物排行点击
     *
     * @param view
     */
    private void onGiftRankClick(View view) {
        if (mPresenter != null && mDateUserInfo != null) {
            String url = mPresenter.getRoomGiftRankUrl(mDateUserInfo.qid);
            // With an empty rank URL, neither the dialog nor the click report happens.
            if (!TextUtils.isEmpty(url)) {
                QuWebDialog.showDialog(getContext(), url);
                mPresenter.reportGiftRankClick(mDateUserInfo.qid);
            }
        }
    }

    /**
     * 注入presenter
     *
     * @param presenter
     */
    public void bindPresenter(DateVideoContainViewPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 设置位置
     *
     * @param type
     */
    public void setCardPosition(int type) {
        mType = type;
    }

    /**
     * 显示占位
     */
    private void showEmpty() {
        if (mBinding == null) {
            return;
        }
        // The placeholder text depends on DataCenter's isLiving flag.
        mBinding.qloveLiveroomEmptyText.setText(DataCenter.getInstance().isLiving() ? "邀请嘉宾" : "申请相亲");
        mBinding.qloveLiveroomEmptyGroup.setVisibility(VISIBLE);

        mBinding.qloveLiveroomGroup.setVisibility(GONE);
        mBinding.qloveLiveroomTvInfo.setVisibility(GONE);
        mBinding.qloveLiveroomGroupGift.setVisibility(GONE);
        mBinding.qloveLiveroomMakeFriends.setVisibility(GONE);
        mBinding.qloveLiveroomIvMic.setVisibility(GONE);
        mBinding.qloveLiveroomEmptyBg.setBackgroundResource(emptyRes);
        // The listener is set again on every empty state and sends request type 1 for position 1,
        // otherwise 2.
        mBinding.qloveLiveroomEmptyBg.setOnClickListener(v -> {
            if (mPresenter != null) {
                mPresenter.onRequestDateClick(mType == 1 ? 1 : 2);
            }
        });
        //生生隐藏礼物排行遮罩
        mBinding.gGiftRank.setVisibility(GONE);
        // Tells anchorAgree the seat is empty and lets it show the next applicant.
        mBinding.anchorAgree.onStateChanged(false);
        mBinding.anchorAgree.showNextUserInfo();
        stopLimitCountDown();
    }

    /**
     * 设置数据，代表麦位上有人
     *
     * @param dateUserInfo
     */
    public void showDateInfo(DateUserInfo dateUserInfo) {
        // The field is assigned before the null check, so showDateInfo(null) clears the occupant
        // and the guarded handlers then do nothing.
        mDateUserInfo = dateUserInfo;
        if (mBinding == null || dateUserInfo == null) {
            showEmpty();
        } else {
            mBinding.qloveLiveroomEmptyGroup.setVisibility(GONE);
            mBinding.anchorAgree.onStateChanged(true);
            mBinding.anchorAgree.finishApply(dateUserInfo.qid);
            mBinding.qloveLiveroomGroup.setVisibility(VISIBLE);
            String name = ObjectUtils.getOrDefault(dateUserInfo.nickname, "");
            // userType 4 and 3 each get their own title prefixed to the nickname; other types show
            // the bare nickname.
            if (dateUserInfo.userType == 4) {
                name = "月老" + name;
            } else if (dateUserInfo.userType == 3) {
                name = "红娘" + name;
            }
            mBinding.qloveLiveroomTvname.setText(name);
            ImageLoader.with(getContext())
                    .asCircle()
                    .placeholderAndError(R.drawable.qlove_base_ic_def_avatar)
                    .load(dateUserInfo.avatar)
                    .into(mBinding.qloveLiveroomIvAvatar);

            if (dateUserInfo.isHost()) {
                setHostInfo(dateUserInfo);
            } else {
                setGuestInfo(dateUserInfo);
            }

            boolean isSelf = QuAccountManager.getInstance().getLongUserId() == dateUserInfo.qid;

            // Keeps the visibility that setHostInfo or setGuestInfo just chose, and overrides it
            // to GONE only on the local user's own seat.
            int oldBtnVisibility = mBinding.qloveLiveroomMakeFriends.getVisibility();
            mBinding.qloveLiveroomMakeFriends.setVisibility(isSelf ? GONE : oldBtnVisibility);
            mBinding.qloveLiveroomGroupGift.setVisibility(isSelf ? GONE : VISIBLE);

            // Runs after mDateUserInfo is set, so setMicEnable's null guard passes and
            // mCurrentMicEnable matches the seat.
            setMicEnable(dateUserInfo.isMicEnable());

            if (isSelf) {
                LiveManager.getInstance().setVoiceEnable(dateUserInfo.isMicEnable());
            } else {
                LiveRoomReport.reportEventAndRole("rosegift_entry_show", LiveRoomReport.getReportRolById(mDateUserInfo.qid));
            }

            // The gift group was just made visible only for other users' seats, so this report
            // never fires for the local user's own seat.
            if (mBinding.qloveLiveroomGroupGift.getVisibility() == VISIBLE) {
                LiveRoomReport.reportEventAndRole("smallgift_box_show", LiveRoomReport.getReportRolById(mDateUserInfo.qid));
            }

            //设置礼物排行
            if (mDateUserInfo.adoreListOne != null) {
                updateGiftRank(mDateUserInfo.adoreListOne.targetQid, mDateUserInfo.adoreListOne.loveId, mDateUserInfo.adoreListOne.avatar);
            }

            // A newly shown occupant always starts with the countdown stopped; startLimitCountDown
            // must be called again to run it.
            stopLimitCountDown();
        }
    }

    /**
     * The own seat's icon is always visible so it can be tapped. Other seats show it only while
     * muted: enable false gives VISIBLE, and enable true gives GONE.
     */
    public void setMicEnable(boolean enable) {
        if (mBinding == null || mDateUserInfo == null) {
            return;
        }

        mBinding.qloveLiveroomIvMic.setImageResource(enable ? R.drawable.qlove_liveroom_ic_micphone_open
                : R.drawable.qlove_liveroom_ic_micphone_close);

        boolean isSelf = QuAccountManager.getInstance().getLongUserId() == mDateUserInfo.qid;
        int visibility = enable ? GONE : VISIBLE;
        mBinding.qloveLiveroomIvMic.setVisibility(isSelf ? VISIBLE : visibility);
        mCurrentMicEnable = enable;
    }

    /**
     * 设置嘉宾数据
     *
     * @param guest
     */
    private void setGuestInfo(DateUserInfo guest) {
        if (mBinding == null) {
            return;
        }
        // The age is turned into a string for the %1s slot, and an empty city falls back to a
        // fixed placeholder; for example, age 25 with an empty city gives "25岁 | 火星".
        String info = String.format("%1s岁 | %2s", guest.age + "", ObjectUtils.isEmpty(guest.city) ? "火星" : guest.city);
        mBinding.qloveLiveroomTvInfo.setText(info);
        mBinding.qloveLiveroomTvInfo.setVisibility(VISIBLE);

        //还需要查询好友关系
        String btnText = guest.isFriend() ? "发消息" : "加好友";
        mBinding.qloveLiveroomMakeFriends.setText(btnText);
        // Both button texts are non-empty literals, so a guest's button is always made visible
        // here.
        mBinding.qloveLiveroomMakeFriends.setVisibility(ObjectUtils.isEmpty(btnText) ? GONE : VISIBLE);


        //随机延迟后再查询好友关系
        Random random = new Random();
        // A delay from 0 to 1999 ms spreads out the friend queries when several cards fill at
        // once.
        int nextInt = random.nextInt(2000);
        postDelayed(this::checkFriend, nextInt);
    }

    private void checkFriend() {
        // Skipped for an empty seat or when no account is logged in.
        if (mDateUserInfo != null && QuAccountManager.getInstance().isLogin()) {
            // Captures the qid so the asynchronous reply can be matched against the seat's current
            // occupant.
            final long qid = mDateUserInfo.qid;

            RoomApis.isFriend(qid).compose(QuScheduler.composeThread()).subscribe(new HttpSubscriber<FriendRelation>() {
                @Override
                public void onNext(FriendRelation data) {
                    if (mBinding == null) {
                        return;
                    }
                    if (mDateUserInfo == null) {
                        return;
                    }
                    // Drops a stale reply when the seat now holds a different user.
                    if (qid != mDateUserInfo.qid) {
                        return;
                    }
                    // A null response counts as not being friends.
                    boolean result = data != null ? data.isFriend : false;
                    updateFriendStatus(qid, result);
                }

                // Errors are ignored, so the button keeps the text set by the host or guest setup.
                @Override
                public void onError(Throwable e) {
                }
            });
        }
    }

    /**
     * Broadcasts the relation and stores it on the occupant. The button text is changed only when
     * qId is not the current anchor, which leaves the host's group-join text alone, and the friend
     * button event is reported whenever the users are not friends.
     */
    public void updateFriendStatus(long qId, boolean isFriend) {
        ModuleUtils.sendEventFriendShipGetted(qId, isFriend);
        mDateUserInfo.setFriend(isFriend);
        if (DataCenter.getInstance().getCurrentAnchorId() != qId) {
            String btnText = isFriend ? "发消息" : "加好友";
            mBinding.qloveLiveroomMakeFriends.setText(btnText);
        }
        if (!isFriend) {
            LiveRoomReport.reportEventAndRole("friend_button_show", LiveRoomReport.getReportRolById(QuAccountManager.getInstance().getLongUserId()));
        }
    }

    public void updateGiftRank(long targetQid, String loveId, String avatarUrl) {
        // The rank overlay is shown only while the seat is occupied; in that case loveId is
        // recorded and the rank avatar is loaded.
        if (mDateUserInfo == null) {
            mBinding.gGiftRank.setVisibility(GONE);
        } else {
            this.loveId = loveId;
            mBinding.gGiftRank.setVisibility(VISIBLE);
            //加载下头像
            ImageLoader.with(getContext())
                    .asCircle()
                    .placeholderAndError(R.drawable.qlove_base_ic_def_avatar)
                    .load(avatarUrl)
                    .into(mBinding.ivGiftRankAvatar);
        }
    }

    public void startLimitCountDown() {
        if (mBinding == null) {
            return;
        }
        // Runs only for an occupied seat whose position is 1; otherwise the limit view keeps its
        // current state.
        if (mDateUserInfo != null && mType == 1) {
            mBinding.qloveMicLimit.startCount();
        }
    }

    public void stopLimitCountDown() {
        if (mBinding == null) {
            return;
        }
        mBinding.qloveMicLimit.stopCount();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the limit timer before the card leaves the window so it does not keep ticking.
        stopLimitCountDown();
        super.onDetachedFromWindow();
    }

    /**
     * 设置主播数据
     *
     * @param host
     */
    private void setHostInfo(DateUserInfo host) {
        if (mBinding == null) {
            return;
        }
        mBinding.qloveLiveroomTvInfo.setText("");
        mBinding.qloveLiveroomTvInfo.setVisibility(GONE);

        // An occupant already in the group gets empty text, which hides the button on the next
        // line.
        String text = host.isAddGroup() ? "" : "加团";

        mBinding.qloveLiveroomMakeFriends.setText(text);
        mBinding.qloveLiveroomMakeFriends.setVisibility(ObjectUtils.isEmpty(text) ? GONE : VISIBLE);
        int nextInt = new Random().nextInt(2000);
        postDelayed(this::checkFriend, nextInt);
    }

    public void reset() {
    }

    public DateUserInfo getDateUserInfo() {
        return mDateUserInfo;
    }

    public long getQid() {
        // Returns 0 for an empty seat.
        if (mDateUserInfo != null) {
            return mDateUserInfo.qid;
        }
        return 0L;
    }

    public void updateAnchorAgree(DateUserInfo dateUserInfo) {
        // Passes the applicant to anchorAgree.
        mBinding.anchorAgree.onReceiveApply(dateUserInfo);
    }

    public String getLoveId() {
        return loveId;
    }
}
