/*
 * Exercises the maintenance flow against the test backend, from the home's maintenance entry
 * through the car check, the plan, the store list and the store detail, to booking, service
 * orders, collecting and payment. The helpers build that path step by step. home() waits for a
 * location fix, maintainOpens() retries the entry until it opens the wanted screen, and
 * myCarCheck() and storeDetail() then follow the screens with next(), so each test starts at the
 * screen it needs. Most tests first call signIn() and addCar() so the signed-in user has a car.
 * Logging out with UserModel.loginOut() and signing in again exercises the steps that need a
 * login.
 */
package com.dortator.carservant.controller;

import android.content.Intent;
import android.widget.ImageView;

import com.dortator.carservant.AppTestBase;
import com.dortator.carservant.R;
import com.dortator.carservant.app.CarApplication;
import com.dortator.carservant.controller.activity.LoginActivity;
import com.dortator.carservant.controller.activity.MainActivity;
import com.dortator.carservant.controller.activity.PayActivity;
import com.dortator.carservant.controller.activity.maintain.IntelligentMaintainActivity;
import com.dortator.carservant.controller.activity.maintain.MaintainCheckCarActivity;
import com.dortator.carservant.controller.activity.maintain.MaintainManualActivity;
import com.dortator.carservant.controller.activity.maintain.MaintainResultActivity;
import com.dortator.carservant.controller.activity.maintain.StoreDetailActivity;
import com.dortator.carservant.controller.activity.maintain.SubmitOrderActivity;
import com.dortator.carservant.controller.activity.my.MyCarActivity;
import com.dortator.carservant.controller.activity.my.MyCarDetailActivity;
import com.dortator.carservant.controller.activity.select.SelectBrandActivity;
import com.dortator.carservant.controller.activity.select.SelectCarProductActivity;
import com.dortator.carservant.controller.activity.select.SelectSeriesActivity;
import com.dortator.carservant.controller.activity.storeservice.StoreServiceActivity;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.PayInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MaintainTest extends AppTestBase {

    /** The home, once its location fix has come. */
    private MainActivity home() {
        MainActivity main = start(MainActivity.class, null);
        // The tests need the fix before they tap, so home() polls the application itself instead
        // of waiting for a page text.
        waitFor("the fix", () -> ((CarApplication) main.getApplication()).getCurrentLocation() != null);
        return main;
    }

    /** Taps the home's maintenance entry until the user's cars have loaded and it opens the screen. */
    private static void maintainOpens(MainActivity main, Class<?> screen) {
        // The condition itself taps, so each retry by waitFor taps again until the queued intent
        // names the wanted screen; peekNextStartedActivity leaves that intent queued.
        waitFor(screen.getSimpleName(), () -> {
            tap(main, "保养维修");
            // Compares full class names, so a tap that started a different screen keeps the loop
            // going.
            return shadowOf(main).peekNextStartedActivity().getComponent().getClassName().equals(screen.getName());
        });
    }

    /** The car check of the logged-in user's car, reached from the home's maintenance entry. */
    private MaintainCheckCarActivity myCarCheck() {
        MainActivity main = home();
        maintainOpens(main, MaintainCheckCarActivity.class);
        return next(main, MaintainCheckCarActivity.class);
    }

    /** The store detail of the service centre, reached from the home's maintenance entry. */
    private StoreDetailActivity storeDetail() {
        MaintainCheckCarActivity check = myCarCheck();
        // The path taps the plan, then the store list, then picks a category before the store row.
        tap(check, "智能保养方案");
        IntelligentMaintainActivity plan = next(check, IntelligentMaintainActivity.class);
        tap(plan, "选择商家");
        MaintainResultActivity result = next(plan, MaintainResultActivity.class);
        tap(result, "综合修理厂");
        tap(result, "车管家王府井汽车服务中心");
        StoreDetailActivity detail = next(result, StoreDetailActivity.class);
        // The detail is ready once the default package total shows; the booking and the order list
        // later charge the same 456.0.
        waitForText(detail, "￥456.0");
        return detail;
    }

    @Test
    public void withoutACarTheMaintenanceEntryChoosesOneAndTheCheckAsksForBuyTimeAndMileage() {
        signIn();
        addCar(311, 9000);
        // A car exists but no one is signed in, so the entry must open brand selection instead of
        // the check.
        UserModel.getInstance(null).loginOut();
        MainActivity main = home();
        tap(main, "保养维修");
        SelectBrandActivity brands = next(main, SelectBrandActivity.class);
        // The maintenance entry sets the application's car type to 1; the new-car entry in
        // NewCarTest sets 2.
        assertEquals(1, ((CarApplication) main.getApplication()).getCurrentSelectCarType());
        tap(brands, "奥迪");
        SelectSeriesActivity series = next(brands, SelectSeriesActivity.class);
        tap(series, "奥迪A4L");
        SelectCarProductActivity products = next(series, SelectCarProductActivity.class);
        tap(products, "2016款 35 TFSI 自动标准型");
        MaintainCheckCarActivity check = next(products, MaintainCheckCarActivity.class);
        waitForText(check, "奥迪 奥迪A4L");

        tap(check, "智能保养方案");
        // Purchase time is checked before mileage: with neither set, the purchase-time toast comes
        // first.
        waitForToast("请选择购车时间");
        check.findViewById(R.id.amcc_ll_time).performClick();
        // The month argument is zero-based: index 2 is shown as month 3.
        pickDate(2015, 2, 1);
        waitForText(check, "2015/3/1");
        tap(check, "智能保养方案");
        waitForToast("请选择行驶里程");
        edit(check, R.id.amcc_ll_mileage, "8000");
        waitForText(check, "8000公里");
        tap(check, "智能保养方案");
        // The plan screen receives the mileage entered on the check screen.
        waitForText(next(check, IntelligentMaintainActivity.class), "行驶里程:8000公里");

        // Logged in, the changes are saved to the car, and the menu picks another car.
        UserModel.getInstance(null).loginOut();
        signIn();
        addCar(311, 9000);
        // Edited while signed in, the mileage is saved and a save toast appears; the signed-out
        // edits above showed none.
        edit(check, R.id.amcc_ll_mileage, "9500");
        waitForToast("修改成功");
        // The menu's change-car item opens MyCarActivity, and picking the second car replaces the
        // car on the open check screen.
        shadowOf(check).clickMenuItem(R.id.mmc_change_car);
        MyCarActivity picker = next(check, MyCarActivity.class);
        tap(picker, "大众 速腾");
        waitForText(check, "大众 速腾");
    }

    @Test
    public void afterItsOnlyCarIsDeletedTheMaintenanceEntryChoosesOne() {
        signIn();
        addCar(111, 5000);
        MainActivity main = home();
        // Proves the cars have loaded and the entry reaches the check before the car is deleted.
        maintainOpens(main, MaintainCheckCarActivity.class);
        // Opens the user's car list directly with the my-car type extra instead of through the UI.
        MyCarActivity cars = start(MyCarActivity.class, new Intent().putExtra(MyCarActivity.KEY_TYPE, MyCarActivity.TYPE_MY_CAR));
        tap(cars, "奥迪 奥迪A4L");
        MyCarDetailActivity detail = next(cars, MyCarDetailActivity.class);
        tap(detail, "删除车辆");
        // The detail screen finishes once the deletion completes.
        waitFor("the deletion", detail::isFinishing);
        // With no car left, the same entry now opens brand selection.
        maintainOpens(main, SelectBrandActivity.class);
    }

    @Test
    public void thePlanOpensTheManualByMileage() {
        signIn();
        addCar(111, 5000);
        MaintainCheckCarActivity check = myCarCheck();
        // The check shows the mileage of the car added with 5000.
        waitForText(check, "5000公里");
        tap(check, "智能保养方案");
        IntelligentMaintainActivity plan = next(check, IntelligentMaintainActivity.class);
        tap(plan, "保养手册");
        MaintainManualActivity manual = next(plan, MaintainManualActivity.class);
        // The manual opens at the 5000KM interval and also lists later intervals such as 40000KM.
        waitForText(manual, "5000KM");
        assertTrue(texts(manual.getWindow().getDecorView()).contains("40000KM"));
        // At 5000KM, 变速箱油 (the second slot) has nothing due and shows no image; 空调滤清器 is near.
        assertNull(((ImageView) manual.findViewById(R.id.vmi_iv_status2)).getDrawable());
        assertNotNull(((ImageView) manual.findViewById(R.id.vmi_iv_status4)).getDrawable());
    }

    @Test
    public void picksAStoreByCategoryAndChoosesItsPackageParts() {
        signIn();
        addCar(111, 5000);
        StoreDetailActivity detail = storeDetail();
        // Picking another oil in the category replaces the package's oil, and the total drops from
        // 456.0 to 296.0, a difference of 160.
        tap(detail, "机油");
        tap(detail, "嘉实多 半合成机油 4L 10W-40");
        waitForText(detail, "￥296.0");
    }

    @Test
    public void collectsAndUncollectsTheStoreAfterLoggingIn() {
        signIn();
        addCar(111, 5000);
        StoreDetailActivity detail = storeDetail();
        UserModel.getInstance(null).loginOut();
        // Collecting while signed out opens the login screen instead of collecting.
        shadowOf(detail).clickMenuItem(R.id.mmd_colloect_store);
        next(detail, LoginActivity.class);
        signIn();
        // Once signed in, the menu item toggles: the first click collects and the second removes
        // the collection.
        shadowOf(detail).clickMenuItem(R.id.mmd_colloect_store);
        waitForToast("收藏成功");
        shadowOf(detail).clickMenuItem(R.id.mmd_colloect_store);
        waitForToast("取消收藏");
    }

    @Test
    public void booksThePackageWithItsDateAndPhoneAndPaysItsTotal() {
        signIn();
        addCar(111, 5000);
        StoreDetailActivity detail = storeDetail();
        tap(detail, "预约");
        SubmitOrderActivity submit = next(detail, SubmitOrderActivity.class);
        // The submit screen lists the package parts chosen on the store detail.
        assertTrue(texts(submit.getWindow().getDecorView()).contains("美孚 全合成机油 4L 5W-30"));
        tap(submit, "提交订单");
        // The phone is checked before the booking time.
        waitForToast("手机号不能为空");
        edit(submit, R.id.aso_ll_phone, "13912345678");
        waitForText(submit, "13912345678");
        tap(submit, "提交订单");
        waitForToast("预约时间不能为空");
        submit.findViewById(R.id.aso_ll_booktime).performClick();
        pickDate(2027, 0, 5);
        waitForText(submit, "2027/1/5");

        UserModel.getInstance(null).loginOut();
        // Submitting while signed out opens login; after signIn() the submission completes without
        // another tap.
        tap(submit, "提交订单");
        next(submit, LoginActivity.class);
        signIn();
        waitForToast("提交成功");
        PayActivity pay = next(submit, PayActivity.class);
        PayInfo info = payInfo(pay);
        // The pay screen gets the 456 package total and an order number beginning with "BY", and
        // it shows the amount with a space after the currency sign.
        assertEquals(456f, info.getAmount(), 0);
        assertTrue(info.getOrderno().startsWith("BY"));
        assertTrue(texts(pay.getWindow().getDecorView()).contains("￥ 456.0"));
    }

    @Test
    public void ordersStoreServicesAndAsksForOneAtLeast() {
        signIn();
        addCar(111, 5000);
        StoreDetailActivity detail = storeDetail();
        tap(detail, "精致洗车");
        StoreServiceActivity services = next(detail, StoreServiceActivity.class);
        tap(services, "提交订单");
        // Submitting with no service selected is refused.
        waitForToast("请选择至少一个服务项目");
        tap(services, "打蜡");
        tap(services, "精致洗车");
        // The two selected services total 195.0, and the pay screen receives that total.
        waitForText(services, "195.0");
        tap(services, "提交订单");
        waitForToast("订单提交成功");
        PayActivity pay = next(services, PayActivity.class);
        assertEquals(195f, payInfo(pay).getAmount(), 0);
        // The pay screen stays open after it starts.
        assertFalse(pay.isFinishing());
    }
}
