/*
 * Exercises the pattern screen through real touch events: draw converts dot indices to points at
 * the centres of the view's cells and sends them through dispatchTouchEvent. The status extra
 * picks the mode. 9 and 0 set a pattern in two draws with Continue between. 1 and 1000 unlock
 * against the pattern stored in Memory.
 */
package com.syvemex.lockforwhats;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Setting a pattern and unlocking with it. */
@RunWith(RobolectricTestRunner.class)
public class PatternTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Activity start(int status) {
        return PinTest.start(SettingPatternLock.class, status);
    }

    /** Draws through dots (row * 3 + column): DOWN on the first, MOVE to each next, UP. */
    private static void draw(Activity a, int... dots) {
        View v = a.findViewById(R.id.pattern_lock_view);
        assertTrue(v.getWidth() > 0);
        // Same cell math as PatternLockView, so each point lands on a dot's centre.
        float cw = (v.getWidth() - v.getPaddingLeft() - v.getPaddingRight()) / 3f;
        float ch = (v.getHeight() - v.getPaddingTop() - v.getPaddingBottom()) / 3f;
        for (int i = 0; i <= dots.length; i++) {
            // The index is clamped so the final UP lands on the last dot: for 0, 1, 2, 5 the
            // events are DOWN at 0, MOVE at 1, 2 and 5, then UP at 5.
            int d = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(1000, 1000 + i, action,
                    v.getPaddingLeft() + cw * (d % 3 + 0.5f), v.getPaddingTop() + ch * (d / 3 + 0.5f), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setPatternThenMain() {
        Activity a = start(9);
        draw(a, 0, 1, 2, 5);
        PinTest.click(a, R.id.buttonContinue);
        draw(a, 0, 1, 2, 5);
        // Stored as PatternLockUtils writes it: one digit per dot in drawing order.
        assertEquals("0125", Memory.getPattern(context));
        assertEquals(SettingsFragment.PATTERN, (int) Memory.getLockType(context));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("isaddshow"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());

        // Status 0 also stores the new pattern, but finishes instead of opening the main screen.
        a = start(0);
        draw(a, 6, 4, 2);
        PinTest.click(a, R.id.buttonContinue);
        draw(a, 6, 4, 2);
        assertEquals("642", Memory.getPattern(context));
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void differentSecondPatternStoresNothing() {
        Activity a = start(0);
        draw(a, 0, 4, 8);
        PinTest.click(a, R.id.buttonContinue);
        // The same dots in reverse order do not match.
        draw(a, 8, 4, 0);
        assertEquals("Wrong Pattern - Please Try", PinTest.title(a));
        assertEquals("", Memory.getPattern(context));
        assertEquals(-1, (int) Memory.getLockType(context));
        assertFalse(a.isFinishing());
    }

    @Test
    public void unlockOpensMain() {
        Memory.setPattern(context, "3456");
        Activity a = start(1);
        draw(a, 3, 4, 5, 6);
        assertEquals(MainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPatternThenRightOneUnlocks() {
        Memory.setPattern(context, "3456");
        Activity a = start(1000);
        draw(a, 3, 4, 5);
        assertEquals("Worng", ShadowToast.getTextOfLatestToast());
        assertEquals("Wrong Pattern - Please Try", PinTest.title(a));
        assertFalse(a.isFinishing());
        // 0 means no unlock time has been stored.
        assertEquals(0, Memory.getLastLock(context));
        draw(a, 3, 4, 5, 6);
        // A right pattern stores the unlock time, checked within 5 seconds of now, and closes the
        // screen without starting another.
        assertTrue(Math.abs(System.currentTimeMillis() - Memory.getLastLock(context)) < 5000);
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
