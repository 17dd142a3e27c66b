/*
 * Shows the single-group panel of the top bar, an online count plus a horizontal row of member
 * avatars. Tapping the panel opens SingleGroupDialog for the anchor, and tapping an avatar opens
 * that member's user info dialog. TopBarView feeds it: setSingleGroupInfo on room entry,
 * updateSingleGroupInfo on status messages, and the increment and decrement methods on join and
 * exit events. onlineNum keeps the count between these calls, so a join or exit adjusts the last
 * value set.
 */
package com.minoto.liveroom.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.lib.imageloader.ImageLoader;
import com.minoto.liveroom.R;
import com.minoto.liveroom.databinding.QloveLiveroomViewTopSinglegroupBinding;
import com.minoto.liveroom.im.msg.TopSingleGroupBean;
import com.minoto.liveroom.report.LiveRoomReport;
import com.minoto.liveroom.ui.singlegroup.SingleGroupDialog;
import com.minoto.liveroom.utils.ModuleUtils;
import com.uq.uilib.popup.UPopup;
import com.lanmerio.api_liveroom.bean.DateUserInfo;

import java.util.List;

public class TopBarSingleGroupView extends ConstraintLayout {

    private QloveLiveroomViewTopSinglegroupBinding binding;
    private int onlineNum = 0;
    /**
     * Set by setSingleGroupInfo; the panel click does nothing until this holds a qid above zero.
     */
    private DateUserInfo anchorInfo;
    private Adapter adapter;

    public TopBarSingleGroupView(Context context) {
        super(context);
        initView(context);
    }

    public TopBarSingleGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopBarSingleGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        binding = QloveLiveroomViewTopSinglegroupBinding.inflate(LayoutInflater.from(context), this);

        binding.tvPanelBg.setOnClickListener(view -> {
            if (anchorInfo != null && anchorInfo.qid > 0) {
                LiveRoomReport.reportEventAndRole("singlegroup_entry_click", LiveRoomReport.getReportRolById(QuAccountManager.getInstance().getLongUserId()));

                SingleGroupDialog singleGroupDialog = new SingleGroupDialog(context);
                singleGroupDialog.setAnchorInfo(anchorInfo);
                new UPopup.Builder(context)
                        .hasShadowBg(false)
                        .asCustom(singleGroupDialog)
                        .showPopup();
            }
        });
        adapter = new Adapter(R.layout.qlove_liveroom_view_top_singlegroup_item);
        binding.rvSingles.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.rvSingles.setAdapter(adapter);
        // The entry exposure is reported once per view construction, not on data updates.
        LiveRoomReport.reportEventAndRole("singlegroup_entry_show", LiveRoomReport.getReportRolById(QuAccountManager.getInstance().getLongUserId()));
    }

    /**
     * Stores the anchor and count, then reconciles the avatars: null clears them, a different size
     * replaces them all, and an equal size updates in place. Example: shown qids [5, 7, 9] and new
     * [5, 8, 9] give index 1, so rows 1 and 2 are replaced and notified with payload 1. Row 1
     * rebinds because its qid changed, and row 2 only if its avatar changed.
     */
    void setSingleGroupInfo(DateUserInfo anchorInfo, boolean isGroup, int onlineNum, List<TopSingleGroupBean> singleGroupBeans) {
        this.anchorInfo = anchorInfo;
        this.onlineNum = onlineNum;
        binding.tvCount.setText(onlineNum + "");

        if (adapter == null) {
            return;
        }
        if (singleGroupBeans == null) {
            adapter.setNewData(null);
            return;
        }

        // Only qids are compared here, so equal qids in the same order leave every row untouched
        // even when an avatar URL differs.
        if (singleGroupBeans.size() == adapter.getData().size()) {
            //头像数量不变的情况，如果不一致才更新，一致就不用更新
            List<TopSingleGroupBean> data = adapter.getData();
            // index starting at size means no difference has been found.
            int index = data.size();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).qid != singleGroupBeans.get(i).qid) {
                    index = i;
                    break;
                }
            }
            if (index != data.size()) {
                for (int i = index; i < data.size(); i++) {
                    data.set(i, singleGroupBeans.get(i));
                }
                // The non-empty payload routes these rows through convertPayloads, which rebinds
                // only rows whose member or avatar changed.
                adapter.notifyItemRangeChanged(index, data.size() - index, 1);
            }
        } else {
            adapter.setNewData(singleGroupBeans);
        }
    }

    /**
     * Passes the list straight to the adapter, without the in-place diffing of setSingleGroupInfo.
     */
    void updateSingleGroupInfo(int onlineNum, List<TopSingleGroupBean> singleGroupBeans) {
        this.onlineNum = onlineNum;
        binding.tvCount.setText(onlineNum + "");

        if (adapter != null) {
            adapter.setNewData(singleGroupBeans);
        }
    }

    /**
     * Moves the count by one with no bound; the next set or update call overwrites it with the
     * value it receives.
     */
    void increateOnline() {
        onlineNum++;
        binding.tvCount.setText(onlineNum + "");
    }

    void decreaseOnline() {
        onlineNum--;
        binding.tvCount.setText(onlineNum + "");
    }

    /**
     * Static, so it holds no reference to the enclosing view.
     */
    static class Adapter extends BaseQuickAdapter<TopSingleGroupBean, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, TopSingleGroupBean item) {
            // Stores the bound bean as the row tag so convertPayloads can compare against what the
            // row shows.
            helper.itemView.setTag(item);
            ImageView ivAvatar = helper.itemView.findViewById(R.id.ivAvatar);
            ImageLoader.with(ivAvatar.getContext()).asCircle().placeholderAndError(R.drawable.qlove_base_ic_def_avatar).load(item.avatar).into(ivAvatar);
            // The listener captures this item, so a row must be rebound for its click to open the
            // new member's profile.
            ivAvatar.setOnClickListener(view -> {
                LiveRoomReport.reportEventAndRole("singlegroup_seat_click", LiveRoomReport.getReportRolById(QuAccountManager.getInstance().getLongUserId()));

                ModuleUtils.showUserInfoDialog(ivAvatar.getContext(), item.qid);
            });
        }

        @Override
        protected void convertPayloads(BaseViewHolder holder, TopSingleGroupBean item, List<Object> payloads) {
            // An empty payload means a full bind. Otherwise the row is rebound only when the
            // member qid or the avatar URL differs; two null URLs count as equal.
            if (payloads.isEmpty()) {
                convert(holder, item);
            } else {
                // A row without a bean tag is left as it is.
                if (holder.itemView.getTag() instanceof TopSingleGroupBean) {
                    TopSingleGroupBean tag = (TopSingleGroupBean) holder.itemView.getTag();
                    //部分更新
                    if (item.qid != tag.qid || !TextUtils.equals(item.avatar, tag.avatar)) {
                        convert(holder, item);
                    }
                }
            }
        }
    }
}
