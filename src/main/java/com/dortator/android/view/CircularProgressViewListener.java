/*
 * Callbacks a circular progress view can fire on mode switches, progress updates, the end of an
 * update and animation resets, passing the current progress as a float.
 */
package com.dortator.android.view;

public interface CircularProgressViewListener {

    void onModeChanged(boolean largeMode);
    void onProgressUpdate(float currentProgressPercent);
    void onProgressUpdateEnd(float currentProgressPercent);
    void onAnimationReset();


}
