// Stand-in for the ad SDK, an ad service not rebuilt here; it fetches no ads and uses no network:
// a full-screen ad that "loads" at once and is used up when shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    /** Load settings, built in place: buildLoadAdConfig().withAdListener(listener).build(). */
    public static class LoadConfig {
        private InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }

    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * Both arguments are ignored, unlike the real SDK, which requests ads for this placement ID.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    /** Reports onAdLoaded synchronously. */
    public void loadAd(LoadConfig config) {
        listener = config.listener;
        loaded = true;
        listener.onAdLoaded(this);
    }

    /** Drops the loaded ad. */
    public void destroy() {
        loaded = false;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Uses the loaded ad up and reports onInterstitialDisplayed; false if none is loaded. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        listener.onInterstitialDisplayed(this);
        return true;
    }
}
