/*
 * Drives the app's home screen under Robolectric: each test starts MainActivity, waits for text
 * that shows a load has finished, then taps visible text and checks what the screen shows or which
 * activity it starts next. The "baidu.location" system property is shared by all tests. Two tests
 * overwrite it before starting the home, and the @After method writes the 北京 value back so later
 * tests begin from the same city. Other tests cover switching tabs, choosing a city, searching
 * stores, recreating screens and the header's EventBus subscriptions.
 */
package com.dortator.carservant.controller;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.EditText;

import com.dortator.carservant.AppTestBase;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.activity.MainActivity;
import com.dortator.carservant.controller.activity.SelectCityActivity;
import com.dortator.carservant.controller.activity.WebActivity;
import com.dortator.carservant.controller.activity.main.StoreSearchListActivity;
import com.dortator.carservant.controller.activity.select.SelectBrandActivity;
import com.dortator.carservant.controller.fragment.OnGetWeatherEvent;
import com.dortator.carservant.event.main.OnGetBannerEvent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /**
     * Runs after every test, so an override written at the start of a test lasts only for that
     * test.
     */
    @After
    public void fixInBeijing() {
        System.setProperty("baidu.location", "116.4110,39.9150,北京,北京市东城区王府井大街");
    }

    /**
     * Returns only after waitForText has matched the package row, so tests that tap home content
     * start from a loaded page.
     */
    private MainActivity home() {
        MainActivity main = start(MainActivity.class, null);
        waitForText(main, "冬季保养套餐");
        return main;
    }

    @Test
    public void opensOnTheHomeTabAndSwitchesBetweenTheFourTabs() {
        MainActivity main = home();
        tap(main, "服务");
        waitForText(main, "呼叫车管家");
        tap(main, "发现");
        waitForText(main, "推荐");
        tap(main, "我的");
        waitForText(main, "点击登录");
        tap(main, "首页");
        waitForText(main, "猜你喜欢");
        // Back on the first tab, the fourth tab's text must be gone from the view tree, so only
        // one tab's content is shown at a time.
        assertFalse(texts(main.getWindow().getDecorView()).contains("点击登录"));
    }

    @Test
    public void showsTheWeatherAndTrafficLimitOfTheFixsCity() {
        // Set before home() so the home reads the other city; the @After method restores the old
        // value.
        System.setProperty("baidu.location", "121.4737,31.2304,上海,上海市黄浦区人民大道");
        MainActivity main = home();
        waitForText(main, "5~11℃");
        waitForText(main, "不限行");
        assertTrue(texts(main.getWindow().getDecorView()).contains("上海"));
    }

    @Test
    public void theHeaderLeavesTheEventBusWhenTheHomeIsDestroyed() {
        // Built with an ActivityController instead of start(), so the test can drive the lifecycle
        // itself down to destroy.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        waitForText(home.get(), "-6~3℃");
        // After destroy, neither event type may still have a subscriber on the default bus; a
        // header that stayed registered would keep receiving weather and banner events.
        home.pause().stop().destroy();
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(OnGetWeatherEvent.class));
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(OnGetBannerEvent.class));
    }

    @Test
    public void aFixWithoutCityLeavesTheHomeOnItsCity() {
        // An empty value gives a fix without a city.
        System.setProperty("baidu.location", "");
        MainActivity main = home();
        waitForText(main, "-6~3℃");
        // Runs two seconds of posted main-looper work, so a delayed city change would already have
        // happened before the checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(texts(main.getWindow().getDecorView()).contains("北京"));
        assertTrue(texts(main.getWindow().getDecorView()).contains("1"));
    }

    @Test
    public void choosingAHotCityMovesTheHomeToIt() {
        MainActivity main = home();
        tap(main, "北京");
        SelectCityActivity select = next(main, SelectCityActivity.class);
        waitForText(select, "成都");
        tap(select, "广州");
        // Picking a city finishes the chooser at once, and the home then shows the weather and
        // traffic limit of the picked city.
        assertTrue(select.isFinishing());
        waitForText(main, "12~21℃");
        waitForText(main, "不限行");
        assertTrue(texts(main.getWindow().getDecorView()).contains("广州"));
    }

    @Test
    public void recreatedScreensKeepOneCopyOfTheirContent() {
        // recreate() destroys and rebuilds the activity, so a fragment would appear twice if the
        // new instance added one next to the restored copy.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        // Exactly four fragments after recreation means none was added twice.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
        // The test treats the fragment tagged "1" as the service tab; its child manager must also
        // hold a single fragment.
        Fragment service = main.getSupportFragmentManager().findFragmentByTag("1");
        assertEquals(1, service.getChildFragmentManager().getFragments().size());
        // Runs the same recreation check on two screens that hold one fragment each.
        for (Class<? extends BaseActivity> screen : Arrays.asList(SelectCityActivity.class, SelectBrandActivity.class)) {
            BaseActivity recreated = Robolectric.buildActivity(screen).setup().recreate().get();
            assertEquals(1, recreated.getSupportFragmentManager().getFragments().size());
        }
    }

    @Test
    public void searchesStoresByKeywordAndAnEmptyFieldOpensNothing() {
        MainActivity main = home();
        EditText search = (EditText) main.findViewById(R.id.vmtt_et_search);
        // Enter on the empty field must start no activity.
        press(search, KeyEvent.KEYCODE_ENTER);
        assertNull(shadowOf(main).getNextStartedActivity());

        search.setText("王府井x");
        // The text has four characters, so the cursor sits after the trailing "x" and the delete
        // key removes only that character.
        search.setSelection(4);
        press(search, KeyEvent.KEYCODE_DEL);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("王府井", search.getText().toString());
        // Enter with "王府井" opens the result list; the assertNull after next shows that one press
        // queues only one start.
        press(search, KeyEvent.KEYCODE_ENTER);
        StoreSearchListActivity results = next(main, StoreSearchListActivity.class);
        assertNull(shadowOf(main).getNextStartedActivity());
        waitForText(results, "车管家王府井汽车服务中心");
        // The results are filtered by the keyword, so a store whose name lacks it is absent.
        assertFalse(texts(results.getWindow().getDecorView()).contains("西单快修汽车维修厂"));
    }

    @Test
    public void aGuessYouLikeRowOpensItsPage() {
        MainActivity main = home();
        tap(main, "奥迪A4L限时优惠");
        WebActivity web = next(main, WebActivity.class);
        assertEquals("奥迪A4L限时优惠", web.getSupportActionBar().getTitle());
        // The page address is the backend's API address with "api/" replaced, so the page is
        // served from the same host under "page/".
        assertEquals(backend.api().replace("api/", "page/audi"), web.getIntent().getStringExtra(WebActivity.KEY_URL));
    }

    @Test
    public void theFunctionsOpenInsuranceComparisonAndViolationLookup() {
        MainActivity main = home();
        // Each function entry opens a WebActivity whose action-bar title names the function.
        tap(main, "保险");
        assertEquals("保险比价", next(main, WebActivity.class).getSupportActionBar().getTitle());
        tap(main, "违章");
        assertEquals("违章查询", next(main, WebActivity.class).getSupportActionBar().getTitle());
    }
}
