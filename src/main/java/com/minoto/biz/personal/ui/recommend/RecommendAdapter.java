/*
 * Binds each recommended-matcher item into one grid cell. The constructor supplies the cell layout
 * and the list, and the base adapter's convert callback passes each holder and item to bindData.
 * bindData fills in the cover image, the level badge, the free-status label and the title.
 */
package com.minoto.biz.personal.ui.recommend;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.base.bean.enums.QLoveUserRoleEnum;
import com.minoto.biz.base.widget.QuAnchorLevelView;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.bean.RecommendMatcherBean;
import com.minoto.lib.imageloader.view.NetworkImageView;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<RecommendMatcherBean, BaseViewHolder> {

    public RecommendAdapter(List<RecommendMatcherBean> data) {
        super(R.layout.qlove_personal_layout_item_recommend_matcher, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendMatcherBean item) {
        bindData(helper, item);
    }


    private void bindData(BaseViewHolder helper, RecommendMatcherBean data) {
        // Returns early on a null holder or item and leaves the cell as it was, which may be a
        // recycled cell still showing the previous item's content.
        if (helper == null || data == null) return;
        NetworkImageView ivCover = helper.getView(R.id.iv_cover);
        // The corner radius is 8dp converted to pixels, so the rounding looks the same at every
        // screen density.
        ivCover.setRoundingRadius(ScreenUtil.dp2px(8.0f))
                .setImage(data.getCover());
        QuAnchorLevelView levelView = helper.getView(R.id.iv_level);
        levelView.setAnchorLevel(data.getGenderEnum(), QLoveUserRoleEnum.kAnchor,
                data.getAnchorLevelEnum());
        // With this holder's setGone, tvFreeStatus is visible when isMicFree is true and GONE
        // otherwise.
        helper.setGone(R.id.tvFreeStatus, data.isMicFree());
        helper.setText(R.id.tvTitle, data.getTitle());
    }
}
