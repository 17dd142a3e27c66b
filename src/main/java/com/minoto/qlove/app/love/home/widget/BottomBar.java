/*
 * Horizontal bottom navigation bar that builds one equal-width BottomTab per TabData. A tab click
 * moves a ViewPager and notifies weakly held listeners before and after the switch, or sends a
 * refresh when the current tab is clicked again. Each tab view's id is its TabData.name, so
 * selection, page lookup and badge updates all key off those ids. A BehaviorSubject of lifecycle
 * events, fed on construction, attach and detach, lets the checkMineRedPoint request be cut off at
 * ON_DESTROY. Bus registration for message badge updates follows attach and detach.
 */
package com.minoto.qlove.app.love.home.widget;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.BusUtils;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.bean.PerfectRedDotBean;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.message.reddot.RedDotEvent;
import com.minoto.biz.personal.http.PersonApis;
import com.minoto.lib.base.lifecycle.QuLifecycleView;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.qlove.app.love.R;
import com.minoto.qlove.app.love.home.model.TabData;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BottomBar extends LinearLayout implements View.OnClickListener, QuLifecycleView {

    private ViewPager viewPager;

    /**
     * Id of the selected tab, a TabData.name value; it is 0 until the first switch.
     */
    private int lastId;

    private List<TabData> tabDataList;

    public interface OnTabChangeListener {
        void onChangeAfter(int lastId, int currentId);

        void onChangeBefore(int lastId, int currentId);

        void onRefresh(int tabId);
    }

    /**
     * A BehaviorSubject replays its latest event to new subscribers, so a request bound after
     * ON_DESTROY ends at once unless a later ON_CREATE was emitted.
     */
    private final BehaviorSubject<Lifecycle.Event> mLifecycleSubject
            = BehaviorSubject.create();

    /**
     * Listeners are held weakly, so the bar does not keep them reachable; entries whose referent
     * is gone are skipped during dispatch and removed only on detach.
     */
    private List<WeakReference<OnTabChangeListener>> mOnTabListenerRefs;

    /**
     * Creates the list lazily and ignores null listeners and ones already registered, compared by
     * identity.
     */
    public void addOnTabListener(OnTabChangeListener listener) {
        if (listener != null) {
            if (mOnTabListenerRefs == null) {
                mOnTabListenerRefs = new ArrayList<>();
            }
            int index = indexOfListener(mOnTabListenerRefs, listener);
            if (index < 0) {
                mOnTabListenerRefs.add(new WeakReference<>(listener));
            }
        }
    }

    /**
     * A null or unregistered listener gives index -1, and nothing is removed.
     */
    public void removeOnTabListener(OnTabChangeListener listener) {
        int index = indexOfListener(mOnTabListenerRefs, listener);
        if (index >= 0) {
            mOnTabListenerRefs.get(index).clear();
            mOnTabListenerRefs.remove(index);
        }
    }

    /**
     * Linear identity search; cleared references never match.
     */
    private int indexOfListener(List<WeakReference<OnTabChangeListener>> weakRefs,
                                OnTabChangeListener target) {
        if (weakRefs != null && target != null) {
            for (int i = 0; i < weakRefs.size(); i++) {
                WeakReference<OnTabChangeListener> weak = mOnTabListenerRefs.get(i);
                if (weak != null && weak.get() != null && weak.get() == target) {
                    return i;
                }
            }
        }

        return -1;
    }


    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * ON_CREATE is emitted here and again on each attach to a window.
     */
    private void init(Context context) {
        this.setOrientation(LinearLayout.HORIZONTAL);
        emitLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Replaces any existing tab views. Each tab gets zero base width with weight 1, so all tabs
     * share the width equally, and gets TabData.name as its id so findViewById can locate it
     * later.
     */
    public void setTabs(List<TabData> tabDataList) {
        this.tabDataList = tabDataList;
        removeAllViews();
        for (TabData tabData : tabDataList) {
            BottomTab bottomTab = new BottomTab(getContext());
            bottomTab.setId(tabData.name);
            bottomTab.setDesc(tabData.name, tabData.icon);
            LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            addView(bottomTab, params);
            bottomTab.setOnClickListener(this);
        }
    }


    public int getCurrentTab() {
        return lastId;
    }

    /**
     * Clicking the selected tab only sends onRefresh. Otherwise the selected flag moves,
     * onChangeBefore fires, lastId is updated, and the pager jumps without animation to the index
     * of the matching TabData. onChangeAfter fires only if such a TabData exists and viewPager is
     * set. E.g. with tabs [A, B, C] and A current, clicking B calls setCurrentItem(1, false).
     */
    public void showFragment(int tabId) {
        if ( lastId == tabId) {
            BottomBar.this.refreshTab(tabId);
            return;
        }
        if (tabDataList == null) {
            return;
        }
        // This local copy keeps the previous id for the listener calls after the field is
        // overwritten.
        int lastId = this.lastId;
        BottomTab lastBottomTab = findViewById(lastId);
        if (lastBottomTab != null) {
            lastBottomTab.setSelected(false);
        }
        BottomTab chooseBottomTab = findViewById(tabId);
        if (chooseBottomTab != null) {
            chooseBottomTab.setSelected(true);
        }

        // Before-listeners run while the field still holds the old id.
        doBeforeChange(lastId, tabId);
        this.lastId = tabId;

        for (int i = 0; i < tabDataList.size(); i++) {
            if (tabDataList.get(i).name == tabId
                    && viewPager != null) {
                viewPager.setCurrentItem(i, false);
                BottomBar.this.doAfterChange(lastId, tabId);
                return;
            }
        }

    }

    private void doAfterChange(int lastId, int currentId) {
        if (mOnTabListenerRefs != null) {
            for (WeakReference<OnTabChangeListener> weak : mOnTabListenerRefs) {
                if (weak != null && weak.get() != null) {
                    weak.get().onChangeAfter(lastId, currentId);
                }
            }
        }
    }

    private void doBeforeChange(int lastId, int currentId) {
        if (mOnTabListenerRefs != null) {
            for (WeakReference<OnTabChangeListener> weak : mOnTabListenerRefs) {
                if (weak != null && weak.get() != null) {
                    weak.get().onChangeBefore(lastId, currentId);
                }
            }
        }
    }


    private void refreshTab(int tabId) {
        if (mOnTabListenerRefs != null) {
            for (WeakReference<OnTabChangeListener> weak : mOnTabListenerRefs) {
                if (weak != null && weak.get() != null) {
                    weak.get().onRefresh(tabId);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        showFragment(v.getId());
    }

    /**
     * Logged-out users get no request. Otherwise it fetches the red-point flag, ends the request
     * at ON_DESTROY, and toggles the red point on the tab whose id is R.string.qlove_home_mine.
     */
    public void checkMineRedPoint() {
        if (!QuAccountManager.getInstance().isLogin()) {
            return;
        }
        PersonApis.getPerfectRedDot()
                .compose(QuScheduler.composeThread())
                .compose(this.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(new HttpSubscriber<PerfectRedDotBean>() {
                    @Override
                    public void onNext(PerfectRedDotBean perfectRedDotBean) {
                        if (perfectRedDotBean == null) {
                            return;
                        }
                        // Only finds a tab if setTabs received a TabData whose name is this
                        // resource id.
                        BottomTab bottomTab = findViewById(R.string.qlove_home_mine);
                        if (bottomTab != null) {
                            bottomTab.setRedPoint(perfectRedDotBean.redDotShow);
                        }
                    }
                });
    }

    /**
     * Re-emitting ON_CREATE makes it the latest event, so requests bound after a reattach are not
     * ended at once by a replayed ON_DESTROY.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusUtils.register(this);
        emitLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters and ends bound requests through ON_DESTROY, then clears every listener, so
        // listeners must be added again after a reattach.
        BusUtils.unregister(this);
        emitLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        if (mOnTabListenerRefs != null) {
            for (WeakReference<OnTabChangeListener> weak : mOnTabListenerRefs) {
                weak.clear();
            }
            mOnTabListenerRefs.clear();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(Lifecycle.Event event) {
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, event);
    }

    @Override
    public void emitLifecycleEvent(Lifecycle.Event event) {
        mLifecycleSubject.onNext(event);
    }

    /**
     * Runs on the main thread and shows the total count on the tab whose id is
     * R.string.qlove_home_message.
     */
    @BusUtils.Bus(tag = "MESSAGE_RED_DOT_UPDATE", threadMode = BusUtils.ThreadMode.MAIN)
    public void onUpdateRedDot(RedDotEvent event) {
        QuLogUtils.d(getClass().getSimpleName(), String.format(Locale.CHINA,"update red dot %d", event.getTotalCount()));
        BottomTab menuTab = findViewById(R.string.qlove_home_message);
        if (menuTab != null) {
            menuTab.setRedDot(event.getTotalCount());
        }
    }
}
