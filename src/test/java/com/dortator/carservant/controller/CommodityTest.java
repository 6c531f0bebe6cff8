/*
 * Tests ordering commodities from the shop reached through the home screen's recommendation image,
 * and lists the user's commodity orders. The helper shop opens that page and waits for its list.
 * The helper count presses a row's plus or minus button, finding the row from the commodity name.
 * Totals follow from the row counts: two of 3M 玻璃水 2L make 50.0, so one costs 25.0.
 */
package com.dortator.carservant.controller;

import android.view.View;

import com.dortator.carservant.AppTestBase;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.LoginActivity;
import com.dortator.carservant.controller.activity.MainActivity;
import com.dortator.carservant.controller.activity.PayActivity;
import com.dortator.carservant.controller.activity.commodity.CommodityDetailActivity;
import com.dortator.carservant.controller.activity.commodity.CommodityOrderDetailActivity;
import com.dortator.carservant.controller.activity.commodity.MyCommodityOrderActivity;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CommodityTest extends AppTestBase {

    private static CommodityDetailActivity shop() {
        MainActivity main = start(MainActivity.class, null);
        waitForText(main, "猜你喜欢");
        main.findViewById(R.id.vrh_iv_image_left).performClick();
        CommodityDetailActivity shop = next(main, CommodityDetailActivity.class);
        waitForText(shop, "3M 玻璃水 2L");
        return shop;
    }

    /** Taps the + or − of the commodity's row. */
    private static void count(CommodityDetailActivity shop, String name, int id) {
        // The name's text view sits two levels below its row, so the row is reached with two
        // getParent calls; the first match is used.
        View row = (View) find(shop.getWindow().getDecorView(), name).get(0).getParent().getParent();
        row.findViewById(id).performClick();
    }

    @Test
    public void buysCommoditiesAfterLoggingInAndAsksForOneAtLeast() {
        CommodityDetailActivity shop = shop();
        tap(shop, "提交订单");
        // Submitting while signed out opens the login screen. After signing in, an empty cart is
        // refused with a toast.
        next(shop, LoginActivity.class);

        signIn();
        tap(shop, "提交订单");
        waitForToast("至少选择一样商品");
        count(shop, "3M 玻璃水 2L", R.id.ic_tv_plus);
        count(shop, "3M 玻璃水 2L", R.id.ic_tv_plus);
        count(shop, "米其林 雨刮器 24寸", R.id.ic_tv_plus);
        // The wiper goes up once and down twice. For the total to be 50.0, its count must stop at
        // zero rather than go negative.
        count(shop, "米其林 雨刮器 24寸", R.id.ic_tv_minus);
        count(shop, "米其林 雨刮器 24寸", R.id.ic_tv_minus);
        waitForText(shop, "50.0");
        tap(shop, "提交订单");
        waitForToast("订单提交成功");
        PayActivity pay = next(shop, PayActivity.class);
        assertEquals(50f, payInfo(pay).getAmount(), 0);
    }

    @Test
    public void anOrderTheServerRefusesClosesItsProgress() {
        // A user id the server does not know is saved as the signed-in user, so the server refuses
        // the order.
        User gone = new User();
        gone.setId(999999);
        UserModel.getInstance(RuntimeEnvironment.getApplication()).saveLoginUser(gone);
        CommodityDetailActivity shop = shop();
        count(shop, "3M 玻璃水 2L", R.id.ic_tv_plus);
        tap(shop, "提交订单");
        waitForToast("订单提交失败");
        // The failure must also close the progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void listsMyCommodityOrdersWithTheirItemsAndPaysAnUnpaidOne() {
        signIn();
        CommodityDetailActivity shop = shop();
        count(shop, "飞利浦 车载充电器 DLP2019", R.id.ic_tv_plus);
        count(shop, "3M 玻璃水 2L", R.id.ic_tv_plus);
        tap(shop, "提交订单");
        waitForToast("订单提交成功");
        next(shop, PayActivity.class);

        MyCommodityOrderActivity orders = myOrders("商品订单", MyCommodityOrderActivity.class);
        // The charger plus the washer fluid total 104.0, so with the fluid at 25.0 the charger
        // costs 79.0. The order is found by that amount.
        waitForText(orders, "￥104.0");
        tap(orders, "￥104.0");
        CommodityOrderDetailActivity detail = next(orders, CommodityOrderDetailActivity.class);
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("飞利浦 车载充电器 DLP2019"));
        assertTrue(shown.contains("x 1"));
        // An unpaid order can be paid from its detail screen, and the payment carries the order's
        // amount.
        tap(detail, "支付");
        PayActivity pay = next(detail, PayActivity.class);
        assertEquals(104f, payInfo(pay).getAmount(), 0);
    }
}
