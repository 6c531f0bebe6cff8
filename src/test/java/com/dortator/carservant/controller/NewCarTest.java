/*
 * Covers the new-car flow: choosing a model by brand, series and model or by conditions, listing
 * dealer offers for a product and filtering them, the offer detail and its collection, and paying
 * a purchase intention that then appears in the user's orders. newCars() starts at the home's
 * new-car entry, and offers() opens the offer list directly with a Product that has only an id.
 * Tests follow each screen with next() and wait for backend text before tapping.
 */
package com.dortator.carservant.controller;

import android.content.Intent;
import android.widget.EditText;

import com.dortator.carservant.AppTestBase;
import com.dortator.carservant.R;
import com.dortator.carservant.app.CarApplication;
import com.dortator.carservant.controller.activity.LoginActivity;
import com.dortator.carservant.controller.activity.MainActivity;
import com.dortator.carservant.controller.activity.PayActivity;
import com.dortator.carservant.controller.activity.newcar.ConditionResultActivity;
import com.dortator.carservant.controller.activity.newcar.FilterStoreActivity;
import com.dortator.carservant.controller.activity.newcar.FilterStoreItemActivity;
import com.dortator.carservant.controller.activity.newcar.MyNewCarOrderActivity;
import com.dortator.carservant.controller.activity.newcar.NewCarDetailActivity;
import com.dortator.carservant.controller.activity.newcar.NewcarOrderDetailActivity;
import com.dortator.carservant.controller.activity.newcar.PayIntentionActivity;
import com.dortator.carservant.controller.activity.select.NewCarBrandActivity;
import com.dortator.carservant.controller.activity.select.SelectCarProductActivity;
import com.dortator.carservant.controller.activity.select.SelectSeriesActivity;
import com.dortator.carservant.controller.activity.select.SelectStoreActivity;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.model.enity.newcar.NewCarOrder;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewCarTest extends AppTestBase {

    private static NewCarBrandActivity newCars() {
        MainActivity main = start(MainActivity.class, null);
        tap(main, "新车");
        // The new-car entry sets the application's car type to 2 before the brand screen opens.
        assertEquals(2, ((CarApplication) main.getApplication()).getCurrentSelectCarType());
        NewCarBrandActivity brands = next(main, NewCarBrandActivity.class);
        assertTrue(texts(brands.getWindow().getDecorView()).contains("品牌选车"));
        return brands;
    }

    private static SelectStoreActivity offers() {
        // The offer screen gets only a product id; the list counts as loaded once the 259800 offer
        // for id 111 shows.
        Product product = new Product();
        product.setProductid(111);
        SelectStoreActivity offers = start(SelectStoreActivity.class, new Intent().putExtra(SelectStoreActivity.KEY_PRODUCT, product));
        waitForText(offers, "度昂报价:259800");
        return offers;
    }


    @Test
    public void choosesANewCarByBrandSeriesWithPricesAndModel() {
        NewCarBrandActivity brands = newCars();
        tap(brands, "奥迪");
        SelectSeriesActivity series = next(brands, SelectSeriesActivity.class);
        // The series list shows each series' price range.
        waitForText(series, "289800~409800");
        tap(series, "奥迪A4L");
        SelectCarProductActivity products = next(series, SelectCarProductActivity.class);
        tap(products, "2016款 35 TFSI 自动标准型");
        // Choosing a model ends at the dealer offer list for that model.
        next(products, SelectStoreActivity.class);
    }

    @Test
    public void choosesANewCarByConditions() {
        NewCarBrandActivity brands = newCars();
        tap(brands, "条件选车");
        tap(brands, "MPV");
        tap(brands, "查看结果");
        ConditionResultActivity result = next(brands, ConditionResultActivity.class);
        waitForText(result, "途安");
        // The results hold only series that match the chosen condition; a series that does not
        // match must be missing.
        assertTrue(!texts(result.getWindow().getDecorView()).contains("速腾"));
        tap(result, "途安");
        SelectCarProductActivity products = next(result, SelectCarProductActivity.class);
        tap(products, "2016款 280TSI 自动舒雅版");
        next(products, SelectStoreActivity.class);
    }

    @Test
    public void listsTheDealerOffersAndTheConfirmedFilterNarrowsThem() {
        SelectStoreActivity offers = offers();
        // Unfiltered, the list holds both the 262800 and the 259800 offers.
        assertTrue(texts(offers.getWindow().getDecorView()).contains("度昂报价:262800"));
        shadowOf(offers).clickMenuItem(R.id.mss_select_store);
        FilterStoreActivity filters = next(offers, FilterStoreActivity.class);
        tap(filters, "地区");
        FilterStoreItemActivity regions = next(filters, FilterStoreItemActivity.class);
        // Each filter value is picked on its own screen and applied with that screen's confirm
        // button; the filter screen then shows the value followed by a comma.
        tap(regions, "天津");
        tap(regions, "确定");
        waitForText(filters, "天津,");
        tap(filters, "颜色");
        FilterStoreItemActivity colours = next(filters, FilterStoreItemActivity.class);
        tap(colours, "黑色");
        tap(colours, "确定");
        waitForText(filters, "黑色,");
        tap(filters, "确定");
        // Waits for the 262800 offer to leave the list before checking that 259800 is kept.
        waitFor("the filter", () -> !texts(offers.getWindow().getDecorView()).contains("度昂报价:262800"));
        assertTrue(texts(offers.getWindow().getDecorView()).contains("度昂报价:259800"));
    }

    @Test
    public void showsAnOfferRefreshesItAfterLoginAndCollectsIt() {
        // signIn() returns the mobile it used, which the manual login below needs again.
        String mobile = signIn();
        // The callback fills the holder only on success, and onFail leaves it empty, so the
        // waitFor below passes only once the collection succeeds.
        AtomicReference<Boolean> done = new AtomicReference<>();
        // Collects in advance for the signed-in user and then logs out, so the detail must change
        // its state after the later login.
        UserModel.getInstance(null).collect(2, 1002, new UserModel.OnCollectListener() {
            @Override
            public void onSuccess() {
                done.set(true);
            }

            @Override
            public void onFail() {
            }
        });
        waitFor("the collection", () -> done.get() != null);
        UserModel.getInstance(null).loginOut();

        SelectStoreActivity offers = offers();
        tap(offers, "度昂报价:259800");
        NewCarDetailActivity detail = next(offers, NewCarDetailActivity.class);
        waitForText(detail, "奥迪 奥迪A4L 2016款 35 TFSI 自动标准型");
        // Signed out, the detail shows the plain collect label even though the user has already
        // collected.
        assertTrue(texts(detail.getWindow().getDecorView()).contains("收藏"));
        tap(detail, "收藏");
        // Tapping collect while signed out opens login; the test fills in the mobile and the
        // password itself instead of calling signIn().
        LoginActivity login = next(detail, LoginActivity.class);
        ((EditText) login.findViewById(R.id.al_tv_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.al_tv_pwd)).setText(PASSWORD);
        tap(login, "登录");
        // After login the detail refreshes and shows the existing collection instead of collecting
        // again; the next tap removes it and the tap after that adds it back.
        waitForText(detail, "已收藏");
        tap(detail, "已收藏");
        waitForToast("取消收藏");
        tap(detail, "收藏");
        waitForToast("收藏成功");
    }

    @Test
    public void paysThePurchaseIntentionWithNameAndPhone() {
        signIn();
        SelectStoreActivity offers = offers();
        tap(offers, "度昂报价:262800");
        NewCarDetailActivity detail = next(offers, NewCarDetailActivity.class);
        tap(detail, "支付意向金");
        PayIntentionActivity intention = next(detail, PayIntentionActivity.class);
        tap(intention, "支付意向金");
        // The name is checked before the phone.
        waitForToast("请输入姓名");
        edit(intention, R.id.api_ll_name, "王先生");
        tap(intention, "支付意向金");
        waitForToast("请输入手机号");
        edit(intention, R.id.api_ll_phone, "13900001111");
        tap(intention, "旧车置换");
        tap(intention, "新指标购车");
        tap(intention, "全款");
        tap(intention, "支付意向金");
        waitForToast("提交成功");
        PayActivity pay = next(intention, PayActivity.class);
        // The pay screen receives an intention payment of 100, not the car price.
        assertEquals(100f, payInfo(pay).getAmount(), 0);

        // The paid intention appears in the user's new-car orders.
        MyNewCarOrderActivity orders = myOrders("新车订单", MyNewCarOrderActivity.class);
        tap(orders, "奥迪 奥迪A4L 2016款 35 TFSI 自动标准型");
        NewcarOrderDetailActivity order = next(orders, NewcarOrderDetailActivity.class);
        // The order detail shows the price of the offer that was chosen, 262800 and not 259800.
        waitForText(order, "度昂价格：262800");
        NewCarOrder sent = (NewCarOrder) order.getIntent().getSerializableExtra(NewcarOrderDetailActivity.KEY_ORDER);
        // The order passed to the detail screen records metrictype 0 and paycategory 1 after the
        // choices tapped on the form.
        assertEquals(0, sent.getMetrictype());
        assertEquals(1, sent.getPaycategory());
        tap(order, "支付意向金");
        PayActivity again = next(order, PayActivity.class);
        // Paying again from the order detail sends the same 100.
        assertEquals(100f, payInfo(again).getAmount(), 0);
    }
}
