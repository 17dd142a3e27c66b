/*
 * Multi-type list adapter for the home guest feed that maps each HomeGuestData row's item type to
 * one of three layouts. convert switches on that type: guest rows bind a user's avatar, profile
 * text, up to three photos, up to three colored tags and an action label; the banner row sets up
 * and starts an auto-turning banner; the profile-completion row shows the signed-in account and
 * its photo slots. A partial update with the PAYLOAD_LIKED payload rebinds only the action label,
 * and taps on the registered child views go to the adapter's child-click callback.
 */
package com.minoto.biz.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.noober.background.drawable.DrawableCreator;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.adapter.QuLoadMoreView;
import com.minoto.biz.base.bean.user.UserInfo;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.banner.BannerHolder;
import com.minoto.biz.personal.bean.HomeGuestData;
import com.minoto.biz.personal.bean.UserPhotoData;
import com.minoto.biz.personal.databinding.QlovePersonalPerfectInfoAddItemBinding;
import com.minoto.lib.imageloader.view.FrameImageView;
import com.minoto.lib.imageloader.view.NetworkImageView;

import java.util.List;

/**
 * The guests of the home page (type 1), the home banner (type 2) and the invitation to complete
 * one's own profile (type 3). A guest row's action is "like" until the user is liked, then "chat";
 * a guest on a dating mic offers their room instead. Payload 100 marks a guest liked.
 */
public class QualityGuestAdapter extends BaseMultiItemQuickAdapter<HomeGuestData, BaseViewHolder> {
    /**
     * A row change notified with this payload makes convertPayloads refresh only the action label
     * instead of rebinding the whole row.
     */
    private static final int PAYLOAD_LIKED = 100;
    /**
     * Photo slots in both the guest and the profile-completion rows; PHOTO_IDS holds one view id
     * per slot.
     */
    private static final int MAX_PHOTOS = 3;
    private static final int[] PHOTO_IDS = {R.id.iv_photo1, R.id.iv_photo2, R.id.iv_photo3};
    /**
     * The number of tags shown is limited by this array's length.
     */
    private static final int[] TAG_IDS = {R.id.tvTag1, R.id.tvTag2, R.id.tvTag3};

    public QualityGuestAdapter(List<HomeGuestData> data) {
        super(data);
        setLoadMoreView(new QuLoadMoreView());
        // Each item type needs its layout registered here, or the adapter has no layout for rows
        // of that type.
        addItemType(HomeGuestData.HOME_TAB_GUEST_ITEM, R.layout.qlove_personal_layout_item_quality_guest);
        addItemType(HomeGuestData.HOME_TAB_AD_BANNER_ITEM, R.layout.qlove_personal_layout_home_banner);
        addItemType(HomeGuestData.HOME_TAB_PERFECT_INFO, R.layout.qlove_personal_perfect_info_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGuestData item) {
        // Unknown types bind nothing.
        switch (item.getItemType()) {
            case HomeGuestData.HOME_TAB_GUEST_ITEM:
                convertGuest(helper, item.getGuestData());
                break;
            case HomeGuestData.HOME_TAB_AD_BANNER_ITEM:
                convertBanner(helper, item);
                break;
            case HomeGuestData.HOME_TAB_PERFECT_INFO:
                convertPerfectInfo(helper, item.getPhotoDataList());
                break;
            default:
                break;
        }
    }

    @Override
    protected void convertPayloads(BaseViewHolder helper, HomeGuestData item, List<Object> payloads) {
        for (Object payload : payloads) {
            if (payload instanceof Integer && (int) payload == PAYLOAD_LIKED && item.getGuestData() != null) {
                bindAction(helper, item.getGuestData());
            }
        }
    }

    private void convertGuest(BaseViewHolder helper, com.minoto.biz.personal.bean.UserInfo user) {
        if (user == null) {
            return;
        }
        FrameImageView avatar = helper.getView(R.id.ivAvatar);
        // A null avatar and an absent guard frame fall back to empty strings, leaving the
        // placeholder and no frame.
        avatar.asCircle()
                .setPlaceHolderAndError(R.drawable.qlove_base_user_avatar_default_60)
                .setFrameImage(user.getGuard() != null ? user.getGuard().avatar : "")
                .setImage(user.getAvatar() == null ? "" : user.getAvatar());
        // setGone here takes a visible flag: the motto shows only when non-empty and the online
        // badge only when the user is online.
        helper.setText(R.id.tvName, user.getNickname())
                .setText(R.id.tvProfile, user.getDisplayAgeAndLocation())
                .setText(R.id.tvDesc, user.getMotto())
                .setGone(R.id.tvDesc, !ObjectUtils.isEmpty(user.getMotto()))
                .setGone(R.id.tvOnline, user.isOnline());

        List<String> photos = user.getPhotos();
        // Slots past the photo list are hidden: two photos show slots one and two and hide the
        // third, and a null list hides all three.
        for (int i = 0; i < MAX_PHOTOS; i++) {
            boolean has = photos != null && i < photos.size();
            helper.setGone(PHOTO_IDS[i], has);
            if (has) {
                NetworkImageView photo = helper.getView(PHOTO_IDS[i]);
                photo.setRoundingRadius(ScreenUtil.dip2px(helper.itemView.getContext(), 6))
                        .setImage(photos.get(i));
            }
        }

        List<String> tags = user.getTagNames();
        List<Integer> colors = user.getTagColors();
        for (int i = 0; i < TAG_IDS.length; i++) {
            boolean has = tags != null && i < tags.size();
            helper.setGone(TAG_IDS[i], has);
            if (has) {
                TextView tag = helper.getView(TAG_IDS[i]);
                tag.setText(tags.get(i));
                // A tag without a matching color, e.g. the third tag when two colors are given,
                // gets a light grey fill.
                tag.setBackground(new DrawableCreator.Builder()
                        .setSolidColor(i < colors.size() ? colors.get(i) : 0xffeeeeee)
                        .setCornersRadius(ScreenUtil.dip2px(helper.itemView.getContext(), 4))
                        .build());
            }
        }
        // The payload path calls the same method, so a full bind and a like update give the same
        // label.
        bindAction(helper, user);
        // Registers these ids for the adapter's child-click callback, which receives the view and
        // the row position.
        helper.addOnClickListener(R.id.ivAvatar, R.id.flAction);
    }

    private void bindAction(BaseViewHolder helper, com.minoto.biz.personal.bean.UserInfo user) {
        String action;
        // Being on a dating mic outranks the like state; otherwise a like value of 1 switches the
        // label from like to chat.
        if (user.isLoving()) {
            action = "相亲中";
        } else if (user.getLike() == 1) {
            action = "私聊";
        } else {
            action = "喜欢";
        }
        helper.setText(R.id.tvAction, action);
    }

    private void convertBanner(BaseViewHolder helper, HomeGuestData item) {
        if (ObjectUtils.isEmpty(item.getBanners())) {
            return;
        }
        ConvenientBanner banner = helper.getView(R.id.convenientBanner);
        // The pages are set again from the row's banner list on every bind.
        banner.setPages(() -> new BannerHolder(), item.getBanners())
                .setPageIndicator(new int[]{R.drawable.qlove_personal_shape_homepage_banner_default,
                        R.drawable.qlove_personal_shape_homepage_banner_select})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Turning starts only with more than one page and when not already turning, so repeated
        // binds do not restart the timer.
        if (!banner.isTurning() && item.getBanners().size() > 1) {
            banner.startTurning(BannerHolder.BANNER_LOOP_TIME);
        }
    }

    private void convertPerfectInfo(BaseViewHolder helper, List<UserPhotoData> photos) {
        // Uses the signed-in account, not the row data; with no account the avatar and name fall
        // back to empty values.
        UserInfo me = QuAccountManager.getInstance().getUserInfo();
        FrameImageView avatar = helper.getView(R.id.ivAvatar);
        avatar.asCircle().setPlaceHolderAndError(R.drawable.qlove_base_user_avatar_default_60)
                .setImage(me == null || me.avatar == null ? "" : me.avatar);
        helper.setText(R.id.tvName, me == null ? "" : me.nickName);
        // The upload-photo hint appears only when the row has no photos.
        helper.setText(R.id.tvDesc, "完善资料，让更多人认识你")
                .setText(R.id.tvDesc1, ObjectUtils.isEmpty(photos) ? "上传生活照" : "")
                .setText(R.id.tvDesc2, "填写交友宣言")
                .setText(R.id.tvPerfect, "去完善");

        LinearLayout llPhotos = helper.getView(R.id.llPhotos);
        // Cells are rebuilt on every bind, since a recycled row may still hold the previous cells.
        llPhotos.removeAllViews();
        int size = ScreenUtil.dip2px(helper.itemView.getContext(), 56);
        // Always three 56 dp cells, existing photos first and then add placeholders: one photo
        // gives one image and two add cells.
        for (int i = 0; i < MAX_PHOTOS; i++) {
            View cell;
            if (photos != null && i < photos.size()) {
                NetworkImageView photo = new NetworkImageView(helper.itemView.getContext());
                photo.setImage(photos.get(i).getImgUrl());
                cell = photo;
            } else {
                cell = QlovePersonalPerfectInfoAddItemBinding.inflate(
                        LayoutInflater.from(helper.itemView.getContext()), llPhotos, false).getRoot();
            }
            llPhotos.addView(cell, new LinearLayout.LayoutParams(size, size));
        }
        // The close and background taps also go to the child-click callback, which decides what
        // each does.
        helper.addOnClickListener(R.id.ivClose, R.id.viewBg);
    }
}
