// Stand-in for the ad SDK, which no registry serves; it fetches no ads and uses no network:
// an ad error (never reported by the stand-in).
package com.facebook.ads;

public class AdError {
}
