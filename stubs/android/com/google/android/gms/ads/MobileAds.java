// Stand-in for AdMob's com.google.android.gms.ads.MobileAds: there is no ad server to reach, so
// initialising and configuring requests change nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
