/*
 * Lets the user position an image under a fixed circular crop area and then cut it out. onLayout
 * places a newly set image once, touch moves and pinch scaling edit one shared matrix, and clip
 * renders the view and crops the centred square. The mPlaced flag makes the first layout after
 * setImageBitmap the only one that resets the matrix, so later layouts keep the user's moves.
 */
package com.dortator.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that can be moved with one finger and zoomed with two, under a ClipView. clip()
 * returns the square around ClipView's centred circle of 300 px radius.
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
    private static final int CLIP_RADIUS = 300;
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;
    /**
     * False until the current image has been scaled and centred; setImageBitmap clears it.
     */
    private boolean mPlaced;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, this);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mPlaced = false;
        // Forces a new layout pass so onLayout can place the new image.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable drawable = getDrawable();
        // Skips when the image is already placed or nothing can be measured yet; a zero width or
        // intrinsic width would break the divisions below.
        if (mPlaced || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // The image's shorter side first covers the circle, and the image is centred.
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Takes the larger of two scales: the one that makes the shorter image side span the
        // circle (or the view width, if narrower), and the one that fits the whole image in the
        // view. E.g. an 800x600 image in a 1080x1920 view gives 600/600 = 1.0 against min(1.35,
        // 3.2) = 1.35, so the scale is 1.35 and the offsets are (0, 555).
        float scale = Math.max(Math.min(getWidth(), 2f * CLIP_RADIUS) / Math.min(dw, dh),
                Math.min((float) getWidth() / dw, (float) getHeight() / dh));
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
        setImageMatrix(mMatrix);
        mPlaced = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed first, so isInProgress already reflects this event when the move is handled.
        mScaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    setImageMatrix(mMatrix);
                }
                break;
        }
        // Recorded after every event, including the first touch, so each move shifts the image by
        // the distance since the previous event.
        mLastX = x;
        mLastY = y;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        // Scales about the fingers' midpoint; returning true makes the detector report each next
        // factor relative to this one.
        mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        setImageMatrix(mMatrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * What the view shows inside the square around the clip circle, or the whole view when it
     * is smaller.
     */
    public Bitmap clip() {
        Bitmap shown = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(shown));
        // Side of the crop, capped at the circle's 600 px diameter; e.g. a 1080x1920 view gives a
        // 600 px square from (240, 660). A zero width or height makes createBitmap throw, so this
        // must be called after layout.
        int size = Math.min(2 * CLIP_RADIUS, Math.min(getWidth(), getHeight()));
        return Bitmap.createBitmap(shown, (getWidth() - size) / 2, (getHeight() - size) / 2, size, size);
    }
}
