/*
 * Builds a car search form made of grids, one per filter, each filled from a static getter on
 * CarLevel or CarCondition, with each adapter holding its own current choice. initViews stores
 * every view and adapter that onClick later relies on, so it must run before any click can arrive.
 * A click on the result button reads the choice from all nine adapters into one Condition and
 * starts ConditionResultActivity with it. A click on the more button shows or hides the panel of
 * extra filters.
 */
package com.dortator.carservant.controller.fragment.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.newcar.ConditionResultActivity;
import com.dortator.carservant.controller.adapter.newcar.CarConditionAdapter;
import com.dortator.carservant.controller.adapter.newcar.CarLevelAdapter;
import com.dortator.carservant.controller.adapter.newcar.CarMutiConditionAdapter;
import com.dortator.carservant.controller.fragment.BaseFragment;
import com.dortator.carservant.model.enity.newcar.CarCondition;
import com.dortator.carservant.model.enity.newcar.CarLevel;
import com.dortator.carservant.model.enity.newcar.Condition;

public class ConditionSelectFragment extends BaseFragment implements View.OnClickListener{

    /**
     * The same view is found by id fcs_fl_more. Its label is swapped by showOrHideMore to match
     * whether the extra panel is open.
     */
    Button mMore;
    /**
     * Panel holding the extra filters. showOrHideMore reads only its visibility, so the visibility
     * set in the layout decides what the first click does.
     */
    View mMoreCondition;

    GridView mLevelGrid;
    CarLevelAdapter mCarLevelAdapter;

    GridView mCarCountry;
    CarConditionAdapter mCountryAdapter;

    GridView mGearBox;
    CarConditionAdapter mGearBoxAdapter;

    GridView mSite;
    CarConditionAdapter mSiteAdapter;

    GridView mDisplace;
    CarConditionAdapter mDisplaceAdapter;

    GridView mFuel;
    CarConditionAdapter mFuelAdapter;

    GridView mAirMode;
    CarConditionAdapter mAirModeAdapter;

    GridView mDrive;
    CarConditionAdapter mDriveAdapter;

    GridView mConfig;
    CarMutiConditionAdapter mConfigAdapter;

    Button mShowResult;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because onCreateView must return an unattached view,
        // which the fragment manager then attaches itself.
        View view = inflater.inflate(R.layout.fragment_conditon_select,container,false);
        initViews(view);
        return view;
    }

    void initViews(View root){
        mMoreCondition = root.findViewById(R.id.fcs_fl_more_condition);
        // The listener is registered on the fcs_fl_more view before that view is cast and kept as
        // mMore, so its clicks reach onClick with id fcs_fl_more.
        root.findViewById(R.id.fcs_fl_more).setOnClickListener(this);
        mMore = (Button)root.findViewById(R.id.fcs_fl_more);
        mShowResult = (Button)root.findViewById(R.id.fcs_bt_result);
        mShowResult.setOnClickListener(this);

        mLevelGrid = (GridView)root.findViewById(R.id.fcs_gv_levels);
        // getActivity supplies each adapter's context, so initViews must run only while the
        // fragment is attached, as it does from onCreateView.
        mCarLevelAdapter = new CarLevelAdapter(getActivity());
        mLevelGrid.setAdapter(mCarLevelAdapter);
        mCarLevelAdapter.setData(CarLevel.getCarLevels());

        mCarCountry = (GridView)root.findViewById(R.id.fcs_gv_country);
        mCountryAdapter = new CarConditionAdapter(getActivity());
        mCountryAdapter.setData(CarCondition.getCountrys());
        mCarCountry.setAdapter(mCountryAdapter);

        mGearBox = (GridView)root.findViewById(R.id.fcs_gv_gearbox);
        mGearBoxAdapter = new CarConditionAdapter(getActivity());
        mGearBoxAdapter.setData(CarCondition.getGearBoxs());
        mGearBox.setAdapter(mGearBoxAdapter);

        mGearBox = (GridView)root.findViewById(R.id.fcs_gv_gearbox);
        mGearBoxAdapter = new CarConditionAdapter(getActivity());
        mGearBoxAdapter.setData(CarCondition.getGearBoxs());
        mGearBox.setAdapter(mGearBoxAdapter);

        mSite = (GridView)root.findViewById(R.id.fcs_gv_site);
        mSiteAdapter = new CarConditionAdapter(getActivity());
        mSiteAdapter.setData(CarCondition.getSites());
        mSite.setAdapter(mSiteAdapter);

        mDisplace = (GridView)root.findViewById(R.id.fcs_gv_displace);
        mDisplaceAdapter = new CarConditionAdapter(getActivity());
        mDisplaceAdapter.setData(CarCondition.getDisplaces());
        mDisplace.setAdapter(mDisplaceAdapter);

        mFuel = (GridView)root.findViewById(R.id.fcs_gv_fuel);
        mFuelAdapter = new CarConditionAdapter(getActivity());
        mFuelAdapter.setData(CarCondition.getFuels());
        mFuel.setAdapter(mFuelAdapter);

        mAirMode = (GridView)root.findViewById(R.id.fcs_gv_airmode);
        mAirModeAdapter = new CarConditionAdapter(getActivity());
        mAirModeAdapter.setData(CarCondition.getAirMode());
        mAirMode.setAdapter(mAirModeAdapter);

        mDrive = (GridView)root.findViewById(R.id.fcs_gv_drive);
        mDriveAdapter = new CarConditionAdapter(getActivity());
        mDriveAdapter.setData(CarCondition.getDrives());
        mDrive.setAdapter(mDriveAdapter);

        mConfig = (GridView)root.findViewById(R.id.fcs_gv_config);
        // The configuration grid uses CarMutiConditionAdapter rather than CarConditionAdapter. Its
        // getSelect result is what setConfigure receives.
        mConfigAdapter = new CarMutiConditionAdapter(getActivity());
        mConfigAdapter.setData(CarCondition.getConfigs());
        mConfig.setAdapter(mConfigAdapter);

    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. Any other id reaches default and does nothing.
        switch (v.getId())
        {
            case R.id.fcs_fl_more:
                showOrHideMore();
                break;
            case R.id.fcs_bt_result:
                showResult();
                break;
            default:break;

        }
    }

    void showResult()
    {
        // A new Condition is built on every click, so it reflects what the grids have selected at
        // that moment.
        Condition condition = new Condition();
        // The price bounds are always these two fixed strings. No grid feeds them.
        condition.setMinprice("10000");
        condition.setMaxprice("200000");
        condition.setCategory(mCarLevelAdapter.getSelect());
        condition.setNation(mCountryAdapter.getSelect());
        condition.setTransmissions(mGearBoxAdapter.getSelect());
        condition.setSeat(mSiteAdapter.getSelect());
        condition.setDisplacement(mDisplaceAdapter.getSelect());
        condition.setFuel(mFuelAdapter.getSelect());
        condition.setSuction(mAirModeAdapter.getSelect());
        condition.setDrive(mDriveAdapter.getSelect());
        condition.setConfigure(mConfigAdapter.getSelect());

        Intent intent = new Intent(getActivity(), ConditionResultActivity.class);

        // Putting the Condition in the Intent requires it to be Serializable or Parcelable. It is
        // stored under the key condition.
        intent.putExtra("condition", condition);

        startActivity(intent);

    }

    void showOrHideMore()
    {
        // Only GONE counts as collapsed. A panel that is VISIBLE or INVISIBLE takes the else
        // branch and is set to GONE.
        if(mMoreCondition.getVisibility() == View.GONE)
        {
            mMoreCondition.setVisibility(View.VISIBLE);
            mMore.setText("收起");
        }
        else
        {
            mMoreCondition.setVisibility(View.GONE);
            mMore.setText("更多选车条件");
        }
    }

}
