/*
 * Bottom-sheet card that shows one user's profile and the actions the viewer may take on that
 * user. The caller sets the target id, roles, anchor id and listener with chained setters, then
 * shows the popup. configViews binds the views. onShow resolves the id and runs initRole. It then
 * starts separate requests for brief info with guard merge, friend relation, teacher bind status
 * and rank mark, and each response updates its own part of the card. mUserInfo stays null until
 * brief info arrives, so every click is ignored until then; onClick then routes to gift, chat or
 * add-friend, @mention, homepage, bind or guardian, and most branches dismiss the card.
 */
package com.minoto.biz.personal.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.noober.background.drawable.DrawableCreator;
import com.minoto.api.chat.ChatObject;
import com.minoto.api.chat.IChatApi;
import com.minoto.api.personal.AuthorityListener;
import com.minoto.api.personal.bean.AnchorRankMark;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.bean.user.BriefUserInfo;
import com.minoto.biz.base.bean.user.Guard;
import com.minoto.biz.base.bean.user.ListBriefUserInfo;
import com.minoto.biz.base.manager.http.BizBaseService;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.web.WebUtils;
import com.minoto.biz.base.widget.QuAnchorLevelView;
import com.minoto.biz.base.widget.QuGenderAgeTagView;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.bean.FriendRelation;
import com.minoto.biz.personal.bean.RoleStatusBean;
import com.minoto.biz.personal.bean.TeacherBindStatusBean;
import com.minoto.biz.personal.http.PersonApis;
import com.minoto.biz.personal.http.PersonService;
import com.minoto.biz.personal.report.PersonalReport;
import com.minoto.biz.personal.widget.TagLayout;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.http.manager.ApiManager;
import com.minoto.lib.imageloader.view.FrameImageView;
import com.minoto.lib.ui.utils.ButtonUtils;
import com.uq.uilib.popup.UPopup;
import com.uq.uilib.popup.impl.dialog.BottomSheetPopup;
import com.lanmerio.api_liveroom.ILiveRoomApi;
import com.lanmerio.api_liveroom.bean.RoomBriefUserInfo;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

/**
 * configViews, onShow and initRole read qid, the roles, anchorId and authorityListener, so the
 * chained setters only take effect if they are called before those methods run.
 */
public class UserInfoDialog extends BottomSheetPopup implements View.OnClickListener{

    private FrameImageView mAvatarView;
    private TextView mNicknameView;
    private TagLayout tagLayout;
    private TextView mMottoView;
    private TextView mGiftView;
    private TextView mAddFriendView;
    private TextView mAtView;
    private TextView mHomepageView;
    /**
     * Filled by updateUserInfo from the brief-info response; while it is null, onClick does
     * nothing.
     */
    private BriefUserInfo mUserInfo;
    /**
     * Created lazily and reused; getRoomBriefUserInfo copies id, avatar and nickname into it on
     * every call.
     */
    private RoomBriefUserInfo mRoomBriefUserInfo;
    /**
     * Only the friend-relation response sets this, and only to true; it switches the add-friend
     * button between opening a chat and sending a friend request.
     */
    private boolean isFriend;
    private Group mGroupHideWhenNotInLive;
    /**
     * Target user id; onShow replaces a value of zero or less with the logged-in user's id.
     */
    private long qid;
    /**
     * Role codes compared pairwise with otherRole in initRole; both are forced to 0 when the card
     * shows the viewer.
     */
    private int myRole = 0;
    private int otherRole = 0;
    private boolean mIsInLiveRoom = true; // 不是直播间进入这个界面直播间消失
    private Context context;
    private TextView tvManager;
    private long anchorId;
    /**
     * Rebuilt on each initRole call with the anchorId and qid current at that moment, so later
     * setter calls do not reach it.
     */
    private ManagerPopup managerPopup;
    private TextView tvDisconnect;
    private AuthorityListener authorityListener;
    /**
     * Set by the rank-mark response and read by addRankTag and addHonorTag; it stays null until
     * that response arrives.
     */
    private AnchorRankMark anchorRankMark;
    private TextView tvBind;

    /**
     * The context is kept for launching other modules' dialogs and for the manage popup, in
     * addition to the base class's own copy.
     */
    public UserInfoDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.qlove_personal_layout_user_info_dialog;
    }

    /**
     * Binds views and click handling; tvManage and tvDisconnect get their listeners later in
     * initRole, not here.
     */
    @Override
    public void configViews() {
        mAvatarView = findViewById(R.id.ivAvatar);
        mNicknameView = findViewById(R.id.tvName);
        tagLayout = findViewById(R.id.tagLayout);
        mMottoView = findViewById(R.id.tvMotto);
        mGiftView = findViewById(R.id.tvSendGift);
        mAddFriendView = findViewById(R.id.tvAddFriend);
        mAtView = findViewById(R.id.tvAt);
        mHomepageView = findViewById(R.id.tvHomepage);
        tvManager = findViewById(R.id.tvManage);
        tvDisconnect = findViewById(R.id.tvDisconnect);
        tvBind = findViewById(R.id.tvBind);

        mGiftView.setOnClickListener(this);
        mAddFriendView.setOnClickListener(this);
        mAtView.setOnClickListener(this);
        mHomepageView.setOnClickListener(this);
        mAvatarView.setOnClickListener(this);
        tvBind.setOnClickListener(this);
        findViewById(R.id.tvGuardian).setOnClickListener(this);
        // Viewing oneself hides gift, add-friend and bind; this compares the qid held at
        // configuration time.
        if (qid == QuAccountManager.getInstance().getLongUserId()) {
            mGiftView.setVisibility(View.GONE);
            mAddFriendView.setVisibility(View.GONE);
            tvBind.setVisibility(View.GONE);
        }

        // Initial label; the friend-relation response may change it to the chat label after the
        // card shows.
        mAddFriendView.setText(isFriend ? "发送消息" : "+添加好友");
        mGroupHideWhenNotInLive = findViewById(R.id.groupHideNotInLive);
    }

    public UserInfoDialog setUserId(long qid) {
        this.qid = qid;
        return this;
    }

    public UserInfoDialog setOtherRole(int otherRole) {
        this.otherRole = otherRole;
        return this;
    }

    public UserInfoDialog setIsInLiveRoom(boolean isInLiveRoom) {
        this.mIsInLiveRoom = isInLiveRoom;
        return this;
    }

    public UserInfoDialog setAnchorId(long anchorId) {
        this.anchorId = anchorId;
        return this;
    }

    /**
     * Requests run in parallel and finish in any order, so each callback touches only its own
     * views. Rank and user info both rebuild the tag row through addRankTag, so either arrival
     * order ends with the same tags.
     */
    @Override
    public void onShow(final DialogInterface dialog) {
        super.onShow(dialog);
        // Falls back to the viewer's own id; if that is still not positive (no logged-in user),
        // nothing loads and initRole never runs.
        if (qid <= 0) {
            qid = QuAccountManager.getInstance().getLongUserId();
        }
        if (qid <= 0) {
            return;
        }
        // Runs before any request so manage and disconnect visibility is set straight away instead
        // of waiting on the network.
        initRole();
        ApiManager.getInstance().getService(BizBaseService.class)
            .requestUserBriefInfo(qid)
            .flatMap(listBriefUserInfo -> {
                Set<String> set = new HashSet<>();
                // The guard lookup set holds at most one id, that of the first list entry; an
                // empty response gives an empty set.
                if (!ObjectUtils.isEmpty(listBriefUserInfo) && !ObjectUtils.isEmpty(listBriefUserInfo.list)) {
                    set.add("" + listBriefUserInfo.list.get(0).qid);
                }
                // Attaches any found guard to each user. If the guard lookup fails,
                // onErrorReturnItem passes the brief info on unchanged, so the card still fills.
                return QuAccountManager.getInstance().getGuardBatch(set).map(guardMap -> {
                    for (BriefUserInfo userInfo : listBriefUserInfo.list) {
                        Guard guard = guardMap.get(userInfo.qid);
                        if (guard != null) {
                            userInfo.setGuard(guard);
                        }
                    }
                    return listBriefUserInfo;
                }).onErrorReturnItem(listBriefUserInfo);
            })
            .compose(QuScheduler.composeThread())
            .subscribe(new HttpSubscriber<ListBriefUserInfo>() {
                @Override
                public void onNext(ListBriefUserInfo entity) {
                    // An empty response leaves the card with its layout defaults.
                    if (ObjectUtils.isEmpty(entity) || ObjectUtils.isEmpty(entity.list)) {
                        return;
                    }
                    updateUserInfo(entity.list.get(0));
                }
            });
        // The friend relation is only asked for a logged-in viewer.
        if (QuAccountManager.getInstance().isLogin()) {
            PersonApis.requestFriendRelation(qid)
                    .subscribe(new HttpSubscriber<FriendRelation>() {
                        @Override
                        public void onNext(FriendRelation entity) {
                            if (entity != null && entity.isFriend()) {
                                isFriend = true;
                                mAddFriendView.setText("发送消息");
                            }
                        }
                    });
        }

        // 教师绑定：需要是直播间中且本人是主播且对方不是自己
        if (mIsInLiveRoom && QuAccountManager.getInstance().isAnchor() && qid != QuAccountManager.getInstance().getLongUserId()) {
            // status 0 hides the button. Status 1 gives a pink, clickable bind label. Any other
            // value gives a grey label reading already has a master, clickable unless the status
            // is exactly 2. For example, status 2 is grey and not clickable.
            PersonApis.getTeacherBindStatus(qid)
                    .compose(QuScheduler.composeThread())
                    .subscribe(new HttpSubscriber<TeacherBindStatusBean>(){
                        @Override
                        public void onNext(TeacherBindStatusBean entity) {
                            int status = entity.showTeacherBindEnter;
                            if (status == 0) { // 不显示
                                tvBind.setVisibility(View.GONE);
                            } else {
                                tvBind.setVisibility(View.VISIBLE);
                                Drawable bg = new DrawableCreator.Builder()
                                        .setSolidColor(status == 1 ? 0xFFFA6888 : 0xFFE3E3E3)
                                        .setCornersRadius(ScreenUtil.dip2px(22))
                                        .build();
                                tvBind.setBackground(bg);
                                tvBind.setTextColor(status == 1 ? 0xFFFFFFFF : 0xFF848383);
                                tvBind.setClickable(status != 2);
                                tvBind.setText(status == 1 ? "绑定师徒" : "已有师傅");
                            }
                        }
                    });
        }

        // Requested for every shown user, not only anchors; addRankTag decides from the response
        // whether anything is drawn.
        ApiManager.getInstance().getService(PersonService.class).getAnchorHistoryRankMark(qid).compose(QuScheduler.composeThread()).subscribe(new HttpSubscriber<AnchorRankMark>() {
            @Override
            public void onNext(AnchorRankMark anchorRankMark) {
                UserInfoDialog.this.anchorRankMark = anchorRankMark;
                addRankTag();
            }
        });
        // Live-room-only actions appear only inside a live room and only for another user.
        mGroupHideWhenNotInLive.setVisibility(mIsInLiveRoom && !isCurrentUser() ? View.VISIBLE : View.GONE);

        PersonalReport.reportEvent("personal_card_show");
    }

    private boolean isCurrentUser() {
        return qid == QuAccountManager.getInstance().getLongUserId();
    }

    /**
     * Adds the rank pill only for a top rank and only once, found by the tag "tagRank".
     * updateUserInfo clears the tag row and calls this again, so the pill survives whichever
     * response comes later. It always goes on to addHonorTag.
     */
    private void addRankTag() {
        if (anchorRankMark != null && anchorRankMark.isTopRank()) {
            if (tagLayout.findViewWithTag("tagRank") == null) {
                TextView textView = new TextView(getContext());
                textView.setTag("tagRank");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dip2px(getContext(), 12));
                textView.setTextColor(getContext().getResources().getColor(R.color.qlove_base_white));
                textView.setPadding(ScreenUtil.dip2px(getContext(), 7), 0, ScreenUtil.dip2px(getContext(), 8), 0);
                textView.setCompoundDrawablePadding(ScreenUtil.dip2px(getContext(), 1));
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(anchorRankMark.getIcon(), 0, 0, 0);
                textView.setText(anchorRankMark.getTopDesc());
                // Gradient angle 0 runs from the start color to the end color across the pill,
                // with 12dp corners.
                Drawable layoutBg = new DrawableCreator.Builder().setGradientAngle(0).setGradientColor(anchorRankMark.getTopStartColor(), anchorRankMark.getTopEndColor()).setCornersRadius(ScreenUtil.dip2px(getContext(), 12)).build();
                textView.setBackground(layoutBg);
                // 18dp matches the height used by the other tags in updateUserInfo.
                int tagHeight = ScreenUtil.dip2px(getContext(), 18);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tagHeight);
                tagLayout.addView(textView, params);
            }
        }
        addHonorTag();
    }

    /**
     * Shows an image tag taken from the equity wrap's resource id. It returns early when there is
     * no rank mark or the resource is 0, and it adds at most one tag, found by "tagHonor".
     */
    private void addHonorTag(){
        @DrawableRes int honorTagRes = 0;
        if (anchorRankMark == null) {
            return;
        }
        if (anchorRankMark.getEquityWrap() != null) {
            honorTagRes = anchorRankMark.getEquityWrap().getMidAutumnTagRes();
        }
        if (honorTagRes == 0) {
            return;
        }
        if (tagLayout.findViewWithTag("tagHonor") == null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setTag("tagHonor");
            imageView.setImageResource(honorTagRes);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tagLayout.addView(imageView, params);

        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    public UserInfoDialog setMyRole(int myRole) {
        this.myRole = myRole;
        return this;
    }

    /**
     * Decides manage and disconnect visibility from the (myRole, otherRole) pair. For example,
     * myRole 1 with otherRole 3 shows manage, myRole 1 with otherRole 2 hides it, and disconnect
     * shows only for myRole 4 or 2 facing otherRole 3.
     */
    private void initRole() {
        // Resetting both roles makes every check below fail, so neither button shows on one's own
        // card; myRole 0 also flows into the manage popup and reportEvent.
        if (qid == QuAccountManager.getInstance().getLongUserId()) {
            myRole = 0;
            otherRole = 0;
        }
        // Base rule: manage is shown only for myRole 4, 1 or 2, before the exceptions below remove
        // some pairs.
        int manageVisiBility = myRole == 4 || myRole == 1 || myRole == 2 ? View.VISIBLE : View.GONE;
        if (
                (myRole == 4 && otherRole == 2)
                        ||
                        (myRole == 1 && (otherRole == 2 || otherRole == 1 || otherRole == 4))
                        ||
                        (myRole == 2 && otherRole == 4)
        ) {
            manageVisiBility = View.GONE;
        }
        int disconnectVisibility = (myRole == 4 && otherRole == 3) || (myRole == 2 && otherRole == 3) ? View.VISIBLE : View.GONE;

        tvManager.setVisibility(manageVisiBility);
        tvDisconnect.setVisibility(disconnectVisibility);
        // Without a context no manage popup is built, and the manage button keeps no click
        // listener.
        if (context != null) {
            managerPopup = new ManagerPopup(context, anchorId, qid);
            managerPopup.setMyRole(myRole);
            managerPopup.setAuthorityListener(authorityListener);
            // popupInfo comes from the base popup; the manage click is only wired when it is
            // non-null.
            if (popupInfo != null) {
                tvManager.setOnClickListener(v -> {
                    if (context == null) {
                        return;
                    }
                    // Opens the manage popup anchored at the tapped button inside this card's root
                    // view, with no shadow and a 4dp horizontal offset.
                    new UPopup.Builder(context)
                            .hasShadowBg(false)
                            .setDecorView((ViewGroup) tvManager.getRootView())
                            .offsetX(ScreenUtil.dp2px(4))
                            .atView(v)
                            .asCustom(managerPopup)
                            .showPopup();
                });
            }
        }
        // Disconnect is handed to the listener as action 6; with no listener the tap does nothing.
        tvDisconnect.setOnClickListener(v -> {
            if (authorityListener != null) {
                authorityListener.action(6);
            }
        });
        // The server check can only hide the button further: it is hidden for an admin target, and
        // for a room-manager target when myRole is 1.
        if (manageVisiBility == View.VISIBLE) {
            // 加载管理权限
            PersonApis.otherRoleStatus(anchorId, qid).subscribe(
                    new HttpSubscriber<RoleStatusBean>() {
                        @Override
                        public void onNext(RoleStatusBean data) {
                            if (data.isAdmin()) {
                                tvManager.setVisibility(View.GONE);
                            } else if (data.isRoomManager() && myRole == 1) {
                                tvManager.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    public UserInfoDialog setAuthorityListener(AuthorityListener authorityListener) {
        this.authorityListener = authorityListener;
        return this;
    }

    /**
     * mUserInfo is stored before the null check, so passing null also makes every later click a
     * no-op.
     */
    public void updateUserInfo(BriefUserInfo info) {
        this.mUserInfo = info;
        if (info == null) {
            return;
        }

        // Round avatar with the guard's frame image drawn over it and a default placeholder on
        // load error.
        mAvatarView.asCircle()
                .setPlaceHolderAndError(R.drawable.qlove_base_user_avatar_default_80)
                .setFrameImage(info.getGuard().avatar)
                .setImage(info.avatar);

        mNicknameView.setText(info.nickName);

        // 清空之前的TAGS
        tagLayout.removeAllViews();
        // 添加性别、年龄
        QuGenderAgeTagView genderAgeTagView = new QuGenderAgeTagView(getContext());
        genderAgeTagView.setTextSize(ScreenUtil.dip2px(getContext(), 12));
        genderAgeTagView.setGenderAndAge(info.getGenderEnum().getCode(), info.age);
        int tagHeight = ScreenUtil.dip2px(getContext(), 18);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tagHeight);
        tagLayout.addView(genderAgeTagView, params);
        // 添加身高
        if (info.height > 0) {
            TextView heightTv = new TextView(getContext());
            // Uses the default locale, so the digits follow the device's language settings.
            heightTv.setText(String.format(Locale.getDefault(), "%dcm", info.height));
            heightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dip2px(getContext(), 12));
            heightTv.setTextColor(getContext().getResources().getColor(R.color.lib_ui_white));
            int padding = ScreenUtil.dip2px(getContext(), 8);
            heightTv.setPadding(padding, 0, padding, 0);
            heightTv.setGravity(Gravity.CENTER);
            Drawable layoutBg = new DrawableCreator.Builder()
                    .setCornersRadius(ScreenUtil.dip2px(getContext(), 9))
                    .setSolidColor(Color.parseColor("#FFFFAD3C"))
                    .build();
            heightTv.setBackground(layoutBg);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tagHeight);
            tagLayout.addView(heightTv, params1);
        }
        // 地区
        if (!TextUtils.isEmpty(info.getArea())) {
            TextView areaTv = new TextView(getContext());
            areaTv.setText(info.getArea());
            areaTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dip2px(getContext(), 12));
            areaTv.setTextColor(getContext().getResources().getColor(R.color.lib_ui_white));
            int padding = ScreenUtil.dip2px(getContext(), 8);
            areaTv.setPadding(padding, 0, padding, 0);
            areaTv.setGravity(Gravity.CENTER);
            Drawable layoutBg = new DrawableCreator.Builder()
                    .setCornersRadius(ScreenUtil.dip2px(getContext(), 9))
                    .setSolidColor(Color.parseColor("#FF51D5A7"))
                    .build();
            areaTv.setBackground(layoutBg);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tagHeight);
            tagLayout.addView(areaTv, params2);
        }
        // 主播等级
        QuAnchorLevelView levelView = new QuAnchorLevelView(getContext());
        levelView.setAnchorLevel(info.getGenderEnum(), info.getRoleEnum(), info.getAnchorLevelEnum());
        // The level view gets a fixed 60dp width at the shared tag height.
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ScreenUtil.dip2px(getContext(), 60), tagHeight);
        tagLayout.addView(levelView, params3);

        // Puts the rank and honor tags back if a rank mark has already arrived; otherwise the rank
        // callback adds them later.
        addRankTag();


        // An empty or null motto shows a placeholder line instead.
        String motto = info.motto;
        if (TextUtils.isEmpty(info.motto)) {
            motto = "这个人很懒，还没有更新自己的资料～";
        }
        mMottoView.setText(motto);
    }

    /**
     * Clicks are ignored until user info has loaded, and ButtonUtils throttles repeated taps per
     * view id.
     */
    @Override
    public void onClick(View v) {
        if (mUserInfo == null) {
            return;
        }
        int id = v.getId();

        if (ButtonUtils.isFastDoubleClick(id)) {
            return;
        }

        // Opens the live-room gift dialog for the shown user, clears focus in this card, then
        // dismisses it.
        if (id == R.id.tvSendGift) { // 点击礼物
            PersonalReport.reportEvent("personal_card_send_gift");
            RoomBriefUserInfo userInfo = getRoomBriefUserInfo();
            if (userInfo == null) {
                return;
            }
            ILiveRoomApi liveRoomModuleApi = UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
            liveRoomModuleApi.showGiftDialog(context, userInfo);
            getRootView().clearFocus();
            dismiss();
        } else if (id == R.id.tvAddFriend) { // 点击+好友
            RoomBriefUserInfo roomBriefUserInfo = getRoomBriefUserInfo();
            if (roomBriefUserInfo == null) {
                return;
            }
            // A friend gets a chat opened with their id; anyone else gets a friend request through
            // the live-room module. The card dismisses in both cases.
            if (isFriend) {
                IChatApi chatModuleApi = UquCompManager.getModule(IChatApi.class, IRootApi.class);
                ChatObject chatObject = new ChatObject(roomBriefUserInfo.qid);
                chatModuleApi.openChat(mContext, chatObject);
                reportEvent("personal_card_chat");
            } else {
                ILiveRoomApi liveRoomModuleApi = UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
                liveRoomModuleApi.addFriend(context, roomBriefUserInfo);
                reportEvent("personal_card_add_friend");
            }
            dismiss();
        } else if (id == R.id.tvAt) { // 点击@TA
            reportEvent("personal_card_send_message_click");
            // Hands the nickname to the live-room module for an @mention; without a nickname the
            // card only dismisses.
            ILiveRoomApi liveRoomModuleApi = UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
            if (mUserInfo != null && mUserInfo.nickName != null) {
                liveRoomModuleApi.atTaChat(mUserInfo.nickName);
            }
            dismiss();
        } else if (id == R.id.tvHomepage || id == R.id.ivAvatar) { // 点击主页、点击头像
            reportEvent("personal_card_personal_page_click");
            if (mUserInfo == null) {
                return;
            }
            // Opens the homepage for the shown user, passing 1 as the origin value under
            // bundle_key_from.
            ARouter.getInstance()
                    .build("/qlove_personal/page/personal_homepage_activity")
                    .withLong("qid", mUserInfo.qid)
                    .withInt("bundle_key_from", 1)
                    .navigation();
            dismiss();
        } else if (id == R.id.tvBind) { // 师徒绑定
            if (mUserInfo == null) {
                return;
            }
            // Sends the bind request; on success only the bind button hides and the card stays
            // open.
            PersonApis.bindApply(mUserInfo.qid)
                    .compose(QuScheduler.composeThread())
                    .subscribe(new HttpSubscriber<Object>() {
                        @Override
                        public void onNext(Object entity) {
                            tvBind.setVisibility(View.GONE);
                        }
                    });
        }
        else if(id == R.id.tvGuardian) { // 守护
                if (mUserInfo == null) {
                    return;
                }
                // The viewer's own card opens the native guardian page. For another user, a
                // browser page opens at guardian/index.html with that user's id as anchorId,
                // without a title bar.
                if (QuAccountManager.getInstance().getLongUserId() == mUserInfo.qid) {
                    ARouter.getInstance()
                            .build("/qlove_personal/page/personal_guardian_activity")
                            .navigation();
                } else {
                    ARouter.getInstance().build("/qlove_base/page/browser_activity")
                            .withString("web_view_url", WebUtils.getWebUrlBuilder("guardian/index.html")
                                    .appendQuery("anchorId", mUserInfo.qid + "").build())
                            .withBoolean("has_title_bar", false)
                            .withBoolean("BUNDLE_KEY_HAS_PRELOAD", true)
                            .navigation();
                }
                dismiss();
                // The event is reported after dismiss; reportEvent only reads account state and
                // myRole, not the card's views.
                reportEvent("guard_window_entrance_click");
            }
    }

    /**
     * The result is never null here; it is the shared instance with the latest id, avatar and
     * nickname copied in.
     */
    private RoomBriefUserInfo getRoomBriefUserInfo() {
        if (mRoomBriefUserInfo == null) {
            mRoomBriefUserInfo = new RoomBriefUserInfo();
        }
        if (mUserInfo != null) {
            mRoomBriefUserInfo.qid = mUserInfo.qid;
            mRoomBriefUserInfo.avatar = mUserInfo.avatar;
            mRoomBriefUserInfo.nickname = mUserInfo.nickName;
        }
        return mRoomBriefUserInfo;
    }

    private void reportEvent(final String event) {
        // A logged-out viewer always reports 4. When logged in, myRole 2 gives 0 for gender 2
        // and 1 otherwise, and myRole 3 gives 3 for gender 2 and 2 otherwise. Any other role stays
        // 4.
        int userType = 4;
        if (QuAccountManager.getInstance().isLogin()) {
            if (myRole == 2) {
                userType = QuAccountManager.getInstance().getGender() == 2 ? 0 : 1;
            } else if (myRole == 3) {
                userType = QuAccountManager.getInstance().getGender() == 2 ? 3 : 2;
            }
        }
        // Besides the derived user_type, the viewer's raw gender code is sent as user_gender.
        ReportUtils.createBuild()
                .event(event)
                .appendExtendInfo("user_type", String.valueOf(userType))
                .appendExtendInfo("user_gender", String.valueOf(QuAccountManager.getInstance().getGender()))
                .report();
    }

    /**
     * Both hooks are left empty; all loading happens in onShow.
     */
    @Override
    public void initData(JSONObject param) {
    }

    @Override
    public void requestData() {
    }
}
