// Stand-in for Play Billing's com.android.billingclient.api.BillingClient (billing 5.x). There is
// no Google Play here, so it answers as an unpaid account would: setup succeeds, product details
// come from the small list in StandInProducts, purchase queries find nothing, and
// launchBillingFlow opens a flow that buys nothing by itself. Only a test's own call,
// recordPurchaseForTest, records a purchase: it is delivered to the client whose flow for that
// product is open (or, if none is open yet, to the next one opened for it), and later purchase
// queries return it. Answers arrive asynchronously on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int ITEM_ALREADY_OWNED = 7;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final int DISCONNECTED = 0;
    private static final int CONNECTED = 2;

    /** What the (stand-in) Play account owns: product id to purchase, in purchase order. */
    private static final Map<String, Purchase> OWNED = new LinkedHashMap<>();
    private static final java.util.Set<String> HIDDEN = new java.util.HashSet<>();
    /** The client whose billing flow is open, and the product it is for. */
    private static BillingClient flowClient;
    private static String flowProductId;
    /** Recorded purchases that no open flow has received yet. */
    private static final Map<String, Purchase> UNDELIVERED = new LinkedHashMap<>();
    private static int orderCount;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int state = DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return state == CONNECTED;
    }

    public void startConnection(BillingClientStateListener listener) {
        state = CONNECTED;
        BillingResult ok = result(BillingResponseCode.OK, "");
        mainHandler.post(() -> listener.onBillingSetupFinished(ok));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!isReady()) {
            BillingResult notReady = result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
            mainHandler.post(() -> listener.onProductDetailsResponse(notReady, new ArrayList<>()));
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            ProductDetails details = StandInProducts.PRODUCTS.get(product.productId);
            // Like Play, a product that isn't in the list (or not of the asked type) is left out.
            if (details != null && details.getProductType().equals(product.productType)
                    && !HIDDEN.contains(product.productId)) found.add(details);
        }
        BillingResult ok = result(BillingResponseCode.OK, "");
        mainHandler.post(() -> listener.onProductDetailsResponse(ok, found));
    }

    /**
     * Opens a billing flow for the one product of the params. Nothing is bought until a test calls
     * recordPurchaseForTest for it.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        synchronized (BillingClient.class) {
            Purchase undelivered = UNDELIVERED.remove(productId);
            if (undelivered != null) {
                BillingResult ok = result(BillingResponseCode.OK, "");
                List<Purchase> purchases = Collections.singletonList(undelivered);
                mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(ok, purchases));
                return ok;
            }
            if (OWNED.containsKey(productId)) {
                return result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
            }
            flowClient = this;
            flowProductId = productId;
        }
        return result(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!isReady()) {
            BillingResult notReady = result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
            mainHandler.post(() -> listener.onQueryPurchasesResponse(notReady, new ArrayList<>()));
            return;
        }
        List<Purchase> owned = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : OWNED.values()) {
                ProductDetails details = StandInProducts.PRODUCTS.get(purchase.getProducts().get(0));
                if (details != null && details.getProductType().equals(params.productType)) owned.add(purchase);
            }
        }
        BillingResult ok = result(BillingResponseCode.OK, "");
        mainHandler.post(() -> listener.onQueryPurchasesResponse(ok, owned));
    }

    /** Acknowledging and consuming are only answered: the stand-in's purchases need neither. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult ok = result(BillingResponseCode.OK, "");
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(ok));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        BillingResult ok = result(BillingResponseCode.OK, "");
        mainHandler.post(() -> listener.onConsumeResponse(ok, params.purchaseToken));
    }

    // ---- test hooks (not part of the real library) ----

    /**
     * Test-only: records a purchase of productId (one of the stand-in's products) on the account.
     * If a billing flow is open for that product, the purchase is delivered to its client's
     * PurchasesUpdatedListener on the main looper; if none is open yet, to the client that next
     * opens one for it. Either way later purchase queries return it.
     */
    public static Purchase recordPurchaseForTest(String productId) {
        ProductDetails details = StandInProducts.PRODUCTS.get(productId);
        if (details == null) throw new IllegalArgumentException("Not in the stand-in's product list: " + productId);
        BillingClient client;
        Purchase purchase;
        synchronized (BillingClient.class) {
            client = productId.equals(flowProductId) ? flowClient : null;
            purchase = newPurchase(productId, details.getProductType());
            OWNED.put(productId, purchase);
            if (client != null) {
                flowClient = null;
                flowProductId = null;
            } else {
                UNDELIVERED.put(productId, purchase);
            }
        }
        if (client != null) {
            BillingClient target = client;
            BillingResult ok = result(BillingResponseCode.OK, "");
            List<Purchase> purchases = Collections.singletonList(purchase);
            target.mainHandler.post(() -> target.purchasesUpdatedListener.onPurchasesUpdated(ok, purchases));
        }
        return purchase;
    }

    /** Test-only: answers as if productId were missing from the list, until resetForTest. */
    public static synchronized void removeProductForTest(String productId) {
        HIDDEN.add(productId);
    }

    /** Test-only: forgets every recorded purchase, hidden product and any open billing flow. */
    public static synchronized void resetForTest() {
        HIDDEN.clear();
        OWNED.clear();
        UNDELIVERED.clear();
        flowClient = null;
        flowProductId = null;
    }

    private static Purchase newPurchase(String productId, String type) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA.0000-0000-0000-" + String.format("%05d", ++orderCount));
            json.put("productId", productId);
            json.put("productIds", new JSONArray().put(productId));
            json.put("purchaseState", 0);
            json.put("purchaseToken", UUID.randomUUID().toString());
            json.put("quantity", 1);
            json.put("autoRenewing", ProductType.SUBS.equals(type));
            json.put("acknowledged", false);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }
}
