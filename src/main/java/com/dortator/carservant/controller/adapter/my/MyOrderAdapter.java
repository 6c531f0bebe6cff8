/*
 * Feeds a list view with order-category rows, each showing an image that Picasso loads from the
 * order's getRes value, plus the order's name. A tap first asks the shared UserModel whether a
 * user is logged in and sends a logged-out user to LoginActivity. Otherwise the row's position,
 * not its data, picks the order screen to start: 0 maintenance, 1 new car, 2 store service, 3
 * commodity. Taps on rows at position 4 or beyond do nothing, so the list given to setData has to
 * keep that order.
 */
package com.dortator.carservant.controller.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.LoginActivity;
import com.dortator.carservant.controller.activity.commodity.MyCommodityOrderActivity;
import com.dortator.carservant.controller.activity.maintain.MyMaintainOrderActivity;
import com.dortator.carservant.controller.activity.newcar.MyNewCarOrderActivity;
import com.dortator.carservant.controller.activity.storeservice.MyStoreServiceOrderActivity;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.FunctionOrder;

import java.util.ArrayList;

public class MyOrderAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 and nothing is drawn before setData is called.
     */
    ArrayList<FunctionOrder> mOrderList = new ArrayList<>();
    Context mContext;

    public MyOrderAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list object itself rather than a copy; a null list here would make
     * getCount throw NullPointerException on the next layout.
     */
    public void setData(ArrayList<FunctionOrder> orders) {
        mOrderList = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an order when setData swaps in a
        // different list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, so the inflate and findViewById
        // work runs only once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_order,parent,false);
            holder.image = (ImageView) convertView.findViewById(R.id.imo_iv_image);
            holder.name = (TextView) convertView.findViewById(R.id.imo_tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FunctionOrder order  = mOrderList.get(position);
        // Loading into the holder's image on every bind replaces the picture left over from the
        // row's earlier use.
        Picasso.with(mContext).load(order.getRes()).into(holder.image);
        holder.name.setText(order.getName());
        final int index = position;
        // A fresh listener is attached on every bind so that a recycled row acts on its current
        // position instead of the one it was first created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login gate covers all four destinations before the position switch runs.
                if (!UserModel.getInstance(mContext).isUserLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    return;
                }
                switch (index) {
                    case 0:
                        clickMaintainOrder();
                        break;
                    case 1:
                        clickNewCarOrder();
                        break;
                    case 2:
                        clickStoreServiceOrder();
                        break;
                    case 3:
                        clickCommodityOrder();
                        break;
                }
            }
        });
        return convertView;
    }

    void clickCommodityOrder() {
        Intent intent = new Intent(mContext,MyCommodityOrderActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Repeats the login check itself, so a direct call that skips the click handler still routes a
     * logged-out user to LoginActivity.
     */
    void clickNewCarOrder() {
        if (!UserModel.getInstance(mContext).isUserLogin()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, MyNewCarOrderActivity.class);
            mContext.startActivity(intent);
        }
    }

    void clickMaintainOrder() {
        if (!UserModel.getInstance(mContext).isUserLogin()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, MyMaintainOrderActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Has no login check of its own and relies on the click handler having already done it.
     */
    void clickStoreServiceOrder() {
        Intent intent = new Intent(mContext,MyStoreServiceOrderActivity.class);
        mContext.startActivity(intent);
    }

    class ViewHolder {
        ImageView image;
        TextView name;
    }
}
