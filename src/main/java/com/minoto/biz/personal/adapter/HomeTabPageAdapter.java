/*
 * Builds ViewPager pages from a list of titles: the title 相亲 creates a RoomTab and hands it to the
 * home view, and 嘉宾 creates a GuestTab. Each page view gets its position as both id and tag.
 * destroyItem finds a view by that id, and isViewFromObject matches views by identity.
 */
package com.minoto.biz.personal.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ObjectUtils;
import com.minoto.biz.personal.widget.GuestTab;
import com.minoto.biz.personal.widget.LoveHomeView;
import com.minoto.biz.personal.widget.RoomTab;

import java.util.List;

public class HomeTabPageAdapter extends PagerAdapter {
    private List<String> mPageDataList;
    private Context mContext;
    private LoveHomeView homeView;

    public HomeTabPageAdapter(List<String> dataList, Context context, LoveHomeView view) {
        this.mPageDataList = dataList;
        this.mContext = context;
        this.homeView = view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come straight from the list, so getPageTitle and instantiateItem read the same
        // entry for each position.
        return ObjectUtils.isEmpty(mPageDataList) ? "" : mPageDataList.get(position);
    }

    @Override
    public int getCount() {
        return mPageDataList == null ? 0 : mPageDataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String title = mPageDataList.get(position);
        View recyclerView = null;
        if (ObjectUtils.equals(title, "相亲")) {
            recyclerView = new RoomTab(mContext);
            // Every time this page is instantiated, the newly built RoomTab is passed to the home
            // view.
            homeView.updateRoomTab((RoomTab) recyclerView);
        } else if (ObjectUtils.equals(title, "嘉宾")) {
            recyclerView = new GuestTab(mContext);
        }

        recyclerView.setId(position);
        recyclerView.setTag(position);
        //PagerAdapter只负责将View添加到container，这里的container其实就是viewpager
        container.addView(recyclerView);
        return recyclerView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the view up by the id set in instantiateItem instead of using the object argument.
        View tabView = container.findViewById(position);
        if (tabView != null) {
            container.removeView(tabView);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns the position stored in the tag by instantiateItem.
        return (int) ((View) object).getTag();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
