/*
 * Shows car level tiles, each with an image from the level's resource id and a level label, and
 * lets the user pick one. The checked flag on each CarLevel holds the choice. A tap clears all
 * flags, checks the tapped level and refreshes. getView colors the label and sets the image's
 * selected state from that flag. getSelect returns the chosen level's text.
 */
package com.dortator.carservant.controller.adapter.newcar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;
import com.dortator.carservant.model.enity.newcar.CarLevel;

import java.util.ArrayList;

public class CarLevelAdapter extends BaseAdapter {
    /**
     * Log tag used by the MyLog.d call in getView.
     */
    private static final String TAG = "CarLevelAdapter";
    Context mContext;
    ArrayList<CarLevel> mCarLevels = new ArrayList<>();


    public CarLevelAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<CarLevel> carLevels) {
        mCarLevels = carLevels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCarLevels.size();
    }

    /**
     * Returns the getLevel text of the first checked entry in list order, or an empty string when
     * no entry is checked.
     */
    public String getSelect() {
        for (CarLevel carLevel : mCarLevels) {
            if (carLevel.isChecked()) {
                return carLevel.getLevel();
            }
        }
        return "";
    }


    @Override
    public Object getItem(int position) {
        return mCarLevels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView textView;
        ImageView imageView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_car_level, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.vcl_level_name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.vcl_level_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarLevel level = mCarLevels.get(position);
        // Logs on every bind, so each scroll that rebinds a row logs that row again.
        MyLog.d(TAG,"level=" + level.getLevel());
        // The background is set on every bind because recycled rows would otherwise keep the
        // previous level's image.
        holder.imageView.setBackgroundResource(level.getResID());
        holder.textView.setText(level.getLevel());
        if (level.isChecked()) {
            // The text colors are opaque ARGB literals with alpha 0xFF, one for the checked level
            // and one for all others; setSelected lets a drawable that depends on the selected
            // state redraw to match.
            holder.textView.setTextColor(0XFFFF4E25);
            holder.imageView.setSelected(true);
        } else {
            holder.textView.setTextColor(0XFF666666);
            holder.imageView.setSelected(false);
        }
        final int index = position;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single choice: for example, with level 1 checked, tapping level 3 clears levels
                // 0 to n-1 and then checks only level 3.
                for (int i = 0; i < mCarLevels.size(); i++) {
                    mCarLevels.get(i).setIsChecked(false);
                }
                mCarLevels.get(index).setIsChecked(true);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
