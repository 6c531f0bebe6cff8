/*
 * Shows the logged-in user's profile, with rows that start edits of the avatar, nickname, gender,
 * phone, city, address and password, plus a logout button. Avatar editing runs in steps: a dialog
 * picks the camera or the gallery, and onActivityResult turns the result into a Bitmap.
 * startClipImage then stores it in BITMAP and launches SelectHeadActivity, and on RESULT_OK the
 * clipped CLIP_BITMAP is shown and uploaded through UserModel. Nickname, address and city updates
 * arrive as EventBus events, so the activity registers when its content is created and unregisters
 * in onDestroy. Gender and city changes go to UserModel with listeners that hide the loading
 * dialog and update the label only on success.
 */
package com.dortator.carservant.controller.activity.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortator.android.app.ProgressLoading;
import com.dortator.android.util.UriUtil;
import com.dortator.android.util.log.MyLog;
import com.dortator.android.view.CircleImageView;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.activity.ChangeEditTextActivity;
import com.dortator.carservant.controller.activity.SelectCityActivity;
import com.dortator.carservant.event.ChangeAddressEvent;
import com.dortator.carservant.event.ChangeCityEvent;
import com.dortator.carservant.event.ChangeNickNameEvent;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.User;
import com.dortator.carservant.util.MyDialog;
import com.dortator.carservant.util.MyToast;

import de.greenrobot.event.EventBus;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "UserInfoActivity";

    /**
     * These labels are filled from the login user in initViews and later rewritten by event
     * handlers or request callbacks.
     */
    TextView mNickName, mGender, mPhone, mAddress, mCity;

    CircleImageView mHeaderImage;

    /**
     * Shown before each UserModel request and removed in both its success and fail callbacks.
     */
    ProgressLoading mLoadingDialog;

    /**
     * These codes tell apart the three result flows in onActivityResult; the first two are handed
     * to the UriUtil launch helpers.
     */
    private final static int REQUEST_IMAGES = 11;
    private final static int REQUEST_CAMAR = 12;
    private final static int REQUEST_CLIP = 13;

    // Shared with SelectHeadActivity: the picked image in, the clipped image out
    public static Bitmap BITMAP = null;
    public static Bitmap CLIP_BITMAP = null;

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getSupportActionBar().setTitle("个人信息");
        setBackEnable();
        View view = inflater.inflate(R.layout.activity_user_info, container, true);
        // Registering here, paired with unregistering in onDestroy, keeps the event handlers below
        // active only while this activity exists.
        EventBus.getDefault().register(this);
        initViews(view);

        mLoadingDialog = MyDialog.createLoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews(View root) {
        root.findViewById(R.id.aui_ll_userheader).setOnClickListener(this);
        root.findViewById(R.id.aui_ll_nickname).setOnClickListener(this);
        root.findViewById(R.id.aui_ll_gender).setOnClickListener(this);
        root.findViewById(R.id.aui_ll_phone).setOnClickListener(this);
        root.findViewById(R.id.aui_ll_city).setOnClickListener(this);
        root.findViewById(R.id.aui_ll_address).setOnClickListener(this);
        root.findViewById(R.id.aui_ll_password).setOnClickListener(this);
        // All labels except the city come from this one user snapshot; mCity keeps its layout text
        // until a ChangeCityEvent request succeeds.
        User user = UserModel.getInstance(this).getLoginUser();
        mNickName = (TextView) root.findViewById(R.id.aui_tv_nickname);
        mNickName.setText(user.getUserName());
        mGender = (TextView) root.findViewById(R.id.aui_tv_gender);
        // A gender code of 1 shows the first label and any other value shows the second, matching
        // postGender, which sends "1" for dialog item 0 and "0" otherwise.
        mGender.setText(user.getGender() == 1 ? "男" : "女");
        mPhone = (TextView) root.findViewById(R.id.aui_tv_phone);
        mPhone.setText(user.getMobile());
        mAddress = (TextView) root.findViewById(R.id.aui_tv_address);
        mAddress.setText(user.getAddress());
        mCity = (TextView) root.findViewById(R.id.aui_tv_city);
        mHeaderImage = (CircleImageView) root.findViewById(R.id.aui_ci_header);
        if(!user.getHeadImgUrl().equals("")){
            // Picasso loads the stored avatar URL asynchronously into the circle view; a newly
            // clipped image later replaces it through setImageBitmap.
            Picasso.with(this).load(user.getHeadImgUrl()).into(mHeaderImage);
        }
        root.findViewById(R.id.aui_bt_logout).setOnClickListener(this);
    }

    private void selectImageView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("").setItems(R.array.image_list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item position decides the source: 0 opens the camera, 1 opens the gallery, and
                // any other index does nothing.
                if (which == 0) {
                    UriUtil.startCamera(UserInfoActivity.this, REQUEST_CAMAR);
                } else if (which == 1) {
                    UriUtil.startLocalPhotos(UserInfoActivity.this, REQUEST_IMAGES);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on RESULT_OK, so a cancelled picker or clip leaves the current
        // avatar and both static bitmaps as they were.
        if (requestCode == REQUEST_IMAGES) {
            if (resultCode == RESULT_OK) {
                // The gallery result carries a content Uri, which UriUtil decodes into a Bitmap.
                Bitmap bitmap = UriUtil.getBitmapFromUri(data.getData(), this);
                startClipImage(bitmap);
            }
        } else if (requestCode == REQUEST_CAMAR) {
            if (resultCode == RESULT_OK) {
                // The camera result carries the Bitmap itself under the "data" extra.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                startClipImage(bitmap);
            }
        } else if (requestCode == REQUEST_CLIP) {
            if (resultCode == RESULT_OK) {
                // SelectHeadActivity set CLIP_BITMAP before returning RESULT_OK; the image is
                // shown before the upload starts, so it stays on screen whether the upload
                // succeeds or fails.
                mHeaderImage.setImageBitmap(CLIP_BITMAP);
                postHeaderImage();
            }
        }
    }

    void postHeaderImage() {
        mLoadingDialog.setMessage("正在修改").show();
        // The same static CLIP_BITMAP just displayed is what gets uploaded.
        UserModel.getInstance(this).changeUserHeader(CLIP_BITMAP, new UserModel.OnChangeHeaderListener() {
            @Override
            public void onSuccess() {
                MyToast.showToast(UserInfoActivity.this, "修改成功");
                mLoadingDialog.remove();
            }

            @Override
            public void onFail() {
                MyToast.showToast(UserInfoActivity.this, "修改失败");
                mLoadingDialog.remove();
            }
        });
    }

    private void startClipImage(Bitmap bitmap) {
        // BITMAP has to be assigned before the launch, because SelectHeadActivity reads it in
        // initViews.
        BITMAP = bitmap;
        Intent intent = new Intent(this, SelectHeadActivity.class);
        startActivityForResult(intent, REQUEST_CLIP);
    }

    @Override
    public void onClick(View v) {
        // The ids here are the ones registered in initViews; there is no default, so any other id
        // is ignored.
        switch (v.getId()) {
            case R.id.aui_ll_userheader:
                selectImageView();
                break;
            case R.id.aui_ll_nickname:
                changeNickName();
                break;
            case R.id.aui_ll_gender:
                changeGender();
                break;
            case R.id.aui_ll_phone:
                changePhone();
                break;
            case R.id.aui_ll_city:
                changeCity();
                break;
            case R.id.aui_ll_address:
                changeAddress();
                break;
            case R.id.aui_ll_password:
                changePassword();
                break;
            case R.id.aui_bt_logout:
                MyToast.showToast(this, "注销成功");
                // Logout clears the session through UserModel and then closes this screen.
                UserModel.getInstance(this).loginOut();
                finish();
                break;
        }
    }

    private void changeUserHeader() {

    }

    private void changePassword() {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        startActivity(intent);
    }

    private void changeNickName() {
        Intent intent = new Intent(this, ChangeEditTextActivity.class);
        // No result code is requested, so the nickname and address labels change only through the
        // event handlers below.
        intent.putExtra("type", ChangeEditTextActivity.TYPE_USER_NAME);
        startActivity(intent);
    }

    /**
     * EventBus delivers onEventMainThread methods by parameter type on the main thread, so these
     * handlers can set view text directly.
     */
    public void onEventMainThread(ChangeNickNameEvent event) {
        mNickName.setText(event.nickName);
    }

    public void onEventMainThread(ChangeAddressEvent event) {
        mAddress.setText(event.address);
    }

    public void onEventMainThread(ChangeCityEvent event) {
        mLoadingDialog.setMessage("正在修改").show();
        // The city name is captured in a final local before the request, so the asynchronous
        // success callback can still show it.
        final String city = event.getCity().getCnname();
        // Only the city id is sent, and the label is updated only after the server reports
        // success.
        UserModel.getInstance(this).changeCity(event.getCity().getId(), new UserModel.OnChangeCityListener() {
            @Override
            public void onSuccess() {
                UserInfoActivity.this.mLoadingDialog.remove();
                mCity.setText(city);
                MyToast.showToast(UserInfoActivity.this, "修改成功");
            }

            @Override
            public void onFail() {
                UserInfoActivity.this.mLoadingDialog.remove();
                MyToast.showToast(UserInfoActivity.this, "修改失败");
            }
        });
    }

    private void changeGender() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("选择性别");
        String[] gender = {"男", "女"};
        builder.setItems(gender, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyLog.d(TAG, "witch=" + which);
                // Dialog item 0 maps to gender code "1" and any other item to "0".
                if (which == 0) {
                    postGender("1");
                } else {
                    postGender("0");
                }
            }
        });
        builder.show();
    }

    private void postGender(final String gender) {
        mLoadingDialog.setMessage("正在修改").show();
        UserModel.getInstance(this).changeGender(gender, new UserModel.OnChangeGenderListener() {
            @Override
            public void onSuccess() {
                UserInfoActivity.this.mLoadingDialog.remove();
                // The label is derived from the code that was sent, not read back from the server.
                if (gender.equals("1")) {
                    mGender.setText("男");
                } else {
                    mGender.setText("女");
                }
                MyToast.showToast(UserInfoActivity.this, "修改成功");
            }

            @Override
            public void onFail() {
                UserInfoActivity.this.mLoadingDialog.remove();
                MyToast.showToast(UserInfoActivity.this, "修改失败");
            }
        });
    }

    private void changePhone() {
        Intent intent = new Intent(this, ChangePhoneActivity.class);
        startActivity(intent);
    }

    private void changeCity() {
        Intent intent = new Intent(this, SelectCityActivity.class);
        // No result is requested, so the city label changes only in the ChangeCityEvent handler
        // above.
        startActivity(intent);
    }

    private void changeAddress() {
        Intent intent = new Intent(this, ChangeEditTextActivity.class);
        intent.putExtra("type", ChangeEditTextActivity.TYPE_USER_ADDRESS);
        startActivity(intent);
    }

}
