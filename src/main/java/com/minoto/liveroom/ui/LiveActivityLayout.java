/*
 * Shows a looping image banner of live activities fetched from the room API. A tap on a banner
 * opens that activity's page with the current room's identifiers added to its arguments.
 * Construction builds the banner and immediately requests data, and a non-empty result goes to
 * updateBanner. updateBanner sets the pages, turns on looping, the indicator and auto-scroll only
 * for two or more items, and makes the layout visible. Each page reads the anchor and guest ids
 * from the shared DataCenter at click time, so a link reflects the room state at that moment, not
 * when the banner loaded.
 */
package com.minoto.liveroom.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.norvarel.framework.core.utils.ClickUtil;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.route.utils.NavUtil;
import com.minoto.biz.base.subscriber.HttpSubscriber;
import com.minoto.biz.base.web.QUriUtils;
import com.minoto.biz.base.web.QUrlUtils;
import com.minoto.lib.base.logger.QuLogUtils;
import com.minoto.lib.imageloader.view.NetworkImageView;
import com.minoto.liveroom.R;
import com.minoto.liveroom.common.bean.LiveActivityBean;
import com.minoto.liveroom.common.bean.RoomListData;
import com.minoto.liveroom.http.RoomApis;
import com.minoto.liveroom.manager.DataCenter;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveActivityLayout extends FrameLayout {
    private ConvenientBanner mBanner;

    public LiveActivityLayout(Context context) {
        this(context, null);
    }

    public LiveActivityLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so each instance starts a network request as soon as it is
     * created.
     */
    public LiveActivityLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mBanner = new ConvenientBanner<>(getContext());
        mBanner.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Looping starts on and is set again in updateBanner once the list size is known.
        mBanner.setCanLoop(true);
        addView(mBanner);
        requestData();
    }

    /**
     * Public, so callers can refresh; each call makes a new subscription. A null or empty list
     * leaves the banner as it was, and errors go only to the base subscriber.
     */
    public void requestData() {
        RoomApis.getLiveActivities()
                .subscribe(new HttpSubscriber<RoomListData<LiveActivityBean>>() {
                    @Override
                    public void onNext(RoomListData<LiveActivityBean> liveActivityBeanRoomListData) {
                        if (liveActivityBeanRoomListData != null && liveActivityBeanRoomListData.getList() != null && !liveActivityBeanRoomListData.getList().isEmpty()) {
                            updateBanner(liveActivityBeanRoomListData.getList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void updateBanner(List<LiveActivityBean> list) {
        if (list == null || list.isEmpty())
            return;
        mBanner.setPages(BannerHolder::new, list);
        // A single item neither loops nor gets an indicator or auto-turn; with 3 items the banner
        // loops and turns every 5000 ms.
        mBanner.setCanLoop(list.size() > 1);
        if (list.size() > 1) {
            mBanner.setPageIndicator(new int[]{R.drawable.qlove_liveroom_shape_activity_banner_default, R.drawable.qlove_liveroom_shape_activity_banner_select})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // The isTurning check keeps a repeated refresh from starting the turning timer again.
            if (!mBanner.isTurning())
                mBanner.startTurning(5000);
        }
        mBanner.notifyDataSetChanged();
        // The layout becomes visible only once there is content, and nothing here hides it again.
        if (getVisibility() != VISIBLE)
            setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timed page changes once the view leaves the window.
        super.onDetachedFromWindow();
        if (mBanner != null)
            mBanner.stopTurning();
    }

    /**
     * createView stores the image view and context, which UpdateUI and clickBanner later use.
     */
    private static class BannerHolder implements Holder<LiveActivityBean> {
        NetworkImageView ivImg;
        Context mContext;
        @Override
        public View createView(Context context) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.qlove_liveroom_layout_item_banner, null);
            ivImg = inflate.findViewById(R.id.ivBanner);
            mContext = context;
            return inflate;
        }

        @Override
        public void UpdateUI(Context context, int position, LiveActivityBean bean) {
            if (ivImg != null) {
                ivImg.setRoundingRadius(10)
                        .setImage(bean.getImg());
                // The listener captures this position's bean, so rebinding the page replaces the
                // click target.
                ivImg.setOnClickListener(view -> clickBanner(bean));
            }
        }

        /**
         * Takes the args query value from the item URL, adds room ids to the url it carries, and
         * puts the result back as the link's only query parameter.
         */
        private void clickBanner(LiveActivityBean bean) {
            if(ClickUtil.isFastDoubleClick()){
                return;
            }
            if (mContext == null || bean == null || TextUtils.isEmpty(bean.getUrl()))
                return;
            String url;
            // The args value is URL-encoded inside the item link and is decoded before parsing; if
            // it is missing, args_de stays empty.
            String args = QUriUtils.builder().getArgs(bean.getUrl());
            String args_de = "";
            if (!TextUtils.isEmpty(args)) {
                args_de = URLDecoder.decode(args);
            }
            String anchorInfo = "";
            String anchorQid = "";
            // A zero or negative id leaves both fields empty; for example, anchor qid 123 gives
            // anchorQid "123" and roomId "123-3".
            if (DataCenter.getInstance().getAnchorQid() > 0) {
                anchorQid = DataCenter.getInstance().getAnchorQid() + "";
                anchorInfo = anchorQid + "-3";
            }
            String maleInfo = "";
            if (DataCenter.getInstance().getMaleInfo() != null && DataCenter.getInstance().getMaleInfo().qid > 0) {
                maleInfo = DataCenter.getInstance().getMaleInfo().qid + "";
            }
            String femaleInfo = "";
            if (DataCenter.getInstance().getFemaleInfo() != null && DataCenter.getInstance().getFemaleInfo().qid > 0) {
                femaleInfo = DataCenter.getInstance().getFemaleInfo().qid + "";
            }
            String newArgs = args_de;
            try {
                // When args decodes to a JSON object, its url field gets the four query values and
                // the object is serialized again; otherwise the catch treats the decoded args as a
                // plain URL.
                JSONObject jsonObject = new JSONObject(args_de);
                String argurl = jsonObject.optString("url");
                jsonObject.put("url", QUriUtils.builder().setBaseUri(argurl).appendQuery("roomId", anchorInfo).appendQuery("anchorQid", anchorQid).appendQuery("maleQid", maleInfo).appendQuery("femaleQid", femaleInfo).build());
                newArgs = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                newArgs = QUrlUtils.builder().setBaseUrl(args_de).appendQuery("roomId", anchorInfo).appendQuery("anchorQid", anchorQid).appendQuery("maleQid", maleInfo).appendQuery("femaleQid", femaleInfo).build();
            } finally {
                // Navigate even if building the args failed, falling back to the decoded original args
                url = Uri.parse(bean.getUrl()).buildUpon().clearQuery().appendQueryParameter("args", newArgs).build().toString();
                // clearQuery has dropped every original parameter of the item link, so only the
                // rebuilt args reaches the router.
                QuLogUtils.e("ldg", url);
                NavUtil.execute(mContext, url);
            }
            // The click is reported only after navigation, tagged with the item's key; the early
            // returns above skip the report.
            ReportUtils.createBuild().event("button_click").page("date_room").appendExtendInfo("type", bean.getKey()).report();
        }
    }
}
