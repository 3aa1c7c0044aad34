/*
 * Exercises the PIN screen by pressing its keypad keys and checking Memory, the title text and the
 * activities started. The status extra picks the mode. 9 and 0 set a PIN typed twice with Continue
 * between. 1 and 1000 unlock against the stored PIN. start and click are shared with PatternTest.
 */
package com.syvemex.lockforwhats;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Setting a PIN and unlocking with it. */
@RunWith(RobolectricTestRunner.class)
public class PinTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens a lock screen with the status that its callers give it. */
    static Activity start(Class<? extends Activity> screen, int status) {
        // Robolectric builds the activity through to resumed with the status extra, and the looper
        // is idled so posted setup work has run.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("status", status);
        Activity a = Robolectric.buildActivity(screen, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static Activity start(int status) {
        return start(SettingsPINActivity.class, status);
    }

    /** Presses the keys of the keypad, one per digit. */
    private static void type(Activity a, String digits) {
        View pad = a.findViewById(R.id.pass_code_view);
        for (char d : digits.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            // Finds keys whose text contains the digit; the check below makes sure exactly one key
            // matches.
            pad.findViewsWithText(keys, String.valueOf(d), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, keys.size());
            keys.get(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.textViewtitle)).getText().toString();
    }

    @Test
    public void setPinThenMain() {
        Activity a = start(9);
        type(a, "1234");
        click(a, R.id.buttonContinue);
        // No button follows the second entry: the PIN and lock type are stored once its fourth
        // digit is typed.
        type(a, "1234");
        assertEquals("1234", Memory.getPIN(context));
        assertEquals(SettingsFragment.PASSW, (int) Memory.getLockType(context));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());

        // Status 0 replaces the PIN but finishes instead of opening the main screen.
        a = start(0);
        type(a, "5678");
        click(a, R.id.buttonContinue);
        type(a, "5678");
        assertEquals("5678", Memory.getPIN(context));
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void differentSecondPinStoresNothing() {
        Activity a = start(0);
        type(a, "1234");
        click(a, R.id.buttonContinue);
        // Only the last two digits differ.
        type(a, "1243");
        // The set mode title reads "Wrong Pin"; the unlock mode title reads "Wrong PIN".
        assertEquals("Wrong Pin - Please Try", title(a));
        assertEquals("", Memory.getPIN(context));
        assertEquals(-1, (int) Memory.getLockType(context));
        assertFalse(a.isFinishing());
    }

    @Test
    public void unlockOpensMain() {
        Memory.setPIN(context, "2468");
        Activity a = start(1);
        // Unlocking needs no button: the fourth right digit starts the main screen.
        type(a, "2468");
        assertEquals(MainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPinIsClearedThenRightOneUnlocks() {
        Memory.setPIN(context, "2468");
        Activity a = start(1000);
        type(a, "2461");
        assertEquals("Worng", ShadowToast.getTextOfLatestToast());
        assertEquals("Wrong PIN - Please Try", title(a));
        assertFalse(a.isFinishing());
        assertEquals(0, Memory.getLastLock(context));
        // The next four digits are checked on their own, so the wrong entry must have been
        // cleared.
        type(a, "2468");
        assertTrue(Math.abs(System.currentTimeMillis() - Memory.getLastLock(context)) < 5000);
        assertTrue(a.isFinishing());
        // Status 1000 closes the screen without starting another, unlike status 1.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
