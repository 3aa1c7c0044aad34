// Stand-in for the ad SDK, an ad service not rebuilt here; it fetches no ads and uses no network:
// any ad.
package com.facebook.ads;

public interface Ad {
}
