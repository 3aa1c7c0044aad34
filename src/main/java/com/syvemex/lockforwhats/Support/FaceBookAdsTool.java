/*
 * Wraps the Audience Network SDK for three ad formats: a full-screen interstitial, native ads
 * inflated into a layout, and a banner. The interstitial lives in one static field.
 * loadFacebookFull fills it, and the two show methods read it, so loading has to come first.
 * startActivityWithFbAds marks an Intent with a flag extra, so the started screen can show the
 * interstitial only when it was reached that way. Native ads load asynchronously and are inflated
 * into a NativeAdLayout found in an Activity or a Dialog once the SDK reports them loaded. Each
 * loader picks its placement id through the same testAds switch.
 */
package com.syvemex.lockforwhats.Support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.syvemex.lockforwhats.R;

import java.util.ArrayList;
import java.util.List;

public class FaceBookAdsTool {

    /**
     * Shared by loadFacebookFull and both show methods; at most one instance is kept, because each
     * load destroys the previous one before replacing it.
     */
    private static InterstitialAd interstitialAd;

    //////***************SETUP ADS IDS

    public static final String intentCode = "isaddshow";

    /**
     * When true, every loader uses testId + "_" + testId as the placement id instead of the
     * format's own constant.
     */
    private static final boolean testAds = false;

    //set ""
    private static final String testId = "";
    /**
     * Placement ids per format: banner, interstitial and native, read only when testAds is false.
     */
    private static final String fb_banner = "";
    private static final String fb_full = "YOUR_PLACEMENT_ID";
    private static final String fb_native = "";

    //////////////////////


    public static void loadFacebookAds(Context context){
        // Only starts the SDK; it requests no ad, so the load methods below do the actual loading.
        AudienceNetworkAds.initialize(context);
    }

    /**
     * Builds a new interstitial, destroys and replaces the one in the static field, and starts
     * loading it. The show methods read the field, so call this before either of them.
     */
    public static void loadFacebookFull(Context context) {
        // Same id choice as in the native and banner loaders: testAds picks the composed test id,
        // otherwise fb_full.
        String id;
        if (testAds) {
            id = testId + "_" + testId;
        }
        else {
            id = fb_full;
        }

        // The ad being replaced is released first.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The new instance is bound to the given context and becomes the one the show methods see.
        interstitialAd = new InterstitialAd(context, id);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            // Reloads the same instance with this same listener after each dismissal, so the next
            // show call finds a fresh ad without another loadFacebookFull call.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback

                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(this)
                                .build());
            }

            // Failures are ignored, so isAdLoaded stays false and the show methods silently show
            // nothing.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // load the ad
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }

    /**
     * Shows only a fully loaded ad; while loading or after an error, the call does nothing.
     */
    public static void showFacebookFullAds(){
        if(interstitialAd.isAdLoaded()){
            interstitialAd.show();
        }
    }

    /**
     * Pass the started screen's intent: the ad appears only if startActivityWithFbAds put the
     * marker extra on it, and the ad is loaded.
     */
    public static void showFacebookFullAds(Intent i) {
        if (i.hasExtra(intentCode)) {
            if(interstitialAd.isAdLoaded()){
                interstitialAd.show();
            }
        }
    }

    /**
     * The extra uses intentCode as both key and value; only its presence is checked later.
     */
    public static void startActivityWithFbAds(Context context, Intent i) {
        i.putExtra(intentCode, intentCode);
        context.startActivity(i);
    }


    /**
     * Returns right after requesting the ad; the views are filled later in onAdLoaded, which looks
     * up nativeViewId in this activity.
     */
    public static void loadFacebookNativeAd(Activity activity, int nativeViewId){

        String id;
        if (testAds) {
            id = testId + "_" + testId;
        }
        else {
            id = fb_native;
        }

        final NativeAd nativeAd = new NativeAd(activity, id);
        final NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {}

            // On error nothing is inflated, so the container keeps whatever it already shows.
            @Override public void onError(Ad ad, AdError adError) {}

            // Called when ad is loaded.
            @Override
            public void onAdLoaded(Ad ad) {
                // Uses the same final nativeAd captured above, because the callback's Ad argument
                // is not cast or used.
                inflateNativeAd(nativeAd, activity, nativeViewId);
            }

            @Override public void onAdClicked(Ad ad){}

            @Override public void onLoggingImpression(Ad ad){}
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }
    /**
     * Dialog variant: identical loading, but inflation looks up the container and the options slot
     * through the dialog.
     */
    public static void loadFacebookNativeAd(Activity activity, Dialog dialog, int nativeViewId){

        String id;
        if (testAds) {
            id = testId + "_" + testId;
        }
        else {
            id = fb_native;
        }

        final NativeAd nativeAd = new NativeAd(activity, id);
        final NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {}

            @Override public void onError(Ad ad, AdError adError) {}

            // Called when ad is loaded.
            @Override
            public void onAdLoaded(Ad ad) {
                inflateNativeAd(nativeAd, activity, dialog, nativeViewId);
            }

            @Override public void onAdClicked(Ad ad){}

            @Override public void onLoggingImpression(Ad ad){}
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }

    /**
     * The view nativeViewId must be a NativeAdLayout present in the activity; it is cleared and
     * then gets a freshly inflated ad layout, which is bound to nativeAd.
     */
    private static void inflateNativeAd(NativeAd nativeAd, Activity activity, int nativeViewId) {
        // Detaches nativeAd from any views it was registered with before, so
        // registerViewForInteraction below binds only the new layout.
        nativeAd.unregisterView();

        // The generic findViewById result is assigned to NativeAdLayout, so a view of another type
        // here fails with a ClassCastException.
        NativeAdLayout adView = activity.findViewById(nativeViewId);

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        LinearLayout adLayout = (LinearLayout) inflater.inflate(R.layout.facebook_native_ad_layout, adView, false);
        // Clearing first keeps a single ad when an ad is loaded again.
        adView.removeAllViews();
        adView.addView(adLayout);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = activity.findViewById(R.id.ad_choices_container);
        // ad_choices_container is searched in the whole activity, which after addView includes the
        // inflated layout; the first match gets the options view.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, adView);
        adChoicesContainer.removeAllViews();
        // Index 0 places the options icon before anything else in the container, which is emptied
        // first so repeated loads keep one icon.
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        // Only the title and button react to clicks; the media and icon views are passed
        // separately to registerViewForInteraction.
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adLayout, nativeAdMedia, nativeAdIcon, clickableViews);

    }
    /**
     * Same steps as the activity version, except that the container and the options slot come from
     * the dialog, while the inflater and AdOptionsView still use the activity as context.
     */
    private static void inflateNativeAd(NativeAd nativeAd, Activity activity, Dialog dialog, int nativeViewId) {
        nativeAd.unregisterView();

        // The dialog must already be showing its content, or this lookup returns null.
        NativeAdLayout adView = dialog.findViewById(nativeViewId);

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        LinearLayout adLayout = (LinearLayout) inflater.inflate(R.layout.facebook_native_ad_layout, adView, false);
        // Clearing first keeps a single ad when an ad is loaded again.
        adView.removeAllViews();
        adView.addView(adLayout);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = dialog.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adLayout, nativeAdMedia, nativeAdIcon, clickableViews);

    }



    /**
     * Appends a 50dp-high banner to the LinearLayout with id nativeViewId; the container is not
     * cleared, so each call adds another AdView.
     */
    public static void loadFacebookBanner(Activity activity, int nativeViewId){
        String id;
        if (testAds) {
            id = testId + "_" + testId;
        }
        else {
            id = fb_banner;
        }

        AdView adView = new AdView(activity, id, AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = activity.findViewById(nativeViewId);
        adContainer.addView(adView);
        // The banner is added to the container before loadAd, so it appears in place once the SDK
        // fills it.
        adView.loadAd();

    }



}
