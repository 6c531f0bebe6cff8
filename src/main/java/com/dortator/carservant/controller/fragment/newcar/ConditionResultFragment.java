/*
 * Shows, as a vertical list, the car series that match a search condition passed in the fragment
 * arguments. The condition is read when the view is built. Each refresh from the base recycler
 * fragment then asks CarModel for the matching series, ends the loading state and hands the result
 * to the adapter, or reports a loading error.
 */
package com.dortator.carservant.controller.fragment.newcar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.controller.adapter.newcar.ConditionSeriesAdapter;
import com.dortator.carservant.controller.fragment.base.BaseRecyclerFragment;
import com.dortator.carservant.model.CarModel;
import com.dortator.carservant.model.enity.Series;
import com.dortator.carservant.model.enity.newcar.Condition;

import java.util.ArrayList;

public class ConditionResultFragment extends BaseRecyclerFragment {

    public static final String KEY_CONDITION = "condition";

    ConditionSeriesAdapter mAdapter;
    Condition mCondition;

    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);

        // The Condition under KEY_CONDITION is kept in a field because loadData passes it
        // unchanged to CarModel on every refresh.
        mCondition = (Condition) getArguments().getSerializable(KEY_CONDITION);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        setLayoutManager(layoutManager);
        mAdapter = new ConditionSeriesAdapter(getActivity());
        setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(int page, boolean isFirst) {
        super.onRefresh(page, isFirst);
        // The page and first-load flag are not passed on, so every refresh reloads the whole
        // result.
        loadData();
    }

    void loadData(){
        CarModel.getInstance(getActivity()).getConditionResult(mCondition, new CarModel.OnConditionSelectListener() {
            @Override
            public void onSuccess(ArrayList<Series> seriesArr) {
                // The loading state is ended first, then the adapter receives the list as CarModel
                // returned it.
                notifyLoadingFinish();
                mAdapter.setData(seriesArr);
            }

            @Override
            public void onFail() {
                notifyLoadingError();
            }
        });
    }
}
