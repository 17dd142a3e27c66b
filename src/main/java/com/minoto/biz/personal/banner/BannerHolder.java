/*
 * Binds one ad banner to a page of a ConvenientBanner carousel: createView inflates the item
 * layout and keeps its image view, then UpdateUI loads the banner image and installs a click
 * handler that opens the banner's link and sends report events. UpdateUI depends on createView
 * having run first on the same holder.
 */
package com.minoto.biz.personal.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.route.utils.NavUtil;
import com.minoto.biz.personal.R;
import com.minoto.biz.personal.bean.AdBannerBean;
import com.minoto.biz.personal.report.PersonalReport;
import com.minoto.lib.imageloader.view.NetworkImageView;

public class BannerHolder implements Holder<AdBannerBean> {
    /**
     * Set by createView and read by UpdateUI; while it is still null, UpdateUI does nothing.
     */
    private NetworkImageView imageView;
    public static final int BANNER_LOOP_TIME = 5000;
    public static final int MAX_BANNER_ITEM = 6;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.qlove_personal_layout_item_banner, null);
        imageView = view.findViewById(R.id.ivBanner);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, AdBannerBean data) {
        if (imageView != null) {
            imageView.setImage(data.imageUrl);
            imageView.setOnClickListener(v -> {
                NavUtil.execute(imageView.getContext(), data.url);
                PersonalReport.reportEvent("recommend_page_banner_click");

                // Only banners whose title contains the fixed text checked by isSuRen send this
                // second event.
                if (data.isSuRen()) {
                    ReportUtils.createBuild().event("banner_click")
                            .page("feed_date")
                            .appendExtendInfo("type", "matchmaker_application")
                            .report();
                }
            });
        }
    }
}
