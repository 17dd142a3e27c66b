/*
 * Fills each chat-list row from a ChatListItem: profile fields, a preview whose leading bracketed
 * red-packet tag is tinted, a matchmaker label for anchors, the unread badge, and one of two
 * badges that never show together. The QuLoadMoreAdapter base calls convert for each row. The
 * notify helpers take data-list indexes and shift them past any header views.
 */
package com.minoto.biz.message.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.minoto.biz.base.adapter.QuLoadMoreAdapter;
import com.minoto.biz.base.adapter.QuViewHolder;
import com.minoto.biz.base.bean.enums.QLoveUserGenderEnum;
import com.minoto.biz.base.bean.enums.QLoveUserRoleEnum;
import com.minoto.biz.base.utils.QLoveUtils;
import com.minoto.biz.message.R;
import com.minoto.biz.message.bean.ChatListItem;
import com.minoto.biz.message.bean.ChatPreviewInfo;
import com.minoto.biz.message.widget.RedDotView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatListAdapter extends QuLoadMoreAdapter<ChatListItem> {
    private Pattern mPattern;

    public ChatListAdapter(List<ChatListItem> data) {
        super(R.layout.qlove_message_chat_list_item, data);
        // Compiled once and reused by every bind. The match must start at index 0 with '[', and
        // the greedy ".*" runs to the last ']' in the text: "[红包]hi" tints 0–4, while "[红包]a]b"
        // tints through the second ']'.
        mPattern = Pattern.compile("^\\[.*红包.*\\]");
    }

    @Override
    protected void convert(QuViewHolder helper, ChatListItem item) {
        helper.setNetworkImage(R.id.avatar, item.getAvatar())
                .setText(R.id.tvName, item.getFormatNickName())
                .setText(R.id.tvAge, item.getAge())
                .setText(R.id.tvLocation, item.getPosition())
                .setText(R.id.tvTime, item.getDisplayTime())
                .setGone(R.id.onlineState, item.getOnlineStatus() == 2 || item.getOnlineStatus() == 3)
        ;
        TextView tvMessage = helper.getView(R.id.tvMessage);
        // A null or empty preview still sets "", so a recycled row does not keep the previous
        // item's message.
        if (!TextUtils.isEmpty(item.getPreviewMessage())) {
            CharSequence source = item.getPreviewMessage();

            Matcher matcher = mPattern.matcher(source);
            if (matcher.find()) {
                SpannableStringBuilder style = new SpannableStringBuilder(source);
                // Only the matched range gets the opaque ARGB color; the rest keeps the view's
                // default color.
                style.setSpan(new ForegroundColorSpan(0xFFFF2B6B), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvMessage.setText(style);
            } else {
                tvMessage.setText(source);
            }
        } else {
            tvMessage.setText("");
        }

        if (item.getRole() == QLoveUserRoleEnum.kAnchor) {
            // Anchors get a true flag and a matchmaker string chosen by gender; every other role
            // passes false, which resets what a recycled row showed.
            helper.setGone(R.id.tvLabel, true).setText(R.id.tvLabel, helper.itemView.getContext().getString(
                    item.getGender() == QLoveUserGenderEnum.kFemale ? R.string.qlove_base_matchmaker_female : R.string.qlove_base_matchmaker_male));
        } else {
            helper.setGone(R.id.tvLabel, false);
        }

        RedDotView redDot = helper.getView(R.id.redDot);
        redDot.setUnreadCount(item.getUnReadCount());
        //亲密度优先显示，其次是红包
        ChatPreviewInfo mPreviewInfo = item.getPreviewInfo();
        // The heart value wins. With the heart hidden or heartVal 0, a previewType of 1 sets only
        // the ivRedPacket flag, and otherwise both flags are false.
        if (item.isHeartVisible() && item.getHeartVal() > 0) {
            helper.setGone(R.id.llFavorability, true);
            helper.setText(R.id.tvFavorabilityVal, QLoveUtils.formatNum(item.getHeartVal()))
                    .setGone(R.id.ivRedPacket, false);
        } else if (mPreviewInfo != null && mPreviewInfo.getPreviewType() == 1) {
            helper.setGone(R.id.llFavorability, false)
                    .setGone(R.id.ivRedPacket, true);
        } else {
            helper.setGone(R.id.llFavorability, false)
                    .setGone(R.id.ivRedPacket, false);
        }
    }

    //通知item移动
    public void notifyDataMoved(int fromPosition, int toPosition) {
        // The header count turns data indexes into adapter positions: with one header, moving data
        // 0 to 2 notifies 1 to 3.
        notifyItemMoved(getHeaderLayoutCount() + fromPosition, getHeaderLayoutCount() + toPosition);
    }

    //对数据的改动
    public void notifyDataChanged(int position) {
        notifyItemChanged(getHeaderLayoutCount() + position);
    }

    //通知item插入
    public final void notifyDataInserted(int position) {
        this.notifyItemInserted(getHeaderLayoutCount() + position);
    }
}
