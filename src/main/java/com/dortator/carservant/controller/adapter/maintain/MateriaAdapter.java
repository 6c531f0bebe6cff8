/*
 * Lists the materials of one kind as single-choice rows that show brand, name, model and price.
 * The choice is stored in each Materia's isdefault flag, where 1 means selected and 0 means not.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag and sets the radio
 * button from the flag. Tapping an unselected row clears the flag on every item, sets it on the
 * tapped item, posts OnChangeMateriaEvent and redraws, so the model holds exactly one selection
 * after any such tap.
 */
package com.dortator.carservant.controller.adapter.maintain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;
import com.dortator.carservant.event.OnChangeMateriaEvent;
import com.dortator.carservant.model.enity.Materia;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MateriaAdapter extends BaseAdapter {
    private static final String TAG = "MateriaAdapter";
    private Context mContext;
    ArrayList<Materia> mMateriaList = new ArrayList<Materia>();
    public MateriaAdapter(Context context){
        mContext = context;
    }

    public void setData(ArrayList<Materia> materias){
        mMateriaList = materias;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mMateriaList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMateriaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the row's position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the layout and finds the views only once per row; a recycled row gets its
        // holder back from the tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_materia,parent,false);
            holder.name = (TextView)convertView.findViewById(R.id.im_tv_name);
            holder.price = (TextView)convertView.findViewById(R.id.im_tv_price);
            holder.select = (RadioButton)convertView.findViewById(R.id.im_rb_select);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        Materia materia = mMateriaList.get(position);
        holder.name.setText(materia.getBrandcnname() + " " + materia.getName() + " " + materia.getModel());
        holder.price.setText("￥" + materia.getSaleprice());
        MyLog.d(TAG,"name=" + materia.getModel());
        // The radio button is set on every bind, to both checked and unchecked, so a recycled row
        // does not keep the previous item's selection.
        if(materia.getIsdefault() == 1){
            MyLog.d(TAG,"Checked:true");
            holder.select.setChecked(true);
        }else{
            MyLog.d(TAG,"Checked:false");
            holder.select.setChecked(false);
        }

        // Copied into a final local so the anonymous listener can capture it.
        final int index = position;
        // A new listener replaces the old one on each bind, so a recycled row always acts on its
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Materia selectMateria = mMateriaList.get(index);
                // Tapping the row that is already selected does nothing: no event is posted and
                // nothing is redrawn.
                if(selectMateria.getIsdefault() == 0) {
                    for(int i = 0;i < mMateriaList.size();i++){
                        mMateriaList.get(i).setIsdefault(0);
                    }
                    selectMateria.setIsdefault(1);
                    EventBus.getDefault().post(new OnChangeMateriaEvent());
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView name;
        TextView price;
        RadioButton select;
    }
}
