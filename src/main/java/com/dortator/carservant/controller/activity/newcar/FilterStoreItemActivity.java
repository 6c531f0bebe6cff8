/*
 * Lets the user edit the items of one store filter, using the same layout and button ids as the
 * filter list screen. The items and the filter's index come from the launching intent, and
 * StoreFilterItemAdapter shows them. Confirm posts OnConfirmFilterItem with that index and the
 * item list, then closes; FilterStoreActivity's handler uses it to replace that filter's items.
 * Cancel closes without posting.
 */
package com.dortator.carservant.controller.activity.newcar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.adapter.newcar.StoreFilterItemAdapter;
import com.dortator.carservant.event.newcar.OnConfirmFilterItem;
import com.dortator.carservant.model.enity.newcar.StoreFilterItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FilterStoreItemActivity extends BaseActivity implements View.OnClickListener {

    ArrayList<StoreFilterItem> mItems = new ArrayList<>();
    /**
     * Replaced by the list read from the intent; mItems starts out holding the same elements.
     */
    ArrayList<StoreFilterItem> mSrcItems = new ArrayList<>();
    RecyclerView mRecyclerView;
    StoreFilterItemAdapter mAdapter;

    int mPosition;

    public static final String KEY_STOERE_ITEMS = "items";
    public static final String KEY_POSITION = "position";

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);

        setToolbarVisibility(false);

        mSrcItems = (ArrayList<StoreFilterItem>)getIntent().getSerializableExtra(KEY_STOERE_ITEMS);
        // A missing KEY_STOERE_ITEMS extra leaves mSrcItems null, and addAll then throws.
        mItems.addAll(mSrcItems);

        // Defaults to 0 when the extra is absent, so the confirm event would then target the first
        // filter.
        mPosition = getIntent().getIntExtra(KEY_POSITION, 0);

        View view = inflater.inflate(R.layout.activity_filter_store, container, true);
        initViews(view);
    }

    void initViews(View view) {
        view.findViewById(R.id.afs_tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.afs_tv_cancle).setOnClickListener(this);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.afs_rv_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new StoreFilterItemAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setData(mItems);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.afs_tv_confirm:
                OnConfirmFilterItem event = new OnConfirmFilterItem();
                event.position = mPosition;
                // Sends mItems itself, the list the adapter was given, so the receiver stores
                // exactly what this screen showed.
                event.items = mItems;
                EventBus.getDefault().post(event);
                finish();
                break;
            case R.id.afs_tv_cancle:
                finish();
                break;
        }
    }
}
