/*
 * Binds a mixed list of SimpleMenuItem rows to three layouts chosen by item type: a header row,
 * image-backed menu rows and plain menu rows. convert branches on getItemType, and for plain rows
 * also on getType, to pick description text, colour and red dot; it then sets margins and calls
 * changeBackground, which rounds corners by the row's position in getData(). Partial refreshes go
 * through convertPayloads, where payload 100 asks the header to reload its avatar. Any row whose
 * getType is 18 reports a show event each time convert binds it.
 */
package com.minoto.biz.personal.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.noober.background.BackgroundLibrary;
import com.noober.background.drawable.DrawableCreator;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.report.PersonalReport;
import com.minoto.biz.personal.widget.header.IPersonalHeaderView;
import com.minoto.biz.personal.widget.menu.SimpleMenuItem;
import com.minoto.biz.personal.widget.menu.SimpleMenuView;
import com.minoto.biz.personal.widget.menu.SimpleMenuWithBgView;
import com.minoto.compmanager.IRootApi;
import com.minoto.compmanager.UquCompManager;
import com.lanmerio.api_liveroom.ILiveRoomApi;

import java.util.List;

public class PersonalCenterAdapter extends BasePersonalCenterAdapter {

    /**
     * Each item type the list may hold needs a layout registered here; convert's final branch
     * binds every row that is neither type 1 nor type 4.
     */
    public PersonalCenterAdapter(List<SimpleMenuItem> data) {
        super(data);
        addItemType(1, R.layout.qlove_personal_layout_item_personal_center_header);
        addItemType(2, R.layout.qlove_personal_layout_item_personal_center_menu);
        addItemType(4, R.layout.qlove_personal_layout_item_personal_center_menu_img);

    }

    @Override
    protected void convert(BaseViewHolder helper, SimpleMenuItem item) {
        // The header row is handled entirely by its own view, so nothing from the item is read.
        if (item.getItemType() == 1) {
            initTopHeader(helper);
        } else if (item.getItemType() == 4) {
            SimpleMenuWithBgView itemView = helper.getView(R.id.menuView);
            itemView.setBgImg(item.getImgUrl());
            itemView.setTitle(item.getTitle());
            itemView.setDesc(item.getDesc(), 0xff975D33);
        } else {
            BackgroundLibrary.inject(mContext);
            SimpleMenuView itemView = helper.getView(R.id.menuView);

            // These four resets come first because rows are recycled: without them a view reused
            // from a certified or red-dotted row would keep that dot or sub-description.
            itemView.setClickable(true);
            itemView.setTitle(item.getTitle());
            itemView.setRedPoint(false);
            itemView.setSubDescVisible(View.INVISIBLE);

            // Certification is read from the live-room module at bind time. An uncertified user
            // gets a different description colour and a red dot, so the row changes only when it
            // is rebound.
            if (item.getType() == 2) {
                ILiveRoomApi liveRoomApi = UquCompManager.getModule(ILiveRoomApi.class, IRootApi.class);
                boolean isCertified = liveRoomApi.isCertified();
                itemView.setDesc(isCertified ? "已认证" : "未认证", isCertified ? 0xff202225 : 0xffFF2B6B);
                itemView.setRedPoint(!isCertified);
            } else if (item.getType() == 17) {
                itemView.setTitle(item.getTitle());
                itemView.setDesc(item.getDesc());
                itemView.setRedPoint(item.isShowRedDot());
            } else {
                itemView.setDesc(item.getDesc(), 0xffA7A7A7);
            }
            itemView.setIcon(item.getIconResId());
            // The cast relies on RecyclerView row params being margin params. The top margin is
            // written for every row (10dp for type 14, else 0) so a recycled view does not keep a
            // previous row's spacing.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            params.topMargin = ScreenUtil.dip2px(helper.itemView.getContext(), item.getType() == 14 ? 10f : 0f);
            params.leftMargin = ScreenUtil.dp2px(16);
            params.rightMargin = ScreenUtil.dp2px(16);
            helper.itemView.setLayoutParams(params);

            changeBackground(item, itemView);
        }

        // Checked after the branches, so it applies whatever the item type.
        if(item.getType() == 18) {
            PersonalReport.reportEvent("mine", "single_group_show");
        }
    }

    /**
     * Only rows of item type 2 are restyled. The last row in getData() and the first normal row
     * each get two corners rounded by 6dp, on opposite sides; every other row gets square corners,
     * with a pressed colour in all cases.
     */
    private void changeBackground(SimpleMenuItem item, SimpleMenuView itemView) {
        if (item.getItemType() == 2) {
            DrawableCreator.Builder drawbale = new DrawableCreator.Builder()
                    .setSolidColor(0xffffffff)
                    .setPressedSolidColor(0xffeeeeee, 0xffffffff);
            // indexOf matches by equals, so with equal items in the list only the first one's
            // index is found.
            int currentIndex = getData().indexOf(item);
            if (currentIndex == getData().size() - 1) {
                itemView.setBackground(drawbale.setCornersRadius(ScreenUtil.dp2px(6), ScreenUtil.dp2px(6), 0, 0).build());
            } else if (currentIndex == findTheFirstNormalItem()) {
                itemView.setBackground(drawbale.setCornersRadius(0, 0, ScreenUtil.dp2px(6), ScreenUtil.dp2px(6)).build());
            } else {
                itemView.setBackground(drawbale.build());
            }
        }
    }

    /**
     * Assumes the header sits at index 0. If getMenuIndex(17) returns an index above 0, that row
     * is taken to be index 1 and the first normal row index 2; otherwise it is 1. Example: header,
     * type-17 row, menu rows gives 2.
     */
    private int findTheFirstNormalItem() {
        int index = getMenuIndex(17);
        if (index > 0) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Every payload is unboxed as an int, so callers must pass only Integer payloads; any other
     * object fails the cast.
     */
    @Override
    protected void convertPayloads(BaseViewHolder helper, SimpleMenuItem item, List<Object> payloads) {
        for (Object payload : payloads) {
            if ((int) payload == 100) {
                refreshAvatar(helper);
            }
        }
    }

    /**
     * The header's onResume runs on every full bind of this row, not only once.
     */
    private void initTopHeader(BaseViewHolder helper) {
        IPersonalHeaderView headerView = helper.getView(R.id.viewPersonalHeader);
        if (headerView != null) {
            headerView.onResume();
        }
    }

    private void refreshAvatar(BaseViewHolder helper) {
        // Payload refreshes can reach any row, so only the header row continues.
        if (helper.getItemViewType() != 1) {
            return;
        }
        IPersonalHeaderView headerView = helper.getView(R.id.viewPersonalHeader);
        if (headerView != null) {
            headerView.refreshAvatar();
        }
    }

}
