/*
 * Binds public-screen room messages into a RecyclerView through BaseQuickAdapter: convert switches
 * on MessageBean.msgType and hands the row to one renderer per type. Each renderer sets the
 * guardian tag, the avatar block with its role badge, and builds the message text with SpanUtils.
 * Name segments carry MessageClickSpan instances and the avatar gets a click listener, both
 * reporting to the shared messageClickListener. Type 8 rows inflate a separate notification
 * layout. Because rows are recycled, the renderers for the default layout set both guardian and
 * avatar state whenever their content type matches, instead of relying on what an earlier bind
 * left.
 */
package com.minoto.liveroom.publicmsg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.noober.background.drawable.DrawableCreator;
import com.minoto.biz.base.account.QuAccountManager;
import com.minoto.biz.base.app.ApplicationUtils;
import com.minoto.biz.base.bean.enums.QLoveUserSysRoleEnum;
import com.minoto.biz.base.bean.user.Guard;
import com.minoto.biz.base.report.ReportUtils;
import com.minoto.biz.base.utils.LengthUtils;
import com.minoto.lib.base.async.task.AbsAsyncUITask;
import com.minoto.lib.base.async.task.QuLoveAsyncTaskSchedulers;
import com.minoto.lib.imageloader.ImageLoader;
import com.minoto.lib.imageloader.view.FrameImageView;
import com.minoto.liveroom.R;
import com.minoto.liveroom.im.CommonMessageBuilder;
import com.minoto.liveroom.im.msg.AddSingleMessage;
import com.minoto.liveroom.im.msg.BaseInfo;
import com.minoto.liveroom.im.msg.ChatMessage;
import com.minoto.liveroom.im.msg.FriendApplyMessage;
import com.minoto.liveroom.im.msg.GiftMessage;
import com.minoto.liveroom.im.msg.InfoModifyMessage;
import com.minoto.liveroom.im.msg.OpenNotificationMessage;
import com.minoto.liveroom.im.msg.RoomManagerMessage;
import com.minoto.liveroom.manager.DataCenter;
import com.minoto.liveroom.ui.MessageWrapFrameLayout;
import com.lanmerio.api_liveroom.bean.msg.MessageBean;

import java.util.List;

import org.json.JSONObject;

public class MsgAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

  /**
   * Spans receive the value current at bind time, while the avatar click lambda rereads this field
   * when tapped.
   */
  private MessageClickListener messageClickListener;
  private OnIconLoadCompletedListener onIconLoadCompletedListener;
  /**
   * Limits the notification-permission exposure report to once per adapter instance, on the first
   * type 8 row bound.
   */
  private boolean mReportNotificationShow = true;

  public static final int TYPE_DEFAULT = -100;
  public static final int TYPE_OPEN_NOTIFICATION = 1;
  /**
   * Fallback layout for a view type absent from layouts; it is the same layout registered for
   * TYPE_DEFAULT.
   */
  public static final int TYPE_NOT_FOUND = R.layout.qlove_liveroom_room_public_msg_item;
  /**
   * View type to layout resource map, filled by addItemType in the constructor; getLayoutId falls
   * back to mLayoutResId only while it is null.
   */
  private SparseIntArray layouts;

  public MsgAdapter(List<MessageBean> data) {
    super(data);
    addItemType(TYPE_OPEN_NOTIFICATION, R.layout.qlove_liveroom_room_public_notification_msg_item);
    addItemType(TYPE_DEFAULT, R.layout.qlove_liveroom_room_public_msg_item);
  }

  public void setOnIconLoadCompletedListener(
      OnIconLoadCompletedListener onIconLoadCompletedListener) {
    this.onIconLoadCompletedListener = onIconLoadCompletedListener;
  }

  /**
   * Tags the row with its current message before rendering; convertGiftMsg's async callback
   * compares this tag to detect that the holder was rebound meanwhile. Rows with a null message or
   * null content are hidden and left unrendered. A msgType outside 0 to 8 leaves the row's views
   * as they were.
   */
  @Override
  protected void convert(BaseViewHolder holder, MessageBean msg) {
    if (holder.itemView != null) {
      holder.itemView.setTag(R.id.qlove_liveroom_tv_msg_content, msg);
      boolean isEmpty = msg == null || msg.content == null;
      holder.itemView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
    if (msg == null) {
      return;
    }
    if (msg.content == null) {
      return;
    }
    switch (msg.msgType) {
      case 0:
        setCommonMessage(holder, msg);
        break;
      case 1:
        convertSysReportMsg(holder, msg);
        break;
      case 2:
        convertGiftMsg(holder, msg);
        break;
      case 3:
        convertChatMsg(holder, msg);
        break;
      case 4:
        convertAddSingletMsg(holder, msg);
        break;
      case 5:
        convertSelfInfo(holder, msg);
        break;
      case 6:
        convertRoomManagerMsg(holder, msg);
        break;
      case 7:
        convertFriendAccept(holder, msg);
        break;
      case 8:
        convertNotificationSetting(holder, msg);
        break;
      default:
        break;

    }
  }

  /**
   * Creates the map on first use; registering the same type again replaces its layout.
   */
  protected void addItemType(int type, int layoutResId) {
    if (layouts == null) {
      layouts = new SparseIntArray();
    }
    layouts.put(type, layoutResId);
  }

  /**
   * Example: viewType 1 maps to the notification layout; an unregistered type such as 5 gets
   * TYPE_NOT_FOUND, the default message layout.
   */
  private int getLayoutId(int viewType) {
    return layouts == null ? mLayoutResId : layouts.get(viewType, TYPE_NOT_FOUND);
  }

  /**
   * Only msgType 8 selects the notification layout; null items and every other type share
   * TYPE_DEFAULT, so renderers 0 to 7 share recycled holders.
   */
  @Override
  protected int getDefItemViewType(int position) {
    MessageBean item = getItem(position);
    if (item != null && item.msgType == 8) {
      return TYPE_OPEN_NOTIFICATION;
    } else {
      return TYPE_DEFAULT;
    }
  }

  @Override
  protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
    // Inflates through getLayoutId so each view type gets its own layout instead of the single
    // mLayoutResId.
    return super.createBaseViewHolder(parent, getLayoutId(viewType));

  }

  private void convertNotificationSetting(BaseViewHolder holder, MessageBean msg) {
    // Registered as an item child click, so taps go to the BaseQuickAdapter child click listener
    // rather than messageClickListener.
    holder.addOnClickListener(R.id.open_notification_setting);
    if (msg == null) {
      return;
    }
    if (msg.content instanceof OpenNotificationMessage) {
      // The role word switches on isMoonLord and is inserted into the reminder sentence below,
      // addressed to the current account's nickname.
      String role = "红娘";
      if (((OpenNotificationMessage) msg.content).isMoonLord) {
        role = "月老";
      }
      // Passes a BaseInfo parsed from an empty JSON object together with the sender's qid, so the
      // avatar click opens that user.
      showAvatarWithRole(holder, new BaseInfo(new JSONObject()),
          ((OpenNotificationMessage) msg.content).qid);
      setAvatar(holder, ((OpenNotificationMessage) msg.content).avatar, null);

      SpanUtils.with(holder.getView(R.id.qlove_liveroom_tv_user_name))
          .append(((OpenNotificationMessage) msg.content).name)
          .setForegroundColor(0xb3ffffff)
          .append(" ")
          .append("@")
          .setForegroundColor(0xffffe89f)
          .append(" ")
          .append(QuAccountManager.getInstance().getNickName(false) + "：")
          .setForegroundColor(0xffffe89f)
          .append(
              String.format("开启通知，接受%s的实时开播提醒", role))
          .create();
      if (mReportNotificationShow) {
        // The flag is cleared before reporting, so rebinding this or any other type 8 row does not
        // report again.
        mReportNotificationShow = false;
        ReportUtils.createBuild().event("push_authority_show")
            .appendExtendInfo("type", "single_team")
            .report();
      }
    }
    return;
  }

  private void setCommonMessage(BaseViewHolder holder, MessageBean msg) {
    // Two text modes: a prebuilt spannableStringContent is shown as is, with an optional click
    // span; otherwise the text is assembled from nickname, an optional @target and the content.
    if (msg.content instanceof CommonMessageBuilder) {
      CommonMessageBuilder message = (CommonMessageBuilder) msg.content;

      if (message.mBaseInfo.getGuard() == null) {
        hideGuardian(holder);
      } else {
        displayGuardian(holder, message.mBaseInfo.getGuard().level,
            message.mBaseInfo.getGuard().guardNickname
        );
      }

      // Example: an empty avatar with showAvatarDef false hides the avatar block; an empty avatar
      // with showAvatarDef true still shows it and passes the empty URL on to setAvatar.
      boolean isAvatarEmpty = ObjectUtils.isEmpty(message.avatar) && !message.showAvatarDef;
      // 在显示 avatar 之前，要判断头像是否有，当头像为空且是默认不展示头像的时候，头像那一块隐藏
      if (isAvatarEmpty) {
        hideAvatar(holder);
      } else {
        showAvatarWithRole(holder, message.mBaseInfo, message.qid);
      }
      if (!isAvatarEmpty) {
        setAvatar(holder, message.avatar, message.mBaseInfo.getGuard());
      }
      if (!ObjectUtils.isEmpty(message.spannableStringContent)) {
        SpanUtils spanUtils =
            SpanUtils.with(holder.getView(R.id.qlove_liveroom_tv_msg_content))
                .append(message.spannableStringContent);
        if (message.clickableSpan != null) {
          ((MessageClickSpan) message.clickableSpan).setPosition(holder.getAdapterPosition());
          spanUtils.setClickSpan(message.clickableSpan);
        }
        spanUtils.create();
      } else {
        SpanUtils spanUtils =
            SpanUtils.with(holder.getView(R.id.qlove_liveroom_tv_msg_content));
        if (!TextUtils.isEmpty(message.nickname)) {
          // A nonzero drawable resource from the equity info is drawn as an image badge followed
          // by 6dp of space before the nickname; zero means no badge.
          int midAutumnTagRes = 0;
          if (message.mBaseInfo.getEquityWithUserInfo() != null) {
            midAutumnTagRes = message.mBaseInfo.getEquityWithUserInfo().getMidAutumnTagRes();
          }
          if (midAutumnTagRes != 0) {
            spanUtils.appendImage(midAutumnTagRes)
                .appendSpace(ScreenUtil.dip2px(holder.itemView.getContext(), 6));
          }
          spanUtils.append(message.nickname + " ").setForegroundColor(message.nicknameColor);
        }
        // In SpanUtils each setter styles the segment appended just before it, so this click span
        // lands on the nickname and opens the sender's info.
        spanUtils.setClickSpan(
            new MessageClickSpan(message.qid, MessageClickSpan.NONE_POSITION, messageClickListener));

        // The @target segment gets its own span built from targetId, so tapping it opens the
        // mentioned user rather than the sender.
        if (!TextUtils.isEmpty(message.targetNickName)) {
          spanUtils
              .append(String.format("@%s ", message.targetNickName))
              .setForegroundColor(message.nicknameColor).setClickSpan(
              new MessageClickSpan(message.targetId, MessageClickSpan.NONE_POSITION,
                  messageClickListener));
        }
        spanUtils.append(message.content + " ").setForegroundColor(message.textColor).create();

      }
    }
  }

  /**
   * 自己资料修改通知
   */
  private void convertSelfInfo(BaseViewHolder holder, MessageBean msg) {
    if (msg.content instanceof InfoModifyMessage) {
      hideGuardian(holder);
      InfoModifyMessage message = (InfoModifyMessage) msg.content;
      BaseInfo info = new BaseInfo();
      // Passes a new BaseInfo instead of the message's own data; the name and content segments get
      // no click span, so only the avatar opens user info.
      showAvatarWithRole(holder, info, message.qid);
      setAvatar(holder, message.avatar, null);
      SpanUtils.with(holder.getView(R.id.qlove_liveroom_tv_msg_content))
          .append(message.name + " ")
          .setForegroundColor(0xffa6abff)
          .append(message.content)
          .setForegroundColor(0xffff5d5d)
          .create();
    }
  }

  /**
   * 房间管理消息
   */
  private void convertRoomManagerMsg(BaseViewHolder holder, MessageBean msg) {
    if (msg.content instanceof RoomManagerMessage) {
      hideGuardian(holder);
      hideAvatar(holder);
      RoomManagerMessage message = (RoomManagerMessage) msg.content;
      // Both the nickname and the content segment get a MessageClickSpan for the same qid, so
      // tapping anywhere in the text opens that user's info.
      SpanUtils.with(holder.getView(R.id.qlove_liveroom_tv_msg_content))
          .append(message.nickname + " ")
          .setForegroundColor(0xffa6abff)
          .setClickSpan(
              new MessageClickSpan(message.qid, MessageClickSpan.NONE_POSITION, messageClickListener))
          .append(message.content)
          .setForegroundColor(0xffff5d5d)
          .setClickSpan(
              new MessageClickSpan(message.qid, MessageClickSpan.NONE_POSITION, messageClickListener))
          .create();
    }
  }

  /**
   * xxx 通过了你的好友申请
   */
  private void convertFriendAccept(BaseViewHolder holder, MessageBean msg) {
    if (msg.content instanceof FriendApplyMessage) {
      hideGuardian(holder);
      FriendApplyMessage message = (FriendApplyMessage) msg.content;
      showAvatarWithRole(holder, new BaseInfo(), message.qid);
      setAvatar(holder, message.avatar, null);
      // Only the nickname segment is clickable; the rest of the line addresses the current account
      // by its nickname.
      SpanUtils.with(holder.getView(R.id.qlove_liveroom_tv_msg_content))
          .append(message.nickname + " ")
          .setForegroundColor(0xffa6abff)
          .setClickSpan(
              new MessageClickSpan(message.qid, MessageClickSpan.NONE_POSITION, messageClickListener))
          .append("：@" + QuAccountManager.getInstance().getNickName() + " " + "我通过了你的好友申请")
          .setForegroundColor(0xffcecece)
          .create();
    }
  }

  /**
   * xxx进入房间 msg
   */
  private void convertAddSingletMsg(BaseViewHolder holder, MessageBean msg) {
    if (msg.content instanceof AddSingleMessage) {
      AddSingleMessage message = (AddSingleMessage) msg.content;
      // The guard drives both the guardian tag here and, through setAvatar, the avatar frame.
      if (message.guard == null) {
        hideGuardian(holder);
      } else {
        displayGuardian(holder, message.guard.level, message.guard.guardNickname);
      }
      showAvatarWithRole(holder, new BaseInfo(), message.qid);
      setAvatar(holder, message.avatar, message.guard);
      SpanUtils spanUtils =
          SpanUtils.with(holder.getView(R.id.qlove_liveroom_tv_msg_content));
      int midAutumnTagRes = 0;
      if (message.equityWithUserInfo != null) {
        midAutumnTagRes = message.equityWithUserInfo.getMidAutumnTagRes();
      }
      if (midAutumnTagRes != 0) {
        spanUtils.appendImage(midAutumnTagRes)
            .appendSpace(ScreenUtil.dip2px(holder.itemView.getContext(), 6));
      }
      spanUtils.append(message.nickname + " ").setForegroundColor(0xffa6abff)
          .append(message.content)
          .setForegroundColor(0xffcecece)
          .create();
    }
  }

  /**
   * 送礼消息，礼物图标异步加载后再生成文本
   */
  private void convertGiftMsg(final BaseViewHolder baseViewHolder, MessageBean msg) {
    if (msg.content instanceof GiftMessage) {
      GiftMessage message = (GiftMessage) msg.content;
      if (message.getGuard() == null) {
        hideGuardian(baseViewHolder);
      } else {
        displayGuardian(baseViewHolder, message.getGuard().level, message.getGuard().guardNickname);
      }
      showAvatarWithRole(baseViewHolder, message, message.fromQid);
      setAvatar(baseViewHolder, message.avatar, message.getGuard());
      // Clears the old text first: the real text is set only once the icon bitmap arrives, so a
      // recycled row would otherwise keep showing another message meanwhile.
      baseViewHolder.setText(R.id.qlove_liveroom_tv_msg_content, "");
      QuLoveAsyncTaskSchedulers.asyncTask(new AbsAsyncUITask<Object, Bitmap>() {
        @Override
        public Bitmap doInBackground() {
          // Without a top activity no image is loaded and runOnUI receives null, which createMsg
          // still hands to appendImage.
          if (ApplicationUtils.getTaskTop() == null) {
            return null;
          }
          // Loads the gift image at 18dp square off the UI thread.
          Bitmap source = ImageLoader.with(ApplicationUtils.getTaskTop()).load(message.giftImage)
              .asBitmap()
              .setImageWidthAndHeight(ScreenUtil.dip2px(18), ScreenUtil.dip2px(18))
              .downloadBitmap();
          return source;
        }

        @Override
        protected void onError(Throwable throwable) {
          super.onError(throwable);
          // On failure a bundled drawable takes the place of the gift icon, so the message text is
          // still built.
          Bitmap bitmap = BitmapFactory.decodeResource(ApplicationUtils.getResources(),
              R.drawable.biz_live_ic_group_num_0);
          createMsg(bitmap);
        }

        @Override
        public void runOnUI(Bitmap bitmap) {
          createMsg(bitmap);
        }

        private void createMsg(Bitmap bitmap) {
          // Reference comparison with the tag set in convert; if the holder was rebound to another
          // message while the image loaded, this result is dropped so it cannot overwrite the
          // newer row.
          if (baseViewHolder.itemView.getTag(R.id.qlove_liveroom_tv_msg_content) != msg) {
            return;
          }

          int midAutumnTagRes = 0;
          if (message.getEquityWithUserInfo() != null) {
            midAutumnTagRes = message.getEquityWithUserInfo().getMidAutumnTagRes();
          }
          SpanUtils spanUtils =
              SpanUtils.with(baseViewHolder.getView(R.id.qlove_liveroom_tv_msg_content));
          if (midAutumnTagRes != 0) {
            spanUtils.appendImage(midAutumnTagRes)
                .appendSpace(ScreenUtil.dip2px(baseViewHolder.itemView.getContext(), 6));
          }
          // Order: optional badge, sender name with colon, the giving word, receiver name, 8dp
          // gap, gift icon, 4dp gap, then x and hitNum; sender and receiver names each open their
          // own user info. Example: hitNum 3 ends the line with x3.
          spanUtils.append(message.fromUserName + ": ")
              .setForegroundColor(0xffa6abff)
              .setClickSpan(new MessageClickSpan(message.fromQid, MessageClickSpan.NONE_POSITION,
                  messageClickListener))
              .append("送给 ")
              .setForegroundColor(0xffffe89f)
              .append("" + message.toUserName)
              .setForegroundColor(0xffa6abff)
              .setClickSpan(new MessageClickSpan(message.toQid, MessageClickSpan.NONE_POSITION,
                  messageClickListener))
              .appendSpace(ScreenUtil.dip2px(8))
              .appendImage(bitmap)
              .appendSpace(ScreenUtil.dip2px(4))
              .append("x" + message.hitNum)
              .setForegroundColor(0xffffe89f).create();

          // Reports the holder's layout position after the text was replaced asynchronously,
          // outside the normal bind.
          if (onIconLoadCompletedListener != null) {
            onIconLoadCompletedListener.onIconLoadCompleted(baseViewHolder.getLayoutPosition());
          }

        }
      });
    }
  }

  private void convertChatMsg(BaseViewHolder holder, MessageBean msg) {
    if (msg.content instanceof ChatMessage) {
      ChatMessage message = (ChatMessage) msg.content;
      if (message.getGuard() == null) {
        hideGuardian(holder);
      } else {
        displayGuardian(holder, message.getGuard().level, message.getGuard().guardNickname);
      }
      showAvatarWithRole(holder, message, message.qid);
      setAvatar(holder, message.avatar, message.getGuard());
      SpanUtils spanUtils = SpanUtils.with(holder.getView(R.id.qlove_liveroom_tv_msg_content));
      int midAutumnTagRes = 0;
      if (message.getEquityWithUserInfo() != null) {
        midAutumnTagRes = message.getEquityWithUserInfo().getMidAutumnTagRes();
      }
      if (midAutumnTagRes != 0) {
        spanUtils.appendImage(midAutumnTagRes)
            .appendSpace(ScreenUtil.dip2px(holder.itemView.getContext(), 6));
      }
      // Only the nickname with its colon is clickable; a 2dp gap separates it from the white
      // message content.
      spanUtils
          .append(message.nickname + ": ")
          .setForegroundColor(0xffa6abff)
          .setClickSpan(
              new MessageClickSpan(message.qid, MessageClickSpan.NONE_POSITION, messageClickListener))
          .appendSpace(ScreenUtil.dip2px(2))
          .append(message.content)
          .setForegroundColor(0xffffffff)
          .create();
    }
  }

  /**
   * 系统消息，内容为空时显示平台公告
   */
  private void convertSysReportMsg(BaseViewHolder holder, MessageBean msg) {
    hideGuardian(holder);
    hideAvatar(holder);
    // The content object becomes text by string concatenation; convert already rejected null
    // content, so the platform notice is used only when toString yields an empty string. Example:
    // content "" shows the notice.
    String content =
        ObjectUtils.isEmpty("" + msg.content) ?
            "平台公告：提倡积极阳光行为， 严禁涉黄、涉政、低俗、辱骂等 违规行为，一经发现将被封禁， 请自觉保护网络绿色环境，从你 我做起！" :
            "" + msg.content;
    holder.setTextColor(R.id.qlove_liveroom_tv_msg_content, 0xffffe89f);
    holder.setText(R.id.qlove_liveroom_tv_msg_content, content);
  }

  private void setAvatar(BaseViewHolder holder, String avatarUrl, Guard guard) {
    FrameImageView fImmageView = holder.getView(R.id.fAvatar);
    // The guard's avatar value serves as the frame image; without a guard the frame is set to an
    // empty string.
    String avatarFrameUrl = "";
    if (guard != null) {
      avatarFrameUrl = guard.avatar;
    }
    fImmageView.setFrameImage(avatarFrameUrl).setImage(avatarUrl);
  }

  private void hideAvatar(BaseViewHolder holder) {
    // BaseViewHolder.setGone with false makes the view GONE; showAvatarWithRole passes true to
    // show the same two views again.
    holder.setGone(R.id.qlove_liveroom_fl_msg_avatar, false);
    holder.setGone(R.id.qlove_liveroom_view_msg_triangle, false);
  }

  /**
   * 根据不同角色，显示不同的背景颜色
   */
  private void showAvatarWithRole(BaseViewHolder holder, BaseInfo mBaseInfo, long qid) {
    holder.setGone(R.id.qlove_liveroom_fl_msg_avatar, true);
    holder.setGone(R.id.qlove_liveroom_view_msg_triangle, true);
    // Admin roles take priority over the newcomer badge. Example: an app admin gets the
    // super-admin label on a 0xffff366b pill with 7dp corners, a room admin the room-admin label
    // on 0xffff7127.
    if (mBaseInfo.getUserRole() == QLoveUserSysRoleEnum.kAppAdmin.getCode()
        || mBaseInfo.getUserRole() == QLoveUserSysRoleEnum.kRoomAdmin.getCode()) {
      // 如果是超管/房管，要显示
      holder.setGone(R.id.qlove_liveroom_tv_role, true);
      boolean isAppAdmin = mBaseInfo.getUserRole() == QLoveUserSysRoleEnum.kAppAdmin.getCode();
      holder.setText(R.id.qlove_liveroom_tv_role, isAppAdmin ? "超管" : "房管");
      int color = isAppAdmin ? 0xffff366b : 0xffff7127;
      Drawable drawable = new DrawableCreator.Builder()
          .setCornersRadius(
              ScreenUtil.dip2px(7))
          .setSolidColor(
              color)
          .build();
      holder.getView(R.id.qlove_liveroom_tv_role).setBackground(drawable);
    } else if (DataCenter.getInstance().isLiving() && mBaseInfo.isNewUserByRecharge()
        && mBaseInfo
        .isMale()) {
      // 直播中，充值新人且为男性时显示新人标签
      holder.setGone(R.id.qlove_liveroom_tv_role, true);
      holder.setText(R.id.qlove_liveroom_tv_role, "新人");
      Drawable drawable = new DrawableCreator.Builder()
          .setCornersRadius(
              ScreenUtil.dip2px(7))
          .setSolidColor(
              0xff519ff4)
          .build();
      holder.getView(R.id.qlove_liveroom_tv_role).setBackground(drawable);
    } else {
      // Every other case hides the badge, which a recycled row may still show.
      holder.setGone(R.id.qlove_liveroom_tv_role, false);
    }

    //点击回调
    if (messageClickListener != null) {
      // Installed only when a listener exists at bind time, but it rereads the field on click, so
      // it uses whichever listener is current then; qid is captured per bind.
      holder.getView(R.id.qlove_liveroom_fl_msg_avatar).setOnClickListener(v -> {
        if (messageClickListener != null) {
          messageClickListener.onShowUserInfo(qid);
        }
      });
    }
  }

  /**
   * 显示或隐藏守护标签
   */
  private void displayGuardian(final BaseViewHolder holder, int guardLevel, String guardNickName) {
    final MessageWrapFrameLayout messageWrapFrameLayout = holder
        .getView(R.id.mflMessage);
    // Returns early when the row layout has no mflMessage wrapper, leaving the padding and tag
    // untouched.
    if (messageWrapFrameLayout == null) {
      return;
    }
    // Level 0 or below means no guardian: the tag is hidden and the content keeps 6dp top padding.
    final boolean hasGuardian = (guardLevel > 0);
    messageWrapFrameLayout.setHasGuardian(hasGuardian);
    final TextView msgTextView = holder.getView(R.id.qlove_liveroom_tv_msg_content);

    int paddingTop = ScreenUtil.dip2px(holder.itemView.getContext(), 6);
    holder.setGone(R.id.tvGuardian, hasGuardian);
    // These casts require the item to sit in a RecyclerView and the content TextView to have a
    // FrameLayout parent.
    RecyclerView.LayoutParams itemViewLayoutParams = (RecyclerView.LayoutParams) holder
        .itemView.getLayoutParams();
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) msgTextView
        .getLayoutParams();
    if (hasGuardian) {
      // Reported on every bind of a guarded row, so scrolling back to it reports again.
      ReportUtils.createBuild().event("guard_word_exposed").report();
      // Level 1 uses tag_1, level 2 uses tag_2, and any level of 3 or more uses tag_3.
      int drawableSrcId = R.drawable.qlove_liveroom_guardian_tag_3;
      if (guardLevel == 1) {
        drawableSrcId = R.drawable.qlove_liveroom_guardian_tag_1;
      } else if (guardLevel == 2) {
        drawableSrcId = R.drawable.qlove_liveroom_guardian_tag_2;
      }

      holder.setBackgroundRes(R.id.tvGuardian, drawableSrcId);
      // The nickname goes through LengthUtils.getByCount with 14 before the guardian suffix is
      // added.
      holder.setText(R.id.tvGuardian, LengthUtils.getByCount(guardNickName, 14) + " 的守护");
      // 为守护标签留出顶部空间
      if (guardLevel == 1) {
        // Level 1 reserves 25dp of top padding; every higher level reserves 22dp.
        paddingTop = ScreenUtil.dip2px(holder.itemView.getContext(), 25);
      } else {
        paddingTop = ScreenUtil.dip2px(holder.itemView.getContext(), 22);
      }

    }

    // Only the top padding changes; start, end and bottom padding are kept.
    msgTextView
        .setPadding(msgTextView.getPaddingStart(), paddingTop,
            msgTextView.getPaddingEnd(),
            msgTextView.getPaddingBottom());
    // Reassigning the same layout params objects makes both views request a new layout.
    msgTextView.setLayoutParams(layoutParams);
    holder.itemView.setLayoutParams(itemViewLayoutParams);
  }

  private void hideGuardian(final BaseViewHolder holder) {
    // Goes through displayGuardian with level 0, so the tag is hidden and the padding goes back to
    // 6dp, undoing a guarded row's layout after recycling.
    displayGuardian(holder, 0, null);
  }


  /**
   * No-op implementation, so callers can override only the callback they need.
   */
  public static class SimpleMessageClickListenerImpl implements MessageClickListener {

    @Override
    public void onShowUserInfo(long qid) {

    }

    @Override
    public void onMessageClick(int position) {

    }
  }

  /**
   * Fed by MessageClickSpan and by avatar clicks; onShowUserInfo gets a user id, onMessageClick
   * the adapter position stored in the span.
   */
  public interface MessageClickListener {

    /***
     * 显示用户卡片
     */
    void onShowUserInfo(long qid);

    /**
     * 点击消息
     */
    void onMessageClick(int position);
  }

  /**
   * Called by gift rows once their asynchronously built text is set, with the holder's layout
   * position.
   */
  public interface OnIconLoadCompletedListener {

    void onIconLoadCompleted(int position);
  }

  /**
   * Package-private; rows bound before this call keep spans holding the old listener, or null, in
   * which case those spans do nothing.
   */
  void setMessageClickListener(MessageClickListener messageClickListener) {
    this.messageClickListener = messageClickListener;
  }
}
