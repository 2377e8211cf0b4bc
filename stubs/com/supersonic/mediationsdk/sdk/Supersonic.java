// Stand-in for the mediation SDK: no ad network is reached here, so it initialises but never has an ad.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

import com.supersonic.mediationsdk.logger.SupersonicError;

public class Supersonic {

    private InterstitialListener interstitialListener;

    public void setInterstitialListener(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    public void initInterstitial(Activity activity, String appKey, String userId) {
        interstitialListener.onInterstitialInitSuccess();
    }

    /**
     * Fails at once on every call, whereas the public SDK asks its ad networks for an
     * interstitial.
     */
    public void loadInterstitial() {
        interstitialListener.onInterstitialLoadFailed(new SupersonicError("No fill"));
    }

    public boolean isInterstitialReady() {
        return false;
    }

    public void showInterstitial(String placementName) {
        interstitialListener.onInterstitialShowFailed(new SupersonicError("No ad ready"));
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }
}
