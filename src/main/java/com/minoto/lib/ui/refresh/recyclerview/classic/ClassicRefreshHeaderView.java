/*
 * Pull-to-refresh header whose arrow, spinner, success icon and text are switched by the
 * SwipeTrigger callbacks. onPrepare and onReset hide the success icon, onMove shows the arrow and
 * picks the hint by pull distance, onRefresh swaps the arrow for the spinner, and onComplete swaps
 * the spinner for the success icon. Each callback sets only some of the views, so what shows at
 * any moment depends on these calls coming in that order.
 */
package com.minoto.lib.ui.refresh.recyclerview.classic;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minoto.lib.ui.R;
import com.minoto.lib.ui.refresh.core.SwipeRefreshTrigger;
import com.minoto.lib.ui.refresh.core.SwipeTrigger;

/**
 * Text header that shows a pull hint with an arrow, a spinner while refreshing, and a success icon
 * after completion; the counterpart of ClassicLoadMoreFooterView.
 */
public class ClassicRefreshHeaderView extends ConstraintLayout implements SwipeRefreshTrigger,
        SwipeTrigger {

    private TextView tvRefresh;
    private ImageView ivArrow;
    private ImageView ivSuccess;
    private ProgressBar progressBar;

    public ClassicRefreshHeaderView(Context context) {
        this(context, null);
    }

    public ClassicRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the header layout into this view and looks up the four child views, so every
     * callback below can use them as soon as the view is built.
     */
    public ClassicRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.lib_ui_classic_header, this, true);
        tvRefresh = findViewById(R.id.tvRefresh);
        ivArrow = findViewById(R.id.ivArrow);
        ivSuccess = findViewById(R.id.ivSuccess);
        progressBar = findViewById(R.id.progressbar);
    }

    @Override
    protected void onFinishInflate() {
        // Looks the child views up again once inflation ends, so the fields hold whichever views
        // carry these ids at that point.
        super.onFinishInflate();
        tvRefresh = findViewById(R.id.tvRefresh);
        ivArrow = findViewById(R.id.ivArrow);
        ivSuccess = findViewById(R.id.ivSuccess);
        progressBar = findViewById(R.id.progressbar);
    }

    @Override
    public void onPrepare() {
        // Clears the success icon left over from the last refresh before a new pull starts.
        ivSuccess.setVisibility(GONE);
    }

    /**
     * While isComplete is true nothing changes, so the success icon and "complete" text stay up as
     * the header slides away. With a header 120 px high, y = 150 flips the arrow to 180° with the
     * release hint, and y = 80 keeps it at 0° with the pull hint.
     */
    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // y is positive when pulling down; past this header's height a release refreshes.
        if (!isComplete) {
            ivArrow.setVisibility(VISIBLE);
            ivSuccess.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            if (y >= getHeight()) {
                ivArrow.setRotation(180);
                tvRefresh.setText(R.string.lib_ui_refresh_release_to_refresh);
            } else {
                ivArrow.setRotation(0);
                tvRefresh.setText(R.string.lib_ui_refresh_swipe_to_refresh);
            }
        }
    }

    /**
     * The success icon is not touched here because onPrepare has already hidden it for this pull.
     */
    @Override
    public void onRefresh() {
        ivArrow.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        tvRefresh.setText(R.string.lib_ui_refresh_refreshing);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        // The arrow needs no change because onRefresh has already hidden it.
        progressBar.setVisibility(GONE);
        ivSuccess.setVisibility(VISIBLE);
        tvRefresh.setText(R.string.lib_ui_refresh_refresh_complete);
    }

    @Override
    public void onReset() {
        // Hides the success icon so that the header is empty once it has slid back.
        ivSuccess.setVisibility(GONE);
    }
}
