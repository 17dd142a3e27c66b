/*
 * A ConstraintLayout with a host card and male and female guest cards, acting as the view for
 * DateVideoContainViewPresenter. The presenter is created and subscribed in onAttachedToWindow,
 * then unsubscribed and dropped in onDetachedFromWindow, so every click handler checks it for
 * null. Room snapshots arrive through updateRoomInfo. It sets isHost before filling the cards, and
 * the guest setters then use isHost to decide whether the auto-invite switches show and what
 * HeartBeatManager is told. Per-user updates such as disconnects, friend status and gift rank are
 * routed by comparing a qid with each card's qid.
 */
package com.minoto.liveroom.ui;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.base.web.WebUtils;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.ui.utils.ButtonUtils;
import com.minoto.liveroom.R;
import com.minoto.liveroom.activity.liveactivity.LiveActivity;
import com.minoto.liveroom.apply.ApplyUtils;
import com.minoto.liveroom.common.RoomInfo;
import com.minoto.liveroom.databinding.QloveLiveroomDateVideoContainBinding;
import com.minoto.liveroom.im.msg.DisconnectMessage;
import com.minoto.liveroom.invite.confirm.FreeInvitePopDialog;
import com.minoto.liveroom.invite.confirm.InviteGuestConfirmDialog;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.manager.HeartBeatManager;
import com.minoto.liveroom.report.LiveRoomReport;
import com.minoto.liveroom.utils.LiveRoomUtils;
import com.minoto.liveroom.videocontain.DateVideoContainViewPresenter;
import com.minoto.liveroom.videocontain.IDateVideoContain;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.lanmerio.api_liveroom.bean.DateUserInfo;

public class DateVideoContainView extends ConstraintLayout implements IDateVideoContain.View{

    /**
     * Inflated with this view as parent, so the layout's children are attached directly to this
     * ConstraintLayout.
     */
    private QloveLiveroomDateVideoContainBinding mBinding;

    /**
     * Set from DataCenter.isLiving() only when updateRoomInfo receives a room with an anchor. It
     * stays false before that, so guest setters called earlier leave the auto-invite controls
     * alone.
     */
    private boolean isHost;

    /**
     * Non-null only while attached to a window. It is null before the first attach and after each
     * detach.
     */
    private DateVideoContainViewPresenter mPresenter;

    public DateVideoContainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = QloveLiveroomDateVideoContainBinding.inflate(LayoutInflater.from(context), this);
        initView();
        // Kept hidden until updateRoomInfo delivers room data.
        setVisibility(View.INVISIBLE);
    }

    private void initView() {
        mBinding.qloveLiveroomtvMaleInfo.setOnClickListener((view) -> {
            // Debounced by view id so a quick double tap does not open the profile twice.
            if (ButtonUtils.isFastDoubleClick(view.getId())) {
                return;
            }
            if (mPresenter != null) {
                if(mBinding != null){
                    // Reads the user bound to the male card. A null result is only logged, and the
                    // presenter is not called.
                    DateUserInfo maleInfo = mBinding.maleDateInfoView.getDateUserInfo();
                    if(maleInfo != null) {
                        mPresenter.guestInfoClick(maleInfo);
                    }else{
                        QuLogUtils.w("男嘉宾资料点击 maleInfo=null");
                    }
                }

            }
        });

        mBinding.qloveLiveroomTvFemaleInfo.setOnClickListener((view) -> {
            if (ButtonUtils.isFastDoubleClick(view.getId())) {
                return;
            }
            if (mPresenter != null) {
                if(mBinding != null) {
                    DateUserInfo femaleInfo = mBinding.femaleDateInfoView.getDateUserInfo();
                    if (femaleInfo != null) {
                        mPresenter.guestInfoClick(femaleInfo);
                    } else {
                        QuLogUtils.w("女嘉宾资料点击 femaleInfo=null");
                    }
                }
            }
        });


        // The switch ignores direct taps, and its parent handles them. Turning it on first goes
        // through a confirm dialog, and the checked state is changed only by the dialog callbacks
        // or the turn-off branch.
        mBinding.qloveLiveroomMaleSwitchAuto.setClickable(false);
        mBinding.qloveLiveroomMaleSwitchAutoParent.setOnClickListener((view) -> {
            if (!mBinding.qloveLiveroomMaleSwitchAuto.isChecked()) {
                // When video applies are free, a single confirm dialog leads to the free path.
                // Otherwise the user picks between a free and a paid invite.
                if (ApplyUtils.isVideoApplyFree()){
                    FreeInvitePopDialog freeInvitePopDialog = new FreeInvitePopDialog();
                    freeInvitePopDialog.setOnConfirmListener(v -> {
                        freeForMale();
                    });
                    freeInvitePopDialog.show(((AppCompatActivity) view.getContext()).getSupportFragmentManager(), null);
                }
                else{
                    InviteGuestConfirmDialog.createDialog()
                            .setFreeDateListener(() -> {
                                freeForMale();
                            })
                            .setPayDateListener(() -> {
                                // Paid path: the presenter gets the same call as in freeForMale,
                                // but the male auto-invite is marked as needing payment.
                                if (mPresenter != null) {
                                    mPresenter.onAutoInviteClick(true, true);
                                }
                                HeartBeatManager.getInstance().setMaleAutoNeedPay(true);
                                mBinding.qloveLiveroomMaleSwitchAuto.setChecked(true);
                            }).show(((AppCompatActivity) view.getContext()).getSupportFragmentManager());
                }
            } else {
                if (mPresenter != null) {
                    mPresenter.onAutoInviteClick(true, false);
                }
                mBinding.qloveLiveroomMaleSwitchAuto.setChecked(false);
            }
        });

        // Unlike the male switch, this reports on every checked change, including changes made by
        // setChecked from code.
        mBinding.qloveLiveroomFemaleSwitchAuto.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            if (mPresenter != null) {
                mPresenter.onAutoInviteClick(false, isChecked);
            }
        });

        // Gender 1 marks the male online list and 2 the female one, matching the gender check in
        // updateOnlineNumber.
        mBinding.hostMaleOnline.setGender(1);
        mBinding.hostMaleOnline.setOnClickListener((view) -> {
            if (ButtonUtils.isFastDoubleClick(view.getId())) {
                return;
            }
            if (mPresenter != null) {
                mPresenter.onlineUserClick(true);
            }
        });

        mBinding.hostFemaleOnline.setGender(2);
        mBinding.hostFemaleOnline.setOnClickListener((view) -> {
            if (ButtonUtils.isFastDoubleClick(view.getId())) {
                return;
            }
            if (mPresenter != null) {
                mPresenter.onlineUserClick(false);
            }
        });
    }

    /**
     * Shared by the free choice of both dialogs. It tells the presenter that male auto-invite is
     * on, records that no payment is needed, then checks the switch.
     */
    private void freeForMale() {
        if (mPresenter != null) {
            mPresenter.onAutoInviteClick(true, true);
        }
        HeartBeatManager.getInstance().setMaleAutoNeedPay(false);
        mBinding.qloveLiveroomMaleSwitchAuto.setChecked(true);
    }

    @Override
    public void showGiftGiveLimitView() {
        if(mBinding == null){
            return;
        }
        mBinding.maleDateInfoView.startLimitCountDown();
    }

    @Override
    public void stopGiftGiveLimitView() {
        if(mBinding == null){
            return;
        }
        mBinding.maleDateInfoView.stopLimitCountDown();
    }

    @Override
    public void emitLifecycleEvent(Lifecycle.Event event) {

    }

    @Override
    public void guestDisconnect(DisconnectMessage message) {
        if (message == null) {
            return;
        }

        if(mBinding == null){
            return;
        }

        // A match on the male card clears that seat and posts TAG_MALE_DISCONNECT with the qid,
        // while a match on the female card only clears it. The check against the current account
        // runs separately, so a local user sitting as a guest gets both the seat clear and
        // disconnectSelf.
        long disconnectedQid = message.qid;
        long maleGuest = mBinding.maleDateInfoView.getQid();
        long femaleGuest = mBinding.femaleDateInfoView.getQid();
        if (disconnectedQid == maleGuest) {
            setMaleUserInfo(null);
            // 发送男嘉宾断开的通知
            BusUtils.post("TAG_MALE_DISCONNECT", disconnectedQid);
        } else if (disconnectedQid == femaleGuest) {
            setFemaleUserInfo(null);
        }

        if (disconnectedQid == QuAccountManager.getInstance().getLongUserId()) {
            DataCenter.getInstance().disconnectSelf();
        }
    }

    @Override
    public void updateRoomInfo(RoomInfo roomInfo) {
        // Shown first. If the room or anchor is missing while DataCenter still reports living, the
        // view stays visible with its previous cards and no toast appears.
        setVisibility(View.VISIBLE);
        if(mBinding == null){
            return ;
        }
        if (roomInfo == null || roomInfo.anchorUserInfo == null) {
            if (!DataCenter.getInstance().isLiving()) {   // 非直播，主播关播了
                QLoveToast.showRoomToast("主播关播了");
                setVisibility(View.INVISIBLE);
            }
        } else {
            setVisibility(View.VISIBLE);
            // Must be set before the setters below, since setHostInfo and both guest setters read
            // it.
            isHost = DataCenter.getInstance().isLiving();
            long qid = roomInfo.anchorUserInfo.qid;

            QuLogUtils.w("qid=" + qid + "  myQid=" + QuAccountManager.getInstance().getUserId());

            setHostInfo(roomInfo.anchorUserInfo);
            setFemaleUserInfo(roomInfo.femaleUserInfo);
            setMaleUserInfo(roomInfo.maleUserInfo);

            // An isGroup of 1 passes false. Any other value, including 0, passes true.
            setHostJoinGroupStatus(qid, roomInfo.isGroup != 1);
        }
    }

    @Override
    public void updateOnlineNumber(int gender, int onlineIndex, int onlineNum) {
        // Gender 2 updates the female counter. Any other value, including 0, goes to the male
        // counter.
        if (gender == 2) {
            mBinding.hostFemaleOnline.updateNum(onlineIndex, onlineNum);
        } else {
            mBinding.hostMaleOnline.updateNum(onlineIndex, onlineNum);
        }
    }

    @Override
    public void updateAnchorAgree(DateUserInfo anchorUserInfo) {
        // Gender 1 goes to the male card and every other value to the female card, so the host
        // card is never updated here.
        if (anchorUserInfo.gender == 1) {
            mBinding.maleDateInfoView.updateAnchorAgree(anchorUserInfo);
        } else {
            mBinding.femaleDateInfoView.updateAnchorAgree(anchorUserInfo);
        }
    }

    @Override
    public void setHostJoinGroupStatus(long qid, boolean joinGroupWithHost) {
        mBinding.hostDateInfoView.setJoinGroupStatus(qid, joinGroupWithHost);
    }

    @Override
    public void setMaleUserInfo(DateUserInfo mMaleUserInfo) {

        if(mBinding == null){
            return;
        }
        // Rebound on every call, so the card holds whichever presenter exists at that moment,
        // which is null while detached.
        mBinding.maleDateInfoView.bindPresenter(mPresenter);

        // Position 1 is the male card and 2 the female card. The host card takes its position from
        // hostInfo.userType.
        mBinding.maleDateInfoView.setCardPosition(1);
        mBinding.maleDateInfoView.showDateInfo(mMaleUserInfo);

        // An empty seat seen by the host shows the auto-invite control and copies the switch's
        // current state into HeartBeatManager's male auto flag. When not host, neither branch runs
        // and visibilities stay as they were.
        if (mMaleUserInfo == null && isHost) {
            mBinding.qloveLiveroomMaleAuto.setVisibility(View.VISIBLE);
            HeartBeatManager.getInstance().setMaleAuto(mBinding.qloveLiveroomMaleSwitchAuto.isChecked());
            mBinding.qloveLiveroomtvMaleInfo.setVisibility(GONE);
        }

        // An occupied seat hides auto-invite and forces it off in HeartBeatManager. It also
        // reports data_entry_show with role 2, where the female setter uses 3.
        if (mMaleUserInfo != null && isHost) {
            mBinding.qloveLiveroomMaleAuto.setVisibility(View.GONE);
            HeartBeatManager.getInstance().setMaleAuto(false);
            LiveRoomReport.reportEventAndRole("data_entry_show", 2);
            mBinding.qloveLiveroomtvMaleInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setFemaleUserInfo(DateUserInfo mFemaleUserInfo) {
        if(mBinding == null){
            return;
        }
        mBinding.femaleDateInfoView.bindPresenter(mPresenter);
        mBinding.femaleDateInfoView.setCardPosition(2);
        mBinding.femaleDateInfoView.showDateInfo(mFemaleUserInfo);

        if (mFemaleUserInfo == null && isHost) {
            mBinding.qloveLiveroomFemaleAuto.setVisibility(View.VISIBLE);
            HeartBeatManager.getInstance().setFemaleAuto(mBinding.qloveLiveroomFemaleSwitchAuto.isChecked());
            mBinding.qloveLiveroomTvFemaleInfo.setVisibility(GONE);
        }

        if (mFemaleUserInfo != null && isHost) {
            mBinding.qloveLiveroomFemaleAuto.setVisibility(View.GONE);
            HeartBeatManager.getInstance().setFemaleAuto(false);
            LiveRoomReport.reportEventAndRole("data_entry_show", 3);
            mBinding.qloveLiveroomTvFemaleInfo.setVisibility(View.VISIBLE);
        }
    }

    private void setHostInfo(DateUserInfo hostInfo) {
        if(mBinding == null){
            return;
        }
        mBinding.hostDateInfoView.bindPresenter(mPresenter);
        // showDateInfo runs before the null check, so a null host clears the card but leaves the
        // online counters and auto controls unchanged.
        mBinding.hostDateInfoView.showDateInfo(hostInfo);

        if(hostInfo == null){
            return;
        }

        mBinding.hostDateInfoView.setCardPosition(hostInfo.userType);

        // Only the host sees the online-user counters. For others the auto-invite controls are
        // also hidden, and the guest setters will not show them again while isHost is false.
        if (isHost) {
            mBinding.groupForHostOnline.setVisibility(VISIBLE);

        } else {
            mBinding.groupForHostOnline.setVisibility(GONE);
            mBinding.qloveLiveroomFemaleAuto.setVisibility(View.GONE);
            mBinding.qloveLiveroomMaleAuto.setVisibility(View.GONE);
        }
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Hidden again on every attach until updateRoomInfo shows it. The existing presenter is
        // reused if one survived, otherwise a new one is built before subscribing.
        setVisibility(View.INVISIBLE);
        if (mPresenter == null) {
            mPresenter = new DateVideoContainViewPresenter(this);
        }
        mPresenter.subscribe();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Dropping the presenter turns the click handlers into no-ops while detached, and the next
        // attach builds a new one.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
            mPresenter = null;
        }

    }

    @Override
    public void setMicEnable(int gender, boolean micEnable) {
        if(mBinding == null){
            return ;
        }
        // Gender values other than 0, 1 and 2 are ignored.
        if (gender == 2) {
            mBinding.femaleDateInfoView.setMicEnable(micEnable);
        } else if (gender == 1) {
            mBinding.maleDateInfoView.setMicEnable(micEnable);
        } else if(gender == 0) {// 0 表示 主播
            mBinding.hostDateInfoView.setMicEnable(micEnable);
        }
    }


    @Override
    public void showAddGroupSuccess(int type) {
        // Uses the top activity rather than this view's context. The banner shows only if that
        // activity is a LiveActivity containing flRoomContain.
        Activity activity = ApplicationUtils.getTaskTop();
        if(activity instanceof LiveActivity){
            ViewGroup contain = activity.findViewById(R.id.flRoomContain);
            if(contain != null){
                LiveRoomUtils.showJoinGroupSuccess(getContext(), contain, type);
            }
        }
    }

    @Override
    public void reset() {
        if(mBinding != null ){
            mBinding.hostDateInfoView.reset();
            mBinding.femaleDateInfoView.reset();
            mBinding.maleDateInfoView.reset();
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(Lifecycle.Event event) {
        return null;
    }

    @Override
    public void updateFriendStatus(long qid, boolean isFriend) {
        if(mBinding == null){
            return;
        }
        // Only guest cards are matched. A qid matching neither card is ignored.
        if(qid == mBinding.maleDateInfoView.getQid()){
            mBinding.maleDateInfoView.updateFriendStatus(qid, isFriend);
        }else if(qid == mBinding.femaleDateInfoView.getQid()){
            mBinding.femaleDateInfoView.updateFriendStatus(qid, isFriend);
        }
    }

    @Override
    public void updateGiftRank(long receiveQid, String rankName, String rankIconUrl) {
        if(mBinding == null){
            return;
        }
        // Checked in host, male, female order, so if two cards report the same qid only the first
        // match is updated.
        if(receiveQid == mBinding.hostDateInfoView.getQid()){
            mBinding.hostDateInfoView.updateGiftRank(receiveQid, rankName, rankIconUrl);
        }else if(receiveQid == mBinding.maleDateInfoView.getQid()){
            mBinding.maleDateInfoView.updateGiftRank(receiveQid, rankName, rankIconUrl);
        }else if(receiveQid == mBinding.femaleDateInfoView.getQid()){
            mBinding.femaleDateInfoView.updateGiftRank(receiveQid, rankName, rankIconUrl);
        }

    }

    @Override
    public String getRoomGiftRankUrl(long clickQid) {
        // Builds adoreRank/index.html with user_type, hostloveid, an optional hostgender,
        // maleloveid and femaleloveid. user_type stays empty when no card matches. Each love id
        // parameter is kept with an empty value when its card has none. Example: clicking the male
        // guest with host love id A, host gender 2 and no guest ids gives
        // ?user_type=boy&hostloveid=A&hostgender=2&maleloveid=&femaleloveid=.
        StringBuilder url = new StringBuilder(WebUtils.getWebUrl("adoreRank/index.html"));
        url.append("?user_type=");
        if(clickQid == mBinding.hostDateInfoView.getQid()){
            url.append("matchmaker");
        }else if(clickQid == mBinding.maleDateInfoView.getQid()){
            url.append("boy");
        }else if(clickQid == mBinding.femaleDateInfoView.getQid()){
            url.append("girl");
        }

        url.append("&hostloveid=");
        if(!TextUtils.isEmpty(mBinding.hostDateInfoView.getLoveId())){
            url.append(mBinding.hostDateInfoView.getLoveId());
            DateUserInfo sex = mBinding.hostDateInfoView.getDateUserInfo();
            // hostgender is added only when the host card has user info with a positive qid.
            if(sex != null && sex.qid > 0){
                url.append("&hostgender=" + sex.gender);
            }
        }


        url.append("&maleloveid=");
        if(!TextUtils.isEmpty(mBinding.maleDateInfoView.getLoveId())){
            url.append(mBinding.maleDateInfoView.getLoveId());
        }

        url.append("&femaleloveid=");
        if(!TextUtils.isEmpty(mBinding.femaleDateInfoView.getLoveId())){
            url.append(mBinding.femaleDateInfoView.getLoveId());
        }

        return url.toString();
    }

    @Override
    public int getRoomGiftRankRole(long clickQid) {
        // Uses the same host, male, female order as the URL. It returns 0, 1 or 2, and -1 when no
        // card matches.
        if(clickQid == mBinding.hostDateInfoView.getQid()){
            return 0;
        }else if(clickQid == mBinding.maleDateInfoView.getQid()){
            return 1;
        }else if(clickQid == mBinding.femaleDateInfoView.getQid()){
            return 2;
        }
        return -1;
    }
}
