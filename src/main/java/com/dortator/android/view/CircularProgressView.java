/*
 * Draws a 270-degree stroked arc whose start angle is driven by a repeating animator. Each
 * animation frame stores the new angle and invalidates, and onDraw paints the arc at that angle.
 * The ring stays still until startAnimation is called, and detaching the view cancels the
 * animator. Registered listeners are told each time the animation is started or restarted.
 */
package com.dortator.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

/**
 * An indeterminate progress ring: an arc that turns until the view is detached.
 */
public class CircularProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    /**
     * Notified in registration order after every startAnimation call; nothing removes them.
     */
    private final ArrayList<CircularProgressViewListener> mListeners = new ArrayList<CircularProgressViewListener>();
    private ValueAnimator mAnimator;
    private float mStartAngle;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke, converted to pixels with the screen density.
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFFFF4E25);
    }

    public void addListener(CircularProgressViewListener listener) {
        mListeners.add(listener);
    }

    /**
     * Starts, or starts again, the turning arc.
     */
    public void startAnimation() {
        // Cancelling the old animator first stops two animators from writing the angle at once
        // when this is called again.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // One full turn per second, linear and endless, so the arc spins at constant speed; e.g.
        // after 250 ms the start angle is 90.
        mAnimator = ValueAnimator.ofFloat(0, 360);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mStartAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
        for (CircularProgressViewListener listener : mListeners) {
            listener.onAnimationReset();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless updates once the view leaves the window; a later startAnimation builds
        // a new animator.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke straddles the oval's edge, so insetting by the stroke width keeps the whole
        // arc inside the view.
        float inset = mPaint.getStrokeWidth();
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mBounds, mStartAngle, 270, false, mPaint);
    }
}
