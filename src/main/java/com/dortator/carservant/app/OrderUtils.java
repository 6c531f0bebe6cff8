/*
 * Maps an order status to the label and action text of its list row, and carries out the row's
 * action by opening the payment or comment screen.
 */
package com.dortator.carservant.app;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dortator.carservant.controller.activity.CommentActivity;
import com.dortator.carservant.controller.activity.PayActivity;
import com.dortator.carservant.model.enity.CommentInfo;
import com.dortator.carservant.model.enity.MaintainOrder;
import com.dortator.carservant.model.enity.PayInfo;

/**
 * What an order's list row shows and does for its status: 0 to pay, 1 finished, -2 refund,
 * -9 closed.
 */
public class OrderUtils {

    public static void initStatus(TextView status, TextView statusDesc, int orderStatus) {
        // Unpaid and finished orders get an action label. Refund, closed and any unlisted status
        // get an empty one, and unlisted statuses fall into the closed label.
        switch (orderStatus) {
            case MaintainOrder.STATUS_PAY:
                statusDesc.setText("待支付");
                status.setText("去支付");
                break;
            case MaintainOrder.STATUS_FINISH:
                statusDesc.setText("已完成");
                status.setText("去评价");
                break;
            case -2:
                statusDesc.setText("退款");
                status.setText("");
                break;
            default:
                statusDesc.setText("已关闭");
                status.setText("");
                break;
        }
    }

    /**
     * An unpaid order opens its payment, a finished one its comment; others do nothing.
     */
    public static void operateOrder(Context context, int orderStatus, PayInfo payInfo) {
        // An unpaid order hands the whole payment info to the payment screen.
        if (orderStatus == MaintainOrder.STATUS_PAY) {
            Intent intent = new Intent(context, PayActivity.class);
            intent.putExtra(PayActivity.KEY_PAY_INFO, payInfo);
            context.startActivity(intent);
        } else if (orderStatus == MaintainOrder.STATUS_FINISH) {
            // For a finished order only the order number is passed on, so payInfo must not be null
            // here.
            CommentInfo info = new CommentInfo();
            info.setOrderno(payInfo.getOrderno());
            Intent intent = new Intent(context, CommentActivity.class);
            intent.putExtra(CommentActivity.KEY_COMMENT_INFO, info);
            context.startActivity(intent);
        }
    }
}
