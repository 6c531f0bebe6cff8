/*
 * Lists kinds of materials. Each row has a name header that folds or unfolds a nested ListView of
 * that kind's materials. Every bind creates a new MateriaAdapter and gives it the row's material
 * list, so the nested selection state lives in the Materia objects and not in any adapter.
 * getTotalPrice adds up getMateriaPrice across all kinds.
 */
package com.dortator.carservant.controller.adapter.maintain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dortator.carservant.R;
import com.dortator.carservant.model.enity.MateriaType;

import java.util.ArrayList;

public class MateriaTypeAdapter extends BaseAdapter {
    private static final String TAG = "MateriaTypeAdapter";
    private Context mContext;
    ArrayList<MateriaType> mMateriaTypeList = new ArrayList<MateriaType>();
    public MateriaTypeAdapter(Context context){
        mContext = context;
    }

    public void setData(ArrayList<MateriaType> list){
        mMateriaTypeList = list;
        notifyDataSetChanged();
    }

    /**
     * Adds up getMateriaPrice for every kind in the list; the result is 0 when the list is empty.
     */
    public float getTotalPrice(){
        float price = 0f;
        for(int i = 0;i < mMateriaTypeList.size();i++){
            MateriaType type = mMateriaTypeList.get(i);
            price += type.getMateriaPrice();
        }
        return price;
    }
    @Override
    public int getCount() {
        return mMateriaTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers cannot get a MateriaType back by position through this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_materia_type,parent,false);
            holder.materias = (ListView)convertView.findViewById(R.id.imt_lv_materia);
            holder.typeItem = (LinearLayout) convertView.findViewById(R.id.imt_type_item);
            holder.typeName = (TextView)convertView.findViewById(R.id.imt_type_name);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        MateriaType materiaType = mMateriaTypeList.get(position);
        holder.typeName.setText(materiaType.getName());
        // A new nested adapter is built on every bind and replaced on the next one, so it holds no
        // state beyond the list it is given.
        MateriaAdapter materiaAdapter = new MateriaAdapter(mContext);
        holder.materias.setAdapter(materiaAdapter);
        materiaAdapter.setData(materiaType.getMaterias());
        // The fold state is set only on this row's view and is not stored per kind; binding does
        // not change it.
        holder.typeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE switches to VISIBLE and any other state switches to GONE, so an INVISIBLE
                // list is hidden completely on the next tap.
                if(holder.materias.getVisibility() == View.GONE) {
                    holder.materias.setVisibility(View.VISIBLE);
                }else{
                    holder.materias.setVisibility(View.GONE);
                }
            }
        });
        return convertView;
    }

    class ViewHolder{
        LinearLayout typeItem;
        TextView typeName;
        ListView materias;
    }
}
