/*
 * Hosts the live room's overlay UI on a ConstraintLayout root and implements IRoomContainFragment,
 * creating RoomContainFragmentPresenter with itself as the view. Whichever of onViewCreated and
 * enterRoom runs first creates the presenter. onViewCreated subscribes it, and onViewDestroyed
 * exits the room and unsubscribes. Views built at runtime (close and kick overlays, coin task
 * button, countdown toast) are held in fields so later calls can reuse, replace or remove them.
 * Most view methods return early while binding is null, and the warning countdown timer is
 * cancelled when the view is destroyed.
 */
package com.minoto.liveroom.fragment;

import static android.support.constraint.ConstraintLayout.LayoutParams.PARENT_ID;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Constraints;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.noober.background.drawable.DrawableCreator;
import com.minoto.api.personal.bean.AnchorRankMark;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.ui.fragment.BaseFragment;
import com.minoto.biz.base.ui.view.timer.CountDownListener;
import com.minoto.biz.base.ui.view.timer.TimerTextView;
import com.minoto.biz.base.utils.QLoveToast;
import com.minoto.biz.base.utils.QuViewUtils;
import com.minoto.biz.base.web.WebUtils;
import com.minoto.biz.base.web.dialog.QuWebDialog;
import com.minoto.lib.base.async.RxTimer;
import com.minoto.liveroom.R;
import com.minoto.liveroom.databinding.QloveLiveroomFragmentRoomContainBinding;
import com.minoto.liveroom.dialog.ConsumeLimitDialog;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.report.LiveRoomReport;
import com.minoto.liveroom.ui.GuestCloseRoomView;
import com.minoto.liveroom.ui.gift.giftanim.GiftAnimLayout;
import com.minoto.liveroom.ui.gift.giftcard.GiftCardLayout;
import com.uq.uilib.popup.UPopup;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;
import com.lanmerio.api_liveroom.bean.DateUserInfo;

public class RoomContainFragment extends BaseFragment implements IRoomContainFragment {

    /**
     * Set in inflateView and null before it, which is why view methods check it before touching
     * views.
     */
    private QloveLiveroomFragmentRoomContainBinding binding;
    private RoomContainFragmentPresenter mPresenter;
    /**
     * Kept apart from guestKickRoomView so the close and kick overlays are built, reused and
     * removed independently.
     */
    private GuestCloseRoomView guestCloseRoomView;

    private GuestCloseRoomView guestKickRoomView;

    private TextView tvCoinTaskBtn;
    /**
     * Read when the coin task button is tapped, so updating it changes what an existing button
     * shows without rebuilding it.
     */
    private String coinTaskTips;
    private ConsumeLimitDialog consumeLimitDialog;

    private GiftCardLayout giftCardLayout;
    private GiftAnimLayout giftAnimLayout;

    private TimerTextView countDownToast;

    /**
     * Repeating timer behind the warning release countdown; its tick callback does nothing once
     * cancelWaringTimer has nulled this field.
     */
    private RxTimer waringTime;

    public static RoomContainFragment newInstance() {
        return new RoomContainFragment();
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        binding = QloveLiveroomFragmentRoomContainBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }


    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // Lazy creation here and in enterRoom lets either call come first without building two
        // presenters.
        if (mPresenter == null) {
            mPresenter = new RoomContainFragmentPresenter(this);
        }
        mPresenter.subscribe();
        if (getArguments() != null) {
            // A missing key yields an empty string, and any parse failure is swallowed, so the
            // room number simply stays unset.
            String roomInfo = getArguments().getString("KEY_ROOM_INFO", "");
            try {
                BaseRoomInfo baseRoomInfo = GsonUtils.fromJson(roomInfo, BaseRoomInfo.class);
                if (baseRoomInfo != null) {
                    setDisplayRoomNumber(baseRoomInfo.getDisplayId());
                }
            } catch (Exception e) {
                // malformed room info is ignored
            }
        }

        ClickUtils.applyPressedBgAlpha(binding.qloveLiveroomSquareRoom);
        // The square entry is hidden while living, and its exposure event is reported only in the
        // case where it is shown.
        QuViewUtils.setGone(binding.qloveLiveroomSquareRoom, DataCenter.getInstance().isLiving());
        if (!DataCenter.getInstance().isLiving()) {
            LiveRoomReport.reportEventAndRole("lovesquare_entry_show", LiveRoomReport.getReportRolById(QuAccountManager.getInstance().getLongUserId()));
        }
        binding.qloveLiveroomSquareRoom.setOnClickListener(view -> {
            if (mPresenter != null) {
                mPresenter.onSquareClick(false);
            }
        });

        binding.llRank.setOnClickListener(view -> {
            QuWebDialog.showDialog(getContext(), WebUtils.getWebUrl("matchMakerList/index.html"));
        });
    }

    @Override
    protected void onViewDestroyed() {
        if (mPresenter != null) {
            // The room is exited before unsubscribing, while the presenter is still subscribed.
            mPresenter.exitRoom(DataCenter.getInstance().getAnchorQid());
            mPresenter.unsubscribe();
        }
    }


    public void enterRoom(BaseRoomInfo roomInfo) {
        if (mPresenter == null) {
            mPresenter = new RoomContainFragmentPresenter(this);
        }
        mPresenter.enterRoom(roomInfo);
        if (roomInfo != null) {
            setDisplayRoomNumber(roomInfo.getDisplayId());
        }
    }


    public void leaveCurrentRoom() {
        // Pending gift cards and animations are cleared before the presenter leaves, so nothing
        // from the old room stays on screen.
        if (giftCardLayout != null) {
            giftCardLayout.clear();
        }
        if (giftAnimLayout != null) {
            giftAnimLayout.clear();
        }
        if (mPresenter != null) {
            mPresenter.leaveCurrentRoom();
        }
    }

    public boolean onBackPressed() {
        // Back is consumed only when the live role equals 3 and the square is not visible; then
        // the square is opened. Otherwise false lets the host handle back.
        if (DataCenter.getInstance().getLiveRole() == 3 && mPresenter != null && !mPresenter.isSquareVisible()) {
            mPresenter.onSquareClick(true);
            return true;
        }
        return false;
    }

    @Override
    public void setDisplayRoomNumber(long displayRoomNumber) {
        if (binding != null) {
            binding.qloveLiveroomTvRoomNumber.setText(String.format("房间号:%1s", displayRoomNumber + ""));
        }
    }

    @Override
    public void removeCloseView() {
        if (guestCloseRoomView != null) {
            ViewGroup parent = (ViewGroup) guestCloseRoomView.getParent();
            if (parent != null) {
                parent.removeView(guestCloseRoomView);
            }
            guestCloseRoomView = null;
        }
        if (guestKickRoomView != null) {
            ViewGroup parent = (ViewGroup) guestKickRoomView.getParent();
            if (parent != null) {
                parent.removeView(guestKickRoomView);
            }
            guestKickRoomView = null;
        }
    }

    @Override
    public boolean showCloseView(DateUserInfo dateUserInfo) {
        // These defaults cover a null user: isAnchor stays false, no overlay is added and false is
        // returned.
        String nickname = "";
        String avatar = "";
        boolean isAnchor = false;
        if (dateUserInfo != null) {
            nickname = dateUserInfo.nickname;
            avatar = dateUserInfo.avatar;
            // The overlay applies only when the given user's qid matches the current anchor id.
            isAnchor = DataCenter.getInstance().getCurrentAnchorId() == dateUserInfo.qid;
        }
        if (isAnchor && binding != null) {
            ConstraintLayout root = binding.getRoot();
            if (guestCloseRoomView == null) {
                guestCloseRoomView = new GuestCloseRoomView(getContext());

            }
            guestCloseRoomView.setAnchor(nickname, avatar);
            // The reused view is detached from any old parent first, because adding a view that
            // already has a parent throws IllegalStateException.
            ViewGroup parent = (ViewGroup) guestCloseRoomView.getParent();
            if (parent != null) {
                parent.removeView(guestCloseRoomView);
            }
            // -1 for both sizes is MATCH_PARENT, so the overlay covers the whole root.
            binding.getRoot().addView(guestCloseRoomView, -1, -1);
        }
        return isAnchor;
    }

    @Override
    public boolean showCloseView(long anchId) {
        // The anchor comes from DataCenter, so the result is true only when that stored anchor
        // matches the current anchor id.
        DateUserInfo anchorInfo = DataCenter.getInstance().getAnchorInfo();
        return showCloseView(anchorInfo);
    }


    @Override
    public void showKickCloseRoomView(DateUserInfo dateUserInfo) {
        String nickname = "";
        String avatar = "";
        boolean isAnchor = false;
        if (dateUserInfo != null) {
            nickname = dateUserInfo.nickname;
            avatar = dateUserInfo.avatar;
            isAnchor = DataCenter.getInstance().getCurrentAnchorId() == dateUserInfo.qid;
        }
        if (isAnchor && binding != null) {
            ConstraintLayout root = binding.getRoot();
            if (guestKickRoomView == null) {
                guestKickRoomView = new GuestCloseRoomView(getContext());

            }
            // showKickTips switches this instance to the kick variant before the anchor's name and
            // avatar are filled in.
            guestKickRoomView.showKickTips();
            guestKickRoomView.setAnchor(nickname, avatar);
            ViewGroup parent = (ViewGroup) guestKickRoomView.getParent();
            if (parent != null) {
                parent.removeView(guestKickRoomView);
            }
            binding.getRoot().addView(guestKickRoomView, -1, -1);
        }
    }

    @Override
    public void displayAnchorRankMark(AnchorRankMark rankMark) {
        if (binding == null) {
            return;
        }

        // A null mark hides the rank area; otherwise it is shown and filled with the room
        // description and rank text.
        binding.llRank.setVisibility(rankMark == null ? View.GONE : View.VISIBLE);

        if (rankMark == null) {
            return;
        }

        binding.tvRankDesc.setText(rankMark.getRoomDesc());
        binding.tvRank.setText(rankMark.getRoomRankDesc());
    }

    @Override
    public GiftCardLayout initGiftCardLayout() {
        if (giftCardLayout == null) {
            // A ViewStub can be inflated only once, so the inflated layout is cached and returned
            // on later calls.
            ViewStub vsLayout = binding.vsGiftCardLayout;
            giftCardLayout = (GiftCardLayout) vsLayout.inflate();
        }
        return giftCardLayout;
    }

    @Override
    public GiftAnimLayout initGiftAnimLayout() {
        // This layout already exists in the binding, so every call returns the same view.
        giftAnimLayout = binding.flGiftAnimLayout;
        return giftAnimLayout;
    }


    @Override
    public void showWaringTips() {
        if (binding == null) {
            return;
        }
        // A running release countdown is cancelled first, so an earlier hide cannot clear this new
        // warning.
        cancelWaringTimer();
        SpanUtils.with(binding.qloveLiveroomTvRoomWarning)
                .appendImage(R.drawable.qlove_liveroom_ic_room_waring, 2)
                .appendSpace(ScreenUtil.dip2px(4))
                .append("违规警告中")
                .setVerticalAlign(2)
                .create();
        binding.qloveLiveroomTvRoomWarning.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWaringTips() {
        if (binding == null) {
            return;
        }
        cancelWaringTimer();
        // Ticks every 1000 ms and shows 10 - number seconds left, e.g. number 3 gives 7s. When
        // number reaches 10 the timer stops, the label is hidden and a confirmation toast is
        // shown.
        waringTime = RxTimer.interval(1000, (number) -> {
            if (waringTime != null) {
                String text = "警告即将解除(" + (10 - number) + "s)";
                if (number == 10) {
                    cancelWaringTimer();
                    binding.qloveLiveroomTvRoomWarning.setVisibility(View.GONE);
                    QLoveToast.showRoomToast("感谢您的配合！警告已解除！");
                }
                binding.qloveLiveroomTvRoomWarning.setText(text);
            }
        });
    }

    @Override
    public void transformGiftCard(int dataPx) {
        if (giftCardLayout != null) {
            giftCardLayout.setTranslationY(dataPx);
        }
        if (binding != null) {
            binding.guardianCardLayout.setTranslationY(dataPx);
        }
    }


    @Override
    public void showFreeCardView(long qid) {
        if (binding != null) {
            binding.applyWidget.showFreeCard(qid);
        }
    }


    @Override
    public void showCoinTaskBtn(boolean showCoinTaskBtn, int coinNum, String taskTips) {
        if (binding == null) {
            return;
        }
        if (!showCoinTaskBtn) {
            animHideTvCoinTaskBtn();
        } else {
            if (tvCoinTaskBtn != null) {
                // An existing button is kept: its tip is updated and its coin text is swapped
                // through the shrink-and-grow animation.
                coinTaskTips = taskTips;
                animReplaceTvCoinTaskBtn(coinNum);
            } else {
                tvCoinTaskBtn = new TextView(getContext());
                tvCoinTaskBtn.setBackgroundResource(R.drawable.qlove_liveroom_coin_task_btn);
                tvCoinTaskBtn.setTextColor(Color.WHITE);
                tvCoinTaskBtn.setTextSize(13);
                tvCoinTaskBtn.setSingleLine();
                tvCoinTaskBtn.setGravity(Gravity.CENTER);
                tvCoinTaskBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                coinTaskTips = taskTips;
                tvCoinTaskBtn.setText(getCoinNumStr(coinNum));
                ClickUtils.applyPressedViewScale(tvCoinTaskBtn, 0.3f);
                tvCoinTaskBtn.setOnClickListener(view -> {
                    if (!TextUtils.isEmpty(coinTaskTips)) {
                        QLoveToast.showCenterToast(coinTaskTips);
                    }

                    // The bus event is posted after the optional toast, whether or not a tip was
                    // set.
                    BusUtils.post("TAG_TASK_COIN_BTN_CLICK");


                });
                // 38dp square anchored bottom-end, 13dp from the right edge and 182dp from the
                // bottom.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(QuViewUtils.dp2px(38), QuViewUtils.dp2px(38));
                layoutParams.endToEnd = PARENT_ID;
                layoutParams.rightMargin = QuViewUtils.dp2px(13);
                layoutParams.bottomToBottom = PARENT_ID;
                layoutParams.bottomMargin = QuViewUtils.dp2px(182);
                ViewGroup rootView = (ViewGroup) binding.getRoot();
                // It is added only to a ConstraintLayout root, since the layout params built above
                // belong to ConstraintLayout.
                if (rootView instanceof ConstraintLayout) {
                    ((ConstraintLayout) rootView).addView(tvCoinTaskBtn, layoutParams);
                }
            }
        }
    }

    private void animHideTvCoinTaskBtn() {
        if (tvCoinTaskBtn == null
                || !(binding.getRoot() instanceof ViewGroup)) {
            return;
        }
        // The field is cleared at once, so a later show builds a fresh button.
        final TextView hidingBtn = tvCoinTaskBtn;
        tvCoinTaskBtn = null;
        // Scale and alpha fall together linearly from 1 to 0 over 500 ms.
        ValueAnimator hideAnim = ValueAnimator.ofFloat(1.0F, 0.0F);
        hideAnim.setDuration(500L);
        hideAnim.setInterpolator(new LinearInterpolator());
        hideAnim.addUpdateListener(valueAnimator -> {
            if (hidingBtn != null) {
                float scale = (float) valueAnimator.getAnimatedValue();
                hidingBtn.setScaleX(scale);
                hidingBtn.setScaleY(scale);
                hidingBtn.setAlpha(scale);
            }
        });

        hideAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (binding != null) {
                    // Removal is posted to run after the animation callback returns, and binding
                    // is checked both before posting and when the posted task runs.
                    binding.getRoot().post(() -> {
                        if (binding != null) {
                            binding.getRoot().removeView(hidingBtn);
                        }
                    });
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        hideAnim.start();
    }

    private void animReplaceTvCoinTaskBtn(int coinNum) {
        // Scale goes 1 to 0 to 1 linearly over 1000 ms: the button shrinks in the first 500 ms and
        // grows back in the last 500 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.0F, 1.0F);
        animator.setDuration(1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private float lastScale = 1.0f;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The field is read on each frame, so if the button is hidden mid-animation (field
                // nulled) later frames do nothing.
                if (tvCoinTaskBtn != null) {
                    float scale = (float) animation.getAnimatedValue();
                    tvCoinTaskBtn.setScaleX(scale);
                    tvCoinTaskBtn.setScaleY(scale);

                    // swap the text once the scale starts growing again
                    if (scale >= lastScale + 0.001) {
                        if (!TextUtils.equals(tvCoinTaskBtn.getText(), getCoinNumStr(coinNum))) {
                            tvCoinTaskBtn.setText(getCoinNumStr(coinNum));
                        }
                    }

                    // lastScale holds the previous frame's value; the 0.001 margin keeps equal or
                    // shrinking frames from counting as growth.
                    lastScale = scale;
                }
            }
        });
        animator.start();
    }

    private String getCoinNumStr(int coinNum) {
        // Values below 10000 are shown as is, e.g. 9999 gives "9999". Larger values are whole
        // multiples of 万 with the remainder dropped by integer division, e.g. 25000 gives "2万".
        if (coinNum < 10000) {
            return coinNum + "";
        }
        return  (coinNum / 10000) + "万";
    }

    @Override
    public void hideConsumeLimitView() {

        // The dialog is dismissed only if showing, but the field is cleared either way so a later
        // show starts fresh.
        if (consumeLimitDialog != null && consumeLimitDialog.isShow()) {
            consumeLimitDialog.dismiss();
        }
        consumeLimitDialog = null;
    }

    @Override
    public void showConsumeLimitView(boolean coinStatus) {
        if (getContext() == null) {
            return;
        }
        // At most one dialog is tracked: a showing one is dismissed before its replacement is
        // created.
        if (consumeLimitDialog != null && consumeLimitDialog.isShow()) {
            consumeLimitDialog.dismiss();
        }
        consumeLimitDialog = new ConsumeLimitDialog(getContext());
        consumeLimitDialog.setCoinStatus(coinStatus);
        UPopup.Builder builder = new UPopup.Builder(getContext())
                .hasShadowBg(false);
        builder.asCustom(consumeLimitDialog).showPopup();
    }

    @Override
    public void showCountDownToast(boolean showCountDownToast, int countDownNum) {
        if (binding == null) {
            return;
        }
        ConstraintLayout root = binding.getRoot();
        if (!(root instanceof ConstraintLayout)) {
            return;
        }

        if (!showCountDownToast) {
            // Passing false removes and forgets the current toast; with none present it does
            // nothing.
            if (countDownToast != null) {
                root.removeView(countDownToast);
                countDownToast = null;
            }
            return;
        }
        // Showing again replaces the old toast with a new view instead of restarting the old one's
        // timer.
        if (countDownToast != null) {
            root.removeView(countDownToast);
        }
        countDownToast = new TimerTextView(getContext());
        // The toast is captured so that the end of a replaced toast's timer cannot remove the
        // toast that superseded it.
        final TimerTextView toast = countDownToast;
        // 216x48 dp, constrained on all four sides to the parent so it sits centered.
        ConstraintLayout.LayoutParams layoutParams = new Constraints.LayoutParams(QuViewUtils.dp2px(216), QuViewUtils.dp2px(48));
        layoutParams.startToStart = PARENT_ID;
        layoutParams.endToEnd = PARENT_ID;
        layoutParams.topToTop = PARENT_ID;
        layoutParams.bottomToBottom = PARENT_ID;
        root.addView(countDownToast, layoutParams);
        countDownToast.setBackground(new DrawableCreator.Builder()
                .setSolidColor(0xcc000000)
                .setCornersRadius(ScreenUtil.dip2px(6))
                .build());
        countDownToast.setGravity(Gravity.CENTER);
        countDownToast.setTextSize(17);
        countDownToast.setTextColor(Color.WHITE);
        // The starting text is set directly; after that the listener's format supplies the text
        // for each remaining second.
        String content = "免费上麦即将结束(" + countDownNum + "s)";
        countDownToast.setText(content);
        countDownToast.setCountDownListener(new CountDownListener() {
            @Override
            public String format(int leftSecond) {
                return "免费上麦即将结束(" + leftSecond + "s)";
            }

            @Override
            public void onEnd() {
                // The toast is removed only if this timer's toast is still the current one.
                if (countDownToast == toast) {
                    showCountDownToast(false, 0);
                }
            }
        });
        // The timer starts only after the listener is attached, so its first tick and its end are
        // both handled.
        countDownToast.startTimer(countDownNum);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops countdown ticks from reaching the warning label after the view is
        // gone.
        cancelWaringTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are forwarded to the presenter.
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    /**
     * Cancels the countdown and nulls the field; any tick that still arrives sees null and does
     * nothing.
     */
    public void cancelWaringTimer() {
        if (waringTime != null) {
            waringTime.cancel();
            waringTime = null;
        }
    }

}
