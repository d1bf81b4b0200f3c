// Stand-in for AdMob's com.google.android.gms.ads.ResponseInfo: only named by LoadAdError's
// constructor; the stand-in never has one (no ad server answers).
package com.google.android.gms.ads;

public final class ResponseInfo {
    private ResponseInfo() {
    }
}
