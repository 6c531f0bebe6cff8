/*
 * Drives the user profile tab. It shows the signed-in user's name and avatar, or a login prompt,
 * and sends each tapped entry to its screen. updateUserInfo reads the login user from UserModel
 * and runs when the view is built. It runs again on each LoginSuccessEvent, UserInfoChangeEvent or
 * UserEvent, which arrive between onCreateView and onDestroyView. Car and collection entries check
 * the login first and send signed-out users to LoginActivity. The order entry only shows or hides
 * a grid of order functions.
 */
package com.dortator.carservant.controller.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortator.android.view.CircleImageView;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.LoginActivity;
import com.dortator.carservant.controller.activity.WaitActivity;
import com.dortator.carservant.controller.activity.WebActivity;
import com.dortator.carservant.controller.activity.my.MyCarActivity;
import com.dortator.carservant.controller.activity.my.MyCollectActivity;
import com.dortator.carservant.controller.activity.my.MyWalletActivity;
import com.dortator.carservant.controller.activity.my.SettingActivity;
import com.dortator.carservant.controller.activity.my.UserInfoActivity;
import com.dortator.carservant.controller.adapter.my.MyOrderAdapter;
import com.dortator.carservant.event.LoginSuccessEvent;
import com.dortator.carservant.event.UserEvent;
import com.dortator.carservant.event.my.UserInfoChangeEvent;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.FunctionOrder;
import com.dortator.carservant.model.enity.User;
import com.dortator.carservant.util.MyToast;

import de.greenrobot.event.EventBus;

public class MyFragment extends Fragment implements View.OnClickListener{

    private static final String TAG="MyFragment";
    private View mUserContainer;
    private CircleImageView mUserHeader;
    private TextView mUserName;

    private GridView mOrderGrid;

    TextView mCity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_my,container,false);
        // initView must run before updateUserInfo, which writes into the mUserName and mUserHeader
        // views it looks up.
        initView(view);
        EventBus.getDefault().register(this);
        updateUserInfo();
        return view;
    }

    public void updateUserInfo(){
        // A null user means no one is signed in.
        User user= UserModel.getInstance(getActivity()).getLoginUser();
        if(user!=null){
            mUserName.setText(user.getUserName());
            // The avatar is loaded only for a non-null, non-empty URL. Picasso shows image_loading
            // until the download finishes.
            if(user.getHeadImgUrl()!=null&&!user.getHeadImgUrl().equals("")) {
                Picasso.with(getActivity()).load(user.getHeadImgUrl())
                        .placeholder(R.drawable.image_loading).into(mUserHeader);
            }
        }else{
            // Signed out: the default avatar is shown and the name slot becomes a login prompt.
            mUserHeader.setImageResource(R.drawable.default_user_header);
            mUserName.setText("点击登录");
        }
    }

    public void onEventMainThread(LoginSuccessEvent event){
        // Unlike the other two events, a login success also shows a toast before the refresh.
        MyToast.showToast(getActivity(),"登陆成功");
        updateUserInfo();
    }
    public void onEventMainThread(UserInfoChangeEvent event){
        updateUserInfo();
    }

    public void onEventMainThread(UserEvent event){
        updateUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    private void initView(View root){

        mUserHeader= (CircleImageView) root.findViewById(R.id.fm_cv_header);
        mUserHeader.setOnClickListener(this);

        mUserContainer= root.findViewById(R.id.fm_login_container);
        mUserContainer.setOnClickListener(this);
        mUserName= (TextView) root.findViewById(R.id.fm_tv_username);

        root.findViewById(R.id.fm_my_car).setOnClickListener(this);
        root.findViewById(R.id.fm_fl_collect).setOnClickListener(this);
        root.findViewById(R.id.fm_fl_illegal).setOnClickListener(this);
        root.findViewById(R.id.fm_my_order).setOnClickListener(this);
        root.findViewById(R.id.fm_my_wallet).setOnClickListener(this);
        root.findViewById(R.id.fm_iv_setting).setOnClickListener(this);
        root.findViewById(R.id.fm_tv_groupbuy).setOnClickListener(this);

        mOrderGrid= (GridView) root.findViewById(R.id.fm_my_order_grid);
        MyOrderAdapter mAdapter =new MyOrderAdapter(getActivity());
        mOrderGrid.setAdapter(mAdapter);
        // The order grid is filled once, from the fixed FunctionOrder.getFunctionOrders list.
        mAdapter.setData(FunctionOrder.getFunctionOrders());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fm_my_car:
                startMyCarActivity();
                break;
            case R.id.fm_fl_collect:
                startCollectActivity();
                break;
            case R.id.fm_fl_illegal:
                startIllegalActivity();
                break;
            case R.id.fm_my_order:
                openOrder();
                break;
            // The wallet and group-buy entries fall through to the same case and both open
            // WaitActivity.
            case R.id.fm_my_wallet:
            case R.id.fm_tv_groupbuy:
                Intent intent=new Intent(getActivity(), WaitActivity.class);
                startActivity(intent);
                break;
            // The user area and the avatar both go to startLoginActivity, which picks a screen by
            // login state.
            case R.id.fm_login_container:
                startLoginActivity();
                break;
            case R.id.fm_cv_header:
                startLoginActivity();
                break;
            case R.id.fm_iv_setting:
                onClickSetting();
                break;
        }
    }

    private void onClickSetting(){
        Intent intent=new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    private void openWallet(){
        Intent intent=new Intent(getActivity(), MyWalletActivity.class);
        startActivity(intent);
    }

    private void openOrder(){
        // Any state other than GONE, INVISIBLE included, switches to GONE, so each tap flips the
        // grid between hidden and shown.
        if(mOrderGrid.getVisibility()== View.GONE)
            mOrderGrid.setVisibility(View.VISIBLE);
        else
            mOrderGrid.setVisibility(View.GONE);
    }

    private void startIllegalActivity(){
        Intent intent=new Intent(getActivity(),WebActivity.class);
        // WebActivity receives its page title and address under the plain keys "title" and "url".
        intent.putExtra("title","违章查询");
        intent.putExtra("url","http://mobile.auto.sohu.com/wzcx/weixin.at");
        startActivity(intent);
    }
    private void startCollectActivity(){
        // Signed-out users are sent to startLoginActivity, which then opens LoginActivity because
        // the login check fails there too.
        if(!UserModel.getInstance(getActivity()).isUserLogin()) {
            startLoginActivity();
        }else {
            Intent intent=new Intent(getActivity(), MyCollectActivity.class);
            startActivity(intent);
        }
    }
    private void startMyCarActivity(){
        if(!UserModel.getInstance(getActivity()).isUserLogin()) {
            startLoginActivity();
        }else {
            Intent intent = new Intent(getActivity(),MyCarActivity.class);
            // Puts TYPE_MY_CAR under MyCarFragment.KEY_TYPE. This is the key MyCarFragment reads
            // from its arguments to choose between posting a ChangeCarEvent and opening the detail
            // screen.
            intent.putExtra(MyCarFragment.KEY_TYPE,MyCarFragment.TYPE_MY_CAR);
            startActivity(intent);
        }
    }
    private void startLoginActivity(){
        // Despite the name, a signed-in user is sent to UserInfoActivity, and only signed-out
        // users get LoginActivity.
        if(UserModel.getInstance(getActivity()).isUserLogin()){
            Intent intent=new Intent(getActivity(),UserInfoActivity.class);
            startActivity(intent);
        }else{
            Intent intent=new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }
}
