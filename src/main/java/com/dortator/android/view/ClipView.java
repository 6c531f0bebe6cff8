/*
 * View that darkens its whole area with a translucent black layer except for a clear circle in the
 * middle, such as for framing a crop. The paint is created in every constructor, and onDraw does
 * all the clipping and filling.
 */
package com.dortator.android.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {

    private Paint mPaint;

    public ClipView(Context context) {
        super(context);
        initView();
    }

    public ClipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ClipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private void initView(){

        mPaint = new Paint();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Measured size is used, so the circle follows the size from the last layout pass.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        canvas.save();
        canvas.translate(0,0);
        // 裁剪出整个视图，再挖去中间的圆形
        canvas.clipRect(0, 0, getMeasuredWidth(), getMeasuredHeight());
        Path path = new Path();
        // Radius is a fixed 300 pixels, not density-scaled; in a 1080 by 1920 view the hole is
        // centered at (540, 960) and spans x from 240 to 840.
        path.addCircle(width/2, height/2, 300, Path.Direction.CCW);
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawColor(Color.parseColor("#88000000"));
        // Restoring drops the clip, so drawing after this is not masked by the hole.
        canvas.restore();
    }
}
