/*
 * A plain ViewPager subclass for banner pages that adds no behaviour beyond its two framework
 * constructors.
 */
package com.dortator.android.view.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A pager of banner pages.
 */
public class BannerView extends ViewPager {

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
