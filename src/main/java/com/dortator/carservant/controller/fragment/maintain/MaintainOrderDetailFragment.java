/*
 * Shows one maintenance order: a header with the car, booking time, store and customer, a list of
 * order materials, and a footer button. The order passed in the arguments is only the starting
 * key. Each refresh asks UserModel for the detail, replaces mOrder and mProduct with the returned
 * ones, and redraws the header and footer. The footer button pays the order through PayActivity.
 * The options menu cancels it, after which the host activity closes and a MaintainOrderChangeEvent
 * is posted.
 */
package com.dortator.carservant.controller.fragment.maintain;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortator.android.app.ProgressLoading;
import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.PayActivity;
import com.dortator.carservant.controller.activity.order.CancleOrderResultActivity;
import com.dortator.carservant.controller.adapter.maintain.SubmitMateriaAdapter;
import com.dortator.carservant.controller.fragment.base.BaseRecyclerFragment;
import com.dortator.carservant.event.MaintainOrderChangeEvent;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.MaintainOrder;
import com.dortator.carservant.model.enity.Materia;
import com.dortator.carservant.model.enity.PayInfo;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.util.MyDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MaintainOrderDetailFragment extends BaseRecyclerFragment {
    private static final String TAG = "MaintainOrderDetailFragment";

    public static final String KEY_ORDER = "order";

    SubmitMateriaAdapter mAdapter;

    TextView mCarName;
    TextView mCarRange;
    TextView mBookTime;
    TextView mStoreName;
    TextView mUserName;
    TextView mPhone;
    ImageView mBrandLogo;

    Button mOperation;

    /**
     * Null until the first successful load; updateViewHeader reads it, so the header is only
     * updated from the load callback.
     */
    Product mProduct;
    /**
     * Starts as the copy from the arguments and is replaced by the server's copy after each load,
     * so status checks use the latest status.
     */
    MaintainOrder mOrder;
    LinearLayoutManager mLayoutManager;

    ProgressLoading mLoadingDialog;

    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the cancel-order menu item never
        // appears.
        setHasOptionsMenu(true);
        mOrder = (MaintainOrder) getArguments().getSerializable(KEY_ORDER);
        mAdapter = new SubmitMateriaAdapter(getActivity());
        setAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(getActivity());
        setLayoutManager(mLayoutManager);
        // The header and footer are inflated with attachToRoot false and handed to the base list,
        // which places them around the material rows.
        View viewHeader = inflater.inflate(R.layout.view_maintain_order_header, container, false);
        initViewHeader(viewHeader);
        addRecyclerHeader(viewHeader);

        View viewFooter = inflater.inflate(R.layout.view_maintain_order_footer, container, false);
        initViewFooter(viewFooter);
        addRecyclerFooter(viewFooter);
        // One loading dialog is made per view and reused by each cancel request.
        mLoadingDialog = MyDialog.createLoadingDialog(getActivity());
    }

    void initViewFooter(View footer) {
        // The same view is then kept as the operation button, and its clicks reach this fragment's
        // onClick.
        footer.findViewById(R.id.vmof_tv_cancle).setOnClickListener(this);
        mOperation = (Button) footer.findViewById(R.id.vmof_tv_cancle);
    }

    /**
     * Runs after every successful load; the operation button, payment, shows for status 0 alone.
     */
    void updateViewFooter() {
        mOperation.setVisibility(mOrder.getStatus() == MaintainOrder.STATUS_PAY ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, and then this fragment handles its own ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.vmof_tv_cancle:
                operationOrder();
                break;
            default:
                break;
        }
    }

    void operationOrder(){
        // Only the payment status has a case; for any other status a tap does nothing.
        switch (mOrder.getStatus()){
            case MaintainOrder.STATUS_PAY:
                payOrder();
                break;
        }
    }

    void payOrder() {
        Intent intent = new Intent(getActivity(), PayActivity.class);
        // The whole order is paid in one go: the count is fixed at 1 and the amount is the order
        // total from the last load.
        PayInfo info = new PayInfo();
        info.setOrderno(mOrder.getOrderno());
        info.setCount(1);
        info.setAmount(mOrder.getAmount());
        intent.putExtra("pay_info", info);
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_maintain_order_detail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mmod_cancle_order) {
            cancleOrder();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void cancleOrder() {
        // The dialog, titled with a request for the cancel reason, lists two reasons. The list's
        // listener does nothing, so only the confirm button leads to postCancleOrder, and the
        // cancel button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("取消订单原因");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postCancleOrder();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        final String[] reson = new String[]{"订单信息错误， 重新下单", "其他原因"};
        builder.setItems(reson, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    void postCancleOrder() {
        // The loading dialog stays up until one of the two callbacks removes it.
        mLoadingDialog.setMessage("正在取消").show();
        UserModel.getInstance(getActivity()).cancleMaintainOrder(mOrder, new UserModel.OnCancleMatainOrderListener() {
            @Override
            public void onSuccess() {
                // The result screen is started before the host activity finishes, so the user
                // lands on it and not on the screen below.
                Intent intent = new Intent(getActivity(), CancleOrderResultActivity.class);
                startActivity(intent);
                getActivity().finish();
                // MaintainOrderFragment subscribes to this event and reloads its order list when
                // it arrives.
                EventBus.getDefault().post(new MaintainOrderChangeEvent());
                mLoadingDialog.remove();
            }

            @Override
            public void onFail() {
                mLoadingDialog.remove();
            }
        });
    }

    void initViewHeader(View header) {
        mCarName = (TextView) header.findViewById(R.id.vmoh_car_name);
        mCarRange = (TextView) header.findViewById(R.id.vmoh_car_range);
        mBookTime = (TextView) header.findViewById(R.id.vmoh_tv_time);
        mStoreName = (TextView) header.findViewById(R.id.vmoh_tv_store);
        mUserName = (TextView) header.findViewById(R.id.vmoh_tv_user);
        mPhone = (TextView) header.findViewById(R.id.vmoh_tv_phone);
        mBrandLogo = (ImageView) header.findViewById(R.id.vmoh_iv_brand_logo);
    }

    void updateViewHeader() {
        // Example: brand X, series Y, product Z and range 5000 display as "X Y Z" and "5000公里"
        // (kilometres).
        mCarName.setText(mProduct.getBrandname() + " " + mProduct.getSeriesname() + " " + mProduct.getProductname());
        mCarRange.setText(mProduct.getRange() + "公里");
        mBookTime.setText(mOrder.getBooktimedesc());
        mStoreName.setText(mOrder.getStorename());
        mUserName.setText(mOrder.getUserName());
        mPhone.setText(mOrder.getUserMobile());
        // The placeholder image stays in view until Picasso has loaded the brand logo.
        Picasso.with(getActivity()).load(mProduct.getBrandlogourl()).placeholder(R.drawable.image_loading).into
                (mBrandLogo);
    }


    @Override
    public void onRefresh(int page, boolean isFirst) {
        super.onRefresh(page, isFirst);
        // The page number is not passed on; every refresh reloads the whole order detail.
        loadData();
    }

    private void loadData() {
        UserModel.getInstance(getActivity()).getMatainOrderDetail(mOrder, new UserModel.OnGetMatainOrderDetailListener() {
            @Override
            public void onSuccess(Product product, MaintainOrder maintainOrder, ArrayList<Materia> materiaList) {
                MyLog.d(TAG, "product=" + product);
                // Both fields are set before the header and footer are updated, because those
                // methods read them.
                mProduct = product;
                mOrder = maintainOrder;
                mAdapter.setData(materiaList);
                updateViewHeader();
                updateViewFooter();
                notifyLoadingFinish();
            }

            @Override
            public void onFail() {
                notifyLoadingError();
            }
        });
    }
}
