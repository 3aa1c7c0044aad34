/*
 * Checks the ad helpers under Robolectric: loading and using the full-screen ad, filling a native
 * ad layout in an activity and in a dialog, and adding a banner. Views get id 42 so the helpers
 * can find them by the id passed in. The full ad's state is read from a private static field by
 * reflection.
 */
package com.syvemex.lockforwhats;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.*;
import com.syvemex.lockforwhats.Support.FaceBookAdsTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/** The ad helpers, on the stand-in SDK. */
@RunWith(RobolectricTestRunner.class)
public class FaceBookAdsToolTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private boolean fullAdLoaded() throws Exception {
        // Reads the private static field; get(null) works because it is static, and renaming the
        // field breaks the test.
        Field f = FaceBookAdsTool.class.getDeclaredField("interstitialAd");
        f.setAccessible(true);
        return ((InterstitialAd) f.get(null)).isAdLoaded();
    }

    @Test
    public void fullAdShownOnlyOnFlaggedStart() throws Exception {
        FaceBookAdsTool.loadFacebookAds(app);
        FaceBookAdsTool.loadFacebookFull(app);
        assertTrue(fullAdLoaded());
        FaceBookAdsTool.showFacebookFullAds(new Intent(app, MainActivity.class));
        assertTrue(fullAdLoaded());
        // A locked chat keeps the main screen's add button from shaking without end.
        Memory.saveContactListLocked(app, new ArrayList<>(Arrays.asList("Ann")));
        FaceBookAdsTool.startActivityWithFbAds(app, new Intent(app, MainActivity.class));
        // The ad counts as used only after MainActivity is built from the intent
        // startActivityWithFbAds started; the plain intent earlier did not use it.
        Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertFalse(fullAdLoaded());
    }

    private <T extends View> T withId(T view) {
        view.setId(42);
        return view;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A filled layout shows the ad's title, body and call to action, and exactly one AdOptionsView
     * in the choices container.
     */
    private void assertNativeAd(View root) {
        assertEquals("Advertiser", text(root, R.id.native_ad_title));
        assertEquals("An ad from the stand-in SDK.", text(root, R.id.native_ad_body));
        assertEquals("Open", text(root, R.id.native_ad_call_to_action));
        ViewGroup choices = root.findViewById(R.id.ad_choices_container);
        assertEquals(1, choices.getChildCount());
        assertTrue(choices.getChildAt(0) instanceof AdOptionsView);
    }

    @Test
    public void nativeAdFillsLayoutInActivityAndDialog() {
        activity.setContentView(withId(new NativeAdLayout(activity)));
        // The activity form looks the layout up in the activity; the dialog form below looks it up
        // in the dialog.
        FaceBookAdsTool.loadFacebookNativeAd(activity, 42);
        assertNativeAd(activity.findViewById(42));

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(withId(new NativeAdLayout(activity)));
        dialog.show();
        FaceBookAdsTool.loadFacebookNativeAd(activity, dialog, 42);
        assertNativeAd(dialog.findViewById(42));
    }

    @Test
    public void bannerAddedToLayout() {
        LinearLayout holder = withId(new LinearLayout(activity));
        activity.setContentView(holder);
        FaceBookAdsTool.loadFacebookBanner(activity, 42);
        // The banner AdView is added as the holder's first child.
        assertTrue(holder.getChildAt(0) instanceof AdView);
    }
}
