// Stand-in for the ad SDK, which no registry serves; it fetches no ads and uses no network:
// any ad.
package com.facebook.ads;

public interface Ad {
}
