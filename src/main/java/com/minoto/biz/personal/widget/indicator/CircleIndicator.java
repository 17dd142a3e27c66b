/*
 * Keeps a row of dots in step with a ViewPager. setViewPager moves the page listener onto the new
 * pager, rebuilds the dots from the adapter's count and current item, then marks the current page.
 * The page listener animates the selected dot only while the adapter has pages. The data-set
 * observer is not registered here; once registered on an adapter, it rebuilds the dots only when
 * the page count differs from the number of child dots.
 */
package com.minoto.biz.personal.widget.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 圆形指示器
 */
public class CircleIndicator extends BaseCircleIndicator {

    private ViewPager mViewpager;

    private final ViewPager.OnPageChangeListener mInternalPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            //noinspection ConstantConditions
            if (mViewpager.getAdapter() != null && mViewpager.getAdapter().getCount() > 0) {
                animatePageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private final DataSetObserver mInternalDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (mViewpager == null) {
                return;
            }
            final PagerAdapter adapter = mViewpager.getAdapter();
            int newCount = adapter != null ? adapter.getCount() : 0;
            int currentCount = getChildCount();
            // Child views are the dots, so equal counts mean nothing to rebuild. For example,
            // going from 5 to 3 pages with mLastPosition 4 fails 4 < 3 and resets it to -1, while
            // going from 3 to 5 with mLastPosition 2 takes the pager's current item.
            if (newCount == currentCount) {
                return;
            } else if (mLastPosition < newCount) {
                mLastPosition = mViewpager.getCurrentItem();
            } else {
                mLastPosition = -1;
            }

            createIndicators();
        }
    };

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A null pager, or one without an adapter, is only stored, after the listener is taken off any
     * previous pager. No dots are built and no listener is added.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewpager != null) {
            mViewpager.removeOnPageChangeListener(mInternalPageChangeListener);
        }
        this.mViewpager = viewPager;
        if (viewPager != null && viewPager.getAdapter() != null) {
            // Resetting here makes the rebuild start with no earlier selection carried over from a
            // previous pager.
            mLastPosition = -1;
            createIndicators();
            // Removing before adding means calling this twice with the same pager still leaves a
            // single listener.
            mViewpager.removeOnPageChangeListener(mInternalPageChangeListener);
            mViewpager.addOnPageChangeListener(mInternalPageChangeListener);
            // Calling the listener directly marks the current page at once instead of waiting for
            // the first page change.
            mInternalPageChangeListener.onPageSelected(this.mViewpager.getCurrentItem());
        }
    }

    /**
     * Needs mViewpager to be non-null, which both callers check first; a missing adapter builds
     * zero dots.
     */
    private void createIndicators() {
        PagerAdapter adapter = mViewpager.getAdapter();
        createIndicators(adapter == null ? 0 : adapter.getCount(), mViewpager.getCurrentItem());
    }

    public DataSetObserver getDataSetObserver() {
        return mInternalDataSetObserver;
    }
}
