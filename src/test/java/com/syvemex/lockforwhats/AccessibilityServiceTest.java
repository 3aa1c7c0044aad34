/*
 * Drives the service directly with built accessibility events from the com.whatsapp package, then
 * checks the result through Memory, toasts and the activities started on the application. Each
 * test first stores a lock type and locked names with lock, then sends events. next pops started
 * intents one at a time, so every call checks the next start or its absence.
 */
package com.syvemex.lockforwhats;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.syvemex.lockforwhats.services.AccessibilityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The accessibility service: locking chats and picking chats to lock. */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setupService runs the service's creation lifecycle before any test sends it events.
     */
    private final AccessibilityService service = Robolectric.setupService(AccessibilityService.class);

    private void send(int type, String cls, String... texts) {
        AccessibilityEvent e = AccessibilityEvent.obtain(type);
        e.setPackageName("com.whatsapp");
        e.setClassName(cls);
        e.getText().addAll(Arrays.asList(texts));
        service.onAccessibilityEvent(e);
    }

    private void click(String name) {
        // A row click carries the chat name as its first text, followed by other row texts.
        send(AccessibilityEvent.TYPE_VIEW_CLICKED, "android.widget.LinearLayout", name, "12:00", "Hi", "1");
    }

    /**
     * Returns the oldest intent not yet taken, or null when none was started.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void lock(int type, String... names) {
        Memory.setLockType(app, type);
        Memory.saveContactListLocked(app, new ArrayList<>(Arrays.asList(names)));
    }

    private void assertLocker(Class<?> screen) {
        Intent i = next();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        // 1000 marks a lock opened by the service, distinct from the 1 that Start_Activity passes;
        // NEW_TASK is required when an activity is started from a service context.
        assertEquals(1000, i.getIntExtra("status", 0));
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void clickOnLockedChatRowOpensPinScreen() {
        lock(SettingsFragment.PASSW, "Ann");
        click("Ann"); // the very first event the service gets
        assertLocker(SettingsPINActivity.class);
        click("Bob");
        assertNull(next());
        // A last unlock time of now keeps a locked chat open without a lock screen.
        Memory.setLastLock(app, System.currentTimeMillis());
        click("Ann");
        assertNull(next());
    }

    @Test
    public void conversationWithLockedTitleOpensPatternScreen() {
        lock(SettingsFragment.PATTERN, "Ann");
        // The title node sits under root's second child, below an empty first child.
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain(), bar = AccessibilityNodeInfo.obtain(),
                title = AccessibilityNodeInfo.obtain();
        title.setText("Ann");
        shadowOf(bar).addChild(title);
        shadowOf(root).addChild(AccessibilityNodeInfo.obtain());
        shadowOf(root).addChild(bar);
        shadowOf(service).setRootInActiveWindow(root);
        send(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, "com.whatsapp.Conversation");
        assertLocker(SettingPatternLock.class);
    }

    @Test
    public void pickerAddsChatOnceAndReturnsToMain() {
        lock(SettingsFragment.PASSW, "Ann");
        for (int n = 0; n < 2; n++) {
            // The second pass picks Bob again: the list stays Ann, Bob, a toast is shown and the
            // main screen still opens.
            send(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, "com.whatsapp.ContactPicker", "Choose chat to block");
            click("Bob");
            assertEquals(Arrays.asList("Ann", "Bob"), Memory.getContactListLocked(app));
            assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        }
        assertEquals("Already exists in Locker", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accessibilityNeedsSwitchAndService() {
        // Entries in ENABLED_ACCESSIBILITY_SERVICES are package/class names joined by colons; this
        // is the service's own entry.
        String ours = "com.syvemex.lockforwhats/com.syvemex.lockforwhats.services.AccessibilityService";
        StartTest.setAccessibility(app, true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "a/a.B:" + ours);
        assertTrue(AccessibilityService.isAccessibilityEnabled(app));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "a/a.B");
        assertFalse(AccessibilityService.isAccessibilityEnabled(app));
        StartTest.setAccessibility(app, false);
        assertFalse(AccessibilityService.isAccessibilityEnabled(app));
    }
}
