/*
 * Stand-in for Baidu's map SDK (not served; the map is a renderer). A plain view of the map: the markers as
 * images placed by their position in the shown box (a tap on one calls the marker click
 * listener), the user's position as a dot. Its children are the map layer, a logo, a scale and
 * zoom controls, in that order, as the SDK's are.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap mMap = new BaiduMap(this);
    private final MapLayer mLayer;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayer = new MapLayer(context);
        addView(mLayer);
        ImageView logo = new ImageView(context);
        addView(logo);
        TextView scale = new TextView(context);
        scale.setText("1 km");
        addView(scale, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0x53));
        addView(new ZoomControls(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0x55));
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    void update() {
        mLayer.removeAllViews();
        for (final Marker marker : mMap.markers) {
            ImageView icon = new ImageView(getContext());
            if (marker.icon != null) {
                icon.setImageResource(marker.icon.resourceId);
            }
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMap.markerClickListener != null) {
                        mMap.markerClickListener.onMarkerClick(marker);
                    }
                }
            });
            mLayer.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        mLayer.requestLayout();
        mLayer.invalidate();
    }

    /** Draws the user's position and places each marker's image with its point at the bottom. */
    private class MapLayer extends FrameLayout {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapLayer(Context context) {
            super(context);
            setWillNotDraw(false);
            setBackgroundColor(0xFFE8EEDF);
        }

        /** x and y in the view of a point, from the shown box, or 0.02 degrees around the centre. */
        private float[] project(LatLng point) {
            double north, south, east, west;
            if (mMap.bounds != null) {
                double padLat = Math.max(0.005, (mMap.bounds.northeast.latitude - mMap.bounds.southwest.latitude) * 0.1);
                double padLng = Math.max(0.005, (mMap.bounds.northeast.longitude - mMap.bounds.southwest.longitude) * 0.1);
                north = mMap.bounds.northeast.latitude + padLat;
                south = mMap.bounds.southwest.latitude - padLat;
                east = mMap.bounds.northeast.longitude + padLng;
                west = mMap.bounds.southwest.longitude - padLng;
            } else {
                LatLng c = mMap.center != null ? mMap.center : point;
                north = c.latitude + 0.01;
                south = c.latitude - 0.01;
                east = c.longitude + 0.01;
                west = c.longitude - 0.01;
            }
            return new float[]{(float) ((point.longitude - west) / (east - west) * getWidth()),
                    (float) ((north - point.latitude) / (north - south) * getHeight())};
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            for (int i = 0; i < getChildCount() && i < mMap.markers.size(); i++) {
                View child = getChildAt(i);
                float[] xy = project(mMap.markers.get(i).getPosition());
                int x = (int) xy[0] - child.getMeasuredWidth() / 2;
                int y = (int) xy[1] - child.getMeasuredHeight();
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mMap.myLocationEnabled && mMap.myLocationData != null) {
                float[] xy = project(new LatLng(mMap.myLocationData.latitude, mMap.myLocationData.longitude));
                mPaint.setColor(0xFF2F7DF6);
                canvas.drawCircle(xy[0], xy[1], 10 * getResources().getDisplayMetrics().density, mPaint);
            }
        }
    }
}
