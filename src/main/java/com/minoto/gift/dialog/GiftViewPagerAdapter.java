/*
 * Supplies one pager page per title. Page 0 is a bare RecyclerView handed to initOriginGift, and
 * every later page wraps its RecyclerView in a MultipleStatusLayout as the content view, then
 * calls initBackpackGift. The callback must be set before pages are created, or their lists are
 * never filled. Each page's view is also its key object.
 */
package com.minoto.gift.dialog;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.minoto.lib.ui.multistatus.MultipleStatusLayout;
import com.minoto.lib.ui.multistatus.ViewState;

import java.util.ArrayList;
import java.util.List;

public class GiftViewPagerAdapter extends PagerAdapter {
    private List<String> mTitles;
    private OnInitRecyclerViewCallback mCallback;

    public void setCallback(OnInitRecyclerViewCallback callback) {
        mCallback = callback;
    }

    /**
     * A null title list becomes empty, so getCount returns 0 and no page is built.
     */
    public GiftViewPagerAdapter(List<String> titles) {
        mTitles = titles;
        if (mTitles == null) {
            mTitles = new ArrayList<>();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(container.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View item;
        // Only position 0 gets the full gift list. With three titles, positions 1 and 2 would both
        // get the backpack setup.
        if (position == 0) {
            item = recyclerView;
            if (mCallback != null) {
                mCallback.initOriginGift(recyclerView);
            }
        } else {
            MultipleStatusLayout statusLayout = new MultipleStatusLayout(container.getContext());
            statusLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            statusLayout.setViewForState(recyclerView, ViewState.CONTENT, false);
            item = statusLayout;
            if (mCallback != null) {
                mCallback.initBackpackGift(statusLayout, recyclerView);
            }
        }
        // The view is added here and returned as the key; destroyItem later removes that same
        // object.
        container.addView(item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (container != null) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == o;
    }

    public interface OnInitRecyclerViewCallback {
        void initOriginGift(RecyclerView view);

        void initBackpackGift(MultipleStatusLayout statusLayout, RecyclerView view);
    }
}
