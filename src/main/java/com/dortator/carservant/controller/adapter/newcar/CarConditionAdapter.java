/*
 * Shows car condition choices as text tiles and lets the user pick one of them. The selection
 * lives in each CarCondition's checked flag. A tap clears every flag, sets the tapped one and
 * calls notifyDataSetChanged, and getView then redraws every tile with the selected or plain
 * background and text color that the flag calls for. getSelect reads the choice back as a name.
 */
package com.dortator.carservant.controller.adapter.newcar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortator.carservant.R;
import com.dortator.carservant.model.enity.newcar.CarCondition;

import java.util.ArrayList;

public class CarConditionAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<CarCondition> mConditions = new ArrayList<>();

    public CarConditionAdapter(Context context) {
        mContext = context;
    }

    /**
     * Flags already set on the given objects show as selected straight away, and later taps change
     * those same objects, so the caller's list holds the current selection too.
     */
    public void setData(ArrayList<CarCondition> conditions) {
        mConditions = conditions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mConditions.size();
    }

    @Override
    public Object getItem(int position) {
        return mConditions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the name of the first checked condition in list order, or an empty string when none
     * is checked, as happens before any tap on a list with no flags set.
     */
    public String getSelect() {
        for (int i = 0; i < mConditions.size(); i++) {
            if (mConditions.get(i).isChecked()) {
                return mConditions.get(i).getName();
            }
        }
        return "";
    }

    class ViewHolder {
        TextView textView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_car_condition, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.vcc_tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarCondition condition = mConditions.get(position);
        // Both branches set text, color and background, because a recycled tile keeps whatever its
        // previous bind gave it.
        if (condition.isChecked()){
            holder.textView.setBackgroundResource(R.drawable.shape_car_condition_selected);
            holder.textView.setText(condition.getName());
            holder.textView.setTextColor(mContext.getResources().getColor(android.R.color.white));
        } else {
            holder.textView.setText(condition.getName());
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.body_text_grey2));
            holder.textView.setBackgroundResource(R.drawable.shape_car_condition);
        }
        final int index = position;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all flags first keeps a single choice; for example, with B checked,
                // tapping C clears A, B and C and then checks C, so only C draws as selected.
                for (int i = 0; i < mConditions.size(); i++) {
                    mConditions.get(i).setIsChecked(false);
                }
                mConditions.get(index).setIsChecked(true);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
