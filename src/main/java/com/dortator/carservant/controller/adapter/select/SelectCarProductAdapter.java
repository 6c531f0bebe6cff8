/*
 * Lists car products by name and, on a tap, opens one of three screens chosen by a selection mode
 * kept on the application object, passing the tapped product along. Each holder keeps the product
 * bound to it, so its click listener, set once, forwards the product now shown to onSelectProduct.
 * That method reads the mode at tap time, not when the list was filled.
 */
package com.dortator.carservant.controller.adapter.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortator.carservant.R;
import com.dortator.carservant.app.CarApplication;
import com.dortator.carservant.controller.activity.maintain.MaintainCheckCarActivity;
import com.dortator.carservant.controller.activity.my.MyCarDetailActivity;
import com.dortator.carservant.controller.activity.select.SelectStoreActivity;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.util.MyToast;

import java.util.ArrayList;

public class SelectCarProductAdapter extends RecyclerView.Adapter<SelectCarProductAdapter.ViewHolder> {

    ArrayList<Product> mProducts = new ArrayList<>();
    Context mContext;

    public SelectCarProductAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_car_product, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void setData(ArrayList<Product> products) {
        mProducts = products;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Product product = mProducts.get(position);
        holder.setProduct(product);
        holder.name.setText(product.getCnname());
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    // Opens the next screen depending on why the car is being selected
    public void onSelectProduct(Product product) {

        // The adapter must be built with an Activity context: the cast is needed to reach
        // getApplication, and any other Context throws ClassCastException here.
        Activity activity = (Activity) mContext;
        CarApplication application = (CarApplication) activity.getApplication();
        // Mode 0 opens the car detail screen in add mode with the product under its KEY_PRODUCT
        // key; 1 opens the maintenance check screen and 2 the store selection screen, both with
        // the product under the key product.
        if (application.getCurrentSelectCarType() == 0){
            Intent intent = new Intent(mContext, MyCarDetailActivity.class);
            intent.putExtra(MyCarDetailActivity.KEY_TYPE, MyCarDetailActivity.TYPE_ADD);
            intent.putExtra(MyCarDetailActivity.KEY_PRODUCT, product);
            mContext.startActivity(intent);
        }else if (application.getCurrentSelectCarType() == 1){
            Intent intent = new Intent(mContext,MaintainCheckCarActivity.class );
            intent.putExtra("product", product);
            mContext.startActivity(intent);
        } else if (application.getCurrentSelectCarType() == 2) {
            Intent intent = new Intent(mContext, SelectStoreActivity.class);
            intent.putExtra("product", product);
            mContext.startActivity(intent);
        }else{
            // Any other mode value opens nothing and only shows a short message.
            MyToast.showToast(mContext,"未定义类型");
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private Product mProduct;
        private TextView name;

        public void setProduct(Product product) {
            this.mProduct = product;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.icp_tv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mProduct at tap time, as set by onBindViewHolder through setProduct,
                    // so a recycled row passes its current product.
                    onSelectProduct(mProduct);
                }
            });
        }
    }
}
