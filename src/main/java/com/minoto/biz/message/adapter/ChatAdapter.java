/*
 * Binds a list of ChatMessage items to chat row views, picking one of twelve layouts from each
 * message's messageType and whether the current user sent it. For each row, convert first
 * refreshes the send status of own messages, then runs the fill method for the view type. For rows
 * wrapped in ChatItemWrapLayout, it then adds a shared bottom section holding system tips, income
 * tips and a like-gift card. The counterpart's nickname, avatar and profile come from
 * chatStartResponse, and mIsFriend decides whether send status shows; both are set from outside
 * and take effect only on the next bind. Own image rows also accept a payload-only rebind that
 * just moves the upload progress.
 */
package com.minoto.biz.message.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.adapter.QuBaseAdapter;
import com.minoto.biz.base.adapter.QuViewHolder;
import com.minoto.biz.base.html.QSimpleHtmlTextView;
import com.minoto.biz.message.R;
import com.minoto.biz.message.bean.ChatEvent;
import com.minoto.biz.message.bean.ChatGift;
import com.minoto.biz.message.bean.ChatImage;
import com.minoto.biz.message.bean.ChatMessage;
import com.minoto.biz.message.bean.ChatMessageSystemTips;
import com.minoto.biz.message.bean.ChatStartResponse;
import com.minoto.biz.message.widget.ChatItemWrapLayout;
import com.minoto.biz.message.widget.ChatStatusView;
import com.minoto.biz.message.widget.ImageUploadingView;
import com.minoto.lib.imageloader.view.NetworkImageView;

import java.util.List;
import java.util.regex.Pattern;

public class ChatAdapter extends QuBaseAdapter<ChatMessage, QuViewHolder> {
    /**
     * Used with find(), so it matches any text that contains 元 anywhere; an empty string never
     * matches.
     */
    private static Pattern sMoneyPattern = Pattern.compile(".*元.*");
    /**
     * Five minutes in milliseconds (300000); setTime shows a timestamp only when the gap to the
     * previous row is strictly greater than this.
     */
    private final long MINUTE_OFFSET = 5 * 60 * 1000;
    /**
     * View type ids. Each is registered with its layout in the constructor and returned by
     * getDefItemViewType, so a new type needs both places plus a case in convert, and an entry in
     * needWrapHolder if it should get the bottom section.
     */
    private final int TYPE_TXT_ACTION = 0;
    private final int TYPE_TXT_ADVERSE = 1;
    private final int TYPE_TXT_ME = 2;
    private final int TYPE_GIFT_ADVERSE = 3;
    private final int TYPE_GIFT_ME = 4;
    private final int TYPE_VOICE_ADVERSE = 5;
    private final int TYPE_VOICE_ME = 6;
    private final int TYPE_IMAGE_ADVERSE = 7;
    private final int TYPE_IMAGE_ME = 8;
    private final int TYPE_ACTIVITY_ADVERSE = 9;
    private final int TYPE_ACTIVITY_ME = 10;
    private final int TYPE_PERSONAL_INFO=11;

    /**
     * Voice duration at which fillVoice's linear formula reaches maxWidth.
     */
    private final int maxDuration = 60;
    /**
     * Pixel bounds for the voice bubble, worked out from 63dp and 180dp on the first voice bind
     * and then cached.
     */
    private int maxWidth;
    private int minWidth;

    /**
     * Counterpart profile. When it is null, the nickname and avatar lookups fall back to empty
     * strings, isAuth is false and the personal-info row is hidden.
     */
    private ChatStartResponse chatStartResponse;
    /**
     * Handed to every HTML text view bound here (system rows and the system tips line), so tag
     * clicks reach the owner.
     */
    private QSimpleHtmlTextView.OnClickTagListener mOnClickTagListener;

    /**
     * When false, the status view of own messages is hidden unless the send failed.
     */
    private boolean mIsFriend = false;

    public void setOnClickTagListener(QSimpleHtmlTextView.OnClickTagListener onClickTagListener) {
        mOnClickTagListener = onClickTagListener;
    }

    public void setChatStartResponse(ChatStartResponse chatStartResponse) {
        this.chatStartResponse = chatStartResponse;
    }

    public void setIsFriend(boolean isFriend) {
        mIsFriend = isFriend;
    }

    public ChatAdapter(List<ChatMessage> data) {
        super(data);
        addItemType(TYPE_TXT_ACTION, R.layout.qlove_message_chat_item_system);
        addItemType(TYPE_TXT_ADVERSE, R.layout.qlove_message_chat_item_txt_adverse);
        addItemType(TYPE_TXT_ME, R.layout.qlove_message_chat_item_txt_me);
        addItemType(TYPE_GIFT_ADVERSE, R.layout.qlove_message_chat_item_gift_adverse);
        addItemType(TYPE_GIFT_ME, R.layout.qlove_message_chat_item_gift_me);
        addItemType(TYPE_VOICE_ADVERSE, R.layout.qlove_message_chat_item_voice_adverse);
        addItemType(TYPE_VOICE_ME, R.layout.qlove_message_chat_item_voice_me);
        addItemType(TYPE_IMAGE_ADVERSE, R.layout.qlove_message_chat_item_image_adverse);
        addItemType(TYPE_IMAGE_ME, R.layout.qlove_message_chat_item_image_me);
        addItemType(TYPE_ACTIVITY_ADVERSE, R.layout.qlove_message_chat_item_activity_adverse);
        addItemType(TYPE_ACTIVITY_ME, R.layout.qlove_message_chat_item_activity_me);
        addItemType(TYPE_PERSONAL_INFO, R.layout.qlove_message_chat_item_personal_info);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // A missing item yields 0, which is TYPE_TXT_ACTION.
        ChatMessage chatMessage = getItem(position);
        if (chatMessage == null) return 0;
        // Types 2, 3, 4, 5 and 7 split into own and counterpart layouts by isMe, and 8 has a
        // single layout. Every other value, including 1, falls through to the system layout.
        if (chatMessage.messageType == 2) {
            return !chatMessage.isMe() ? TYPE_TXT_ADVERSE : TYPE_TXT_ME;
        }
        if (chatMessage.messageType == 3) {
            return !chatMessage.isMe() ? TYPE_GIFT_ADVERSE : TYPE_GIFT_ME;
        }
        if (chatMessage.messageType == 4) {
            return chatMessage.isMe() ? TYPE_VOICE_ME : TYPE_VOICE_ADVERSE;
        }
        if (chatMessage.messageType == 5) {
            return !chatMessage.isMe() ? TYPE_IMAGE_ADVERSE : TYPE_IMAGE_ME;
        }
        if (chatMessage.messageType == 7) {
            return chatMessage.isMe() ? TYPE_ACTIVITY_ME : TYPE_ACTIVITY_ADVERSE;
        }
        if (chatMessage.messageType == 8) {
            return TYPE_PERSONAL_INFO;
        }
        return TYPE_TXT_ACTION;
    }

    @Override
    public QuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Wrapped types get their inflated view placed in a ChatItemWrapLayout so bindCommonView
        // can add the bottom section; the instanceof check avoids wrapping a view twice.
        QuViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (needWrapHolder(viewType) && !(holder.itemView instanceof ChatItemWrapLayout)) {
            holder = new QuViewHolder(new ChatItemWrapLayout(holder.itemView));
            // Links the replacement holder to this adapter, like the holder created by super.
            holder.resetAdapter(this);
        }
        return holder;
    }

    @Override
    protected void convert(QuViewHolder helper, ChatMessage model) {
        // Runs before the type fill; layouts without a chatStatusView make updateMsgStatus return
        // early.
        if (model.isMe()) {
            updateMsgStatus(helper, model);
        }
        switch (helper.getItemViewType()) {
            case TYPE_TXT_ACTION:
                fillAction(helper, model);
                break;
            case TYPE_TXT_ADVERSE:
            case TYPE_TXT_ME:
                fillTxt(helper, model);
                break;
            case TYPE_GIFT_ADVERSE:
            case TYPE_GIFT_ME:
                fillGift(helper, model);
                break;
            case TYPE_VOICE_ADVERSE:
            case TYPE_VOICE_ME:
                fillVoice(helper, model);
                break;
            case TYPE_IMAGE_ADVERSE:
            case TYPE_IMAGE_ME:
                // A full bind passes no payloads, so fillImage always takes its complete rendering
                // path from here.
                fillImage(helper, model, null);
                break;
            case TYPE_ACTIVITY_ADVERSE:
            case TYPE_ACTIVITY_ME:
                fillActivity(helper, model);
                break;
            case TYPE_PERSONAL_INFO:
                fillPersonalInfo(helper,model);
                break;

            default:
        }
        // Runs after the type-specific fill and affects only wrapped rows; system, activity and
        // personal-info rows never get the bottom section.
        bindCommonView(helper, model);
    }

    private void bindCommonView(QuViewHolder helper, ChatMessage model) {
        if (!(helper.itemView instanceof ChatItemWrapLayout)) {
            return;
        }
        ChatItemWrapLayout chatItemWrapLayout = (ChatItemWrapLayout) helper.itemView;
        // Each bind asks for the common bottom layout, and the three binders below look up their
        // views inside it.
        chatItemWrapLayout.inflateBottom(R.layout.qlove_message_chat_view_common);

        bindAdditionSystemTipsView(helper, model);
        bindIncomeTips(helper, model);
        bindLikeGiftView(helper, model);
    }

    private void bindLikeGiftView(QuViewHolder helper, ChatMessage model) {
        // A null here means the matching stub has not been inflated for this holder yet, so it is
        // inflated below; on later rebinds the inflated view is reused.
        ViewGroup vsGiftMe = (ViewGroup) helper.getView(R.id.vsGiftMe);
        ViewGroup vsGiftOther = (ViewGroup) helper.getView(R.id.vsGiftOther);
        ChatGift chatGift = model.getChatPrivateLikeGiftInfoVo();
        // With no like gift both cards are hidden, which clears a card that a recycled holder
        // showed before.
        if (chatGift == null) {
            if (vsGiftMe != null) {
                vsGiftMe.setVisibility(View.GONE);
            }
            if (vsGiftOther != null) {
                vsGiftOther.setVisibility(View.GONE);
            }
            return;
        }
        ViewGroup vgGiftView;
        if (model.isMe()) {
            if (vsGiftMe == null) {
                vgGiftView = (ViewGroup) ((ViewStub) helper.getView(R.id.viewStubGiftMe)).inflate();
            } else {
                vgGiftView = vsGiftMe;
            }
        } else {
            if (vsGiftOther == null) {
                vgGiftView = (ViewGroup) ((ViewStub) helper.getView(R.id.viewStubGiftOther)).inflate();
            } else {
                vgGiftView = vsGiftOther;
            }
        }
        // Set explicitly because an earlier bind of this holder may have hidden the card.
        vgGiftView.setVisibility(View.VISIBLE);
        if (model.isMe()) {
            // The own-side card carries its own status view, and it is always hidden here.
            vgGiftView.findViewById(R.id.chatStatusView).setVisibility(View.GONE);
        }
        NetworkImageView ivAvatar = vgGiftView.findViewById(R.id.avatar);
        ivAvatar.setImage(model.isMe() ? QuAccountManager.getInstance().getAvatar() : getReverseAvatar());
        TextView tvGiftDesc = vgGiftView.findViewById(R.id.tvGiftDesc);
        // Own messages show the sender-facing title and tips; counterpart messages show the
        // target-facing ones.
        String desc = model.isMe() ? chatGift.senderTitle : chatGift.targetTitle;
        tvGiftDesc.setText(desc);

        NetworkImageView ivGiftIcon = vgGiftView.findViewById(R.id.ivIcon);

        bindGiftIcon(ivGiftIcon, chatGift.giftUrl);

        TextView visTvFavor = vgGiftView.findViewById(R.id.tvFavorability);
        ImageView ivRedPacket = vgGiftView.findViewById(R.id.ivRedPacket);

        String tips = model.isMe() ? chatGift.senderGiftTips : chatGift.targetGiftTips;
        bindGiftTips(visTvFavor, ivRedPacket, tips);
        helper.addOnClickListener(R.id.llSendGift);
    }

    private void bindIncomeTips(QuViewHolder helper, ChatMessage model) {
        ChatMessageSystemTips chatMessageSystemTips = model.getChatPrivateSonVo();
        LinearLayout llIncomeTips = (LinearLayout) helper.getView(R.id.llIncomeTips);
        if (chatMessageSystemTips == null) {
            llIncomeTips.setVisibility(View.GONE);
            return;
        }
        // Income tips never appear on own messages, because the empty string makes visibleTips
        // false.
        String tips = model.isMe() ? "" : chatMessageSystemTips.targetIncomeMsg;
        boolean visibleTips = !TextUtils.isEmpty(tips);
        // Only tip types 1 and 2 are displayed; any other type hides the row even when it has
        // text.
        boolean isVisibleType = chatMessageSystemTips.type == 1 || chatMessageSystemTips.type == 2;
        if (visibleTips && isVisibleType) {
            // Text is written only when the row will be shown, and the icon's visibility follows
            // whether the text contains 元.
            helper.setText(R.id.tvIncomeTips, tips)
                    .setGone(R.id.ivIncomeTips, sMoneyPattern.matcher(tips).find());
        }
        llIncomeTips.setVisibility(visibleTips && isVisibleType ? View.VISIBLE : View.GONE);
    }

    private void bindAdditionSystemTipsView(QuViewHolder helper, ChatMessage model) {
        ChatMessageSystemTips chatMessageSystemTips = model.getChatPrivateSonVo();
        QSimpleHtmlTextView haveSendTips = (QSimpleHtmlTextView) helper.getView(R.id.tvSystemTips);

        if (chatMessageSystemTips == null) {
            haveSendTips.setVisibility(View.GONE);
            return;
        }
        // Same type rule as bindIncomeTips, but both sides have a message here: senderMsg for own
        // messages and targetMsg otherwise, rendered as HTML.
        String tips = model.isMe() ? chatMessageSystemTips.senderMsg : chatMessageSystemTips.targetMsg;
        boolean visibleTips = !TextUtils.isEmpty(tips);
        boolean isVisibleType = chatMessageSystemTips.type == 1 || chatMessageSystemTips.type == 2;
        if (visibleTips && isVisibleType) {
            haveSendTips.setHtml(tips);
        }
        haveSendTips.setVisibility(visibleTips && isVisibleType ? View.VISIBLE : View.GONE);
        // Attached even when hidden, so each rebind replaces whatever listener a recycled view
        // held.
        haveSendTips.setOnClickTagListener(mOnClickTagListener);
    }

    @Override
    protected void convertPayloads(QuViewHolder helper, ChatMessage item, List<Object> payloads) {
        // Only own image rows react to payloads; every other type relies on the super behaviour
        // alone.
        super.convertPayloads(helper, item, payloads);
        if (helper.getItemViewType() == TYPE_IMAGE_ME) {
            fillImage(helper, item, payloads);
        }
    }

    private void updateMsgStatus(QuViewHolder holder, ChatMessage chatMessage) {
        // Null when the layout has no status view, as in system rows.
        ChatStatusView view = holder.getView(R.id.chatStatusView);
        if (view == null) {
            return;
        }
        holder.addOnClickListener(R.id.chatStatusView);
        view.setVisibility(View.VISIBLE);
        // An unrecognised status calls no show method, so the view keeps the state from its
        // previous bind.
        switch (chatMessage.getMsgStatus()) {
            case ChatMessage.MSG_ST_FAILED:
                view.showFailed();
                break;
            case ChatMessage.MSG_ST_SENDING:
                view.showSending();
                break;
            case ChatMessage.MSG_ST_SENT:
                view.showUnRead();
                break;
            case ChatMessage.MSG_ST_READ:
                view.showRead();
                break;
        }
        // For non-friends this overrides the VISIBLE set above; failures are the one exception,
        // handled next.
        if (!mIsFriend) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        // 发送失败时始终显示状态
        if (chatMessage.getMsgStatus() == ChatMessage.MSG_ST_FAILED) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void fillImage(QuViewHolder holder, ChatMessage chatMessage, List<Object> payloads) {
        // Non-image messages and a null image leave the row untouched.
        if (chatMessage.messageType == 5 && chatMessage.getImage() != null) {
            ChatImage chatImage = chatMessage.getImage();
            // Progress-only path. It needs the first payload to be the Integer 5, a local URI and
            // an unfinished upload. It updates the overlay and returns, skipping avatar, time and
            // click binding, which remain from the last full bind.
            if (ObjectUtils.isNotEmpty(payloads) && payloads.get(0) instanceof Integer
                    && (int) payloads.get(0) == 5
                    && ObjectUtils.isNotEmpty(chatImage.localUri)                   // 显示本地的图片（还没上传到服务器，显示的是手机中原图）
                    && !chatImage.isCompleted()) {
                ImageUploadingView uploadingView = holder.getView(R.id.imageUploadingView);
                uploadingView.setVisibility(View.VISIBLE);
                uploadingView.setProgress(chatImage.getProgress());
                return;
            } else {
                // When a local URI exists, the device copy is shown instead of the remote URL,
                // even after the upload has completed.
                if (ObjectUtils.isNotEmpty(chatImage.localUri)) {
                    holder.setNetworkLocalImage(R.id.imageView, chatImage.localUri);
                    // 这里处理状态的时候，特地处理了发送失败下，进度条一直显示的问题
                    if (!chatImage.isCompleted() && chatMessage.getMsgStatus() != ChatMessage.MSG_ST_FAILED) {
                        holder.setGone(R.id.imageUploadingView, true);
                        ImageUploadingView uploadingView = holder.getView(R.id.imageUploadingView);
                        uploadingView.setProgress(chatImage.getProgress());
                    } else {
                        holder.setGone(R.id.imageUploadingView, false);
                    }
                } else {
                    holder.setNetworkImage(R.id.imageView, chatImage.url);
                    holder.setGone(R.id.imageUploadingView, false);
                }
            }

            holder.addOnClickListener(R.id.imageView);
            setAvatar(holder, chatMessage);
            setTime(holder, chatMessage);
        }
    }

    private void fillTxt(QuViewHolder holder, ChatMessage chatMessage) {
        if (chatMessage.messageType == 2) {
            // Only type 2 sets the text, but avatar and time are set for any message routed here.
            holder.setText(R.id.tvContent, chatMessage.getText().getText());
        }
        setAvatar(holder, chatMessage);
        setTime(holder, chatMessage);
    }

    private void fillVoice(QuViewHolder holder, ChatMessage chatMessage) {
        if (chatMessage.messageType == 4 && chatMessage.getVoice() != null) {
            // isPlayVoice switches between the animated playing state and the static icon, so a
            // row must be rebound when playback starts or stops.
            if (chatMessage.isPlayVoice) {
                holder.setLottiePlayAnimationByUrl(R.id.animVoice, "http://media.example/voice_anim.zip");
            } else {
                holder.setLottieImageResource(R.id.animVoice, R.drawable.qlove_chat_ic_voice);
            }
            int duration = chatMessage.getVoice().duration;
            // Measured from the context of the first voice row bound, then cached.
            if (minWidth <= 0) {
                minWidth = ScreenUtil.dip2px(holder.itemView.getContext(), 63);
            }
            if (maxWidth <= 0) {
                maxWidth = ScreenUtil.dip2px(holder.itemView.getContext(), 180);
            }
            // 气泡宽度随语音时长线性增长
            int width = (maxWidth - minWidth) * duration / maxDuration + minWidth;
            // Example at 3x density: minWidth 189px, maxWidth 540px and duration 30 give (540 -
            // 189) * 30 / 60 + 189 = 364px after integer division, and duration 0 gives minWidth.
            View llVoice = holder.getView(R.id.llVoice);
            ViewGroup.LayoutParams layoutParams = llVoice.getLayoutParams();
            layoutParams.width = width;
            llVoice.setLayoutParams(layoutParams);
            // Shows the duration number followed by a closing double quote mark.
            holder.setText(R.id.tvDuration, duration + "”");
            holder.addOnClickListener(R.id.llVoice);
            setAvatar(holder, chatMessage);
            setTime(holder, chatMessage);
        }
    }

    /**
     * Builds 送给 + recipient + count + 个礼物 + gift name. Own gifts name the counterpart, cut to four
     * characters plus an ellipsis (a 9-character nickname keeps its first 4 and ends in …), and
     * counterpart gifts use 你.
     */
    private void bindGiftDesc(TextView tvGiftDesc, boolean isMe, String giftName, int giftNum) {
        if (tvGiftDesc != null) {
            StringBuilder giftDescBuilder = new StringBuilder("送给");
            if (!isMe) {
                giftDescBuilder.append("你");
            } else {
                // getReverseNickname never returns null. It is empty when chatStartResponse is
                // unset, so 送给 is then followed directly by the count.
                String nickname = getReverseNickname();
                if (nickname.length() > 4) {
                    giftDescBuilder.append(nickname.substring(0, 4));
                    giftDescBuilder.append("…");
                } else {
                    giftDescBuilder.append(nickname);
                }

            }
            giftDescBuilder.append(giftNum)
                    .append("个礼物")
                    .append(giftName);
            tvGiftDesc.setText(giftDescBuilder.toString());
        }
    }

    private void bindGiftIcon(NetworkImageView ivGiftIcon, String giftUrl) {
        if (ivGiftIcon != null) {
            // Rounds the corners by 4dp before loading the URL.
            ivGiftIcon.setRoundingRadius(ScreenUtil.dip2px(4)).setImage(giftUrl);
        }
    }

    private void bindGiftTips(TextView tvGiftFavor, ImageView ivRedPacket, String giftTips) {
        // Empty or null tips hide both views, and the short-circuiting && keeps a null string away
        // from the matcher. The red-packet icon appears only when the tips contain 元.
        boolean visibleTips = !TextUtils.isEmpty(giftTips);
        if (tvGiftFavor != null) {
            tvGiftFavor.setVisibility(visibleTips ? View.VISIBLE : View.GONE);
            tvGiftFavor.setText(giftTips);
        }
        if (ivRedPacket != null) {
            ivRedPacket.setVisibility(visibleTips && sMoneyPattern.matcher(giftTips).find()
                    ? View.VISIBLE : View.GONE);
        }
    }

    private void fillGift(QuViewHolder holder, ChatMessage chatMessage) {
        if (chatMessage.messageType == 3) {
            ChatGift chatGift = chatMessage.getGift();
            TextView tvGiftDesc = (TextView) holder.getView(R.id.tvGiftDesc);
            bindGiftDesc(tvGiftDesc, chatMessage.isMe(), chatGift.giftName, chatGift.giftNum);

            NetworkImageView ivGiftIcon = (NetworkImageView) holder.getView(R.id.ivIcon);
            bindGiftIcon(ivGiftIcon, chatGift.giftUrl);

            TextView tvGiftFavor = (TextView) holder.getView(R.id.tvFavorability);
            ImageView ivRedPacket = (ImageView) holder.getView(R.id.ivRedPacket);
            String tips = chatMessage.isMe() ? chatGift.senderGiftTips : chatGift.targetGiftTips;
            bindGiftTips(tvGiftFavor, ivRedPacket, tips);

            setAvatar(holder, chatMessage);
            setTime(holder, chatMessage);
            holder.addOnClickListener(R.id.llSendGift);
        }
    }

    private void fillActivity(QuViewHolder holder, ChatMessage chatMessage) {
        if (chatMessage.messageType == 7 && chatMessage.getEvent() != null) {
            setAvatar(holder, chatMessage);
            setTime(holder, chatMessage);
            ChatEvent chatEvent = chatMessage.getEvent();
            String tips = chatMessage.isMe() ? chatEvent.senderMsg : chatEvent.receiverMsg;
            holder.setText(R.id.tvContent, tips);
            // Own message with senderStatus 0 gives 查看礼物, counterpart message with receiverStatus
            // 0 gives 拆开礼物, and anything else gives 告白墙. For example, an own message with
            // senderStatus 1 falls through to 告白墙.
            String status = (chatMessage.isMe() && chatEvent.senderStatus == 0) ?
                    "查看礼物" : (!chatMessage.isMe() && chatEvent.receiverStatus == 0) ? "拆开礼物" : "告白墙";
            holder.setText(R.id.tvOpenGiftOrJump, status);
            holder.addOnClickListener(R.id.tvOpenGiftOrJump);
        }
    }

    private void fillPersonalInfo(QuViewHolder holder,ChatMessage chatMessage){
        // The avatar is bound before the null check, so it is set even when the row ends up
        // hidden.
        setAvatar(holder,chatMessage);
        if (chatStartResponse==null){
            // The row becomes visible again on a later bind once chatStartResponse has been set.
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        StringBuilder stringBuilder=new StringBuilder();
        // Example: height 170, age 25 and position Designer give "170 | 25 | Designer".
        stringBuilder.append(chatStartResponse.getHeight()+" | ")
                .append(chatStartResponse.getAge()+" | ")
                .append(chatStartResponse.getPosition());
        String motto=chatStartResponse.getMotto();
        String desc=TextUtils.isEmpty(motto)?"暂无简介":motto;
        holder.setText(R.id.tvNickname, getReverseNickname())
                .setText(R.id.tvDesc,desc)
                .setText(R.id.tvTag,stringBuilder.toString());
        // isAuth picks between the verified and the unverified notice, and Html.fromHtml renders
        // the red font tag inside it.
        holder.setText(R.id.tvTips, Html.fromHtml(isAuth()?"对方已通过<font color=\"#FF2B6B\">真人认证</font>，可放心交友，祝你遇到有缘人"
                :"对方<font color=\"#FF2B6B\">尚未通过真人认证</font>，请谨慎交谈"));
        holder.addOnClickListener(R.id.clPersonal);
    }

    /**
     * Both lookups return an empty string instead of null when the response or its field is
     * missing.
     */
    private String getReverseNickname() {
        if (chatStartResponse == null) return "";
        return ObjectUtils.getOrDefault(chatStartResponse.targetNickName, "");
    }

    private String getReverseAvatar() {
        if (chatStartResponse == null) return "";
        return ObjectUtils.getOrDefault(chatStartResponse.targetAvatar, "");
    }

    private boolean isAuth(){
        if (chatStartResponse!=null){
            return  chatStartResponse.isAuth();
        }
        return false;
    }

    private void fillAction(QuViewHolder holder, ChatMessage chatMessage) {
        // System rows also receive messages of unmapped types, but only messageType 1 is rendered;
        // other types routed here bind nothing.
        if (chatMessage.messageType == 1) {
            QSimpleHtmlTextView tvDesc = (QSimpleHtmlTextView) holder.getView(R.id.tvDesc);
            if (tvDesc != null) {
                tvDesc.setHtml(chatMessage.getAction().getText());
                tvDesc.setOnClickTagListener(mOnClickTagListener);
            }

        }
    }

    private void setAvatar(QuViewHolder holder, ChatMessage chatMessage) {
        // Own messages use the logged-in account's avatar, and counterpart messages use the one
        // from chatStartResponse.
        holder.setNetworkImage(R.id.avatar, chatMessage.isMe() ?
                QuAccountManager.getInstance().getAvatar() : getReverseAvatar());
    }


    private void setTime(QuViewHolder holder, ChatMessage chatMessage) {
        boolean isVisible = false;
        // The first row always shows its time, and later rows compare with the previous item in
        // getData. Example: a previous message at t and this one at t + 360000 ms shows the time,
        // but a gap of exactly 300000 ms does not.
        if (holder.getAdapterPosition() != 0) {
            ChatMessage lastChatMessage = getData().get(holder.getAdapterPosition() - 1);
            long offset = chatMessage.getSentTime() - lastChatMessage.getSentTime();
            // 与上一条相差大于5分钟显示时间
            if (offset > MINUTE_OFFSET) {
                isVisible = true;
            }
        } else {
            isVisible = true;
        }
        if (isVisible) {
            holder.setText(R.id.tvTime, chatMessage.getDisplayTime());
            holder.setGone(R.id.tvTime, true);
        } else {
            holder.setGone(R.id.tvTime, false);
        }
    }

    /**
     * 消息条目是否需要使用动态向下扩充形式
     */
    private boolean needWrapHolder(int viewType) {
        // Text, gift, voice and image rows on both sides are wrapped; system, activity and
        // personal-info rows are not, so they skip bindCommonView's bottom section.
        switch (viewType) {
            case TYPE_TXT_ADVERSE:
            case TYPE_TXT_ME:
            case TYPE_GIFT_ADVERSE:
            case TYPE_GIFT_ME:
            case TYPE_VOICE_ADVERSE:
            case TYPE_VOICE_ME:
            case TYPE_IMAGE_ADVERSE:
            case TYPE_IMAGE_ME:
                return true;
        }
        return false;
    }
}
