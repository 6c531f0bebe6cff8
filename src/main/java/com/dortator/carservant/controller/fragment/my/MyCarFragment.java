/*
 * Shows the signed-in user's cars as a grouped list, with one header per group name. What a tap
 * does depends on a type read from the fragment arguments. The list is filled by loadData, which
 * UserModel.getMyCar drives through callbacks. It runs on every refresh and on each
 * OnMyCarInfoChange event, which this fragment hears between view creation and onDestroyView. In
 * change-car mode a tap posts the chosen Product on the EventBus and closes the host activity.
 * Otherwise the tap opens MyCarDetailActivity for that product.
 */
package com.dortator.carservant.controller.fragment.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortator.android.app.GroupRecyclerFragment;
import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.my.MyCarDetailActivity;
import com.dortator.carservant.controller.fragment.base.BaseGroupRecyclerFragment;
import com.dortator.carservant.event.ChangeCarEvent;
import com.dortator.carservant.event.OnMyCarInfoChange;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.Product;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyCarFragment extends BaseGroupRecyclerFragment{
    private static final String TAG="MyCarFragment";
    MyCarAdapter mAdapter;
    LinearLayoutManager mLayoutManager;

    public static final String KEY_TYPE="type";
    /**
     * The two tap modes, read from the KEY_TYPE argument: TYPE_CHANGE_CAR posts a ChangeCarEvent,
     * and TYPE_MY_CAR opens the detail screen.
     */
    public static final int TYPE_CHANGE_CAR=0;
    public static final int TYPE_MY_CAR=1;

    /**
     * The default is overwritten in onCreateGroupCustomView, so it only holds until the view is
     * built.
     */
    private int mType=TYPE_CHANGE_CAR;

    @Override
    public void onCreateGroupCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateGroupCustomView(inflater, container, savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, so arguments without KEY_TYPE fall back to
        // TYPE_CHANGE_CAR.
        mType = getArguments().getInt(KEY_TYPE);
        mAdapter = new MyCarAdapter(getActivity());
        setAdapter(mAdapter);
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        setLayoutManager(manager);
        MyLog.d(TAG,"MyCarFrament:onCreateGroupCustomView");
        // Registration comes last, so an OnMyCarInfoChange event can only arrive once mAdapter
        // exists for loadData to clear.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateGroupCustomView, so events stop reaching a
        // fragment whose view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(int page, boolean isFirst) {
        // The page and isFirst values are not used here: every refresh reloads the whole list.
        super.onRefresh(page, isFirst);
        loadData();
    }

    private void loadData() {
        MyLog.d(TAG,"MyCarFrament:loadData");
        // Clearing first keeps groups from a previous load from piling up, since each onGetCar
        // call appends.
        mAdapter.clear();
        UserModel.getInstance(getActivity()).getMyCar(new UserModel.OnGetMyCarListener() {
            @Override
            public void onGetCar(ArrayList<Product> list, String name) {
                // Each callback appends one group, with name as its header and the products as its
                // items. The adapter is told about the change only in onFinish.
                mAdapter.addGroup((List) list,name);
            }

            @Override
            public void onFinish() {
                mAdapter.notifyDataSetChanged();
                notifyLoadingFinish();
            }

            @Override
            public void onFail() {
                // On failure the loading state is closed first and the error is reported after it.
                notifyLoadingFinish();
                notifyLoadingError();
            }
        });
    }

    /**
     * greenrobot EventBus delivers methods named onEventMainThread on the main thread, so loadData
     * may touch the adapter here.
     */
    public void onEventMainThread(OnMyCarInfoChange event){
        loadData();
    }

    class MyCarAdapter extends GroupRecyclerFragment.GroupAdapter {

        Context mContext;
        public MyCarAdapter(Context context) {
            mContext=context;
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, Object object) {
            // The product is stored on the holder because the click listener is made once per
            // holder and reads mProduct at click time. For example, brand "A" and series "B" show
            // as "A B", with the product name as the description.
            Product product= (Product) object;
            ItemViewHolder itemHolder= (ItemViewHolder) holder;
            itemHolder.mProduct=product;
            itemHolder.name.setText(product.getBrandname()+" "+product.getSeriesname());
            itemHolder.desc.setText(product.getProductname());
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder,String header) {
            HeaderViewHolder headerHolder= (HeaderViewHolder) holder;
            headerHolder.textView.setText(header);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            // Group headers reuse the item_city_header layout and only fill its vch_header text.
            View view=LayoutInflater.from(mContext).inflate(R.layout.item_city_header,parent,false);
            HeaderViewHolder holder=new HeaderViewHolder(view);
            return holder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            View view=LayoutInflater.from(mContext).inflate(R.layout.item_my_car,parent,false);
            ItemViewHolder holder=new ItemViewHolder(view);
            return holder;
        }

        class ItemViewHolder extends RecyclerView.ViewHolder{
            public Product mProduct;
            public ImageView logo;
            public TextView name;
            public TextView desc;

            public ItemViewHolder(View itemView) {
                super(itemView);
                logo= (ImageView) itemView.findViewById(R.id.imc_iv_logo);
                name= (TextView) itemView.findViewById(R.id.imc_tv_name);
                desc= (TextView) itemView.findViewById(R.id.imc_tv_desc);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Change-car mode hands the product back by event and finishes the host
                        // activity instead of starting a new screen.
                        if(mType==TYPE_CHANGE_CAR){
                            ChangeCarEvent event=new ChangeCarEvent();
                            event.product=mProduct;
                            EventBus.getDefault().post(event);
                            getActivity().finish();
                        }else{
                            Intent intent=new Intent(mContext,MyCarDetailActivity.class);
                            // Opens the detail screen to edit the tapped product.
                            intent.putExtra(MyCarDetailActivity.KEY_TYPE,MyCarDetailActivity.TYPE_EDIT);
                            // The tapped product is sent as an Intent extra under
                            // MyCarDetailActivity.KEY_PRODUCT.
                            intent.putExtra(MyCarDetailActivity.KEY_PRODUCT,mProduct);
                            startActivity(intent);
                        }
                    }
                });
            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder{
            public TextView textView;
            public HeaderViewHolder(View itemView) {
                super(itemView);
                textView= (TextView) itemView.findViewById(R.id.vch_header);
            }
        }
    }
}
