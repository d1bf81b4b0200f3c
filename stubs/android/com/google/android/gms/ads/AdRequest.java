// Stand-in for AdMob's com.google.android.gms.ads.AdRequest. There is no ad server here: every
// load made with a request reports no fill (ERROR_CODE_NO_FILL) asynchronously on the main looper.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
