/*
 * Robolectric tests of where the app sends a user first. launch queries this package's launcher
 * entry, builds Start_Activity with that intent, checks that it finishes and returns the intent it
 * started. Each test can then compare that route with what is stored in Memory and in the secure
 * accessibility settings. The checked routes are the welcome screen, the lock type choice and the
 * PIN or pattern setup, plus the onboarding return from accessibility settings and the choice
 * screen's buttons. setAccessibility and assertOpens are package-level statics, so other tests can
 * reuse them.
 */
package com.syvemex.lockforwhats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

/** The launcher, onboarding and the choice of lock type. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the launcher that the manifest names, as a home screen does, and returns where it leads. */
    private Intent launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Restricting the query to this package means that exactly one match is one launcher
        // activity in the manifest.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        main.setClassName(context, found.get(0).activityInfo.name);
        Activity started = Robolectric.buildActivity(Start_Activity.class, main).setup().get();
        // Lets posted work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(started.isFinishing());
        Intent next = shadowOf(started).getNextStartedActivity();
        // If nothing was started, next is null and this line throws.
        System.out.println("Started " + found.get(0).activityInfo.name + ", which leads to "
                + next.getComponent().getClassName() + " (status " + next.getIntExtra("status", -1) + ")");
        return next;
    }

    static void setAccessibility(Context context, boolean on) {
        // The service list names the app's own service even when on is false. Only the enabled
        // flag then differs.
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, on ? 1 : 0);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.syvemex.lockforwhats/com.syvemex.lockforwhats.services.AccessibilityService");
    }

    static void assertOpens(Intent intent, Class<?> screen, int status) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // A missing status extra reads as -1, so expecting -1 asserts that the extra is absent.
        assertEquals(status, intent.getIntExtra("status", -1));
    }

    @Test
    public void launcher() {
        assertOpens(launch(), WelcomeASActivity.class, -1);
    }

    @Test
    public void launcherSendsOnByLockTypeOnceTheServiceIsOn() {
        setAccessibility(context, true);
        // Each launch builds a new Start_Activity, so the route follows the latest stored lock
        // type. No type gives the choice screen, and pattern and PASSW give their setups with
        // status 1.
        assertOpens(launch(), ChoosePassTypeActivity.class, -1);
        Memory.setLockType(context, SettingsFragment.PATTERN);
        assertOpens(launch(), SettingPatternLock.class, 1);
        Memory.setLockType(context, SettingsFragment.PASSW);
        assertOpens(launch(), SettingsPINActivity.class, 1);
    }

    @Test
    public void onboardingOpensAccessibilitySettingsAndShakesUntilTheServiceIsOn() {
        WelcomeASActivity activity = Robolectric.buildActivity(WelcomeASActivity.class).setup().get();
        activity.cvAllowPermission.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());

        shadow.receiveResult(settings, Activity.RESULT_CANCELED, null);
        // The return is canceled while the service is still off. 40 ms into the animation the
        // button must be displaced, and nothing may be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        assertNotEquals(0f, activity.cvAllowPermission.getTranslationX(), 0f);
        assertNull(shadow.getNextStartedActivity());

        setAccessibility(context, true);
        Memory.setLockType(context, SettingsFragment.PASSW);
        shadow.receiveResult(settings, Activity.RESULT_CANCELED, null);
        // Once the service is on and a type is stored, the same return leads where the launcher
        // would: PIN setup with status 1.
        assertOpens(shadow.getNextStartedActivity(), SettingsPINActivity.class, 1);
    }

    @Test
    public void chooseLockTypeOpensItsSetup() {
        ChoosePassTypeActivity activity = Robolectric.buildActivity(ChoosePassTypeActivity.class).setup().get();
        activity.rlPassword.performClick();
        // The choice screen passes status 9, where the launcher passes 1 and the settings tab
        // passes 0.
        assertOpens(shadowOf(activity).getNextStartedActivity(), SettingsPINActivity.class, 9);
        activity.rlPattern.performClick();
        assertOpens(shadowOf(activity).getNextStartedActivity(), SettingPatternLock.class, 9);
    }
}
