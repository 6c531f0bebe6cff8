/*
 * Lists maintenance orders of one type, which is read as an int from the arguments and fetched
 * from UserModel on each refresh. While its view exists, the fragment is subscribed to the default
 * EventBus. It reloads on an OrderChangeEvent or on a MaintainOrderChangeEvent, such as the one
 * MaintainOrderDetailFragment posts after a cancellation.
 */
package com.dortator.carservant.controller.fragment.maintain;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.controller.adapter.maintain.MaintainItemAdapter;
import com.dortator.carservant.controller.fragment.base.BaseRecyclerFragment;
import com.dortator.carservant.event.MaintainOrderChangeEvent;
import com.dortator.carservant.event.OrderChangeEvent;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.MaintainOrder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MaintainOrderFragment extends BaseRecyclerFragment {
    public static final String TAG = "MaintainOrderFragment";
    public static final String KEY_TYPE = "type";

    /**
     * Passed unchanged to getMaitainOrder to choose which orders are listed.
     */
    int mType;

    MaintainItemAdapter mAdapter;

    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);
        mType = getArguments().getInt(KEY_TYPE);

        mAdapter = new MaintainItemAdapter(getActivity());
        setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        setLayoutManager(manager);
        // This pairs with the unregister in onDestroyView, so each new view registers once and a
        // destroyed view stops receiving events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers to methods named onEventMainThread on the main thread, so the refresh may
     * update views directly.
     */
    public void onEventMainThread(
            OrderChangeEvent event){
            // Restarts loading through the base class, which leads on to onRefresh(int, boolean)
            // and loadData.
            onRefresh();
    }

    /**
     * A cancelled order changes the list too.
     */
    public void onEventMainThread(MaintainOrderChangeEvent event){
        onRefresh();
    }

    @Override
    public void onRefresh(int page, boolean isFirst) {
        super.onRefresh(page, isFirst);
        // The page number is not passed on, so every refresh reloads the full list for mType.
        loadData();
    }

    private void loadData() {
        UserModel.getInstance(getActivity()).getMaitainOrder(mType, new UserModel.OnGetMatainOrderListener() {
            @Override
            public void onSuccess(ArrayList<MaintainOrder> orderlist) {
                MyLog.d(TAG, "orderlist=" + orderlist.size() + ", mType=" + mType);
                // The loading state is cleared first and the new list is set after it.
                notifyLoadingFinish();
                mAdapter.setData(orderlist);
            }

            @Override
            public void onFail() {
                notifyLoadingError();
            }
        });
    }

}
