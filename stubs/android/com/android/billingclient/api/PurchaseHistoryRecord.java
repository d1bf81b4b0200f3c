// Stand-in for Play Billing's com.android.billingclient.api.PurchaseHistoryRecord: the app only
// names the type (a list of records it keeps); no member is called.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
}
