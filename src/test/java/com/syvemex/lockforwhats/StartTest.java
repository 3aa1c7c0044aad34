package com.syvemex.lockforwhats;

import static org.junit.Assert.assertEquals;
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

import java.util.List;

/** The launcher, onboarding and the choice of lock type. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the launcher that the manifest names, as a home screen does, and returns where it leads. */
    private Intent launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        main.setClassName(context, found.get(0).activityInfo.name);
        Activity started = Robolectric.buildActivity(Start_Activity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(started).getNextStartedActivity();
        System.out.println("Started " + found.get(0).activityInfo.name + ", which leads to "
                + next.getComponent().getClassName() + " (status " + next.getIntExtra("status", -1) + ")");
        return next;
    }

    static void setAccessibility(Context context, boolean on) {
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, on ? 1 : 0);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.syvemex.lockforwhats/com.syvemex.lockforwhats.services.AccessibilityService");
    }

    @Test
    public void launcher() {
        assertEquals(WelcomeASActivity.class.getName(), launch().getComponent().getClassName());
    }
}
