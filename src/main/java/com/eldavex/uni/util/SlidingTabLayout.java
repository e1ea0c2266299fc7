package com.eldavex.uni.util;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.reflect.Method;

/**
 * A strip of icon tabs for a ViewPager. Each tab shows the icon that the pager's adapter returns
 * from its public getDrawableId(int position); the tab of the current page is in the selected
 * state, so selector icons show it. Tapping a tab opens its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabStrip;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * With distributeEvenly the tabs share the strip's width equally; otherwise each tab keeps
     * its icon's width and the strip scrolls when they do not fit.
     */
    public void setViewPager(ViewPager viewPager, boolean distributeEvenly) {
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        populateTabStrip(distributeEvenly);
        selectTab(viewPager.getCurrentItem());
    }

    private void populateTabStrip(boolean distributeEvenly) {
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView tab = new ImageView(getContext());
            tab.setImageResource(getDrawableId(adapter, i));
            tab.setPadding(padding, padding, padding, padding);
            tab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            LinearLayout.LayoutParams params;
            if (distributeEvenly) {
                params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            } else {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, params);
        }
    }

    /**
     * Both pager adapters that use this strip offer getDrawableId(int) without a shared type, so
     * it is looked up by name.
     */
    private int getDrawableId(PagerAdapter adapter, int position) {
        try {
            Method method = adapter.getClass().getMethod("getDrawableId", int.class);
            return (Integer) method.invoke(adapter, position);
        } catch (Exception e) {
            throw new IllegalArgumentException(
                    "The pager adapter must offer a public getDrawableId(int)", e);
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        final View selectedTab = tabStrip.getChildAt(position);
        if (selectedTab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(selectedTab.getLeft(), 0);
                }
            });
        }
    }
}
