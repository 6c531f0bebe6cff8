/*
 * Checks the My collections screen. It asks for a login while signed out, and lists a store and a
 * new-car offer once they are collected. The two collections are made directly through UserModel,
 * and the screen is opened only after both success callbacks have been counted. The wallet and
 * group-buy entries lead to a coming-soon page.
 */
package com.dortator.carservant.controller;

import com.dortator.carservant.AppTestBase;
import com.dortator.carservant.controller.activity.LoginActivity;
import com.dortator.carservant.controller.activity.MainActivity;
import com.dortator.carservant.controller.activity.WaitActivity;
import com.dortator.carservant.controller.activity.maintain.StoreDetailActivity;
import com.dortator.carservant.controller.activity.my.MyCollectActivity;
import com.dortator.carservant.controller.activity.newcar.NewCarDetailActivity;
import com.dortator.carservant.model.UserModel;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertTrue;

public class CollectTest extends AppTestBase {

    @Test
    public void myCollectionsListTheCollectedStoreAndOfferAfterLoggingIn() {
        MainActivity main = myTab();
        tap(main, "我的收藏");
        next(main, LoginActivity.class);

        signIn();
        // An AtomicInteger gives the anonymous listener a counter it can change, which a captured
        // local int cannot be. waitFor polls the same counter.
        AtomicInteger done = new AtomicInteger();
        UserModel.OnCollectListener counted = new UserModel.OnCollectListener() {
            @Override
            public void onSuccess() {
                done.incrementAndGet();
            }

            @Override
            public void onFail() {
            }
        };
        UserModel.getInstance(null).collect(0, 7, counted);
        UserModel.getInstance(null).collect(2, 1003, counted);
        waitFor("the collections", () -> done.get() == 2);

        tap(main, "我的收藏");
        MyCollectActivity collect = next(main, MyCollectActivity.class);
        tap(collect, "车管家王府井汽车服务中心");
        StoreDetailActivity store = next(collect, StoreDetailActivity.class);
        waitForText(store, "￥456.0");

        // The second tab lists new-car collections, and the offer opened from it shows as already
        // collected.
        tap(collect, "新车");
        tap(collect, "大众 速腾 2016款 1.6L 手动时尚型");
        NewCarDetailActivity offer = next(collect, NewCarDetailActivity.class);
        waitForText(offer, "已收藏");
        assertTrue(texts(offer.getWindow().getDecorView()).contains("度昂报价：128900"));
    }

    @Test
    public void walletAndGroupBuyAreComingSoon() {
        MainActivity main = myTab();
        tap(main, "我的钱包");
        assertTrue(texts(next(main, WaitActivity.class).getWindow().getDecorView()).contains("敬请期待"));
        tap(main, "团购");
        next(main, WaitActivity.class);
    }
}
