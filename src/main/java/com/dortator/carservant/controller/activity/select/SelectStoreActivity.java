/*
 * Lists sellers for one product in SelectStoreFragment and runs a filter panel in a side drawer
 * whose contents swap between the filter list and one filter's items. The panel and the fragment
 * talk to this activity only through EventBus events, which are delivered on the main thread while
 * it is registered. mFilters holds the current filter set. A load-end event fills its first two
 * entries, a confirmed drawer edit replaces it, and the toolbar filter item sends it to
 * FilterStoreActivity once loading has ended.
 */
package com.dortator.carservant.controller.activity.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.activity.newcar.FilterStoreActivity;
import com.dortator.carservant.controller.fragment.newcar.SelectStoreFragment;
import com.dortator.carservant.controller.fragment.newcar.StoreFilterFragment;
import com.dortator.carservant.controller.fragment.newcar.StoreFilterItemFragment;
import com.dortator.carservant.event.newcar.LoadSalerEndEvent;
import com.dortator.carservant.event.newcar.OnConfirmFilter;
import com.dortator.carservant.event.newcar.OnFilterEvent;
import com.dortator.carservant.event.newcar.OnFilterSelectEvent;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.model.enity.newcar.StoreFilter;
import com.dortator.carservant.model.enity.newcar.StoreFilterItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SelectStoreActivity extends BaseActivity {
    public static final String KEY_PRODUCT = "product";
    private static final String TAG = "SelectStoreActivity";
    DrawerLayout mDrawerLayout;

    TextView mCancleFilter;
    TextView mConfirmFilter;

    SelectStoreFragment mFragment;
    StoreFilterFragment mFitlerFragment;

    Product mProduct;

    /**
     * Starts as StoreFilter.getFilters(); the load-end handler relies on it having at least two
     * entries.
     */
    ArrayList<StoreFilter> mFilters = StoreFilter.getFilters();

    /**
     * Stays false until LoadSalerEndEvent arrives, and filterStore does nothing before that.
     */
    boolean isloadEnd = false;

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);

        EventBus.getDefault().register(this);
        getSupportActionBar().setTitle("选择厂家");
        setBackEnable();
        mProduct = (Product)getIntent().getSerializableExtra(KEY_PRODUCT);
        View view = inflater.inflate(R.layout.activity_select_store, container, true);
        initViews(view);
        mFragment = new SelectStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PRODUCT, mProduct);
        mFragment.setArguments(bundle);
        // A recreated screen keeps the fragment that the system restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.ass_fl_container, mFragment).commit();
        } else {
            // On recreation the system restores the fragment, so mFragment is pointed at that
            // instance and filter calls reach the fragment on screen.
            mFragment = (SelectStoreFragment) getSupportFragmentManager().findFragmentById(R.id.ass_fl_container);
        }
        initRightMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    void initRightMenu() {

    }

    public void selectFilterFragment() {
        // The fragment gets a new list holding the same StoreFilter objects, so adding or removing
        // entries there leaves mFilters intact, while changes inside an entry are shared.
        ArrayList<StoreFilter> filters = new ArrayList<>();
        filters.addAll(mFilters);
        StoreFilterFragment fragment = new StoreFilterFragment();
        fragment.setData(filters);
        // Replacing the one container keeps at most one panel page in the drawer, either the
        // filter list or an item list.
        getSupportFragmentManager().beginTransaction().replace(R.id.ass_fl_filter, fragment).commit();

    }
    public void selectFilterItemFragment(ArrayList<StoreFilterItem> items, int position) {
        // Same copy rule as the filter list: a fresh list with the same item objects, plus the
        // position passed with the event.
        ArrayList<StoreFilterItem> bakItems = new ArrayList<>();
        bakItems.addAll(items);
        StoreFilterItemFragment fragment = new StoreFilterItemFragment();
        fragment.setData(bakItems, position);
        getSupportFragmentManager().beginTransaction().replace(R.id.ass_fl_filter, fragment).commit();

    }

    public void onEventMainThread(OnFilterSelectEvent event) {
        selectFilterItemFragment(event.items, event.position);
    }
    public void onEventMainThread(OnConfirmFilter event) {
        // Hands the confirmed filters straight to the seller list fragment.
        mFragment.filter(event.filters);
    }
    public void onEventMainThread(OnFilterEvent event) {
        // Type 0 closes the drawer and replaces mFilters with event.data only when status is true;
        // any other type shows the filter list page again.
        if (event.type == 0) {
            mDrawerLayout.closeDrawer(Gravity.END);
            MyLog.d(TAG, "0" + mFilters.toString());
            if (event.status) {
                mFilters = (ArrayList<StoreFilter>) event.data;
            }
        }else {
            selectFilterFragment();
        }
    }

    public void onEventMainThread(LoadSalerEndEvent event) {
        isloadEnd = true;
        // Fills the first filter's items from regionlist and the second's from colorlist, so these
        // indexes must match the order of StoreFilter.getFilters.
        mFilters.get(0).setItemsString(event.regionlist);
        mFilters.get(1).setItemsString(event.colorlist);
    }

    void initViews(View root) {
        mDrawerLayout = (DrawerLayout)root.findViewById(R.id.ass_dl_drawer);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_store, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isOK = false;
        if (item.getItemId() == R.id.mss_select_store) {
            filterStore();
            isOK = true;
        }else {
            isOK = super.onOptionsItemSelected(item);
        }
        return isOK;
    }

    void filterStore() {
        if (isloadEnd) {
            Intent intent = new Intent(this, FilterStoreActivity.class);
            // The whole filter list goes to FilterStoreActivity as one extra under the key
            // filters.
            intent.putExtra("filters", mFilters);
            startActivity(intent);

        }
    }
}
