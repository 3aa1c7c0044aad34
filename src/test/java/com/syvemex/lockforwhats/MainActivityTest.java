/*
 * Exercises the main screen under Robolectric: its two tabs, the list of locked chats and their
 * removal through a confirm dialog. start stores the locked names before building MainActivity, so
 * the screen reads them on creation, then idles the main looper so rows are laid out. register
 * adds package manager entries that make the app and a home screen resolvable. Each check reads
 * both the views and Memory.
 */
package com.syvemex.lockforwhats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The main screen, its locked chats tab and the removal of a locked chat. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /** Registers pkg/pkg.Main for ACTION_MAIN with the category. */
    static void register(Context context, String pkg, String category) {
        // The component must exist before an intent filter can be attached to it; CATEGORY_DEFAULT
        // is added because implicit activity resolution requires it.
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(cn);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    private void start(String... names) {
        Memory.saveContactListLocked(context, new ArrayList<>(Arrays.asList(names)));
        // With no rows the add button shakes without end: idle() would run frames for ever.
        ShadowChoreographer.setPaused(names.length == 0);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Idling runs posted work, so RecyclerView rows exist before row() is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int i) {
        // findViewByPosition returns null for a position with no laid-out view, which assertChats
        // uses to check the end of the list.
        return ((RecyclerView) main.findViewById(R.id.rv)).getLayoutManager().findViewByPosition(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Checks the rows (name, first letter) and the stored list. */
    private void assertChats(String... names) {
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(i), R.id.textViewNameContact));
            // Each row shows the name and its first letter, e.g. Ann gives A.
            assertEquals(names[i].substring(0, 1), text(row(i), R.id.textViewFirstLetter));
        }
        assertNull(row(names.length));
        assertEquals(Arrays.asList(names), Memory.getContactListLocked(context));
    }

    private void assertTab(Class<?> fragment, boolean home) {
        assertTrue(fragment.isInstance(main.fragmentManager.findFragmentById(R.id.frame_layout)));
        int[][] tabs = {{R.id.iv_home, R.id.tv_home}, {R.id.iv_settings, R.id.tv_setting}};
        for (int t = 0; t < 2; t++) {
            // The selected tab is green and the other white: with home true, tab 0 gets #16d173
            // and tab 1 white.
            int c = (t == 0) == home ? Color.parseColor("#16d173") : Color.WHITE;
            assertEquals(new PorterDuffColorFilter(c, PorterDuff.Mode.SRC_IN),
                    ((ImageView) main.findViewById(tabs[t][0])).getColorFilter());
            assertEquals(c, ((TextView) main.findViewById(tabs[t][1])).getCurrentTextColor());
        }
    }

    @Test
    public void tabsAndBack() {
        register(context, "com.launcher", Intent.CATEGORY_HOME);
        start("Ann");
        assertTab(ContactFragment.class, true);
        click(main.findViewById(R.id.rl_settings));
        assertTab(SettingsFragment.class, false);
        main.onBackPressed();
        assertEquals(Start_Activity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockedChats() {
        start("Ann", "Bob");
        assertChats("Ann", "Bob");
        // The other stored list, of chats, reads back what was saved.
        Memory.saveContactList(context, new ArrayList<>(Arrays.asList(new Chat(), new Chat())));
        assertEquals(2, Memory.getContactList(context).size());
        // With locked rows the hint text is hidden; it shows again when there are none.
        assertEquals(View.GONE, main.findViewById(R.id.textViewClick).getVisibility());
        // Without the app installed, the add button opens nothing.
        click(main.findViewById(R.id.cvAdd));
        assertNull(shadowOf(main).getNextStartedActivity());
        // A launcher entry for the package makes the next click start it in a new task.
        register(context, "com.whatsapp", Intent.CATEGORY_LAUNCHER);
        click(main.findViewById(R.id.cvAdd));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("com.whatsapp", open.getComponent().getPackageName());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Builds a second MainActivity with an empty list; the checks after this use it.
        start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.textViewClick).getVisibility());
        // A chat locked while away stops the shake on return.
        Memory.saveContactListLocked(context, new ArrayList<>(Arrays.asList("Ann")));
        controller.pause().resume();
        // A running animation holds the view's transient state.
        assertFalse(main.findViewById(R.id.cvAdd).hasTransientState());
    }

    private void delete(int row, int button) {
        // Opens the row's confirm dialog, then presses a dialog button; each click idles the
        // looper so the list updates.
        click(row(row).findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(button));
    }

    @Test
    public void deleteLockedChat() {
        start("Ann", "Bob", "Cid");
        // Cancel keeps all three chats, both on screen and in Memory.
        delete(1, R.id.dialog_button_cancel);
        assertChats("Ann", "Bob", "Cid");
        // OK removes row 1, Bob, from the rows and the stored list.
        delete(1, R.id.dialog_button_ok);
        assertChats("Ann", "Cid");
        // Row 1 now holds the former third row.
        delete(1, R.id.dialog_button_ok);
        assertChats("Ann");
    }
}
