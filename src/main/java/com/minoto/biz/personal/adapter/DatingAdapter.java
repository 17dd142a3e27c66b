/*
 * Binds the dating home list, where each HomeTabData row is either a room card (type 1) or a
 * banner strip (type 2). convert picks the binder by item type. The banner binder shows at most
 * six pages and auto-turns them. The room binder fills cover, tag, title, anchor, rank or honor
 * badge, guest age and area, and a mic-status chip. The chip's reattach listener is kept in the
 * chip view's tag, so rebinding a recycled view swaps the listener instead of stacking another.
 */
package com.minoto.biz.personal.adapter;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.noober.background.drawable.DrawableCreator;
import com.minoto.api.personal.bean.AnchorGiftRanking;
import com.minoto.biz.base.adapter.QuLoadMoreView;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.banner.BannerHolder;
import com.minoto.biz.personal.bean.HomeTabData;
import com.minoto.biz.personal.bean.RoomItemData;
import com.minoto.biz.personal.bean.UserInfo;
import com.minoto.lib.imageloader.view.NetworkImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DatingAdapter extends BaseMultiItemQuickAdapter<HomeTabData, BaseViewHolder> {

    /**
     * Sets the custom load-more footer and maps type 1 to the room card layout and type 2 to the
     * banner layout; convert tests these same codes.
     */
    public DatingAdapter(List<HomeTabData> mData) {
        super(mData);
        setLoadMoreView(new QuLoadMoreView());
        addItemType(1, R.layout.qlove_personal_layout_item_dating);
        addItemType(2, R.layout.qlove_personal_layout_home_banner);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTabData item) {
        // Item types other than 1 and 2 bind nothing.
        if (item.getItemType() == 1) {
            convertDatingRoom(helper, item.getRoomItemData());
        } else if (item.getItemType() == 2) {
            convertBannerData(helper, item.getBanners());
        }
    }

    private void convertBannerData(BaseViewHolder helper, Object banners) {
        if (ObjectUtils.isEmpty(banners)) {
            return;
        }
        // Raw List cast: the items are handed to BannerHolder without a type check.
        List bannerList = (List) banners;
        ConvenientBanner convenientBanner = helper.getView(R.id.convenientBanner);
        if (convenientBanner == null) {
            return;
        }

        List contentData = new ArrayList<>();
        // Caps the pages at six, so eight banners show only the first six. A separate list is
        // built, so the source list is not changed.
        if (bannerList.size() <= 6) {
            contentData.addAll(bannerList);
        } else {
            contentData.addAll(bannerList.subList(0, 6));
        }
        // Pages are set again on every bind; the indicator drawables are given in unselected, then
        // selected order.
        convenientBanner.setPages(
                        () -> new BannerHolder(), contentData)
                .setPageIndicator(new int[]{R.drawable.qlove_personal_shape_homepage_banner_default, R.drawable.qlove_personal_shape_homepage_banner_select})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        // Auto-turning every 5000 ms starts only for two or more pages and only when not already
        // turning, so rebinding does not restart the timer.
        if (!convenientBanner.isTurning() && contentData.size() > 1) {
            //设置翻页的时间
            convenientBanner.startTurning(5000);
        }
    }

    private void playLiveAnim(LottieAnimationView lottie) {
        // The animation loops forever from the start. The composition is loaded from the raw
        // resource and plays only when the listener receives it, so each call loads it again.
        lottie.setRepeatMode(ValueAnimator.RESTART);
        lottie.setRepeatCount(ValueAnimator.INFINITE);
        LottieCompositionFactory.fromRawRes(lottie.getContext(), R.raw.room_living).addListener(result -> {
            lottie.setComposition(result);
            lottie.useHardwareAcceleration(true);
            lottie.playAnimation();
        });
    }


    private void convertDatingRoom(BaseViewHolder helper, Object item) {
        // Any other payload binds nothing and leaves the card views as they were.
        if (item instanceof RoomItemData) {
            RoomItemData roomItemData = (RoomItemData) item;
            NetworkImageView ivImage = helper.getView(R.id.ivCover);
            //封面图
            ivImage.setPlaceHolderAndError(R.drawable.qlove_base_user_avatar_default_375)
                    .setImage(roomItemData.getRoom().getCover());

            //标签
            if (ObjectUtils.isEmpty(roomItemData.getRoom().getTag())) {
                // setGone(id, false) hides the view and setGone(id, true) shows it, throughout
                // this binder.
                helper.setGone(R.id.tvTag, false);
            } else {
                helper.setGone(R.id.tvTag, true);
                helper.setText(R.id.tvTag, roomItemData.getRoom().getTag());
            }

            //房间标题
            helper.setText(R.id.tvTitle, roomItemData.getRoom().getRoomName());

            // Set only when an honor badge is shown; it then suppresses the rank label below.
            boolean isShowHonorTag = false;
            //main name
            if (roomItemData.getAnchor() != null) {
                String genderCode = "";
                // Gender 1 and 2 each pick a prefix string; any other value leaves the name
                // without a prefix.
                if (roomItemData.getAnchor().getGender() == 1) {//男
                    genderCode = helper.itemView.getContext().getString(R.string.qlove_base_matchmaker_male);
                } else if (roomItemData.getAnchor().getGender() == 2) {//女
                    genderCode = helper.itemView.getContext().getString(R.string.qlove_base_matchmaker_female);
                }
                helper.setText(R.id.tvName, genderCode + roomItemData.getAnchor().getNickname());
                NetworkImageView ivAvatar = helper.getView(R.id.ivAvatar);
                ivAvatar.asCircle().setPlaceHolderAndError(R.drawable.qlove_base_user_avatar_default_24)
                        .setImage(roomItemData.getAnchor().getAvatar());

                // A resource id of 0 means no badge; the anchor null check here repeats the outer
                // one.
                int honorTagResId = 0;
                if (roomItemData.getAnchor() != null && roomItemData.getAnchor().getEquityWrap() != null) {
                    honorTagResId = roomItemData.getAnchor().getEquityWrap().getMidAutumnTagRes();
                }
                helper.setGone(R.id.ivHonorTag, honorTagResId != 0);
                if (honorTagResId != 0) {
                    helper.setImageResource(R.id.ivHonorTag, honorTagResId);
                    isShowHonorTag = true;
                }

            } else {
                // Without an anchor, the name is cleared, a default avatar is shown and the badge
                // is hidden, so a recycled card keeps nothing of a previous anchor.
                helper.setText(R.id.tvName, "");
                NetworkImageView ivAvatar = helper.getView(R.id.ivAvatar);
                ivAvatar.asCircle().setImage(R.drawable.qlove_base_user_avatar_default_24);
                helper.setGone(R.id.ivHonorTag, false);
            }

            //排行
            if (isShowHonorTag) {
                // The badge takes precedence: the rank label is hidden whenever the badge is
                // shown.
                helper.setGone(R.id.tvRank, false);
            } else {
                AnchorGiftRanking anchorGiftRanking = roomItemData.getAnchor() != null
                        ? roomItemData.getAnchor().getAnchorGiftRanking() : null;
                // The rank label appears only for a top rank. Its background is a horizontal
                // gradient between the ranking's own start and end colors, with corner radii of 2,
                // 6, 10 and 2 dp.
                if (anchorGiftRanking != null && anchorGiftRanking.isTopRank()) {
                    helper.setGone(R.id.tvRank, true);
                    helper.setText(R.id.tvRank, anchorGiftRanking.getTopDesc());

                    TextView rankView = helper.getView(R.id.tvRank);
                    rankView.setBackground(new DrawableCreator.Builder()
                            .setGradientAngle(0)
                            .setGradientColor(anchorGiftRanking.getTopStartColor(), anchorGiftRanking.getTopEndColor())
                            .setCornersRadius(ScreenUtil.dip2px(helper.itemView.getContext(), 2),
                                    ScreenUtil.dip2px(helper.itemView.getContext(), 6),
                                    ScreenUtil.dip2px(helper.itemView.getContext(), 10),
                                    ScreenUtil.dip2px(helper.itemView.getContext(), 2))
                            .build());
                } else {
                    helper.setGone(R.id.tvRank, false);
                }
            }

            //guest name
            if (roomItemData.getGuest() != null) {
                // Age counts only when positive and area only when non-empty. Age 28 with an area
                // gives 28, the age suffix, a separator and the area; age 0 gives the area alone;
                // neither gives empty text, with the view still shown.
                boolean age = roomItemData.getGuest().getAge() > 0;
                boolean location = !ObjectUtils.isEmpty(roomItemData.getGuest().getLocationName());
                String ageArea = "";
                if (age && location) {
                    ageArea = String.format(Locale.getDefault(), "%d岁｜%s", roomItemData.getGuest().getAge(), roomItemData.getGuest().getLocationName());
                } else if (age) {
                    ageArea = String.format(Locale.getDefault(), "%d岁", roomItemData.getGuest().getAge());
                } else if (location) {
                    ageArea = roomItemData.getGuest().getLocationName();
                }
                helper.setText(R.id.tvAgeArea, ageArea);
                helper.setGone(R.id.tvAgeArea, true);
            } else {
                helper.setGone(R.id.tvAgeArea, false);
            }
            LinearLayout llMicStatus = helper.getView(R.id.llMicStatus);
            // The chip appears only when extra data exists; micFree chooses between a static
            // free-seat state and an animated live state.
            if (!ObjectUtils.isEmpty(roomItemData.getExtra())) {
                llMicStatus.setVisibility(View.VISIBLE);

                if (roomItemData.getExtra().micFree) {
                    llMicStatus.setBackground(new DrawableCreator.Builder()
                            .setGradientAngle(0)
                            .setGradientColor(0xff956aff, 0xffdc71ff)
                            .setCornersRadius(ScreenUtil.dip2px(helper.itemView.getContext(), 4))
                            .build());

                    LottieAnimationView lottie = helper.getView(R.id.ivMicStatus);
                    // Stops any running animation and sets a static icon, since the same view may
                    // have played the live animation on an earlier bind.
                    lottie.clearAnimation();
                    lottie.setImageResource(R.drawable.qlove_personal_ic_mic_free);

                    // The previous listener is kept in the chip's tag, and removing it first keeps
                    // one listener per view across rebinds.
                    llMicStatus.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) llMicStatus.getTag());
                    View.OnAttachStateChangeListener attachStateChangeListener = new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            // Reattaching sets the static icon again.
                            lottie.setImageResource(R.drawable.qlove_personal_ic_mic_free);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {

                        }
                    };

                    llMicStatus.addOnAttachStateChangeListener(attachStateChangeListener);
                    llMicStatus.setTag(attachStateChangeListener);

                    TextView textView = helper.getView(R.id.tvMicStatus);
                    textView.setText("虚位以待");
                } else {
                    // A three-color red gradient marks the live state.
                    llMicStatus.setBackground(new DrawableCreator.Builder()
                            .setGradientAngle(0)
                            .setGradientColor(0xffff4c48, 0xffff375e, 0xffff2078)
                            .setCornersRadius(ScreenUtil.dip2px(helper.itemView.getContext(), 4))
                            .build());

                    LottieAnimationView lottie = helper.getView(R.id.ivMicStatus);
                    llMicStatus.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) llMicStatus.getTag());
                    View.OnAttachStateChangeListener attachStateChangeListener = new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            // The live animation is loaded and started again each time the chip is
                            // reattached.
                            playLiveAnim(lottie);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {

                        }
                    };

                    llMicStatus.addOnAttachStateChangeListener(attachStateChangeListener);
                    llMicStatus.setTag(attachStateChangeListener);
                    // Also starts at once, because the view may already be attached when bound.
                    playLiveAnim(lottie);

                    TextView textView = helper.getView(R.id.tvMicStatus);
                    textView.setText("正在相亲");
                }
            } else {
                // Without extra data the chip is hidden; the listener from an earlier bind stays
                // registered on the view.
                llMicStatus.setVisibility(View.GONE);
            }

        }

    }


}
