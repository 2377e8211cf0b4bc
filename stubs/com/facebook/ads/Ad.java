// Stand-in for the interstitial ad SDK's ad type.
package com.facebook.ads;

public interface Ad {
}
