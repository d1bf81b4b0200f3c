// Stand-in for AdMob's com.google.android.gms.ads.AdLoadCallback: told when a full-screen ad
// loaded or failed to load.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
