/*
 * Shows the remove-ads confirmation dialog with the app name and localized yes/no labels. Choosing
 * yes launches ProductPurchaseHelper.purchaseProduct on GlobalScope with this activity, the given
 * product id and its consumable flag, and choosing no does nothing beyond the listener's default
 * onSuccess.
 */
package com.bellelin.smoke.inapp

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.bellelin.smoke.R
import com.example.app.ads.helper.purchase.ProductPurchaseHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private val purchaseHistory = ArrayList<PurchaseHistoryRecord>()
private val pendingPurchases = ArrayList<Purchase>()

private val adRemovalProductIds = listOf("com.smokephotoeditor.removeads")

fun Activity.showPurchaseAlert(
    productId: String,
    fIsConsumable: Boolean
) {
    val appName = getString(R.string.app_name)
    val removeAdMsg = getString(R.string.remove_ad_msg)
    val yes = resources.getString(R.string.yes)
    val no = resources.getString(R.string.no)

    showDialog(
            appName,
            removeAdMsg,
            yes,
            no, applicationContext, object : AdEventListener {
                override fun onSuccess() {
                    super.onSuccess()
                }

                override fun onYes() {
                    // GlobalScope is not bound to the activity's lifecycle, so the purchase call
                    // keeps running after the dialog is dismissed.
                    GlobalScope.launch {
                        ProductPurchaseHelper.purchaseProduct(
                            this@showPurchaseAlert,
                            productId,
                            fIsConsumable
                        )
                    }
                }
            })
}
