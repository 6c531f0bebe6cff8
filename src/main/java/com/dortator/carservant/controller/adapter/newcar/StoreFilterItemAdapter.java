/*
 * Shows filter options, each with a name and a check mark, and flips an option's selected flag
 * when its row is tapped. The flag lives on the StoreFilterItem objects themselves, so the
 * caller's list reflects the user's choices. Options toggle independently, with no limit on how
 * many can be selected.
 */
package com.dortator.carservant.controller.adapter.newcar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortator.carservant.R;
import com.dortator.carservant.model.enity.newcar.StoreFilterItem;

import java.util.ArrayList;

public class StoreFilterItemAdapter extends RecyclerView.Adapter<StoreFilterItemAdapter.ViewHolder> {

    ArrayList<StoreFilterItem> mItems = new ArrayList<StoreFilterItem>();
    private Context mContext;

    public StoreFilterItemAdapter( Context context) {
        mContext = context;
    }

    public void setData(ArrayList<StoreFilterItem> datas){
        mItems = datas;
        notifyDataSetChanged();
    }

    @Override
    public StoreFilterItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_store_filter_item, parent, false);
        StoreFilterItemAdapter.ViewHolder holder = new StoreFilterItemAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(StoreFilterItemAdapter.ViewHolder holder, int position) {
        StoreFilterItem item = mItems.get(position);
        // Kept on the holder so the click listener toggles the item now shown in this row.
        holder.item = item;
        holder.name.setText(item.getName());
        if (item.isSelected()){
            holder.isChecked.setVisibility(View.VISIBLE);
        } else{
            // INVISIBLE rather than GONE keeps the mark's space, so the name does not shift when
            // the option is toggled.
            holder.isChecked.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        StoreFilterItem item;
        TextView name;
        ImageView isChecked;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.isfi_tv_name);
            isChecked = (ImageView) itemView.findViewById(R.id.isfi_iv_ischecked);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isSelected()){
                        item.setIsSelected(false);
                    }else{
                        item.setIsSelected(true);
                    }
                    // Rebinds every row so onBindViewHolder redraws the check mark from the
                    // changed flag; the toggle edits the shared object in the list, so nothing
                    // else needs updating.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
