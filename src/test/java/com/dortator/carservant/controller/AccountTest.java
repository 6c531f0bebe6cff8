/*
 * Drives the account screens through their UI against the test backend from AppTestBase:
 * registration, login, password reset and change, profile and head-image edits, logout and
 * settings. Most tests sign in first, then move between screens by tapping visible text and
 * following the activity each step starts. Verification codes are read from backend.lastCode for
 * the mobile they were sent to. Server refusals are checked through their toasts, and saved values
 * are checked by reopening a screen.
 */
package com.dortator.carservant.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.dortator.carservant.AppTestBase;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.ChangeEditTextActivity;
import com.dortator.carservant.controller.activity.ForgetPasswordActivity;
import com.dortator.carservant.controller.activity.LoginActivity;
import com.dortator.carservant.controller.activity.MainActivity;
import com.dortator.carservant.controller.activity.RegisterActivity;
import com.dortator.carservant.controller.activity.SelectCityActivity;
import com.dortator.carservant.controller.activity.AboutUsActivity;
import com.dortator.carservant.controller.activity.my.ChangePasswordActivity;
import com.dortator.carservant.controller.activity.my.ChangePhoneActivity;
import com.dortator.carservant.controller.activity.my.SelectHeadActivity;
import com.dortator.carservant.controller.activity.my.SettingActivity;
import com.dortator.carservant.controller.activity.my.UserInfoActivity;
import com.dortator.carservant.model.UserModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reaches the profile through the login header of the My tab. That header leads to
     * UserInfoActivity only for a signed-in user, so callers sign in first.
     */
    private UserInfoActivity userInfo() {
        MainActivity main = myTab();
        main.findViewById(R.id.fm_login_container).performClick();
        return next(main, UserInfoActivity.class);
    }

    @Test
    public void registersWithTheSentCodeAndLoginIsFilledIn() {
        // Each click with empty fields reports only the first missing one, in the order mobile,
        // password, code. The fields are therefore filled one at a time to reach each message.
        MainActivity main = myTab();
        tap(main, "点击登录");
        LoginActivity login = next(main, LoginActivity.class);
        tap(login, "注册");
        RegisterActivity register = next(login, RegisterActivity.class);
        register.findViewById(R.id.ar_bt_register).performClick();
        waitForToast("手机号不能为空");
        type(register, R.id.ar_tv_mobile, "13700000001");
        register.findViewById(R.id.ar_bt_register).performClick();
        waitForToast("密码不能为空");
        type(register, R.id.ar_tv_pwd, "pass123");
        register.findViewById(R.id.ar_bt_register).performClick();
        waitForToast("验证码不能为空");

        // A seven-digit number is rejected as malformed before any code is requested. The
        // eleven-digit number then gets a code and starts the 60-second countdown.
        type(register, R.id.ar_tv_mobile, "1370000");
        tap(register, "获取验证码");
        waitForToast("手机号格式不正确");
        type(register, R.id.ar_tv_mobile, "13700000001");
        tap(register, "获取验证码");
        waitForToast("验证码已经发送，请注意查收");
        waitForText(register, "60s");
        String code = backend.lastCode("13700000001");
        // If the sent code is 000000 this types 111111, otherwise it types 000000, so the typed
        // code always differs from the real one.
        type(register, R.id.ar_tv_vcode, "000000".equals(code) ? "111111" : "000000");
        register.findViewById(R.id.ar_bt_register).performClick();
        waitForToast("验证码错误");
        // A refused registration must also close its progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(register, R.id.ar_tv_vcode, code);
        register.findViewById(R.id.ar_bt_register).performClick();
        // A successful registration finishes the screen and hands the mobile and password back to
        // the login screen beneath it, which fills its fields.
        waitFor("the registration", register::isFinishing);
        assertEquals("13700000001", ((EditText) login.findViewById(R.id.al_tv_mobile)).getText().toString());
        assertEquals("pass123", ((EditText) login.findViewById(R.id.al_tv_pwd)).getText().toString());
    }

    @Test
    public void logsInAfterTheServerRefusesAWrongPasswordAndTheHeaderShowsTheUser() {
        String mobile = signIn();
        // Logging out after signIn clears the session, so the login screen is reached with an
        // account that already exists.
        UserModel.getInstance(null).loginOut();
        MainActivity main = myTab();
        tap(main, "点击登录");
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.al_tv_mobile, mobile);
        type(login, R.id.al_tv_pwd, "wrong");
        tap(login, "登录");
        waitForToast("密码错误");
        type(login, R.id.al_tv_pwd, PASSWORD);
        tap(login, "登录");
        waitFor("the login", login::isFinishing);
        // The header greets the owner by the tail of the mobile. For an eleven-digit number such
        // as 13700000001, substring(7) keeps 0001.
        waitForText(main, "车主" + mobile.substring(7));
    }

    @Test
    public void resetsAForgottenPasswordWithItsCodeAfterAWrongCodeIsRefused() {
        String mobile = signIn();
        UserModel.getInstance(null).loginOut();
        LoginActivity login = start(LoginActivity.class, null);
        tap(login, "忘记密码");
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.afp_et_mobile, mobile);
        tap(forget, "获取验证码");
        waitForToast("验证码已经发送，请注意查收");
        type(forget, R.id.afp_et_pwd, "newpass1");
        // This uses the same wrong-code choice as registration, and the refusal surfaces as the
        // reset-failure toast.
        type(forget, R.id.afp_et_vcode, "000000".equals(backend.lastCode(mobile)) ? "111111" : "000000");
        forget.findViewById(R.id.afp_bt_reset).performClick();
        waitForToast("重置失败");
        type(forget, R.id.afp_et_vcode, backend.lastCode(mobile));
        forget.findViewById(R.id.afp_bt_reset).performClick();
        waitForToast("重置成功");

        // The login screen under the reset screen is still alive. Logging in there with the new
        // password shows that the reset was saved.
        type(login, R.id.al_tv_mobile, mobile);
        type(login, R.id.al_tv_pwd, "newpass1");
        tap(login, "登录");
        waitFor("the login", login::isFinishing);
    }

    @Test
    public void changesThePasswordWithItsCode() {
        String mobile = signIn();
        UserInfoActivity info = userInfo();
        tap(info, "修改密码");
        ChangePasswordActivity change = next(info, ChangePasswordActivity.class);
        // An empty old password is caught before anything is sent. The code is requested before
        // the fields are filled, so lastCode returns the one just sent.
        change.findViewById(R.id.acp_bt_confirm).performClick();
        waitForToast("旧密码不能为空");
        tap(change, "获取验证码");
        waitForToast("验证码已经发送，请注意查收");
        type(change, R.id.acp_et_old_pwd, PASSWORD);
        type(change, R.id.acp_et_new_pwd, "another1");
        type(change, R.id.acp_et_vcode, backend.lastCode(mobile));
        change.findViewById(R.id.acp_bt_confirm).performClick();
        waitForToast("修改成功");
    }

    @Test
    public void editsNicknameGenderAddressAndCity() {
        signIn();
        UserInfoActivity info = userInfo();
        info.findViewById(R.id.aui_ll_nickname).performClick();
        ChangeEditTextActivity edit = next(info, ChangeEditTextActivity.class);
        tap(edit, "确定");
        // An empty nickname is refused, and the typed one must appear on the profile after saving.
        waitForToast("内容不能为空");
        type(edit, R.id.ace_et_content, "老王");
        tap(edit, "确定");
        waitForToast("修改成功");
        waitForText(info, "老王");

        info.findViewById(R.id.aui_ll_address).performClick();
        edit = next(info, ChangeEditTextActivity.class);
        type(edit, R.id.ace_et_content, "北京市朝阳区");
        tap(edit, "确定");
        waitForText(info, "北京市朝阳区");

        info.findViewById(R.id.aui_ll_gender).performClick();
        AlertDialog gender = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the gender dialog is the choice the profile shows as 女.
        gender.getListView().performItemClick(null, 1, 1);
        waitForText(info, "女");

        info.findViewById(R.id.aui_ll_city).performClick();
        SelectCityActivity city = next(info, SelectCityActivity.class);
        tap(city, "成都");
        waitForText(info, "成都");

        // The profile opens again with what was saved.
        UserInfoActivity again = start(UserInfoActivity.class, null);
        assertTrue(texts(again.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("老王", "女", "北京市朝阳区")));
    }

    @Test
    public void changesTheHeadImageFromTheGalleryOrTheCamera() {
        signIn();
        UserInfoActivity info = userInfo();
        info.findViewById(R.id.aui_ll_userheader).performClick();
        android.app.AlertDialog choice = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the head dialog asks for a gallery pick with ACTION_GET_CONTENT. Item 0, used
        // further down, asks the camera with ACTION_IMAGE_CAPTURE.
        choice.getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/1");
        // The picked image's URI is backed by 64 zero bytes, so the content resolver can open it
        // without a real file.
        shadowOf(info.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[64]));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        SelectHeadActivity head = next(info, SelectHeadActivity.class);
        shadowOf(head).clickMenuItem(R.id.action_update_userinfo);
        assertTrue(head.isFinishing());
        // The finished cropper's result is not delivered to the profile by itself here. RESULT_OK
        // is therefore handed over with receiveResult, which starts the upload.
        shadowOf(info).receiveResult(new Intent(info, SelectHeadActivity.class), Activity.RESULT_OK, null);
        waitForToast("修改成功");
        String first = UserModel.getInstance(null).getLoginUser().getHeadImgUrl();
        // The uploaded head URL lies under the backend's image path, built from the API base by
        // replacing api/ with img/head-.
        assertTrue(first.startsWith(backend.api().replace("api/", "img/head-")));

        info.findViewById(R.id.aui_ll_userheader).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries a 120 by 120 bitmap under the data extra, as a thumbnail
        // capture does.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, photo);
        head = next(info, SelectHeadActivity.class);
        shadowOf(head).clickMenuItem(R.id.action_update_userinfo);
        shadowOf(info).receiveResult(new Intent(info, SelectHeadActivity.class), Activity.RESULT_OK, null);
        // The second upload finishes asynchronously, so the test polls until the stored URL
        // differs from the first one.
        waitFor("the second upload", () -> !first.equals(UserModel.getInstance(null).getLoginUser().getHeadImgUrl()));
        assertNotEquals(first, UserModel.getInstance(null).getLoginUser().getHeadImgUrl());
    }

    @Test
    public void thePhoneRowOpensChangePhone() {
        signIn();
        UserInfoActivity info = userInfo();
        info.findViewById(R.id.aui_ll_phone).performClick();
        next(info, ChangePhoneActivity.class);
    }

    @Test
    public void logsOutAndTheHeaderAsksToLogIn() {
        String mobile = signIn();
        MainActivity main = myTab();
        waitForText(main, "车主" + mobile.substring(7));
        main.findViewById(R.id.fm_login_container).performClick();
        UserInfoActivity info = next(main, UserInfoActivity.class);
        tap(info, "退出登录");
        // Logging out finishes the profile screen, and the header returns to the login prompt.
        waitForToast("注销成功");
        assertTrue(info.isFinishing());
        waitForText(main, "点击登录");
    }

    @Test
    public void settingsRateTheAppInTheMarketAndShowAboutUs() {
        MainActivity main = myTab();
        tap(main, "设置");
        SettingActivity settings = next(main, SettingActivity.class);
        tap(settings, "给我们评分");
        Intent market = shadowOf(settings).getNextStartedActivity();
        // Rating opens the market page addressed by the app's package id.
        assertEquals("market://details?id=com.dortator.carservant", market.getDataString());
        tap(settings, "关于我们");
        next(settings, AboutUsActivity.class);
    }
}
