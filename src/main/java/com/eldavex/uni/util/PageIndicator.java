package com.eldavex.uni.util;

import android.support.v4.view.ViewPager;

/**
 * Extends the page listener so the indicator can follow ViewPager page events.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener{

    // Bind the indicator to a ViewPager.

    public void setViewPager(ViewPager view);

    // Bind the indicator to a ViewPager, starting at the given position.

    public void setViewPager(ViewPager view, int initialPosition);

    // Set the current page of both the ViewPager and indicator.

    public void setCurrentItem(int item);

    // Set a page change listener which will receive forwarded events.

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);


    /**
     * Call after the adapter's pages change so the indicator matches.
     */
    public void notifyDataSetChanged();


}
