/*
 * Robolectric tests that drive MainActivity through the service and discover tabs, using the
 * helpers inherited from AppTestBase (start, tap, press, waitFor, waitForText, waitForToast,
 * texts). The service tests pick a service type and check the map markers, the details shown after
 * a marker tap, and the navigation intent. They also check what a search says when nothing is
 * nearby and when the location is not yet known. The hotline test grants CALL_PHONE first and then
 * works the dialog's buttons, and the discover test waits for the banner list to fill.
 */
package com.dortator.carservant.controller;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dortator.carservant.AppTestBase;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceAndDiscoverTest extends AppTestBase {

    /** The service tab, once the location fix has come. */
    private MainActivity serviceTab() {
        MainActivity main = start(MainActivity.class, null);
        tap(main, "服务");
        // Waiting for this address text puts every later step after the location is known;
        // aSearchBeforeTheFixSaysItIsLocating skips this wait and expects a locating toast
        // instead.
        waitForText(main, "北京市东城区王府井大街");
        return main;
    }

    /** The map's marker images, in the map layer. */
    private static ViewGroup markers(MainActivity main) {
        // The marker layer is taken as the first child of the fm_mv_map view, so its child count
        // is the marker count used by the tests.
        return (ViewGroup) ((ViewGroup) main.findViewById(com.dortator.dortator_map.R.id.fm_mv_map)).getChildAt(0);
    }

    @Test
    public void findsANearbyServiceShowsItsMarkersInfoAndNavigatesToIt() {
        MainActivity main = serviceTab();
        main.findViewById(R.id.fs_fl_service_type).performClick();
        tap(main, "加油站");
        // Polls until the marker layer holds exactly two children, so the assertions that follow
        // see the markers of the chosen category.
        waitFor("the markers", () -> markers(main).getChildCount() == 2);
        assertTrue(texts(main.getWindow().getDecorView()).contains("加油站"));

        // The second marker (index 1) is expected to be the station whose name and address appear
        // next.
        markers(main).getChildAt(1).performClick();
        waitForText(main, "中国石油东单加油站");
        assertTrue(texts(main.getWindow().getDecorView()).contains("北京市东城区东单北大街20号"));

        tap(main, "导航");
        Intent navigation = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // Both points are written latitude first, and the mode asks for driving directions.
        assertEquals("baidumap://map/direction?origin=39.915,116.411&destination=39.911,116.419&mode=driving",
                navigation.getDataString());
    }

    @Test
    public void aSearchWithNoPlaceNearbySaysNothingWasFound() {
        MainActivity main = serviceTab();
        EditText search = (EditText) main.findViewById(R.id.fs_et_search);
        // The text is nine characters and the cursor is set after the ninth, so one DEL removes
        // only the trailing "x" and leaves the eight-character name.
        search.setText("浦东汽车维修中心x");
        search.setSelection(9);
        press(search, KeyEvent.KEYCODE_DEL);
        assertEquals("浦东汽车维修中心", search.getText().toString());
        press(search, KeyEvent.KEYCODE_ENTER);
        waitForToast("未找到结果");
        // Running the pending main-thread tasks first lets any further toast appear, so a count of
        // exactly 1 proves the failed search showed a single message.
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(0, markers(main).getChildCount());
    }

    @Test
    public void aSearchBeforeTheFixSaysItIsLocating() {
        MainActivity main = start(MainActivity.class, null);
        tap(main, "服务");
        main.findViewById(R.id.fs_fl_service_type).performClick();
        tap(main, "加油站");
        // Because this test skips serviceTab's wait, choosing a type happens before the fix and is
        // expected to bring the locating toast.
        waitForToast("定位中");
        EditText search = (EditText) main.findViewById(R.id.fs_et_search);
        search.setText("加油站");
        press(search, KeyEvent.KEYCODE_ENTER);
        // A count of 2 means one toast after the type pick and one more after the search.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void callsTheHotlineWhenAllowedAndClosesTheDialog() {
        MainActivity main = serviceTab();
        // CALL_PHONE is granted before the tap, so the test can expect a direct ACTION_CALL intent
        // rather than another path.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(main, "呼叫车管家");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("等待车管家救援", ((android.widget.TextView) dialog.findViewById(R.id.dcd_wait_app)).getText().toString());
        dialog.findViewById(R.id.dcd_tv_call_duang).performClick();
        // The call intent is read from the application's shadow, not the activity's.
        Intent call = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        dialog.findViewById(R.id.dcd_tv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void discoverListsTheBannersOnItsPages() {
        MainActivity main = start(MainActivity.class, null);
        tap(main, "发现");
        waitForText(main, "活动");
        View page = main.findViewById(R.id.fd_vp_found);
        // The list lives inside the ViewPager's page and uses an id from the library's R, not the
        // app's.
        RecyclerView list = (RecyclerView) page.findViewById(com.mofang.library.R.id.recycler_list);
        waitFor("the banners", () -> list.getChildCount() == 2);
    }
}
