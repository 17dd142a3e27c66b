/*
 * Turns gift messages into GiftCardBean objects and hands them to a GiftCardLayout. It also
 * installs an adapter that fills, updates, animates and merges the card views. Messages arrive on
 * the main thread through the BusUtils tag "QloveSendGift", but only between onAttachedToWindow
 * and onDetachedFromWindow. From there addMessage passes each one to showGiftCard, which resolves
 * the gift through the gift API before building the bean. The context and layout are held weakly.
 * The hit-number drawables are fields shared across every card the adapter binds.
 */
package com.minoto.liveroom.ui.gift.giftcard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.api.gift.IGiftApi;
import com.minoto.api.gift.common.bean.GiftInfoVo;
import com.minoto.lib.imageloader.ImageLoader;
import com.minoto.lib.ui.lottie.QuLottieAnimationView;
import com.minoto.liveroom.R;
import com.minoto.liveroom.common.bean.GiftCardBean;
import com.minoto.liveroom.im.msg.GiftMessage;
import com.minoto.liveroom.ui.gift.anim.AnimUtils;
import com.minoto.liveroom.ui.gift.anim.NumAnim;
import com.minoto.liveroom.utils.ModuleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Description ： 连击礼物flow view 管理类
 */
public class GiftCardPresenter {

    private static final String TAG = "GiftCardManager";

    /**
     * Held weakly so the presenter does not keep the context alive; getContext returns null once
     * it is cleared.
     */
    private WeakReference<Context> wfContext;

    /**
     * Held weakly like the context; showGiftCard skips put when getGiftCardLayout returns null.
     */
    private WeakReference<GiftCardLayout> wfGiftCardLayout;

    //一组礼物的个数
    private Drawable giftGroupNumberDrawable;

    //小于2个的单独送的礼物是x23这类图片
    private Drawable giftHitNumberDrawable;

    //一次送2个及以上礼物时的连击数字
    private Drawable giftHitNumberDrawableForGroup;

    /**
     * Pending messages; addMessage empties the list on every call, so it holds at most the message
     * just added.
     */
    private List<GiftMessage> roomGiftMessages = new ArrayList<>();

    public GiftCardPresenter(Context context, GiftCardLayout giftCardLayout) {
        this.init(context, giftCardLayout);
    }

    /**
     * The layout drives the card views through the GiftCardInf callbacks installed here: onInit
     * binds a new card, onUpdate bumps its count, and checkUnique decides which beans share a
     * card.
     */
    private void init(final Context context, GiftCardLayout giftCardLayout) {
        this.wfContext = new WeakReference<>(context);
        this.wfGiftCardLayout = new WeakReference<>(giftCardLayout);
        giftCardLayout.setGiftAdapter(new GiftCardInf<GiftCardBean>() {
            @Override
            public View onInit(View v, GiftCardBean giftCardBean) {
                Context context = GiftCardPresenter.this.getContext();
                // With the context gone nothing can be loaded, so the card is not bound and null
                // is returned.
                if (context == null) {
                    return null;
                }
                ImageView imageView = v.findViewById(R.id.ivAvatar);
                ImageLoader.with(context).asCircle().placeholderAndError(R.drawable.qlove_base_ic_def_avatar)
                        .load(giftCardBean.avatar).into(imageView);
                ImageView giftImg = v.findViewById(R.id.ivGift);
                ImageLoader.with(context).load(giftCardBean.getGiftImg()).into(giftImg);
                TextView textView = v.findViewById(R.id.tv_hit_num);
                // Groups of 2 or more use the group hit drawable and single sends use the other
                // one. A hit drawable is reused, with only its text reset, only on the card that
                // already shows it; a card on screen keeps its own count.
                if (giftCardBean.giftNum > 1) {
                    if (giftGroupNumberDrawable == null) {
                        giftGroupNumberDrawable = new GiftGroupNumberDrawable(context, giftCardBean.giftNum + "");
                    } else {
                        ((GiftGroupNumberDrawable) giftGroupNumberDrawable).setCharSequence(giftCardBean.giftNum + "");
                    }
                    if (giftHitNumberDrawableForGroup == null || giftHitNumberDrawableForGroup != textView.getBackground()) {
                        // A fresh drawable is created when the card's background is not this
                        // shared one, e.g. a second card; a bean with gift count 3 gets the text
                        // "3", drawn as x3.
                        giftHitNumberDrawableForGroup = new GiftHitNumberDrawable(context, giftCardBean.getGiftCount() + "", 0);
                    } else {
                        ((GiftHitNumberDrawable) giftHitNumberDrawableForGroup).setCharSequence(giftCardBean.getGiftCount() + "");
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        textView.setBackground(giftHitNumberDrawableForGroup);
                    }
                } else {
                    if (giftHitNumberDrawable == null || giftHitNumberDrawable != textView.getBackground()) {
                        giftHitNumberDrawable = new GiftHitNumberDrawable(context, giftCardBean.getGiftCount() + "", 0);
                    } else {
                        ((GiftHitNumberDrawable) giftHitNumberDrawable).setCharSequence(giftCardBean.getGiftCount() + "");
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        textView.setBackground(giftHitNumberDrawable);
                    }
                }
                TextView tvFromUser = v.findViewById(R.id.tvFromUser);
                tvFromUser.setText(giftCardBean.userName);
                TextView tvToUser = v.findViewById(R.id.tvToUser);
                tvToUser.setText("送给 " + giftCardBean.toUserName);
                giftCardBean.setGiftCount(giftCardBean.getGiftCount());
                return v;
            }

            @Override
            public View onUpdate(View v, GiftCardBean giftCardBean) {
                TextView textView = v.findViewById(R.id.tv_hit_num);
                int hitCount = giftCardBean.getGiftCount() + giftCardBean.getSendGiftSize();
                Drawable drawable = textView.getBackground();
                // Only a GiftHitNumberDrawable background is retexted; the number animation still
                // runs on the view either way.
                if (drawable instanceof GiftHitNumberDrawable) {
                    ((GiftHitNumberDrawable) drawable).setCharSequence(hitCount + "");
                    textView.invalidate();
                }
                NumAnim animation = new NumAnim();
                animation.start(textView);
                giftCardBean.setGiftCount(hitCount);
                // Records the refresh time and tags the view with the bean so the view carries the
                // latest state.
                giftCardBean.setLatestRefreshTime(System.currentTimeMillis());
                v.setTag(giftCardBean);
                return v;
            }

            @Override
            public void addAnim(View v, GiftCardBean giftCardBean) {
                // Plays the entrance animation on the card view; the listener's callbacks do
                // nothing.
                Animation inAnimation = AnimUtils.getInAnimation(context);
                inAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                v.startAnimation(inAnimation);
            }

            @Override
            public AnimationSet outAnim() {
                // Returns the exit animation set for the layout to run when a card leaves.
                return AnimUtils.getOutAnimation(context);
            }

            @Override
            public boolean checkUnique(GiftCardBean g1, GiftCardBean g2) {
                // Beans share one card only when gift id, receiver name, sender id and group size
                // all match; the same sender giving 1 and then 10 of one gift gets two separate
                // cards.
                return TextUtils.equals(g1.getGiftId(), g2.getGiftId()) &&
                        TextUtils.equals(g1.toUserName, g2.toUserName) &&
                        g1.getUserId() == g2.getUserId()
                        && g1.giftNum == g2.giftNum;
            }

            @Override
            public GiftCardBean generateBean(GiftCardBean giftCardBean) {
                // Hands the layout a clone of the bean; null is returned if cloning throws
                // CloneNotSupportedException.
                try {
                    return (GiftCardBean) giftCardBean.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onComboEnd(GiftCardBean obj) {

            }

            @Override
            public void onKickEnd(GiftCardBean obj) {

            }
        });
    }

    public void unInit() {
    }

    public void onAttachedToWindow() {
        // Must be paired with onDetachedFromWindow; onReceiveGiftMsg is only delivered while
        // registered.
        BusUtils.register(this);
    }

    public void onDetachedFromWindow() {
        BusUtils.unregister(this);
    }


    void showGiftCard(GiftMessage giftMessage) {
        // Without the gift API or a gift matching giftSn the message is dropped silently.
        IGiftApi giftApi = ModuleUtils.getGiftApi();
        if (giftApi == null) {
            return;
        }
        GiftInfoVo giftInfoVo = giftApi.getGiftByGiftSn(giftMessage.giftSn);
        if (giftInfoVo == null) {
            return;
        }

        GiftCardBean giftCardBean = new GiftCardBean();
        giftCardBean.giftName = giftInfoVo.name;
        // The giftSn becomes the gift id that checkUnique compares.
        giftCardBean.giftId = giftMessage.giftSn;
        giftCardBean.giftImg = giftInfoVo.thumbNail;
        giftCardBean.userId = giftMessage.fromQid;
        giftCardBean.userName = giftMessage.fromUserName;
        giftCardBean.avatar = giftMessage.avatar;
        giftCardBean.toUserName = giftMessage.toUserName;
        // Hit count and group size are clamped to at least 1, e.g. hitNum 0 becomes 1.
        giftCardBean.setGiftCount(Math.max(giftMessage.hitNum, 1));
        giftCardBean.giftNum = Math.max(giftMessage.giftNum, 1);
        giftCardBean.price = giftInfoVo.sendCurrency;
        GiftCardLayout giftCardLayout = getGiftCardLayout();
        if (giftCardLayout != null) {
            // The bean is only queued if the layout is still alive.
            giftCardLayout.put(giftCardBean);
        }
    }

    public void addMessage(GiftMessage giftMessage) {
        // A null message is ignored.
        if (giftMessage == null) {
            return;
        }
        roomGiftMessages.add(giftMessage);
        if (!roomGiftMessages.isEmpty()) {
            // Walks from the last entry to the first, removing each before showing it, so the list
            // ends empty.
            for (int i = roomGiftMessages.size() - 1; i >= 0; i--) {
                GiftMessage message = roomGiftMessages.remove(i);
                showGiftCard(message);
            }
        }
    }

    @BusUtils.Bus(tag = "QloveSendGift", threadMode = BusUtils.ThreadMode.MAIN)
    public void onReceiveGiftMsg(GiftMessage message) {
        addMessage(message);
    }

    private GiftCardLayout getGiftCardLayout() {
        if (wfGiftCardLayout != null) {
            return wfGiftCardLayout.get();
        }
        return null;
    }

    private Context getContext() {
        if (wfContext != null) {
            return wfContext.get();
        }
        return null;
    }

    private void addGiftCardBgAnim(GiftCardBean giftCardBean, ImageView ivView) {
        if (giftCardBean == null) {
            return;
        }
        if(!(ivView instanceof QuLottieAnimationView)){
            return;
        }
        ((QuLottieAnimationView)ivView).playAnimationByUrl("http://cdn.example/giftcard_ordinary_lottie_lv1.zip");
    }

}
