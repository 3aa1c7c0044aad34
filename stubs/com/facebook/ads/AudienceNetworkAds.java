// Stand-in for the ad SDK, an ad service not rebuilt here; it fetches no ads and uses no network:
// SDK set-up, which has nothing to set up here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
