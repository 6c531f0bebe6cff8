/*
 * RecyclerView adapter base that tracks whether the list is in edit mode. Switching mode rebinds
 * every row, so a subclass can read isEditing while binding to show or hide its editing controls.
 */
package com.dortator.android.view;

import android.support.v7.widget.RecyclerView;

public abstract class EditAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>{

    private boolean mIsEditing = false;

    public void startEdit(){
        mIsEditing = true;
        notifyDataSetChanged();
    }

    public void endEdit(){
        mIsEditing = false;
        notifyDataSetChanged();
    }

    public boolean isEditing(){
        return mIsEditing;
    }
}
