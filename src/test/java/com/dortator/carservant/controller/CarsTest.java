/*
 * Exercises the car screens against the test backend: listing the user's cars, choosing one in
 * picker mode, adding a car by brand, series and model, editing and deleting. It also covers the
 * failures for an unknown series and for adding while logged out. Cars are seeded with addCar by
 * product id, and the list is reached from the My tab through myCars. Picker mode reports its
 * choice as a ChangeCarEvent on the default EventBus, which CarChoice records.
 */
package com.dortator.carservant.controller;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.dortator.carservant.AppTestBase;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.ChangeEditTextActivity;
import com.dortator.carservant.controller.activity.EditNumberActivity;
import com.dortator.carservant.controller.activity.MainActivity;
import com.dortator.carservant.controller.activity.my.MyCarActivity;
import com.dortator.carservant.controller.activity.my.MyCarDetailActivity;
import com.dortator.carservant.controller.activity.select.SelectBrandActivity;
import com.dortator.carservant.controller.activity.select.SelectCarProductActivity;
import com.dortator.carservant.controller.activity.select.SelectSeriesActivity;
import com.dortator.carservant.event.ChangeCarEvent;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.model.enity.Series;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarsTest extends AppTestBase {

    /**
     * The greenrobot EventBus used here delivers to methods named onEvent, so once registered this
     * keeps the last ChangeCarEvent posted.
     */
    public static class CarChoice {
        ChangeCarEvent event;

        public void onEvent(ChangeCarEvent event) {
            this.event = event;
        }
    }

    private MyCarActivity myCars() {
        MainActivity main = start(MainActivity.class, null);
        tap(main, "我的");
        tap(main, "我的车辆");
        return next(main, MyCarActivity.class);
    }

    @Test
    public void showsMyCarsAndInPickerModeARowIsChosen() {
        signIn();
        addCar(311, 12000);
        MyCarActivity cars = myCars();
        waitForText(cars, "大众 速腾");
        tap(cars, "2016款 1.6L 手动时尚型");
        MyCarDetailActivity detail = next(cars, MyCarDetailActivity.class);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("京 A12345"));

        CarChoice chosen = new CarChoice();
        EventBus.getDefault().register(chosen);
        // KEY_TYPE 0 opens the list as a picker. Tapping a row posts the chosen car's product,
        // here 311, and finishes the screen instead of opening its detail.
        MyCarActivity picker = start(MyCarActivity.class, new Intent().putExtra(MyCarActivity.KEY_TYPE, 0));
        tap(picker, "大众 速腾");
        assertEquals(311, chosen.event.product.getProductid());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void addsACarChosenByBrandSeriesAndModelBesideOneOfTheSameModel() {
        signIn();
        // The seeded car is the same model as the one added, so afterwards the list must show two
        // Audi Q5 rows.
        addCar(121, 3000);
        MyCarActivity cars = myCars();
        shadowOf(cars).clickMenuItem(R.id.mmc_addcar);
        SelectBrandActivity brands = next(cars, SelectBrandActivity.class);
        tap(brands, "奥迪");
        SelectSeriesActivity series = next(brands, SelectSeriesActivity.class);
        tap(series, "奥迪Q5");
        SelectCarProductActivity products = next(series, SelectCarProductActivity.class);
        tap(products, "2016款 40 TFSI 技术型");
        MyCarDetailActivity detail = next(products, MyCarDetailActivity.class);
        assertEquals("添加车辆", detail.getSupportActionBar().getTitle());

        detail.findViewById(R.id.amd_ll_number).performClick();
        EditNumberActivity number = next(detail, EditNumberActivity.class);
        tap(number, "确定");
        waitForToast("车牌号不能为空");
        ((Spinner) number.findViewById(R.id.aen_sp_province)).setSelection(2);
        ((EditText) number.findViewById(R.id.aen_et_number)).setText("B88888");
        // Spinner position 2 gives the 沪 prefix, so the plate shows as 沪 B88888.
        tap(number, "确定");
        waitForText(detail, "沪 B88888");

        detail.findViewById(R.id.amd_ll_vin).performClick();
        ChangeEditTextActivity empty = next(detail, ChangeEditTextActivity.class);
        tap(empty, "确定");
        waitForToast("内容不能为空");
        edit(detail, R.id.amd_ll_vin, "LFV3A28K8G3000001");
        edit(detail, R.id.amd_ll_engine, "CUJ123456");
        edit(detail, R.id.amd_ll_mileage, "8000");
        waitForText(detail, "8000公里");
        detail.findViewById(R.id.amd_ll_buy_time).performClick();
        // The month argument is zero-based, as in DatePicker, so 2016, 3, 9 is shown as 2016/4/9.
        pickDate(2016, 3, 9);
        waitForText(detail, "2016/4/9");

        shadowOf(detail).clickMenuItem(R.id.mcd_add_car);
        waitForToast("添加成功");
        MyCarActivity after = next(detail, MyCarActivity.class);
        waitFor("both cars", () -> find(after.getWindow().getDecorView(), "奥迪 奥迪Q5").size() == 2);
        List<String> buyTimes = new ArrayList<>();
        // Reads the saved cars straight from UserModel. The listener may run later, so the list is
        // filled inside it and polled below.
        UserModel.getInstance(after).getMyCar(new UserModel.OnGetMyCarListener() {
            @Override
            public void onGetCar(ArrayList<Product> products, String name) {
                for (Product product : products) {
                    buyTimes.add(product.getBuytime());
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail() {
            }
        });
        waitFor("the saved cars", () -> buyTimes.size() == 2);
        assertTrue(buyTimes.contains("2016/4/9"));
        // The seeded car keeps its own buy time, 2015/3/1, beside the new car's.
        assertTrue(buyTimes.contains("2015/3/1"));
    }

    @Test
    public void theModelsOfASeriesTheCatalogueNoLongerHoldsFailToLoad() {
        // Series 999 is not in the test catalogue, so loading its models fails and the screen
        // offers a retry.
        Series gone = new Gson().fromJson("{\"seriesid\":999,\"seriesname\":\"奥迪A8\"}", Series.class);
        SelectCarProductActivity products = start(SelectCarProductActivity.class, new Intent().putExtra(SelectCarProductActivity.KEY_SERIES, gone));
        waitForText(products, "加载失败，点击重试");
    }

    @Test
    public void addingWhileLoggedOutAsksToLogIn() {
        Intent intent = new Intent().putExtra(MyCarDetailActivity.KEY_TYPE, 0)
                .putExtra(MyCarDetailActivity.KEY_PRODUCT, new com.dortator.carservant.model.enity.Product());
        // With an empty product and no signed-in user, adding must stop at the login prompt.
        MyCarDetailActivity detail = start(MyCarDetailActivity.class, intent);
        shadowOf(detail).clickMenuItem(R.id.mcd_add_car);
        waitForToast("请先登录");
    }

    @Test
    public void editsACar() {
        signIn();
        addCar(111, 5000);
        MyCarActivity cars = myCars();
        tap(cars, "奥迪 奥迪A4L");
        MyCarDetailActivity detail = next(cars, MyCarDetailActivity.class);
        edit(detail, R.id.amd_ll_mileage, "15000");
        shadowOf(detail).clickMenuItem(R.id.mcd_edit_car);
        waitForToast("修改成功");
        // Closing the detail and reopening it from the list shows the mileage as saved on the
        // server, not just as typed.
        detail.finish();
        tap(cars, "奥迪 奥迪A4L");
        waitForText(next(cars, MyCarDetailActivity.class), "15000公里");
    }

    @Test
    public void deletesACarAndTheListNoLongerShowsIt() {
        signIn();
        addCar(111, 5000);
        addCar(311, 9000);
        MyCarActivity cars = myCars();
        tap(cars, "奥迪 奥迪A4L");
        MyCarDetailActivity detail = next(cars, MyCarDetailActivity.class);
        tap(detail, "删除车辆");
        waitFor("the deletion", detail::isFinishing);
        waitFor("the list", () -> !texts(cars.getWindow().getDecorView()).contains("奥迪 奥迪A4L"));
        // Only the deleted car leaves the list; the other seeded car stays.
        assertTrue(texts(cars.getWindow().getDecorView()).contains("大众 速腾"));
    }
}
