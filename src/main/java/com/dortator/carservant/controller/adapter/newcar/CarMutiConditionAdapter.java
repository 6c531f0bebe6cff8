/*
 * Shows car condition tiles on which several can be chosen at once. Each tap flips only the tapped
 * condition's checked flag and refreshes. getView draws each tile's background and text color from
 * its flag. getSelect joins every checked name into one comma-ended string.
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

public class CarMutiConditionAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<CarCondition> mConditions = new ArrayList<>();

    public CarMutiConditionAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<CarCondition> conditions) {
        // The adapter works on the caller's objects, so toggles made here also show up in the
        // caller's list.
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
        // Every visual property is set in both branches, because a recycled tile must drop the
        // look it had at its previous position.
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
                // A toggle that leaves the other items alone, which is what allows any number of
                // conditions to be checked, including none.
                if (mConditions.get(index).isChecked()) {
                    mConditions.get(index).setIsChecked(false);
                } else {
                    mConditions.get(index).setIsChecked(true);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }

    /**
     * Walks the list in order, adding each checked name followed by a comma; for example, with A
     * and C checked it returns "A,C,", and with nothing checked it returns an empty string, so
     * callers must handle the trailing comma.
     */
    public String getSelect() {
        String select = "";
        for (int i = 0; i < mConditions.size(); i++) {
            if (mConditions.get(i).isChecked()) {
                select += mConditions.get(i).getName() + ",";
            }
        }
        return select;
    }
}
