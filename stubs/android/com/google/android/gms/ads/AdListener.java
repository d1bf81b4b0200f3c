// Stand-in for AdMob's com.google.android.gms.ads.AdListener.
package com.google.android.gms.ads;

/**
 * It lacks onAdClicked, which the real AdListener also declares.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
