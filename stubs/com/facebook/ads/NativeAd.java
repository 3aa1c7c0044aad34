// Stand-in for the ad SDK, an ad service not rebuilt here; it fetches no ads and uses no network:
// a native ad that "loads" at once with fixed texts.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {

    /** Load settings, built in place: buildLoadAdConfig().withAdListener(listener).build(). */
    public static class LoadConfig {
        private NativeAdListener listener;

        public LoadConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }

    /**
     * Arguments are ignored; the real SDK requests ads for this placement ID.
     */
    public NativeAd(Context context, String placementId) {
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    /** Reports onAdLoaded synchronously. */
    public void loadAd(LoadConfig config) {
        config.listener.onAdLoaded(this);
    }

    public void unregisterView() {
    }

    /** Nothing here reacts to a click on an ad. */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView,
                                           List<View> clickableViews) {
    }

    /**
     * Fixed texts here; the real getters return the loaded ad's content.
     */
    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdBodyText() {
        return "An ad from the stand-in SDK.";
    }

    public String getAdSocialContext() {
        return "Stand-in";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public boolean hasCallToAction() {
        return true;
    }
}
