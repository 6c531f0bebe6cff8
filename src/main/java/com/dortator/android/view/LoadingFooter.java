/*
 * Two callbacks a list footer implements, one when loading starts and one when it ends.
 */
package com.dortator.android.view;

public interface LoadingFooter {

    void onLoading();
    void onEnd();
}
