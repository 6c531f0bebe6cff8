/*
 * Lists StoreService entries with an optional checkbox, lets the user toggle each entry by tapping
 * its row, and totals the chosen entries. A tap flips the isChecked flag on the StoreService
 * object itself, posts a StoreServiceChange event on the default EventBus and redraws.
 * getSelectSevices and getTotalPrice read those same flags to report the current selection. The
 * checked state lives in the model list and not in the views, so it survives row recycling.
 */
package com.dortator.carservant.controller.adapter.maintain;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dortator.carservant.R;
import com.dortator.carservant.event.maintain.StoreServiceChange;
import com.dortator.carservant.model.enity.maintain.StoreService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CheckStoreServiceAdapter extends RecyclerView.Adapter<CheckStoreServiceAdapter.ViewHolder> {
    Context mContext;

    ArrayList<StoreService> mStoreServices = new ArrayList<StoreService>();

    /**
     * When false, every row hides its checkbox, but tapping a row still toggles the service's
     * flag.
     */
    boolean isShowCheck = true;

    public CheckStoreServiceAdapter(Context context){
        mContext = context;
    }

    /**
     * isCheck chooses whether rows show the checkbox; the one-argument constructor leaves it
     * shown.
     */
    public CheckStoreServiceAdapter(Context context, boolean isCheck){
        mContext = context;
        isShowCheck = isCheck;
    }

    public void setData(ArrayList<StoreService> storeServices){
        mStoreServices = storeServices;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_store_service,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StoreService storeService = mStoreServices.get(position);
        holder.name.setText(storeService.getServicename());
        holder.service = storeService;
        // The click handler uses this saved position to find its StoreService in the list.
        holder.position = position;
        if(!isShowCheck){
            holder.isChecked.setVisibility(View.GONE);
        }else{
            // The checkbox is set on every bind, to both true and false, so a recycled view does
            // not keep the previous row's tick.
            if(storeService.isChecked()){
                holder.isChecked.setChecked(true);
            }else{
                holder.isChecked.setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mStoreServices.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        StoreService service;
        TextView name;
        CheckBox isChecked;
        int position;
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView)itemView.findViewById(R.id.iss_tv_service_name);
            isChecked = (CheckBox)itemView.findViewById(R.id.iss_tv_ischecked);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoreService storeService = mStoreServices.get(position);
                    if(storeService.isChecked()){
                        storeService.setIsChecked(false);
                    }else{
                        storeService.setIsChecked(true);
                    }
                    // Posted after the flag changes, so a subscriber that calls getTotalPrice or
                    // getSelectSevices sees the new selection.
                    EventBus.getDefault().post(new StoreServiceChange());
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Returns the serviceid values of the checked rows, in list order, as one comma-separated
     * string. For example, it returns "3,7" when services 3 and 7 are checked and "" when none are
     * checked or the list is empty.
     */
    public String getSelectSevices(){
        String ids = "";
        for(int i = 0;i < mStoreServices.size();i++){
            StoreService storeService = mStoreServices.get(i);
            if(storeService.isChecked()){
                ids = ids + storeService.getServiceid() + ",";
            }
        }
        // Without this guard, substring would get an end index of -1 on the empty string and
        // throw.
        if(ids.length() == 0){
            return ids;
        }
        // Removes the trailing comma left by the loop, so "3,7," becomes "3,7".
        return ids.substring(0,ids.length() - 1);
    }

    /**
     * Adds up the saleprice of every checked service as a float. The result is 0 when nothing is
     * checked or the list is empty.
     */
    public float getTotalPrice(){
        float price = 0f;
        for(int i = 0;i < mStoreServices.size();i++){
            StoreService storeService = mStoreServices.get(i);
            if(storeService.isChecked()){
                price += storeService.getSaleprice();
            }
        }
        return price;
    }
}
