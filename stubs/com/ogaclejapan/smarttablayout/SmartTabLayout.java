// Stand-in for SmartTabLayout (com.ogaclejapan.smarttablayout, not served): a scrolling row of
// text tabs, one per page title of the ViewPager it is given; a tab tap selects its page, and the
// selected tab is marked selected and underlined in the indicator colour.
package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmartTabLayout extends HorizontalScrollView {
    private final LinearLayout tabStrip;
    private int[] indicatorColors = {0xFF000000};
    private TabProvider tabProvider;
    private final Paint indicatorPaint = new Paint();
    private int selected;

    /** Makes the view of each tab, in place of the plain title text. */
    public interface TabProvider {
        View createTabView(ViewGroup container, int position, PagerAdapter adapter);
    }

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first colour is drawn in this stub, while SmartTabLayout cycles through the
        // colours by tab position.
        indicatorColors = colors;
    }

    public void setCustomTabView(TabProvider provider) {
        tabProvider = provider;
    }

    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View tab;
            if (tabProvider != null) {
                tab = tabProvider.createTabView(tabStrip, i, adapter);
            } else {
                TextView text = new TextView(getContext());
                text.setText(adapter.getPageTitle(i));
                text.setGravity(Gravity.CENTER);
                tab = text;
            }
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Here the underline jumps only when a page is selected, and the row never scrolls
                // to it; SmartTabLayout follows onPageScrolled, so its indicator slides during a
                // swipe and the selected tab is scrolled into view.
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabStrip.getChildAt(selected);
        if (tab != null) {
            indicatorPaint.setColor(indicatorColors[0]);
            float height = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    public View getTabAt(int position) {
        return tabStrip.getChildAt(position);
    }
}
