/*
 * Lets the user edit a list of store filters and send the result back. The filters in the
 * launching intent are copied into mFilters and shown through FilterAdapter in a RecyclerView.
 * While the screen exists it is registered on the default EventBus, so an OnConfirmFilterItem from
 * an item screen replaces one filter's items and redraws the list. Confirm posts OnConfirmFilter
 * with the edited list and closes; cancel closes without posting.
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
import com.dortator.carservant.controller.adapter.newcar.FilterAdapter;
import com.dortator.carservant.event.newcar.OnConfirmFilter;
import com.dortator.carservant.event.newcar.OnConfirmFilterItem;
import com.dortator.carservant.model.enity.newcar.StoreFilter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FilterStoreActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "FilterStoreActivity";

    public static final String KEY_FILTER = "filters";

    /**
     * Created with the activity and only filled by addAll, never reassigned, so the list handed to
     * the adapter and the list posted on confirm are the same object.
     */
    ArrayList<StoreFilter> mFilters = new ArrayList<>();

    RecyclerView mRecyclerView;
    FilterAdapter mAdapter;

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);

        setToolbarVisibility(false);

        ArrayList<StoreFilter> filters = (ArrayList<StoreFilter>)getIntent().getSerializableExtra(KEY_FILTER);
        // A missing KEY_FILTER extra gives null here, and addAll then throws, so every launcher
        // must supply the list.
        mFilters.addAll(filters);

        View view = inflater.inflate(R.layout.activity_filter_store, container, true);

        initViews(view);

        // Registration comes after initViews, so an event handled here always finds mAdapter set;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * event.position must be a valid index into mFilters, since get throws when it is out of
     * range. The chosen items replace that filter's items, and the whole list is then redrawn.
     */
    public void onEventMainThread(OnConfirmFilterItem event) {
        mFilters.get(event.position).setItems(event.items);
        mAdapter.notifyDataSetChanged();
    }

    void initViews(View view) {
        view.findViewById(R.id.afs_tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.afs_tv_cancle).setOnClickListener(this);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.afs_rv_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new FilterAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setData(mFilters);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.afs_tv_confirm:
                OnConfirmFilter event = new OnConfirmFilter();
                // The event carries mFilters itself, not a copy, so subscribers get the edited
                // filter objects.
                event.filters = mFilters;
                EventBus.getDefault().post(event);
                finish();
                break;
            // Edits live only in mFilters, so leaving this way without posting drops them.
            case R.id.afs_tv_cancle:
                finish();
                break;
        }
    }
}
