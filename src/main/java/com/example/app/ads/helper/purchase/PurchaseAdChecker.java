package com.example.app.ads.helper.purchase;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user has paid (any purchase or subscription recorded by ProductPurchaseHelper).
 * The screens ask under several names: isPurchased means paid; canShowAds,
 * shouldShowAds, isAdAllowed, isNeedToShowAds and isPurchaseRequired mean unpaid. From Kotlin,
 * isPurchased and canShowAds also read as properties.
 */
public class PurchaseAdChecker {

    private static final String PREFS_NAME = "ads_helper_purchase";
    private static final String KEY_PURCHASED = "is_purchased";

    private final Context context;

    public PurchaseAdChecker(Context context) {
        this.context = context;
    }

    /** Stores whether the user has paid; ProductPurchaseHelper calls it. */
    static void setPurchased(Context context, boolean purchased) {
        prefs(context).edit().putBoolean(KEY_PURCHASED, purchased).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isPurchased() {
        return prefs(context).getBoolean(KEY_PURCHASED, false);
    }

    public boolean getCanShowAds() {
        return !isPurchased();
    }

    public boolean shouldShowAds() {
        return !isPurchased();
    }

    public boolean isAdAllowed() {
        return !isPurchased();
    }

    public boolean isNeedToShowAds() {
        return !isPurchased();
    }

    public boolean isPurchaseRequired() {
        return !isPurchased();
    }
}
