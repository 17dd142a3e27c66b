/*
 * Top bar of the gift panel that chooses who receives a gift. In single mode it shows one
 * receiver's avatar and nickname. Otherwise it shows up to three role tabs, each bound to a role
 * number stored as its view tag and styled by whether it is selected and whether its slot has a
 * user. The selected tab is tracked in selectedView, and each change of selection stores the
 * matching receiver in giftReceiver and posts it on BusUtils under TAG_GIFT_SELECT_ROLE. Clicks
 * read the receivers stored by setUsers or updateUsers, so before either runs a tab click only
 * shows the no-user toast.
 */
package com.minoto.gift.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.minoto.api.R;
import com.minoto.api.databinding.QloveGiftViewPanelTopBinding;
import com.minoto.api.gift.common.bean.GiftReceiver;
import com.minoto.api.gift.common.bean.GiftReceivers;
import com.minoto.biz.base.utils.DataUtils;
import com.minoto.gift.report.GiftReport;
import com.minoto.gift.utils.ModuleUtils;
import com.minoto.lib.imageloader.ImageLoader;
import com.lanmerio.api_liveroom.ILiveRoomApi;

import java.util.LinkedList;
import java.util.List;

public class GiftPanelTopView extends BLConstraintLayout implements View.OnClickListener {

    private QloveGiftViewPanelTopBinding binding;
    /**
     * Set by setUsers. When it is true, updateUsers ignores new data so the single-receiver view
     * is not replaced by tabs.
     */
    private boolean showSingle = false;
    private List<BLTextView> tabs;
    /**
     * The tab currently drawn as selected, or null before any selection. setSelectStatus uses it
     * to unstyle the previous tab and to skip re-posting when the same tab is selected again.
     */
    private BLTextView selectedView;
    private GiftReceivers giftReceivers;
    /**
     * The receiver that the profile-card click opens. It can be the placeholder with qid 0 from
     * getReceiverByRole, which the click handler skips.
     */
    private GiftReceiver giftReceiver;

    public GiftPanelTopView(Context context) {
        super(context);
        initView(context);
    }

    public GiftPanelTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftPanelTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = QloveGiftViewPanelTopBinding.inflate(inflater, this);

        // Tags hold the role number each tab is matched against GiftReceiver.role. The list order
        // tvFemale, tvHost, tvMale is the order in which setUsers and updateUsers style the tabs.
        tabs = new LinkedList<>();
        binding.tvFemale.setTag(2);
        binding.tvFemale.setOnClickListener(this);
        tabs.add(binding.tvFemale);

        binding.tvHost.setTag(0);
        binding.tvHost.setOnClickListener(this);
        tabs.add(binding.tvHost);

        binding.tvMale.setTag(1);
        binding.tvMale.setOnClickListener(this);
        tabs.add(binding.tvMale);

        binding.ivAvatar.setOnClickListener(this);
        binding.tvNickname.setOnClickListener(this);
        binding.tvPersonCard.setOnClickListener(this);
    }

    public void setLightMode() {
        binding.tvPersonCard.setVisibility(GONE);
        binding.tvSend.setTextColor(ContextCompat.getColor(getContext(), R.color.qlove_gift_panel_user_name_light));
        binding.tvNickname.setTextColor(ContextCompat.getColor(getContext(), R.color.qlove_gift_panel_user_name_light));
    }

    public void setUsers(GiftReceivers giftReceivers, boolean showSingle) {
        this.giftReceivers = giftReceivers;
        this.showSingle = showSingle;
        // In single mode the receivers' own selected flag picks the one shown. If none is
        // selected, the view keeps its previous avatar, nickname and giftReceiver and posts
        // nothing.
        if (showSingle) {
            // 隐藏收礼人类选择组
            hideReceivePersons();
            binding.gReceivePerson.setVisibility(VISIBLE);
            binding.tvPersonCard.setVisibility(VISIBLE);

            GiftReceiver receiver = giftReceivers.getSelectedReceiver();
            if (receiver == null) {
                return;
            }
            giftReceiver = receiver;
            ImageLoader.with(getContext())
                    .asCircle()
                    .setBorderWidth(ScreenUtil.dip2px(1))
                    .setBorderColor(0x66d8d8d8)
                    .placeholderAndError(R.drawable.qlove_base_ic_def_avatar)
                    .load(receiver.avatar)
                    .into(binding.ivAvatar);
            binding.tvNickname.setText(receiver.nickname);
            // Posted here directly, because no tab selection runs in single mode to post it.
            BusUtils.post("TAG_GIFT_SELECT_ROLE", receiver);
        } else {
            binding.gReceivePerson.setVisibility(GONE);
            binding.tvPersonCard.setVisibility(VISIBLE);
            // For each tab, the first receiver with the tab's role styles it, using that
            // receiver's selected flag and whether its qid is positive. A receiver marked selected
            // makes setSelectStatus post it. For example, receivers with roles 0 and 1 show tvHost
            // and tvMale and hide tvFemale.
            for (int i = 0; i < tabs.size(); i++) {
                boolean contains = false;
                for (int j = 0; j < giftReceivers.giftReceivers.size(); j++) {
                    GiftReceiver receiver = giftReceivers.giftReceivers.get(j);
                    // 找到每种收礼人身份的玩家，显示在界面上
                    if (receiver.role == (int) (tabs.get(i).getTag())) {
                        contains = true;
                        setStatus(tabs.get(i), receiver.selected, receiver.qid > 0, receiver.roleName);
                        break;
                    }
                }
                // 没有此角色添加的玩家，直接隐藏
                tabs.get(i).setVisibility(contains ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Refreshes tab styling and visibility from new data but keeps the current selection. A tab
     * counts as selected only if it is already selectedView, so the incoming selected flags are
     * ignored. Because the selected tab equals selectedView, nothing is re-posted.
     */
    public void updateUsers(GiftReceivers giftReceivers) {
        if (showSingle) {
            return;
        }
        this.giftReceivers = giftReceivers;
        for (int i = 0; i < tabs.size(); i++) {
            boolean contains = false;
            for (int j = 0; j < giftReceivers.giftReceivers.size(); j++) {
                GiftReceiver receiver = giftReceivers.giftReceivers.get(j);
                if (receiver.role == (int) (tabs.get(i).getTag())) {
                    contains = true;
                    boolean isSelectedView = false;
                    if (tabs.get(i) == selectedView) {
                        isSelectedView = true;
                    }
                    setStatus(tabs.get(i), isSelectedView, receiver.qid > 0, receiver.roleName);
                    break;
                }
            }
            tabs.get(i).setVisibility(contains ? VISIBLE : GONE);
        }
    }

    private void hideReceivePersons() {
        binding.tvFemale.setVisibility(GONE);
        binding.tvHost.setVisibility(GONE);
        binding.tvMale.setVisibility(GONE);
    }

    /**
     * Role names replace the tab text only when non-empty, so a blank name leaves the tab's
     * existing label.
     */
    private void setStatus(BLTextView target, boolean selected, boolean hasUser, String roleName) {
        setSelectStatus(target, selected, hasUser);
        if (!TextUtils.isEmpty(roleName)) {
            target.setText(roleName);
        }
    }

    private void setSelectStatus(BLTextView target, boolean selected, boolean hasUser) {
        if (selected) {
            Drawable drawable = new DrawableCreator.Builder()
                    .setGradientColor(0xfffd583f, 0xffff1270)
                    .setCornersRadius(ScreenUtil.dip2px(11))
                    .build();
            target.setBackground(drawable);
            target.setTextColor(0xffffffff);
        } else {
            if (hasUser) {
                Drawable params = new DrawableCreator.Builder()
                        .setSolidColor(0xefffffff)
                        .setCornersRadius(ScreenUtil.dip2px(11))
                        .build();
                target.setBackground(params);
                target.setTextColor(0xff606060);
            } else {
                Drawable drawable = new DrawableCreator.Builder()
                        .setSolidColor(0x1af8f8f8)
                        .setCornersRadius(ScreenUtil.dip2px(11))
                        .build();
                target.setBackground(drawable);
                target.setTextColor(0xff676767);
            }
        }

        // Only a change of selection reaches here. The old tab is restyled as unselected with a
        // user, which cannot recurse further because selected is false. The new tab then becomes
        // selectedView, and its receiver, looked up by the tag's role, is stored and posted.
        if (selected && target != selectedView) {
            if (selectedView != null) {
                setSelectStatus(selectedView, false, true);
            }
            selectedView = target;
            int role = (int)target.getTag();
            GiftReceiver receiver = getReceiverByRole(role);
            giftReceiver = receiver;
            if (receiver != null) {
                BusUtils.post("TAG_GIFT_SELECT_ROLE", receiver);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A tab can be selected only when the stored receivers give its role a positive qid.
        // Otherwise, including when no receivers are stored yet, a toast is shown and the
        // selection stays as it was.
        if (v.getId() == R.id.tvFemale || v.getId() == R.id.tvMale || v.getId() == R.id.tvHost) {
            boolean handleSelect = false;
            if (v.getTag() instanceof Integer) {
                long qid = getQidByRole((int)v.getTag());
                if (qid > 0) {
                    handleSelect = true;
                    setSelectStatus((BLTextView) v, true, true);
                }
            }
            if (!handleSelect) {
                ToastUtils.showShort("该位置没有用户，无法选中");
            }

        } else if (v.getId() == R.id.tvPersonCard || v.getId() == R.id.ivAvatar || v.getId() == R.id.tvNickname){
            // The user-info dialog opens only when the live-room API is available and the current
            // receiver has a positive qid. The click is reported in every case.
            ILiveRoomApi liveRoomApi = ModuleUtils.getLiveRoomApi();
            if (liveRoomApi != null) {
                if (giftReceiver != null) {
                    if (giftReceiver.qid > 0) {
                        liveRoomApi.showUserInfoDialog(getContext(), giftReceiver.qid);
                    }
                }
            }
            GiftReport.reportEventAndRole("gift_halfwindowcard_click", ModuleUtils.getCurrentUserReportRole());
        }
    }

    /**
     * Returns the qid of the first receiver with this role, or 0 when none matches or no receivers
     * are stored.
     */
    private long getQidByRole(int role) {
        if (giftReceivers != null && !DataUtils.isEmpty(giftReceivers.giftReceivers)) {
            for (int j = 0; j < giftReceivers.giftReceivers.size(); j++) {
                GiftReceiver receiver = giftReceivers.giftReceivers.get(j);
                if (receiver.role == role) {
                    return receiver.qid;
                }
            }
        }
        return 0;
    }

    /**
     * Never returns null. Without a match it returns a new GiftReceiver with qid 0, so callers see
     * an empty slot rather than a missing receiver.
     */
    private GiftReceiver getReceiverByRole(int role) {
        if (giftReceivers != null && !DataUtils.isEmpty(giftReceivers.giftReceivers)) {
            for (int j = 0; j < giftReceivers.giftReceivers.size(); j++) {
                GiftReceiver receiver = giftReceivers.giftReceivers.get(j);
                if (receiver.role == role) {
                    return receiver;
                }
            }
        }
        GiftReceiver receiver = new GiftReceiver();
        receiver.qid = 0;
        return receiver;
    }
}
