/*
 * Builds one tab view per adapter page inside a horizontal LinearLayout that scrolls, and listens
 * to the pager so the selected tab is marked, underlined and scrolled into view. The tabs are
 * built only in setViewPager. So it must come after setCustomTabView and setDistributeEvenly, and
 * after the pager has its adapter. The inner strip holds the selected index and draws the
 * underline itself.
 */
package com.dortator.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tabs, one per page of a ViewPager, titled by the adapter's page titles, with the
 * selected tab underlined. A tap on a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final TabStrip mTabStrip;
    private ViewPager mViewPager;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    /**
     * When true, each tab gets width 0 and weight 1, so all tabs share the strip's width equally.
     */
    private boolean mDistributeEvenly;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the scroll view's width, which weighted tabs need in
        // order to spread across it.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    /**
     * A layout id of 0 means the plain centred TextView default; otherwise the layout must contain
     * a TextView with textViewId.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first colour is used, and the call needs at least one.
        mTabStrip.mPaint.setColor(colors[0]);
        mTabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Clears tabs left from a previous call before rebuilding them for this pager's pages.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView title;
            if (mTabViewLayoutId != 0) {
                // Inflating against the strip without attaching gives the view LinearLayout layout
                // params, which the cast below relies on.
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                title = (TextView) tabView.findViewById(mTabViewTextViewId);
            } else {
                title = new TextView(getContext());
                title.setGravity(Gravity.CENTER);
                tabView = title;
            }
            title.setText(adapter.getPageTitle(i));
            if (mDistributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                if (lp == null) {
                    // A TextView built in code has no layout params yet.
                    lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                }
                lp.width = 0;
                lp.weight = 1;
                tabView.setLayoutParams(lp);
            }
            // Copied to a final local so each click listener keeps its own index.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tabView);
        }
        // The pager does not report its starting page, so the first selection is applied by hand.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Marking children as selected lets state-based backgrounds or text colours highlight the
        // tab.
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
        mTabStrip.mSelected = position;
        mTabStrip.invalidate();
        View selected = mTabStrip.getChildAt(position);
        // An index past the last tab returns null and skips the scroll.
        if (selected != null) {
            // Scrolls so the selected tab's left edge lines up with the visible start, as far as
            // scrolling allows.
            smoothScrollTo(selected.getLeft(), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private static class TabStrip extends LinearLayout {
        final Paint mPaint = new Paint();
        int mSelected;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default; this turns it on so the underline is
            // painted.
            setWillNotDraw(false);
            mPaint.setColor(0xFFFF4E25);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(mSelected);
            if (selected != null) {
                // A 3 dp bar along the bottom edge, spanning the selected tab from its left to its
                // right.
                float thickness = 3 * getResources().getDisplayMetrics().density;
                canvas.drawRect(selected.getLeft(), getHeight() - thickness, selected.getRight(), getHeight(), mPaint);
            }
        }
    }
}
