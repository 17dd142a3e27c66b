/*
 * Shows gift combo cards stacked vertically, at most MAX_CARDS at a time, with a pluggable adapter
 * deciding matching, binding and animations. put() does one of three things: it adds a hit to a
 * shown card whose bean the adapter matches, shows a new card, or queues the bean. Each card keeps
 * its bean in its view tag and has one pending removal task on the main-thread handler, keyed by
 * the card view, which restarts on every hit. When that task fires, the card plays the adapter's
 * out animation and is removed, and queued beans are replayed through put() until the slots fill.
 * Nothing is shown until setGiftAdapter is called, and detaching drops all cards, queued beans and
 * pending tasks.
 */
package com.minoto.liveroom.ui.gift.giftcard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import com.lanmerio.api_liveroom.view.IGiftCardView;
import com.minoto.biz.base.utils.GsonUtils;
import com.minoto.liveroom.R;
import com.minoto.liveroom.common.bean.GiftCardBean;
import com.minoto.liveroom.im.msg.GiftMessage;

import org.json.JSONObject;

import java.util.LinkedList;

/**
 * The combo gift cards of the room (and of a chat, through ILiveRoomApi.createGiftCardView): at
 * most two cards at a time. A gift that matches a shown card (the adapter's checkUnique) adds a hit
 * to it; another one takes a free slot or waits. A card leaves after its stay time without hits.
 * Its GiftCardPresenter binds the cards and receives the room's gift messages.
 */
public class GiftCardLayout extends LinearLayout implements IGiftCardView {

    private static final int MAX_CARDS = 2;

    private final GiftCardPresenter presenter;
    /**
     * Tasks posted here use the card view as their token, so each card's pending removal can be
     * cancelled on its own.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Beans that arrived while both slots were taken, replayed first-in first-out by removeCard.
     */
    private final LinkedList<GiftCardBean> waiting = new LinkedList<>();
    private GiftCardInf<GiftCardBean> adapter;

    public GiftCardLayout(@NonNull Context context) {
        this(context, null);
    }

    public GiftCardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        presenter = new GiftCardPresenter(context, this);
    }

    public void setGiftAdapter(GiftCardInf<GiftCardBean> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceiveGift(JSONObject giftObj) {
        // The JSON object is turned into a GiftMessage by Gson through its string form, and a null
        // object is ignored.
        if (giftObj != null) {
            presenter.addMessage(GsonUtils.fromJson(giftObj.toString(), GiftMessage.class));
        }
    }

    /**
     * Merges, shows or queues one bean; it returns at once while no adapter is set or the bean is
     * null.
     */
    public void put(GiftCardBean bean) {
        if (adapter == null || bean == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            GiftCardBean shown = (GiftCardBean) card.getTag();
            // A card that is leaving has a null tag because kick clears it, so it takes no more
            // hits and a matching gift goes to a free slot or waits instead.
            if (shown != null && adapter.checkUnique(shown, bean)) {
                // The shown count is replaced by the incoming one, not added to it: a shown 3 and
                // an incoming 5 leave the card at 5.
                shown.setSendGiftSize(bean.getSendGiftSize());
                adapter.onUpdate(card, shown);
                scheduleKick(card, shown);
                return;
            }
        }
        // A card playing its out animation is still a child, so it still fills a slot until
        // removeCard runs.
        if (getChildCount() >= MAX_CARDS) {
            waiting.add(bean);
            return;
        }
        show(bean);
    }

    private void show(GiftCardBean bean) {
        // If generateBean or onInit gives null, the gift is dropped rather than queued.
        GiftCardBean shown = adapter.generateBean(bean);
        if (shown == null) {
            return;
        }
        View card = LayoutInflater.from(getContext()).inflate(R.layout.qlove_liveroom_view_gift_card, this, false);
        if (adapter.onInit(card, shown) == null) {
            return;
        }
        // Stamps the time the card appears on its bean.
        shown.setLatestRefreshTime(System.currentTimeMillis());
        card.setTag(shown);
        addView(card);
        adapter.addAnim(card, shown);
        scheduleKick(card, shown);
    }

    private void scheduleKick(View card, GiftCardBean bean) {
        // Removing the card's earlier task first means each hit restarts the stay: with a 3000 ms
        // stay and a hit 2 s after showing, the card leaves 5 s after it appeared.
        handler.removeCallbacksAndMessages(card);
        handler.postAtTime(() -> kick(card, bean), card, SystemClock.uptimeMillis() + bean.getGiftStayTime());
    }

    private void kick(View card, GiftCardBean bean) {
        // Clearing the tag before the out animation takes the card out of matching in put() while
        // it leaves.
        card.setTag(null);
        adapter.onComboEnd(bean);
        AnimationSet out = adapter.outAnim();
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted, so it runs after the animation callback has returned.
                handler.post(() -> removeCard(card, bean));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        card.startAnimation(out);
    }

    private void removeCard(View card, GiftCardBean bean) {
        // Skips a card that is no longer in this layout, for example after clear() removed all
        // views during its animation.
        if (card.getParent() != this) {
            return;
        }
        removeView(card);
        adapter.onKickEnd(bean);
        // put() may merge a queued bean into a shown card without adding a child, so the loop
        // keeps going. With one card left and a queue of [A matching it, B], A merges and B is
        // shown.
        while (!waiting.isEmpty() && getChildCount() < MAX_CARDS) {
            put(waiting.poll());
        }
    }

    public void clear() {
        // A null token removes every pending removal and posted task on this handler. The views
        // are then dropped without calling the adapter's end callbacks.
        handler.removeCallbacksAndMessages(null);
        waiting.clear();
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the presenter first, then clears cards, queue and timers so no posted task runs
        // against a detached layout.
        presenter.onDetachedFromWindow();
        clear();
        super.onDetachedFromWindow();
    }
}
