/*
 * Fills one page's grid with function cells, each showing an image that Picasso loads and the
 * function's name. A click on a cell posts a FunctionClickEvent on the default EventBus instead of
 * calling a listener. The event id is the page's first index plus the cell's position, so the
 * caller sets the first index alongside the data. FunctionBannerAdapter calls setFirstId before
 * setData, so the refresh that setData requests binds cells with the right offset.
 */
package com.dortator.carservant.view.FunctionBanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortator.carservant.R;
import com.dortator.carservant.event.FunctionClickEvent;
import com.dortator.carservant.model.enity.FunctionBanner;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FunctionAdapter extends BaseAdapter{
    /**
     * Holds a cell's image and text views and is stored as the view's tag, so a recycled cell
     * skips findViewById.
     */
    class ViewHolder{
        public ImageView image;
        public TextView desc;
    }
    /**
     * Starts empty so getCount returns 0 before setData; setData then keeps the list it is given.
     */
    private ArrayList<FunctionBanner> mFunctionBanners = new ArrayList<>();
    private Context mContext;
    /** The index in the whole function list of this page's first function. */
    private int mFirstId;
    public FunctionAdapter(Context context){
        mContext = context;
    }

    public void setFirstId(int firstId){
        mFirstId = firstId;
    }

    public void setData(ArrayList<FunctionBanner> functionBanner){
        mFunctionBanners = functionBanner;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mFunctionBanners.size();
    }

    @Override
    public Object getItem(int position) {
        return mFunctionBanners.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position within this page, not the index in the whole list.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and wires a new cell only when the grid offers no recycled view; otherwise the
        // holder comes back from the tag.
        if( convertView == null ){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_function,parent,false);
            holder.image = (ImageView) convertView.findViewById(R.id.vf_iv_image);
            holder.desc = (TextView) convertView.findViewById(R.id.vf_iv_desc);
            convertView.setTag(holder);

        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        FunctionBanner functionBanner = mFunctionBanners.get(position);
        Picasso.with(mContext).load(functionBanner.getResID())
                .into(holder.image);
        holder.desc.setText(functionBanner.getName());
        // The id is the function's index in the whole list, so cells of later pages post their own.
        final int eventid = mFirstId + position;
        // A new listener is set on every bind because a recycled cell may now sit at another
        // position; each listener captures that bind's eventid.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FunctionClickEvent event = new FunctionClickEvent();
                event.id = eventid;
                EventBus.getDefault().post(event);
            }
        });
        return convertView;
    }

    OnFunctionClickListener mListener;
    public void setOnFunctionClickListener(OnFunctionClickListener listener){
        mListener = listener;
    }
    public interface OnFunctionClickListener{
        public void onFunctionClick();
    }
}
