/*
 * Tests payment and the user's order lists. Orders are made through StoreModel and UserModel
 * rather than through the screens. maintenanceOrder() reads a store's default package and posts
 * it, serviceOrder() posts a service order of 60, and each returns the order number from its
 * callback. payScreen() opens PayActivity directly with a PayInfo. One test replaces AliPay's
 * static instance with PaidAliPay through setStatic() and sets it back to null at its end.
 */
package com.dortator.carservant.controller;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.dortator.carservant.AppTestBase;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.CommentActivity;
import com.dortator.carservant.controller.activity.PayActivity;
import com.dortator.carservant.controller.activity.PaySuccessActivity;
import com.dortator.carservant.controller.activity.maintain.MaintainOrderDetailActivity;
import com.dortator.carservant.controller.activity.maintain.MyMaintainOrderActivity;
import com.dortator.carservant.controller.activity.order.CancleOrderResultActivity;
import com.dortator.carservant.controller.activity.storeservice.MyStoreServiceOrderActivity;
import com.dortator.carservant.controller.activity.storeservice.StoreServiceOrderDetailActivity;
import com.dortator.carservant.event.OrderChangeEvent;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.Maintenance;
import com.dortator.carservant.model.enity.PayInfo;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.model.enity.Store;
import com.dortator.carservant.model.enity.StoreModel;
import com.dortator.carservant.model.enity.maintain.StoreService;
import com.dortator.dortator.pay.AliPay;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class OrdersTest extends AppTestBase {

    /** A payment module that answers paid: set up by this test alone. */
    static class PaidAliPay extends AliPay {
        /**
         * Checks that the order string carries a quoted sign parameter, then reports success with
         * the same string without contacting any payment service.
         */
        @Override
        public void pay(String signedOrder, Activity activity, OnPayListener listener) {
            assertTrue(signedOrder.contains("&sign=\""));
            listener.onSuccess(signedOrder);
        }
    }

    /**
     * Counts OrderChangeEvent posts on the default EventBus; this EventBus finds the handler by
     * the public onEvent name, so the method must keep that name.
     */
    public static class OrderChanges {
        /**
         * Incremented once for each event delivered, and read by the test after payment.
         */
        int count;

        public void onEvent(OrderChangeEvent event) {
            count++;
        }
    }

    private static Product product(int productid) {
        Product product = new Product();
        product.setProductid(productid);
        return product;
    }

    /** A maintenance order of the service centre's default parts, as the booking makes it. */
    private static String maintenanceOrder() {
        // One holder carries first the Maintenance and then the order number, so it is cleared
        // between the two waits.
        AtomicReference<Object> result = new AtomicReference<>();
        // A Store with only mapid 107 set is enough for getStoreDetail to return its package.
        Store store = new Gson().fromJson("{\"mapid\":107}", Store.class);
        StoreModel.getInstance(RuntimeEnvironment.getApplication()).getStoreDetail(store, null, new StoreModel.OnGetStoreDetailListener() {
            @Override
            public void onGetStoreDetail(Maintenance maintenance, ArrayList<StoreService> services) {
                result.set(maintenance);
            }

            @Override
            public void onFail() {
                fail("no package");
            }
        });
        waitFor("the package", () -> result.get() != null);
        Maintenance maintenance = (Maintenance) result.get();
        // Cleared so the next waitFor cannot pass on the Maintenance that is still in the holder.
        result.set(null);
        // Posts the package for product 111 with a fixed phone and booking time; the list test
        // later shows its 456.0 total.
        UserModel.getInstance(RuntimeEnvironment.getApplication()).postOrder(maintenance, product(111), "13912345678", "2027/1/5", new UserModel.OnPostOrderListener() {
            @Override
            public void onSuccess(String orderno) {
                result.set(orderno);
            }

            @Override
            public void onFail() {
                fail("no order");
            }
        });
        waitFor("the order", () -> result.get() != null);
        return (String) result.get();
    }

    private static String serviceOrder() {
        AtomicReference<String> result = new AtomicReference<>();
        // The 60 here matches the amount the tests pass to payScreen() and the 60.0 shown on the
        // screens.
        UserModel.getInstance(RuntimeEnvironment.getApplication()).postServiceOrder(product(111), 60, "701", new UserModel.OnPostServcieOrderListener() {
            @Override
            public void onSuccess(String orderno) {
                result.set(orderno);
            }

            @Override
            public void onFail() {
                fail("no order");
            }
        });
        waitFor("the order", () -> result.get() != null);
        return result.get();
    }

    private static PayActivity payScreen(String orderno, float amount) {
        // The caller sets the order number and the amount; the count is fixed at one.
        PayInfo info = new PayInfo();
        info.setOrderno(orderno);
        info.setAmount(amount);
        info.setCount(1);
        return start(PayActivity.class, new Intent().putExtra(PayActivity.KEY_PAY_INFO, info));
    }

    @Test
    public void alipayAnswersUnpaidAndWeChatIsNotJoined() {
        signIn();
        PayActivity pay = payScreen(serviceOrder(), 60);
        assertTrue(texts(pay.getWindow().getDecorView()).contains("￥ 60.0"));
        // With no replacement instance installed, the payment reports failure.
        tap(pay, "60.0元,确认支付");
        waitForToast("支付失败");
        // The second payment choice is not connected and only shows a toast.
        tap(pay, "微信支付");
        tap(pay, "60.0元,确认支付");
        waitForToast("暂未接入");
    }

    @Test
    public void aPaidAnswerShowsTheReceiptAndTellsTheOrderLists() throws Exception {
        signIn();
        String orderno = serviceOrder();
        // Installed before the pay tap, so the payment answers paid.
        setStatic(AliPay.class, "sInstance", new PaidAliPay());
        OrderChanges changes = new OrderChanges();
        // Registered before paying so the event posted on success is counted.
        EventBus.getDefault().register(changes);
        PayActivity pay = payScreen(orderno, 60);
        tap(pay, "60.0元,确认支付");
        // Waits until an activity has been started, because the receipt opens only after the
        // payment callback.
        waitFor("the receipt", () -> org.robolectric.Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        PaySuccessActivity receipt = next(pay, PaySuccessActivity.class);
        // The receipt text puts the order number and the amount on two lines.
        assertTrue(texts(receipt.getWindow().getDecorView()).contains("订单号：" + orderno + "\n订单金额：60.0元"));
        // Exactly one OrderChangeEvent is posted for the payment.
        assertEquals(1, changes.count);
        // Reset so later tests do not get PaidAliPay.
        setStatic(AliPay.class, "sInstance", null);
    }

    @Test
    public void listsMyMaintenanceOrdersOpensTheDetailAndPaysAnUnpaidOne() {
        signIn();
        maintenanceOrder();
        MyMaintainOrderActivity orders = myOrders("保养订单", MyMaintainOrderActivity.class);
        waitForText(orders, "车管家王府井汽车服务中心");
        // The list shows the 456.0 package total of the posted order.
        assertTrue(texts(orders.getWindow().getDecorView()).contains("￥456.0"));
        // An unpaid order has a pay button in the list; paying from the list or from the detail
        // sends the same 456.
        tap(orders, "去支付");
        PayActivity pay = next(orders, PayActivity.class);
        assertEquals(456f, payInfo(pay).getAmount(), 0);
        tap(orders, "车管家王府井汽车服务中心");
        MaintainOrderDetailActivity detail = next(orders, MaintainOrderDetailActivity.class);
        // The detail lists the package's parts.
        waitForText(detail, "美孚 全合成机油 4L 5W-30");
        assertTrue(texts(detail.getWindow().getDecorView()).contains("曼牌 机油滤清器 W712"));
        tap(detail, "支付");
        assertEquals(456f, payInfo(next(detail, PayActivity.class)).getAmount(), 0);
    }

    @Test
    public void cancelsAMaintenanceOrderAndTheListShowsItClosed() {
        signIn();
        maintenanceOrder();
        MyMaintainOrderActivity orders = myOrders("保养订单", MyMaintainOrderActivity.class);
        tap(orders, "车管家王府井汽车服务中心");
        MaintainOrderDetailActivity detail = next(orders, MaintainOrderDetailActivity.class);
        waitForText(detail, "美孚 全合成机油 4L 5W-30");
        org.robolectric.Shadows.shadowOf(detail).clickMenuItem(R.id.mmod_cancle_order);
        // Cancelling asks for a reason in an AlertDialog, and the positive button confirms it
        // without any other change.
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The detail finishes after the cancel and opens the cancel result screen.
        waitFor("the cancel", detail::isFinishing);
        next(detail, CancleOrderResultActivity.class);
        // The list behind it is still open and now shows the order as closed.
        waitForText(orders, "已关闭");
    }

    @Test
    public void commentsOnAFinishedOrderWithTenCharactersAtLeast() {
        signIn();
        // The backend gives the new order status 1, after which the list shows a comment button
        // for it.
        backend.setOrderStatus(maintenanceOrder(), 1);
        MyMaintainOrderActivity orders = myOrders("保养订单", MyMaintainOrderActivity.class);
        tap(orders, "去评价");
        CommentActivity comment = next(orders, CommentActivity.class);
        EditText text = (EditText) comment.findViewById(R.id.ac_et_comment);
        text.setText("很好");
        org.robolectric.Shadows.shadowOf(comment).clickMenuItem(R.id.mc_commit);
        // Comments shorter than ten characters are refused; "很好" has two.
        waitForToast("内容不得少于10个字");
        text.setText("师傅手艺很好，保养很及时，价格公道");
        ((RatingBar) comment.findViewById(R.id.ac_rb_rating)).setRating(3);
        org.robolectric.Shadows.shadowOf(comment).clickMenuItem(R.id.mc_commit);
        waitForToast("评价成功");
        // The comment screen finishes once the comment is accepted.
        assertTrue(comment.isFinishing());
        assertTrue(backend.log().contains(" 3分 师傅手艺很好，保养很及时，价格公道"));
    }

    @Test
    public void listsMyServiceOrdersAndPaysAnUnpaidOneFromItsDetail() {
        signIn();
        serviceOrder();
        MyStoreServiceOrderActivity orders = myOrders("服务订单", MyStoreServiceOrderActivity.class);
        tap(orders, "车管家王府井汽车服务中心");
        StoreServiceOrderDetailActivity detail = next(orders, StoreServiceOrderDetailActivity.class);
        // The detail lists the order's service items.
        waitForText(detail, "轮胎换位");
        tap(detail, "支付");
        PayActivity pay = next(detail, PayActivity.class);
        // Paying from the detail sends the order's 60.
        assertEquals(60f, payInfo(pay).getAmount(), 0);
    }
}
