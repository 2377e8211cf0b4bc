// Stand-in for the interstitial ad SDK's error: here it only ever means that no ad was served.
package com.facebook.ads;

public class AdError {
}
