/*
 * Renders one bullet-screen card and runs its whole life on its own. After the first layout it
 * slides in from the right edge to the screen center, holds for three seconds, then slides out to
 * the left. It then removes itself from its parent and notifies its dismiss listener once.
 * bindData fills the sender, receiver and content text, and the listener must be set before the
 * exit finishes.
 */
package com.minoto.liveroom.ui.gift.bullet;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.lib.imageloader.view.NetworkImageView;
import com.minoto.lib.ui.anim.SimpleAnimatorListener;
import com.minoto.liveroom.R;

public class BulletScreenCardView extends FrameLayout {
    private NetworkImageView mSenderAvatar;
    private TextView mSenderNickName;
    private NetworkImageView mReceiverAvatar;
    private TextView mReceiverNickName;
    private TextView mTvContent;

    public BulletScreenCardView(@NonNull Context context) {
        this(context, null);
    }

    public BulletScreenCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BulletScreenCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BulletScreenCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.qlove_liveroom_bullet_screen_card_view, this);
        mSenderAvatar = findViewById(R.id.iv_sender_avatar);
        mSenderNickName = findViewById(R.id.tv_sender_nickname);
        mReceiverAvatar = findViewById(R.id.iv_receiver_avatar);
        mReceiverNickName = findViewById(R.id.tv_receiver_nickname);
        mTvContent = findViewById(R.id.tv_content);
        // The card stays hidden until the enter animation starts, so it is never seen at its
        // untranslated position. Posting startIn lets the first measure and layout run, so
        // getMeasuredWidth() is set when the center offset is worked out.
        setVisibility(View.INVISIBLE);
        post(this::startIn);
    }

    public void bindData(BulletScreenCardLayout.BulletInfo bulletInfo) {
        if (bulletInfo == null) return;
        mSenderAvatar.setImage(bulletInfo.getSenderAvatar());
        String senderNickName = bulletInfo.getSenderNickname();
        if (TextUtils.isEmpty(senderNickName)) {
            senderNickName = "未知";
        }
        // A name of four or more characters keeps its first three plus an ellipsis: "abcdef" and
        // "abcd" both become "abc…", while "abc" stays as is. An empty or null name first becomes
        // a fixed placeholder.
        if (senderNickName.length() >= 4) {
            senderNickName = senderNickName.substring(0, 3) + "…";
        }
        SpanUtils spanUtils = SpanUtils.with(mSenderNickName)
                .append(senderNickName);
        String receiverAvatar = bulletInfo.getReceiverAvatar();
        // An empty avatar URL hides the image with GONE, so it takes no space.
        mReceiverAvatar.setVisibility(TextUtils.isEmpty(receiverAvatar) ? GONE:VISIBLE);
        mReceiverAvatar.setImage(receiverAvatar);
        String receiverNickname = bulletInfo.getReceiverNickname();
        // The "@" joiner is added only when a receiver avatar or nickname exists. create() below
        // applies the spans to the sender nickname view.
        if(!TextUtils.isEmpty(receiverNickname) || !TextUtils.isEmpty(receiverAvatar)){
            if(!TextUtils.isEmpty(receiverNickname)){
                if (receiverNickname.length() >= 4) {
                    receiverNickname = receiverNickname.substring(0, 3) + "…";
                }
                // When the receiver nickname is empty, this view is not set here and keeps the
                // text it already holds.
                mReceiverNickName.setText(receiverNickname + "：");
            }
            // setForegroundColor applies to the "@" just appended, so only that character is
            // colored white.
            spanUtils.append(" ").append("@").setForegroundColor(Color.WHITE).append(" ");
        }
        spanUtils.create();
        mTvContent.setText(bulletInfo.getContent());
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    private OnDismissListener onDismissListener;

    public interface OnDismissListener {
        void onDismiss(BulletScreenCardView bulletScreenCardView);
    }

    public void startIn() {
        int screenWidth = ScreenUtil.getScreenWidth(getContext());
        // Centers the card horizontally. With a 1080 px screen and a 600 px card, it starts at
        // translationX 1080, off the right edge, and stops at 240.
        int translateX = (screenWidth - getMeasuredWidth()) / 2;
        setTranslationX(screenWidth);
        animate().translationX(translateX).setDuration(800)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        setVisibility(View.VISIBLE);
                        playAnim();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The hold starts only after the enter animation ends, so the card stays
                        // in place for 3000 ms once it has arrived.
                        startWaiting();
                    }
                }).start();
    }

    private void playAnim() {
    }

    public void startWaiting() {
        postDelayed(this::startOut, 3000);
    }

    public void startOut() {
        // Translating by minus the measured width moves the card one full width left of its
        // laid-out position.
        animate().translationX(-getMeasuredWidth()).setDuration(800)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The call is posted, so removal happens after the animator has finished
                        // its end callback.
                        post(() -> dismiss());
                    }
                }).start();
    }

    private void dismiss() {
        // If the card has no ViewGroup parent, nothing is removed and the listener is not called.
        // The listener is cleared after use, so it fires at most once.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
                onDismissListener = null;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is passed as UNSPECIFIED with the parent's size, so the card and its children
        // measure at their content width instead of being capped by the parent.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED), heightMeasureSpec);
    }
}
