/*
 * Centre popup that lists withdrawal rules for one revenue account, one rule per line of the text
 * passed to setRuleInfo. configViews derives a title prefix and a report type from accountType,
 * reports a show event, and wires the close button to report and dismiss. It then fills a
 * RecyclerView with the rule lines, spaced by a fixed bottom offset. setRuleInfo has to be called
 * before configViews, since both fields are read there.
 */
package com.minoto.biz.wallet.popup;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.base.adapter.QuBaseAdapter;
import com.minoto.biz.base.adapter.QuViewHolder;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.wallet.R;
import com.uq.uilib.popup.impl.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRulePop extends CenterPopupView {
    private String accountType;
    private String rules;

    public WithdrawRulePop(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.qlove_wallet_layout_pop_withdraw_rule;
    }

    public WithdrawRulePop setRuleInfo(String accountType, String rules) {
        this.accountType = accountType;
        this.rules = rules;
        return this;
    }

    @Override
    public void configViews() {
        super.configViews();

        // Six dp gap added below every rule item by the decoration further down.
        final int dividerSize = ScreenUtil.dip2px(getContext(), 6);
        String typeStr = "";
        String reportType = "";
        // Null or unknown account types keep both strings empty, giving the bare title and an
        // empty report type.
        if ("ACTIVITY_REVENUE_ACCOUNT".equals(accountType)) {
            typeStr = "活动";
            reportType = "cash_out_rule_act";
        } else if ("GIFT_REVENUE_ACCOUNT".equals(accountType)) {
            typeStr = "礼物";
            reportType = "cash_out_rule_gift";
        }
        // This copy is needed because reportType is reassigned above, and a lambda may capture
        // only effectively final locals.
        String finalReportType = reportType;
        findViewById(R.id.ivClose).setOnClickListener(v -> {
            ReportUtils.createBuild().event("button_click").page("card_click").appendExtendInfo("type", finalReportType).report();
            dismiss();
        });


        TextView titleView = findViewById(R.id.tvTitle);
        titleView.setText(typeStr + "钱包提现规则");
        ReportUtils.createBuild().event("button_click").page("card_show").appendExtendInfo("type", reportType).report();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, dividerSize);
            }
        });
        List<String> ruleContentList = new ArrayList<>();
        // Null or empty rules leave the list empty, so only the title is shown.
        if (ObjectUtils.isNotEmpty(rules)) {
            // split drops trailing empty strings, so a newline-ended "a", "b" text gives two
            // items, while a blank line between them keeps an empty middle item.
            String[] ruleList = rules.split("\n");

            for (String rule : ruleList) {
                ruleContentList.add(rule);
            }
        }

        QuBaseAdapter ruleAdapter = new QuBaseAdapter<String, QuViewHolder>(R.layout.qlove_wallet_layout_pop_withdraw_rule_item, ruleContentList) {

            @Override
            protected void convert(QuViewHolder helper, String item) {
                helper.setText(R.id.tvContent, item);
            }
        };

        recyclerView.setAdapter(ruleAdapter);
    }
}
