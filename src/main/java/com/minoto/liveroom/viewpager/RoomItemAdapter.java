/*
 * Supplies one RoomItemPager per room entry to a ViewPager, and the page view itself is the key
 * returned for each page. Each page's view id is set to its position, and destroyItem and
 * RoomItemsController use that id to find the page with findViewById. A position-indexed cache of
 * live pages lets getItemPosition compare the room a page is bound to with the room now in its
 * slot. notifyDataSetChanged then rebuilds only the slots whose anchor changed.
 */
package com.minoto.liveroom.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minoto.liveroom.databinding.QloveLiveroomViewRoomItemPagerBinding;
import com.minoto.liveroom.viewpager.item.RoomItemPager;
import com.lanmerio.api_liveroom.bean.BaseRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class RoomItemAdapter extends PagerAdapter {

    private final List<RoomItemPager> mCacheItems = new ArrayList<>();    /* 缓存起来的ViewPager对象,用于notifyDataSetChanged时定位具体Item */
    private List<BaseRoomInfo> mRoomDatas;            /* 直播间数据列表 */
    private Context mContext;

    /**
     * The list is kept by reference, not copied, so the caller's later edits show up after
     * notifyDataSetChanged.
     */
    public RoomItemAdapter(List datas, Context context) {
        mRoomDatas = datas;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mRoomDatas == null ? 0 : mRoomDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        try {
            if (object instanceof RoomItemPager) {
                BaseRoomInfo data = ((RoomItemPager) object).getData();
                // An object not in the cache gives index -1, so mRoomDatas.get(-1) throws and the
                // catch falls back to the default answer.
                int index = mCacheItems.indexOf(object);
                if (index >= getCount()) {
                    return POSITION_NONE;
                }
                BaseRoomInfo info = mRoomDatas.get(index);
                // Example: a page bound to anchor 5 whose slot now holds anchor 8 gets
                // POSITION_NONE and is rebuilt. A null on either side also counts as changed.
                boolean isItemchanged = data == null || info == null || data.getAnchorQid() != info.getAnchorQid();
                return isItemchanged ? POSITION_NONE : super.getItemPosition(object);
            }
        } catch (Exception e) {
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //生成一个RoomItemPager作为Item，并将其绑定上对应直播间数据
        QloveLiveroomViewRoomItemPagerBinding loading = QloveLiveroomViewRoomItemPagerBinding.inflate(LayoutInflater.from(mContext));
        RoomItemPager roomItemPager = loading.getRoot();
        roomItemPager.setId(position);
        container.addView(roomItemPager);
        roomItemPager.setData(mRoomDatas.get(position));

        //缓存起来
        while (mCacheItems.size() <= position) {
            mCacheItems.add(null);
        }
        mCacheItems.set(position, roomItemPager);

        return roomItemPager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (container != null) {
            // Works because instantiateItem set each page's id to its position.
            View view = container.findViewById(position);
            if (view != null) {
                container.removeView(view);
            }
        }

        mCacheItems.set(position, null);
    }

}
