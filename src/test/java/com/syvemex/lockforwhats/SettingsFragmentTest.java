/*
 * Robolectric tests of the settings tab of MainActivity. Before each test, openSettings passes a
 * com.launcher home entry to MainActivityTest.register, stores one locked chat and the pattern
 * lock type in Memory, builds the activity and clicks the settings tab. Every click goes through
 * click, which idles the main looper, so posted work, started activities and dialogs have settled
 * before the asserts read Memory, the views or the shadow's queue of started intents.
 */
package com.syvemex.lockforwhats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.github.angads25.toggle.widget.LabeledSwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The settings tab, reached from the main screen's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void openSettings() {
        MainActivityTest.register(context, "com.launcher", Intent.CATEGORY_HOME);
        // A locked chat keeps the add button of the first tab from shaking without end.
        Memory.saveContactListLocked(context, new ArrayList<>(Arrays.asList("Ann")));
        Memory.setLockType(context, SettingsFragment.PATTERN);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what setup posted before the tab is clicked.
        idle();
        click(R.id.rl_settings);
    }

    private static void idle() {
        // The main looper runs posted tasks only when it is idled, so every step that posts work
        // must be followed by this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private void assertStarted(Class<?> screen) {
        // Each call takes one intent off the queue. If nothing was started it is null, and the
        // next line throws.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Intents started from the settings tab carry status 0.
        assertEquals(0, next.getIntExtra("status", -1));
    }

    @Test
    public void lockType() {
        assertEquals("com.launcher", Memory.getUI(context));
        assertNull(shadowOf(main).getNextStartedActivity());
        click(R.id.radioButtonpass);
        assertStarted(SettingsPINActivity.class);
        click(R.id.imageViewpat);
        assertStarted(SettingPatternLock.class);
        click(R.id.imageViewpass);
        // The password image starts nothing and only shows a toast, even after the password radio
        // was clicked.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Choose this type of locke before.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockSwitch() {
        click(R.id.switchh);
        assertTrue(Memory.isWhatsAppLock(context));
        click(R.id.rl_home);
        click(R.id.rl_settings);
        // After leaving for the home tab and coming back, the switch must still show the stored on
        // state.
        assertTrue(((LabeledSwitch) main.findViewById(R.id.switchh)).isOn());
        click(R.id.switchh);
        assertFalse(Memory.isWhatsAppLock(context));
    }

    @Test
    public void delay() {
        // The list index is the stored delay. Index 3 stores 3 and shows "3 min". Index 0 stores 0
        // and shows Never, so the second pass also checks going back from a set delay.
        for (int i : new int[] {3, 0}) {
            click(R.id.cvDelay);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(dialog).clickOnItem(i);
            idle();
            assertEquals(i, Memory.getDelay(context));
            assertEquals(i == 0 ? "Never" : i + " min",
                    ((TextView) main.findViewById(R.id.tvDelay)).getText().toString());
            assertFalse(dialog.isShowing());
        }
    }
}
