/*
 * Shows one store's detail for a chosen product, lets the user collect or uncollect the store, and
 * moves on to booking. The Store and Product arrive as Intent extras. The header shows store
 * fields, the main list holds material types, and a footer list holds the store's services.
 * loadData asks StoreModel for a Maintenance and a service list and fills both adapters.
 * updateViews then copies the material adapter's total price into that Maintenance. Material
 * changes arrive as EventBus events and recompute the total, and booking hands the Maintenance and
 * Product to SubmitOrderActivity.
 */
package com.dortator.carservant.controller.activity.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.activity.LoginActivity;
import com.dortator.carservant.controller.adapter.maintain.MateriaTypeAdapter;
import com.dortator.carservant.controller.adapter.maintain.StoreServiceAdapter;
import com.dortator.carservant.event.OnChangeMateriaEvent;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.Maintenance;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.model.enity.Store;
import com.dortator.carservant.model.enity.StoreModel;
import com.dortator.carservant.model.enity.maintain.StoreService;
import com.dortator.carservant.util.MyToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class StoreDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 商家信息
     */
    public static final String KEY_STORE = "store";
    /**
     * 服务信息
     */
    public static final String KEY_PRODUCT = "product";

    View detailFooter;
    View detailHeader;
    /**
     * Backs the main ListView, and its getTotalPrice is the only source of the price shown at the
     * bottom and stored in mMaintenace.
     */
    MateriaTypeAdapter mAdapter;
    View mBooking;
    TextView mDistance;
    /**
     * Stays null until the first loadData callback that gets data; updateViews writes the total
     * into it and booking forwards it.
     */
    private Maintenance mMaintenace;
    ListView mMateriaType;
    TextView mOrderCount;
    private Product mProduct;
    StoreServiceAdapter mServiceAdapter;
    ListView mServiceList;
    private Store mStore;
    TextView mStoreName;
    private TextView mTotalPrice;

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getSupportActionBar().setTitle("商家详情");
        setBackEnable();
        setAutoLoadingEnable();
        // Both extras are read before initViews, because the header fills from mStore and
        // StoreServiceAdapter is built with both objects.
        mStore = (Store) getIntent().getSerializableExtra(KEY_STORE);
        mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
        View root = inflater.inflate(R.layout.activity_store_detail, container, true);
        initViews(root, container);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // OnChangeMateriaEvent only while this screen exists.
        EventBus.getDefault().register(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initViews(View root, ViewGroup container) {
        mAdapter = new MateriaTypeAdapter(this);
        mMateriaType = (ListView) root.findViewById(R.id.asd_lv_materia_type);
        mMateriaType.setAdapter(mAdapter);
        // Header and footer are inflated without a parent and attached to the material list, so
        // they scroll with its rows; the services sit in a second ListView inside the footer.
        detailHeader = getLayoutInflater().inflate(R.layout.view_store_detail_header, null);
        initDetailHeader(detailHeader);
        mMateriaType.addHeaderView(detailHeader);
        detailFooter = getLayoutInflater().inflate(R.layout.view_store_detail_footer, null);
        mMateriaType.addFooterView(detailFooter);
        mServiceList = (ListView) detailFooter.findViewById(R.id.vsdf_lv_service);
        mServiceAdapter = new StoreServiceAdapter(this, mProduct, mStore);
        mServiceList.setAdapter(mServiceAdapter);
        mTotalPrice = (TextView) findViewById(R.id.asd_tv_total_price);
        findViewById(R.id.asd_tv_book).setOnClickListener(this);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mantain_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        // The icon follows the store's collect flag: 0 shows collect_red and any other value shows
        // collected_red. The collect callbacks call invalidateOptionsMenu so this runs again after
        // the flag flips.
        if (mStore.getIscollect() == 0) {
            menu.findItem(R.id.mmd_colloect_store).setIcon(R.drawable.collect_red);
        } else {
            menu.findItem(R.id.mmd_colloect_store).setIcon(R.drawable.collected_red);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mmd_colloect_store) {
            // Without a login only the login screen opens and nothing is collected afterwards from
            // here; with a login the flag picks collect or cancel.
            if (!UserModel.getInstance(this).isUserLogin()) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else if (mStore.getIscollect() == 0) {
                collectStore();
            } else {
                cancleCollectStore();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 收藏商家
     */
    void collectStore() {
        // The flag is set to 1 only in the success callback, then the menu is invalidated so the
        // icon switches; a failure leaves flag and icon unchanged.
        UserModel.getInstance(this).collect(0, mStore.getStoreId(), new UserModel.OnCollectListener() {
            @Override
            public void onSuccess() {
                mStore.setIscollect(1);
                MyToast.showToast(StoreDetailActivity.this, "收藏成功");
                invalidateOptionsMenu();
            }

            @Override
            public void onFail() {
                MyToast.showToast(StoreDetailActivity.this, "收藏失败");
            }
        });
    }

    /**
     * 取消收藏商家
     */
    void cancleCollectStore() {
        // Mirrors collectStore: success resets the flag to 0 and refreshes the icon, failure only
        // shows a toast.
        UserModel.getInstance(this).cancleCollect(0, mStore.getStoreId(), new UserModel.OnCancleCollectListener() {
            @Override
            public void onSuccess() {
                mStore.setIscollect(0);
                MyToast.showToast(StoreDetailActivity.this, "取消收藏");
                invalidateOptionsMenu();
            }

            @Override
            public void onFail() {
                MyToast.showToast(StoreDetailActivity.this, "取消失败");
            }
        });
    }

    /**
     * 更新界面的显示
     */
    void updateViews() {
        // The total is stored in mMaintenace so the order screen receives it; float concatenation
        // shows 128.5f as ￥128.5 and 100f as ￥100.0.
        float totalprice = mAdapter.getTotalPrice();
        mMaintenace.setTotalPrice(totalprice);
        mTotalPrice.setText("￥" + totalprice);
    }

    public void onRefresh(boolean isFirst) {
        super.onRefresh(isFirst);
        // Each refresh reloads the whole detail and replaces the adapters' data.
        loadData();
    }

    /**
     * 接收更换材料的消息
     *
     * @param event
     */
    public void onEventMainThread(OnChangeMateriaEvent event) {
        // Any material change recomputes the total from the adapter, since the adapter holds the
        // current choices.
        updateViews();
    }

    /**
     * 加载商家详情
     */
    public void loadData() {
        StoreModel.getInstance(this).getStoreDetail(mStore, mProduct, new StoreModel.OnGetStoreDetailListener() {
            @Override
            public void onGetStoreDetail(Maintenance maintenace, ArrayList<StoreService> services) {
                // Only when both results are null does it just end the loading state. Otherwise
                // the material types, Maintenance and services replace the earlier data.
                if (maintenace == null && services == null) {
                    notifyLoadingFinish();
                    return;
                }
                mAdapter.setData(maintenace.getMateriaTypes());
                // mMaintenace must be assigned before updateViews, which writes the new total into
                // it.
                mMaintenace = maintenace;
                mServiceAdapter.setData(services);
                notifyLoadingFinish();
                updateViews();
            }

            @Override
            public void onFail() {
                // A failed request switches to the loading error state and leaves any earlier data
                // in place.
                notifyLoadingError();
            }
        });
    }

    /**
     * 设置界面的显示
     *
     * @param view
     */
    void initDetailHeader(View view) {
        mStoreName = (TextView) view.findViewById(R.id.vsdh_tv_name);
        mStoreName.setText(mStore.getStorename());
        mOrderCount = (TextView) view.findViewById(R.id.vsdh_tv_order_count);
        // Order count and distance are shown with unit suffixes appended directly to the raw
        // values.
        mOrderCount.setText(mStore.getOrdercount() + "单");
        mDistance = (TextView) view.findViewById(R.id.vsdh_tv_distance);
        mDistance.setText(mStore.getDistance() + "米");
    }


    /**
     * 点击事件的监听
     *
     * @param view
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the book button is registered with this listener.
            case R.id.asd_tv_book:
                booking();
                break;
        }
    }

    private void booking() {
        Intent intent = new Intent(this, SubmitOrderActivity.class);
        // Passes the Maintenance with the total last written by updateViews, which is also what
        // the order screen shows and charges.
        intent.putExtra(SubmitOrderActivity.KEY_MAINTANCE, mMaintenace);
        intent.putExtra(SubmitOrderActivity.KEY_PRODUCT, mProduct);
        startActivity(intent);
    }
}
