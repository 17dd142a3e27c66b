/*
 * Turns a span of message text into a tap target that reports to a
 * MsgAdapter.MessageClickListener: a real user id opens that user's info, otherwise a real
 * position is reported as a message click.
 */
package com.minoto.liveroom.publicmsg;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 公屏消息中的点击区域：有用户 id 时显示用户信息，否则回调消息位置
 */
public class MessageClickSpan extends ClickableSpan {

  /**
   * Sentinels meaning no user id and no position; onClick compares against them, so these exact
   * values count as absent.
   */
  public static final long NONE_ID = -987321;
  public static final int NONE_POSITION = -3486781;
  private MsgAdapter.MessageClickListener messageClickListener;
  private long qid = NONE_ID;
  private int position = NONE_POSITION;

  public MessageClickSpan(long qid, int position,
      MsgAdapter.MessageClickListener messageClickListener) {
    this.qid = qid;
    this.messageClickListener = messageClickListener;
    this.position = position;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  /**
   * Left empty, so the span adds no underline or link colour of its own.
   */
  @Override
  public void updateDrawState(TextPaint ds) {

  }

  @Override
  public void onClick(View widget) {
    if (messageClickListener != null && qid != NONE_ID) {
      messageClickListener.onShowUserInfo(qid);
      return;
    }
    if (messageClickListener != null && position != NONE_POSITION) {
      messageClickListener.onMessageClick(position);
    }
  }

}
