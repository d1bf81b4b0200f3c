// Part of the Play Billing stand-in (com.android.billingclient.api): the small product list it
// answers product-detail queries from. Not a class of the real library.
package com.android.billingclient.api;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class StandInProducts {
    private StandInProducts() {
    }

    /** Product id to details, in list order. */
    static final Map<String, ProductDetails> PRODUCTS = new LinkedHashMap<>();

    static {
        add(new ProductDetails("com.smokephotoeditor.removeads", BillingClient.ProductType.INAPP,
                new ProductDetails.OneTimePurchaseOfferDetails("$2.99", 2_990_000L, "USD"), null));
        // Monthly plan: a 3-day free trial, then $4.99 every month.
        add(new ProductDetails("com.smokephotoeditor.monthly", BillingClient.ProductType.SUBS, null,
                Collections.singletonList(new ProductDetails.SubscriptionOfferDetails("monthly-offer-token",
                        new ProductDetails.PricingPhases(Arrays.asList(
                                new ProductDetails.PricingPhase("Free", 0L, "USD", "P3D"),
                                new ProductDetails.PricingPhase("$4.99", 4_990_000L, "USD", "P1M")))))));
        // Yearly plan: $29.99 every year, no trial.
        add(new ProductDetails("com.smokephotoeditor.yearly", BillingClient.ProductType.SUBS, null,
                Collections.singletonList(new ProductDetails.SubscriptionOfferDetails("yearly-offer-token",
                        new ProductDetails.PricingPhases(Collections.singletonList(
                                new ProductDetails.PricingPhase("$29.99", 29_990_000L, "USD", "P1Y")))))));
    }

    private static void add(ProductDetails details) {
        PRODUCTS.put(details.getProductId(), details);
    }
}
