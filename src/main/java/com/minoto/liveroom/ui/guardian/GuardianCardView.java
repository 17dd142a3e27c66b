/*
 * A single guardian card that slides in from the right edge, holds, slides out to the left and
 * then removes itself from its parent. The constructor inflates the layout, hides the view and
 * posts startIn, so a setInfo call made right after construction is applied before the animation
 * starts. The chain runs startIn, then startWaiting when the slide-in ends, then startOut after
 * 3000 ms, then a posted dismiss that removes the view and notifies the listener once. setInfo
 * picks text colours and the background drawable from the guard level.
 */
package com.minoto.liveroom.ui.guardian;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.minoto.lib.ui.anim.SimpleAnimatorListener;
import com.minoto.lib.ui.lottie.QuLottieAnimationView;
import com.minoto.liveroom.R;

public class GuardianCardView extends FrameLayout {
    /**
     * Lottie view whose animation is loaded from a remote zip when the slide-in begins.
     */
    private QuLottieAnimationView timeAnimation;
    private TextView tvTitle;
    private GuardianCardView.OnDismissListener onDismissListener;

    public GuardianCardView(@NonNull Context context) {
        this(context, null);
    }

    public GuardianCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuardianCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GuardianCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.qlove_liveroom_guardian_card_view, this);
        tvTitle = findViewById(R.id.tvTitle);
        timeAnimation = findViewById(R.id.timeAnim);

        // The card stays invisible until the slide-in starts, which is when it becomes visible.
        setVisibility(INVISIBLE);

        // Posting runs startIn on a later pass of the message queue, after the creator has called
        // setInfo and added the view to its parent.
        post(this::startIn);
    }

    /**
     * Level 1 gets brown text with a red guardian name; every other level keeps white text with a
     * yellow name. Background: 1 uses card_1, 2 uses card_2, and any other value, including 0 or
     * negatives, uses card_3. For example, level 2 gives white and yellow text on card_2.
     */
    public void setInfo(int level, String guardianName, String hostName) {
        int nameColor = Color.parseColor("#FFFFFF");
        int guardianColor = Color.parseColor("#FFE793");
        if (level == 1) {
            nameColor = Color.parseColor("#834111");
            guardianColor = Color.parseColor("#FF3838");
        }
        int bgId = R.drawable.qlove_liveroom_guardian_card_3;
        if (level == 1) {
            bgId = R.drawable.qlove_liveroom_guardian_card_1;
        } else if (level == 2) {
            bgId = R.drawable.qlove_liveroom_guardian_card_2;
        }
        tvTitle.setBackgroundResource(bgId);
        // Builds "<hostName> 的守护 <guardianName> 进入房间", with only guardianName in guardianColor.
        SpanUtils.with(tvTitle)
                .append(hostName + " 的守护 ")
                .setForegroundColor(nameColor)
                .append(guardianName)
                .setForegroundColor(guardianColor)
                .append(" 进入房间")
                .setForegroundColor(nameColor)
                .create();
    }

    public void setOnDismissListener(GuardianCardView.OnDismissListener l) {
        onDismissListener = l;
    }

    private void playAnim() {
        timeAnimation.playAnimationByUrl("http://img.example/qlove/qlove_guardian_card_time_anim.zip");
    }

    public void startIn() {
        // Starting one screen width to the right puts the card fully off-screen before it moves to
        // 0.
        setTranslationX(ScreenUtil.getScreenWidth(getContext()));
        this.animate().translationX(0)
                .setDuration(1000)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Visibility and the Lottie animation both start with the movement, not
                        // when the animation is set up.
                        setVisibility(VISIBLE);
                        playAnim();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        startWaiting();
                    }
                }).start();
    }

    public void startWaiting() {
        // Holds the card in place for 3000 ms after the slide-in ends, then starts the exit.
        postDelayed(this::startOut, 3000);
    }

    public void startOut() {
        // The exit target is minus the measured width, so the card ends just past the left edge; a
        // 600 px wide card ends at translationX -600.
        this.animate().translationX(-getMeasuredWidth())
                .setDuration(1000)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Posting defers removal until the animator callback has returned instead
                        // of removing the view inside it.
                        post(() -> dismiss());
                    }
                }).start();
    }

    private void dismiss() {
        // Acts only while the card still has a parent, and the listener is cleared after use, so a
        // repeated call does not notify twice.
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
        // The width is passed as UNSPECIFIED with the parent's size, so the card's content is
        // measured without a width cap; the height spec is unchanged.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),MeasureSpec.UNSPECIFIED),heightMeasureSpec);
    }

    public interface OnDismissListener {
        void onDismiss(GuardianCardView view);
    }
}
