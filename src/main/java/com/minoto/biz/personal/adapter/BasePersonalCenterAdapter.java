/*
 * Serves as a base multi-type adapter for personal-center menus. It binds nothing itself and lets
 * callers find a row by its menu type.
 */
package com.minoto.biz.personal.adapter;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.biz.personal.widget.menu.SimpleMenuItem;

import java.util.List;

public class BasePersonalCenterAdapter extends BaseMultiItemQuickAdapter<SimpleMenuItem, BaseViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_LOGOUT = 3;
    public static final int TYPE_ITEM_IMG = 4;
    public static final int AVATAR_PAYLOAD = 100; //头像的改变


    public BasePersonalCenterAdapter(List<SimpleMenuItem> data) {
        super(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SimpleMenuItem item) {
    }

    /**
     * Returns the index of the first non-null item whose type matches, or -1 for null or empty
     * data or no match. For example, with TYPE_LOGOUT as the fourth of four items it returns 3.
     */
    public int getMenuIndex(int type) {
        if (ObjectUtils.isEmpty(mData)) {
            return -1;
        }
        for (int i = 0; i < mData.size(); i++) {
            SimpleMenuItem item = mData.get(i);
            if (item != null && item.getType() == type) {
                return i;
            }
        }
        return -1;
    }
}
