/*
 * Checks how the app starts and how its bottom tabs behave. The splash screen starts the main
 * screen and finishes itself, and the home tab then fills its category list. Pressing back on the
 * splash starts nothing, even after a wait. Each bottom tab shows its fragment, found by tag,
 * while the cart tab sends a logged-out user to the login screen and shows its own fragment only
 * after login.
 */
package com.example.administrator.qixing;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.example.administrator.qixing.activity.GuideActivity;
import com.example.administrator.qixing.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    @Test
    public void splashCountsDownIntoTheHomeTab() throws Exception {
        final GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The main screen is then built from the intent the splash started, so it gets what the
        // splash passed on.
        Intent next = started(MainActivity.class);
        assertTrue(guide.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final ListView categories = main.findViewById(R.id.lv_home_data);
        // The home list fills asynchronously, so the category label is looked for only once the
        // list has rows.
        await(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);
        assertTrue(visibleTexts(main).contains("家居好物"));
    }

    @Test
    public void backOnTheSplashOpensNothing() throws Exception {
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        guide.get().onBackPressed();
        guide.pause().stop().destroy();
        // The screen is gone by now; after the wait, draining the main looper runs anything that
        // had been posted, and still no screen may have been started.
        Thread.sleep(4100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void tabsSwitchAndTheCartNeedsALogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_copy).performClick();
        // Idling runs what the click posted to the main looper before the fragment's visibility is
        // checked.
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("type").isVisible());
        main.findViewById(R.id.ll_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("set").isVisible());
        main.findViewById(R.id.ll_lecture).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("shop").isVisible());

        main.findViewById(R.id.ll_teach).performClick();
        // While logged out, the cart tab starts the login screen instead of showing the car
        // fragment.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login("13800000001", "123456");
        // The same activity, clicked again after logging in, now shows the car fragment.
        main.findViewById(R.id.ll_teach).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("car").isVisible());
    }
}
