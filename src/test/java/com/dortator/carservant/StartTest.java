/*
 * Checks the launch path under Robolectric. The welcome screen runs, and its delayed step is let
 * through by advancing the main looper. The intent it then starts decides whether the guide or the
 * main screen comes next. The helper splash runs one full launch and returns that intent, so a
 * test can launch several times and see whether passing the guide is remembered.
 */
package com.dortator.carservant;

import android.content.Intent;

import com.dortator.carservant.controller.activity.GuideActivity;
import com.dortator.carservant.controller.activity.MainActivity;
import com.dortator.carservant.controller.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Intent splash() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Advances the paused main looper by two seconds and runs what falls due, so the welcome
        // screen's delayed step must be scheduled within that span.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(true, welcome.get().isFinishing());
        return shadowOf(welcome.get()).getNextStartedActivity();
    }

    @Test
    public void backDuringTheSplashOpensNothingAndTheNextLaunchStillShowsTheGuide() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Backing out and destroying the welcome screen before its delay passes must keep it from
        // starting anything once the clock moves on.
        welcome.get().onBackPressed();
        welcome.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
        // A later launch still goes to the guide, so leaving early must not mark the guide as
        // seen.
        assertEquals(GuideActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void firstLaunchShowsTheGuideWhoseJumpOpensMainAndLaterLaunchesSkipIt() {
        Intent next = splash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.ag_iv_jump).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // Going through the guide once is remembered, so the next launch goes straight to the main
        // screen.
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
    }
}
