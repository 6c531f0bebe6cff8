/*
 * A centred text footer that shows a loading message from construction and switches to an
 * end-of-list message when onEnd is called.
 */
package com.dortator.android.view.refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dortator.android.view.LoadingFooter;

/**
 * The list footer shown while more items load.
 */
public class DefaultLoadingFooter extends TextView implements LoadingFooter {

    public DefaultLoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12 dp of padding on every side, converted to whole pixels by truncation.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        onLoading();
    }

    @Override
    public void onLoading() {
        setText("正在加载...");
    }

    @Override
    public void onEnd() {
        setText("没有更多了");
    }
}
