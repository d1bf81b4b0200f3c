package com.example.app.ads.helper.purchase

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.example.app.ads.helper.AdLogger
import java.util.Locale

/**
 * Play Billing for the screens: one connection, the product details of the keys SetAdsID set,
 * purchases, and the paid state PurchaseAdChecker reads (stored after each purchase and after the
 * owned purchases are queried on connecting). Callbacks arrive on the main thread; purchase
 * events go to the screen that started the purchase, when it is a listener, else to the one set last.
 */
object ProductPurchaseHelper {

    private const val TAG = "ProductPurchaseHelper"

    /** Marks a ProductInfo without a free trial. */
    const val NOT_FOUND = "Not Found"

    internal val inAppProductKeys = ArrayList<String>()
    internal val subscriptionProductKeys = ArrayList<String>()

    interface PurchaseListener {
        fun onBillingSetupFinished(billingResult: BillingResult)

        fun onPurchasedSuccess(purchase: Purchase)

        /** The product asked for is already owned. */
        fun onProductAlreadyOwn() {}

        /** Billing or the product asked for isn't available. */
        fun onBillingUnavailable(productId: String) {}
    }

    /**
     * One product's details. price is the formatted price of the base plan; billingPeriod is its
     * ISO 8601 period (empty for in-app products); trialPeriod is the free trial as text
     * ("3 days"), or NOT_FOUND.
     */
    data class ProductInfo(
        val id: String,
        val type: String,
        val price: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val billingPeriod: String,
        val trialPeriod: String,
        val productDetails: ProductDetails
    )

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private var billingClient: BillingClient? = null
    private var isConnecting = false
    private val pendingActions = ArrayList<(BillingResult) -> Unit>()
    private var appContext: Context? = null
    private var listener: PurchaseListener? = null
    private val productInfoMap = LinkedHashMap<String, ProductInfo>()
    private val consumableIds = HashSet<String>()

    /**
     * Makes fListener the one purchase events go to and connects billing if needed; fListener's
     * onBillingSetupFinished then gets the connection result.
     */
    fun initBillingClient(fContext: Context, fListener: PurchaseListener) {
        listener = fListener
        whenReady(fContext) { result -> fListener.onBillingSetupFinished(result) }
    }

    /** Queries the details of every product key; onComplete runs when the answers are in. */
    fun loadProductDetails(fContext: Context, onComplete: () -> Unit) {
        whenReady(fContext) { result ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                onComplete()
                return@whenReady
            }
            productInfoMap.clear()
            queryProducts(inAppProductKeys, BillingClient.ProductType.INAPP) {
                queryProducts(subscriptionProductKeys, BillingClient.ProductType.SUBS) {
                    onComplete()
                }
            }
        }
    }

    /** The loaded details of productId, or null when they aren't loaded (or it doesn't exist). */
    fun getProductDetails(productId: String): ProductInfo? = productInfoMap[productId]

    /**
     * From the formatted monthly and yearly prices: the yearly saving in percent and the yearly
     * price per month, formatted like the yearly price.
     */
    fun getSubscriptionPrice(
        monthlyPrice: String,
        yearlyPrice: String,
        onResult: (discount: Double, monthlyBasePrice: String) -> Unit
    ) {
        val monthly = parseAmount(monthlyPrice) ?: return
        val yearly = parseAmount(yearlyPrice) ?: return
        val perMonth = yearly.second / 12
        val discount = if (monthly.second > 0) ((1 - yearly.second / (monthly.second * 12)) * 100).coerceAtLeast(0.0) else 0.0
        onResult(discount, yearlyPrice.replaceRange(yearly.first, String.format(Locale.US, "%.2f", perMonth)))
    }

    /**
     * Starts buying productId (any thread): connects and loads its details if needed, then opens
     * Play's purchase flow. The result reaches fActivity when it is a listener.
     */
    fun purchaseProduct(fActivity: Activity, productId: String, fIsConsumable: Boolean) {
        mainHandler.post {
            if (fActivity is PurchaseListener) listener = fActivity
            whenReady(fActivity) { result ->
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    listener?.onBillingUnavailable(productId)
                    return@whenReady
                }
                val info = productInfoMap[productId]
                if (info != null) {
                    launchFlow(fActivity, info, fIsConsumable)
                } else {
                    val type = if (productId in subscriptionProductKeys) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
                    queryProducts(listOf(productId), type) {
                        val loaded = productInfoMap[productId]
                        if (loaded != null) launchFlow(fActivity, loaded, fIsConsumable)
                        else listener?.onBillingUnavailable(productId)
                    }
                }
            }
        }
    }

    private fun launchFlow(fActivity: Activity, info: ProductInfo, fIsConsumable: Boolean) {
        val client = billingClient ?: return
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(info.productDetails)
        info.productDetails.subscriptionOfferDetails?.firstOrNull()?.let { params.setOfferToken(it.offerToken) }
        if (fIsConsumable) consumableIds.add(info.id) else consumableIds.remove(info.id)
        val result = client.launchBillingFlow(
            fActivity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build()
        )
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> Unit
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> listener?.onProductAlreadyOwn()
            else -> {
                AdLogger.error(TAG, "launchBillingFlow: ${result.responseCode} ${result.debugMessage}")
                listener?.onBillingUnavailable(info.id)
            }
        }
    }

    private val purchasesUpdatedListener = PurchasesUpdatedListener { result, purchases ->
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> purchases?.forEach { handlePurchase(it) }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> listener?.onProductAlreadyOwn()
            else -> AdLogger.error(TAG, "onPurchasesUpdated: ${result.responseCode} ${result.debugMessage}")
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            AdLogger.error(TAG, "handlePurchase: not purchased yet: ${purchase.products}")
            return
        }
        appContext?.let { PurchaseAdChecker.setPurchased(it, true) }
        confirm(purchase)
        listener?.onPurchasedSuccess(purchase)
    }

    /** Consumes a consumable purchase, acknowledges any other one not yet acknowledged. */
    private fun confirm(purchase: Purchase) {
        val client = billingClient ?: return
        if (purchase.products.any { it in consumableIds }) {
            client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) { result, _ ->
                AdLogger.debug(TAG, "consume: ${result.responseCode}")
            }
        } else if (!purchase.isAcknowledged) {
            client.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            ) { result -> AdLogger.debug(TAG, "acknowledge: ${result.responseCode}") }
        }
    }

    /** Runs action with the connection result once billing is connected (connecting if needed). */
    private fun whenReady(fContext: Context, action: (BillingResult) -> Unit) {
        appContext = fContext.applicationContext ?: fContext
        val client = billingClient
        if (client != null && client.isReady) {
            val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
            mainHandler.post { action(ok) }
            return
        }
        pendingActions.add(action)
        if (isConnecting) return
        isConnecting = true
        val newClient = client ?: BillingClient.newBuilder(appContext!!)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
        billingClient = newClient
        newClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                isConnecting = false
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) restorePurchases()
                val actions = ArrayList(pendingActions)
                pendingActions.clear()
                actions.forEach { it(billingResult) }
            }

            override fun onBillingServiceDisconnected() {
                isConnecting = false
                billingClient = null
            }
        })
    }

    /** Stores whether anything is owned, from Play's answer for both product types. */
    private fun restorePurchases() {
        val client = billingClient ?: return
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        ) { inAppResult, inAppPurchases ->
            client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
            ) { subsResult, subsPurchases ->
                if (inAppResult.responseCode != BillingClient.BillingResponseCode.OK ||
                    subsResult.responseCode != BillingClient.BillingResponseCode.OK
                ) return@queryPurchasesAsync
                val owned = (inAppPurchases + subsPurchases).filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                appContext?.let { PurchaseAdChecker.setPurchased(it, owned.isNotEmpty()) }
                owned.forEach { confirm(it) }
            }
        }
    }

    private fun queryProducts(productIds: List<String>, type: String, onDone: () -> Unit) {
        val client = billingClient
        if (client == null || productIds.isEmpty()) {
            onDone()
            return
        }
        val products = productIds.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
        }
        client.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(products).build()
        ) { result, detailsList ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                detailsList.forEach { details -> toProductInfo(details)?.let { productInfoMap[it.id] = it } }
            } else {
                AdLogger.error(TAG, "queryProductDetails: ${result.responseCode} ${result.debugMessage}")
            }
            onDone()
        }
    }

    private fun toProductInfo(details: ProductDetails): ProductInfo? {
        details.oneTimePurchaseOfferDetails?.let {
            return ProductInfo(
                details.productId, details.productType, it.formattedPrice, it.priceAmountMicros,
                it.priceCurrencyCode, "", NOT_FOUND, details
            )
        }
        val phases = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList
        val base = phases?.lastOrNull() ?: return null
        val trial = phases.firstOrNull { it.priceAmountMicros == 0L }
        return ProductInfo(
            details.productId, details.productType, base.formattedPrice, base.priceAmountMicros,
            base.priceCurrencyCode, base.billingPeriod, trial?.let { periodText(it.billingPeriod) } ?: NOT_FOUND, details
        )
    }

    /** "P3D" → "3 days", "P1W" → "1 week", "P1Y2M" → "1 year 2 months". */
    private fun periodText(isoPeriod: String): String {
        val parts = Regex("(\\d+)([YMWD])").findAll(isoPeriod).map { match ->
            val count = match.groupValues[1].toInt()
            val unit = when (match.groupValues[2]) {
                "Y" -> "year"
                "M" -> "month"
                "W" -> "week"
                else -> "day"
            }
            if (count == 1) "1 $unit" else "$count ${unit}s"
        }.toList()
        return if (parts.isEmpty()) NOT_FOUND else parts.joinToString(" ")
    }

    /** The number in a formatted price and where it is, e.g. "$29.99" → (1..5, 29.99). */
    private fun parseAmount(formattedPrice: String): Pair<IntRange, Double>? {
        val match = Regex("\\d[\\d.,\\s\\u00A0]*\\d|\\d").find(formattedPrice) ?: return null
        var number = match.value.replace(Regex("[\\s\\u00A0]"), "")
        val lastDot = number.lastIndexOf('.')
        val lastComma = number.lastIndexOf(',')
        number = when {
            lastDot >= 0 && lastComma >= 0 ->
                if (lastDot > lastComma) number.replace(",", "") else number.replace(".", "").replace(',', '.')
            lastComma >= 0 && number.length - lastComma - 1 == 2 -> number.replace(',', '.')
            else -> number.replace(",", "")
        }
        return number.toDoubleOrNull()?.let { match.range to it }
    }
}
