/*
 * Shows an order's parts in a RecyclerView, one row per part. Each row has its brand, name and
 * model in one text and its sale price in another. setData swaps the list and rebinds.
 */
package com.dortator.carservant.controller.adapter.maintain;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortator.carservant.R;
import com.dortator.carservant.model.enity.Materia;

import java.util.ArrayList;

/**
 * The parts of an order, with their prices.
 */
public class SubmitMateriaAdapter extends RecyclerView.Adapter<SubmitMateriaAdapter.ViewHolder> {
    Context mContext;
    ArrayList<Materia> mMaterias = new ArrayList<Materia>();

    public SubmitMateriaAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<Materia> materias) {
        // Stores the caller's list by reference; the row count follows it after each notify.
        mMaterias = materias;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_submit_materia, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Materia materia = mMaterias.get(position);
        // Joins the three fields with single spaces; a null field prints as the text null.
        holder.name.setText(materia.getBrandcnname() + " " + materia.getName() + " " + materia.getModel());
        // The price is shown as given, prefixed with a yen sign and no further formatting.
        holder.price.setText("￥" + materia.getSaleprice());
    }

    @Override
    public int getItemCount() {
        return mMaterias.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView price;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.isma_tv_name);
            price = (TextView) itemView.findViewById(R.id.isma_tv_price);
        }
    }
}
