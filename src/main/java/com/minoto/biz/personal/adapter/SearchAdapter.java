/*
 * Binds search results to a row showing avatar, name, gender/age tag, location, motto, a dating
 * badge and a bind button. The button appears only for an anchor viewing someone else whose
 * bind-entry state is non-zero. Pressing it sends a bind request through PersonApis; on success it
 * sets that state to 0 and redraws the whole list.
 */
package com.minoto.biz.personal.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.noober.background.drawable.DrawableCreator;
import com.minoto.api.chat.QLoveOnlineStatusEnum;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.adapter.QuLoadMoreView;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.widget.QuGenderAgeTagView;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.bean.SearchUserInfo;
import com.minoto.biz.personal.http.PersonApis;
import com.minoto.lib.base.lifecycle.QuScheduler;
import com.minoto.lib.imageloader.view.NetworkImageView;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<SearchUserInfo, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, SearchUserInfo item) {
        QuGenderAgeTagView genderAgeTagView = helper.getView(R.id.tvGenderAge);
        // The same tag view is set again further down with the item's real age.
        genderAgeTagView.setGenderAndAge(item.getGender(), 0);
        helper.getView(R.id.rootLayout).setClickable(true);
        NetworkImageView imageView = helper.getView(R.id.ivAvatar);
        imageView.asCircle();
        // Shown while the avatar loads and if loading fails.
        imageView.setPlaceHolderAndError(R.drawable.qlove_base_user_avatar_default_60);
        imageView.setImage(item.getAvatar());
        TextView tvBind = helper.getView(R.id.tvBind);
        // The listener is set before setClickable below because setOnClickListener makes the view
        // clickable again. A successful request hides the button on the item's own row, wherever
        // that row is by then.
        tvBind.setOnClickListener(v -> PersonApis.bindApply(item.getQid())
                .compose(QuScheduler.composeThread())
                .subscribe(new HttpSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Changes the item the click captured, so the right row updates even if
                        // the list has shifted.
                        item.setShowTeacherBindEnter(0);
                        notifyDataSetChanged();
                    }
                }));
        // State 0 hides the button. State 1 shows the active style and one text. Any other value
        // shows the second style and text, and only value 2 makes it unclickable.
        int showTeacherBindEnter = item.getShowTeacherBindEnter();
        if (QuAccountManager.getInstance().isAnchor() && showTeacherBindEnter != 0 && item.getQid() != QuAccountManager.getInstance().getLongUserId()) {
            tvBind.setVisibility(View.VISIBLE);
            tvBind.setBackground(new DrawableCreator.Builder().setSolidColor(showTeacherBindEnter == 1 ? 0xffFE2F5C : 0xffE3E3E3)
                    .setCornersRadius(ScreenUtil.dip2px(19)).build());
            tvBind.setTextColor(showTeacherBindEnter == 1 ? 0xFFFFFFFF : 0xFF848383);
            tvBind.setClickable(showTeacherBindEnter != 2);
            tvBind.setText(showTeacherBindEnter == 1 ? "绑定师徒" : "已有师傅");
        } else {
            tvBind.setVisibility(View.GONE);
        }
        helper.setText(R.id.tvName, item.getNickname());
        QuGenderAgeTagView tvGenderAge = helper.getView(R.id.tvGenderAge);
        tvGenderAge.setGenderAndAge(item.getGender(), item.getAge());
        //地区展示优先级，市级 > 省级
        String location = item.getCityName();
        // City first, then province; if both are empty the tag is hidden.
        if (TextUtils.isEmpty(location)) {
            location = item.getProvinceName();
        }
        helper.setGone(R.id.tvTag1, !TextUtils.isEmpty(location));
        helper.setText(R.id.tvTag1, location);
        helper.setText(R.id.tvDesc, item.getMotto());
        TextView tvStatus = helper.getView(R.id.tvDating);
        // The dating badge shows only when the status equals the kLoving code.
        tvStatus.setVisibility(item.getStatus() != QLoveOnlineStatusEnum.kLoving.getCode() ? View.GONE : View.VISIBLE);
    }

    /**
     * Every row uses one layout, and the shared load-more footer is used when paging.
     */
    public SearchAdapter(List<SearchUserInfo> data) {
        super(R.layout.qlove_personal_layout_item_search, data);
        setLoadMoreView(new QuLoadMoreView());
    }
}
