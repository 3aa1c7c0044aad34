// Stand-in for the ad SDK, an ad service not rebuilt here; it fetches no ads and uses no network:
// an ad error (never reported by the stand-in).
package com.facebook.ads;

public class AdError {
}
