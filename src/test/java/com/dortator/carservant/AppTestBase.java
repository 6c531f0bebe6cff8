/*
 * Base class for Robolectric tests that drive the app's real screens against the backend started
 * in the static block. Before each test, newProcess cancels pending Volley requests and clears the
 * listed singletons and the default EventBus, so neither state nor late replies carry over between
 * tests. The static helpers register and log in a new user, add a car, open screens and follow the
 * intents they start, tap visible texts, and fill in editors and date pickers. Waiting works by
 * running the main looper until a condition holds or 15 seconds have passed.
 */
package com.dortator.carservant;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.Backend;
import com.dortator.android.net.MyVolley;
import com.dortator.carservant.controller.activity.ChangeEditTextActivity;
import com.dortator.carservant.controller.activity.MainActivity;
import com.dortator.carservant.controller.activity.PayActivity;
import com.dortator.carservant.model.HomeModel;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.PayInfo;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.model.enity.User;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the backend stand-in, with a location fix in Beijing. Each test starts
 * with the app's singletons and the event bus new, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final Backend backend;

    static {
        try {
            // Runs once per JVM, when the class is first loaded, and a failure here makes the
            // class fail to load.
            backend = Backend.running().configure();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The value holds longitude, latitude, city and address, joined by commas.
        System.setProperty("baidu.location", "116.4110,39.9150,北京,北京市东城区王府井大街");
    }

    @Before
    public void newProcess() throws Exception {
        // Read by reflection, and null when no earlier test has created the request queue.
        Field volley = MyVolley.class.getDeclaredField("_Instance");
        volley.setAccessible(true);
        if (volley.get(null) != null) {
            // A reply to an earlier test's screen, still on its way, would reach this test's bus.
            ((MyVolley) volley.get(null)).getRequestQueue().cancelAll(request -> true);
        }
        // Each class named here keeps its singleton in a static _Instance field, and setting the
        // field to null makes the next getInstance build a new one, as a new process would.
        // Class.forName stops the setup if a named class is renamed or moved.
        for (String name : new String[]{"com.dortator.android.net.MyVolley", "com.dortator.map.Location",
                "com.dortator.carservant.model.PayModel", "com.dortator.carservant.model.UserModel",
                "com.dortator.carservant.model.enity.StoreModel", "com.dortator.carservant.model.HomeModel",
                "com.dortator.carservant.model.CarModel", "com.dortator.carservant.model.data.HttpConnection"}) {
            setStatic(Class.forName(name), "_Instance", null);
        }
        // Clearing the default instance drops every subscriber registered by earlier screens, so
        // this test's events reach only its own views.
        setStatic(de.greenrobot.event.EventBus.class, "defaultInstance", null);
    }

    /**
     * Counts across the whole JVM, so each signIn uses a mobile number that no earlier test
     * registered against the same backend.
     */
    private static int sUsers;

    /** Registers a new user with the sent code and logs in, as the account screens do. */
    protected static String signIn() {
        // Always eleven digits: the first call gives 13900000001 and the second gives 13900000002.
        String mobile = String.format("139%08d", ++sUsers);
        Application app = RuntimeEnvironment.getApplication();
        // Set by the success callbacks, where null means the step is still pending. It is cleared
        // between steps so that each wait sees only its own step.
        AtomicReference<Object> done = new AtomicReference<>();
        HomeModel.getInstance(app).getVCode(mobile, "0", new HomeModel.OnGetVCodeListener() {
            @Override
            public void onSuccess() {
                done.set(true);
            }

            @Override
            public void onFail(String message) {
                fail(message);
            }
        });
        waitFor("the code", () -> done.get() != null);
        done.set(null);
        // Uses the code the backend recorded for this number after getVCode, so the code step must
        // finish before this one.
        UserModel.getInstance(app).register(mobile, backend.lastCode(mobile), PASSWORD, new UserModel.OnRegisterListener() {
            @Override
            public void onSuccess() {
                done.set(true);
            }

            @Override
            public void onFail(String message) {
                fail(message);
            }
        });
        waitFor("the registration", () -> done.get() != null);
        done.set(null);
        UserModel.getInstance(app).login(mobile, PASSWORD, new UserModel.OnLoginListener() {
            @Override
            public void OnSuccess(User user) {
                // The user is saved before done is set, so it is already stored when signIn
                // returns.
                UserModel.getInstance(app).saveLoginUser(user);
                done.set(user);
            }

            @Override
            public void OnFail(String message) {
                fail(message);
            }
        });
        waitFor("the login", () -> done.get() != null);
        return mobile;
    }

    protected static final String PASSWORD = "secret1";

    /** Adds a car of the product to the logged-in user's cars, as the car screens do. */
    protected static void addCar(int productid, int range) {
        // Plate, province and buy date are fixed, and only productid and range come from the
        // caller.
        Product product = new Product();
        product.setProductid(productid);
        product.setProvince("京");
        product.setCarnumber("A12345");
        product.setBuytime("2015/3/1");
        product.setRange(range);
        product.setIsdefault("1");
        AtomicReference<Object> done = new AtomicReference<>();
        UserModel.getInstance(RuntimeEnvironment.getApplication()).addCar(product, new UserModel.OnAddCarListener() {
            @Override
            public void onSuceess() {
                done.set(true);
            }

            @Override
            public void onFail(String message) {
                fail(message);
            }
        });
        waitFor("the car", () -> done.get() != null);
    }

    protected static void setStatic(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Lets the main thread run, as the app would between network replies, until it holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Each round runs 20 ms of main-looper time, checks the condition and then sleeps 20 ms so
        // that network threads can deliver replies. Because the check comes after the looper runs,
        // a reply posted in the same round is already seen.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached only after the deadline. fail throws, so the caller never continues while the
        // condition is still false.
        fail("timed out waiting for " + what);
    }

    /** Opens the screen and lets it settle. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs main-thread work posted during setup for 100 ms of looper time, so delayed posts
        // within that window have run before the test looks at the screen.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return activity;
    }

    /** Taps the row and fills in the shared text editor that it opens. */
    protected static void edit(Activity from, int row, String text) {
        from.findViewById(row).performClick();
        // The row's click must start ChangeEditTextActivity, and next fails the test otherwise.
        ChangeEditTextActivity edit = next(from, ChangeEditTextActivity.class);
        ((EditText) edit.findViewById(R.id.ace_et_content)).setText(text);
        tap(edit, "确定");
        // An editor that is still open means the text was not accepted.
        assertTrue(edit.isFinishing());
    }

    /** Presses the key on the view, as a keyboard does: down, then up. */
    protected static void press(View view, int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Sets the date on the open date picker and confirms it. */
    protected static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is zero-based, as DatePicker takes it, so (2015, 2, 1) sets March 1.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The app's main screen on its 我的 tab. */
    protected static MainActivity myTab() {
        MainActivity main = start(MainActivity.class, null);
        // tap waits until the tab's text is shown, so the main screen does not need to be fully
        // loaded first.
        tap(main, "我的");
        return main;
    }

    /** Opens one kind of my orders from the 我的 tab's order grid. */
    protected static <T extends Activity> T myOrders(String kind, Class<T> screen) {
        MainActivity main = myTab();
        tap(main, "我的订单");
        tap(main, kind);
        return next(main, screen);
    }

    /** What the payment screen was asked to pay. */
    protected static PayInfo payInfo(PayActivity pay) {
        // Reads the PayInfo back from the intent that started the screen, and gives null when the
        // starter sent none.
        return (PayInfo) pay.getIntent().getSerializableExtra(PayActivity.KEY_PAY_INFO);
    }

    /** Opens the screen that the activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next
        // start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The null check comes first, so getComponent is only called on a real start.
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to open, got " + intent);
        }
        return start(expected, intent);
    }

    protected static void waitForToast(String text) {
        // Only the latest toast counts, so an earlier toast with this text no longer matches once
        // another toast has followed it.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The texts shown on the screen. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and their whole subtrees are skipped, so texts on other tabs or inside gone
        // views are not returned.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, and texts are added depth-first in the order the views sit in
        // the tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static void waitForText(Activity activity, String text) {
        try {
            waitFor("text " + text, () -> texts(activity.getWindow().getDecorView()).contains(text));
        } catch (AssertionError e) {
            // Rethrows with the texts shown at the timeout, so a failed wait reports what the
            // screen held instead.
            throw new AssertionError(e.getMessage() + " on " + texts(activity.getWindow().getDecorView()));
        }
    }

    /** The shown views whose text is the given one. */
    protected static List<TextView> find(View view, String text) {
        List<TextView> found = new ArrayList<>();
        if (view.isShown()) {
            // Matches the whole text exactly, so a label that only contains the text is not found.
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                found.add((TextView) view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    found.addAll(find(((ViewGroup) view).getChildAt(i), text));
                }
            }
        }
        return found;
    }

    /** Taps the text on the screen, as a finger would: its clickable row or list item takes it. */
    protected static void tap(Activity activity, String text) {
        // Waits for the text first, so a tap can follow a network load without a separate wait.
        waitForText(activity, text);
        for (View view : find(activity.getWindow().getDecorView(), text)) {
            while (view != null) {
                // Walks up from the matched text to the first ancestor that takes clicks, the way
                // a touch would reach it.
                if (view.hasOnClickListeners() || view.isClickable()) {
                    view.performClick();
                    ShadowLooper.idleMainLooper();
                    return;
                }
                // List rows often have no click listener of their own, so a view directly inside
                // an AdapterView is clicked as an item at its position, which reaches onItemClick.
                if (view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    ShadowLooper.idleMainLooper();
                    return;
                }
                // The root's parent is not a View, which ends the walk, and the next view with the
                // same text is tried.
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
        }
        // Reached only when no matching view, and none of its ancestors, takes a click.
        fail("nothing takes a tap on " + text);
    }
}
