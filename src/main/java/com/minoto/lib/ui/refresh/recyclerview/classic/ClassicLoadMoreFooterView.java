/*
 * Classic load-more footer that shows a prompt text, a progress bar while loading and a success
 * icon when done, switching them as the swipe layout reports trigger events.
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
import com.minoto.lib.ui.refresh.core.SwipeLoadMoreTrigger;
import com.minoto.lib.ui.refresh.core.SwipeTrigger;

public class ClassicLoadMoreFooterView extends ConstraintLayout implements SwipeLoadMoreTrigger,
        SwipeTrigger {

    private TextView tvLoadMore;
    private ImageView ivSuccess;
    private ProgressBar progressBar;


    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.lib_ui_classic_footer, this, true);
        // Child views are looked up right after inflating so callbacks work when the view is built
        // in code; onFinishInflate repeats the lookup for XML inflation.
        tvLoadMore = findViewById(R.id.tvLoadMore);
        ivSuccess = findViewById(R.id.ivSuccess);
        progressBar = findViewById(R.id.progressbar);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvLoadMore = findViewById(R.id.tvLoadMore);
        ivSuccess = findViewById(R.id.ivSuccess);
        progressBar = findViewById(R.id.progressbar);
    }

    @Override
    public void onPrepare() {
        //准备刷新
        ivSuccess.setVisibility(GONE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {

        // Text only changes while the second flag is false; otherwise the current text stays.
        if (!isComplete) {
            int offsetToLoadMore = getHeight();
            ivSuccess.setVisibility(GONE);
            progressBar.setVisibility(GONE);


            // y is negative when pulled up, so the release prompt shows once the pull reaches the
            // footer height, e.g. height 120 and y -150 gives 150 >= 120; y -60 keeps the swipe
            // prompt.
            if (-y >= offsetToLoadMore) {
                tvLoadMore.setText(R.string.lib_ui_refresh_release_to_load_more);
            } else {
                tvLoadMore.setText(R.string.lib_ui_refresh_swipe_to_load_more);
            }
        }

    }


    @Override
    public void onLoadMore() {
        tvLoadMore.setText(R.string.lib_ui_refresh_loading_more);
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        // Swaps the spinner for the success icon; onReset or onPrepare hides the icon again.
        progressBar.setVisibility(GONE);
        ivSuccess.setVisibility(VISIBLE);
        tvLoadMore.setText(R.string.lib_ui_refresh_load_more_complete);
    }

    @Override
    public void onReset() {
        ivSuccess.setVisibility(GONE);
    }
}
