/*
 * Runs a splash screen whose setup starts only from the success callback of an integrity check.
 * That callback fetches a messaging token, starts billing, resets ad helpers, loads an app-open
 * ad, bumps a launch counter and copies a bundled database. It then either asks a server whether
 * an update is required or goes straight to the delayed redirect. The companion object holds the
 * current activity and database adapter so the nested copy task can reach them, which means
 * initViews must set both before that task runs. Navigation goes through scheduleRedirect, which
 * waits and then lets redirectToNextScreen pick a subscription screen, an app-open ad or the menu.
 */
package com.bellelin.smoke.activity

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import api.ApiClient
import app.binding.SplashScreenBinding
import callback.IntegrityCallback

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.bellelin.smoke.R
import com.bellelin.smoke.activity.base.BaseBindingActivity
import com.bellelin.smoke.comman.ForceUpdateModel
import com.example.app.ads.helper.CollectionUtils
import com.example.app.ads.helper.NativeAdvancedModelHelper
import com.example.app.ads.helper.interstitialad.InterstitialAdHelper
import com.example.app.ads.helper.openad.AppOpenAdHelper
import com.example.app.ads.helper.purchase.ProductPurchaseHelper
import com.example.app.ads.helper.purchase.PurchaseAdChecker
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.safetynet.integrity.CheckIntegrityFactory

import db.AssetDatabaseCopier
import db.DatabaseAdapter

import helper.FlagPreference
import helper.StoreUtils

import java.io.File
import java.io.InputStream

import kotlin.system.exitProcess

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.util2.PreferenceHelper

import app.state.AppState

import app.ui.AlertCallback
import app.ui.showAlert
import app.util2.NetworkHelper

class SplashActivity :
    BaseBindingActivity<SplashScreenBinding>(),
    ProductPurchaseHelper.PurchaseListener {
    override fun provideActivity(): AppCompatActivity = this

    override fun getLayoutId(): Int? = null

    /**
     * The subscription screen is started with this code, and onActivityResult matches it to open
     * the menu once that screen returns.
     */
    private val requestCode: Int = 1013

    /**
     * Static slots shared with DatabaseCopyTask, which has no activity reference of its own;
     * currentActivity is set at the start of initViews and database inside the integrity success
     * callback.
     */
    companion object SplashStateAccessor {
        var dbInputStream: InputStream? = null
        var currentActivity: Activity? = null

        var database: DatabaseAdapter? = null
    }

    /**
     * All of the work is in onPreExecute, which AsyncTask runs on the thread that calls execute,
     * before doInBackground; doInBackground only returns true.
     */
    class DatabaseCopyTask : AsyncTask<String, Void, Boolean>() {
        override fun onPreExecute() {
            try {
                // The copy runs only when no file exists at this database path, so once a file is
                // there, later launches skip it.
                val dbPath = currentActivity!!.getDatabasePath("SmokePhotodb.sql").path
                val file = File(dbPath)
                Log.e("File of Local DataBase", "absolutePath  :${file.absolutePath}")
                if (!file.exists()) {
                    try {
                        Log.e("File of Local DataBase", "dba  : $database")
                        // The adapter is opened and closed before the asset stream is handed to
                        // the copier; both calls dereference database with !!, so it must already
                        // be assigned.
                        database!!.open()
                        database!!.close()
                        // Open input stream to asset file
                        dbInputStream = currentActivity!!.assets.open("SmokePhotodb.sql")
                        AssetDatabaseCopier.copy(dbInputStream)
                    } catch (e: Exception) {
                        // Any failure is printed and swallowed, so the splash flow carries on even
                        // if the copy did not happen.
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun doInBackground(vararg params: String): Boolean = true
    }

    override fun createBinding(inflater: LayoutInflater): SplashScreenBinding {
        return SplashScreenBinding.inflate(inflater)
    }

    override fun initViews() {
        super.initViews()
        // Stored first because later steps, including the copy task, dereference currentActivity
        // with !!.
        currentActivity = this

        Log.e(
            "AppProtector",
            "SplashActivity path ${
                SplashActivity::class.java.classLoader?.getResourceAsStream(
                    "credentials.json"
                )
            }"
        )

        // The app name and package name are passed to the checker, and everything else this screen
        // does is started from onSuccess below.
        CheckIntegrityFactory.create(this)
            .setAppName(getString(R.string.app_name))
            .setPackageName(packageName)
            .check(object : IntegrityCallback {
                override fun onSuccess() {
                    // Fetch and log the FCM token
                    FirebaseMessaging.getInstance().token
                        .addOnCompleteListener { task ->
                            if (!task.isSuccessful) {
                                // A failed token fetch only logs a warning and returns; the token
                                // is never stored, only logged on success.
                                Log.w(tag, "Fetching FCM registration token failed", task.exception)
                                return@addOnCompleteListener
                            }
                            Log.d("Mr Doe", "FCM Token: ${task.result}")
                        }

                    // Initialize billing and reset ad state
                    scheduleBillingInit()
                    // Ad helper state is reset before the app-open ad is requested below.
                    InterstitialAdHelper.reset()
                    NativeAdvancedModelHelper.reset()

                    // Load the app-open ad
                    Log.e(tag, "initView: openAdFlag:" + AppState.getStore(this@SplashActivity).getOpenAdFlag())
                    // runOnUiThread runs the block at once if already on the UI thread, otherwise
                    // posts it there.
                    runOnUiThread { showInitialAd(this@SplashActivity) }

                    // Clear the stored flag if it is set
                    if (FlagPreference(this@SplashActivity).isEnabled()) {
                        FlagPreference(this@SplashActivity).setEnabled(false)
                    }

                    // Initialize and copy database
                    database = DatabaseAdapter(this@SplashActivity)
                    // Launch counter under rateUsKey: the first launch stores 1, and later
                    // launches read the value and store it plus one, for example 4 becomes 5.
                    if (!PreferenceHelper.hasKey(
                            currentActivity!!,
                            PreferenceHelper.rateUsKey
                        )
                    ) {
                        PreferenceHelper.putIntPref(
                            currentActivity!!,
                            PreferenceHelper.rateUsKey,
                            1
                        )
                    } else {
                        val count =
                            PreferenceHelper.getIntPref(
                                currentActivity!!,
                                PreferenceHelper.rateUsKey
                            )
                        Log.e("count", "onSuccess: $count")
                        val newCount = count + 1
                        Log.e("count", "onSuccess: $newCount")
                        PreferenceHelper.putIntPref(
                            currentActivity!!,
                            PreferenceHelper.rateUsKey,
                            newCount
                        )
                    }
                    // Runs after database is assigned above, since the task's onPreExecute
                    // dereferences it.
                    DatabaseCopyTask().execute("")

                    // Check for forced update or redirect to next screen
                    if (NetworkHelper.isConnected(this@SplashActivity)) {
                        // The coroutine runs in GlobalScope, and checkForceUpdateStatus moves its
                        // own work to Dispatchers.IO.
                        GlobalScope.launch { checkForceUpdateStatus() }
                    } else {
                        scheduleRedirect()
                    }
                }

                private fun showInitialAd(activity: SplashActivity) {
                    // The second argument tells the helper whether ads should be shown for this
                    // user, and the completion block only logs.
                    AppOpenAdHelper.loadOpenAd(
                        activity,
                        PurchaseAdChecker(activity).shouldShowAds()
                    ) {
                        Log.e(activity.tag, "onCreate: loadOpenAd")
                    }
                }
            })
    }

    override fun initListeners() {
        // No listeners to initialize
    }

    override fun onClick(v: View) {
        // No clicks to handle
    }

    override fun onProductAlreadyOwn() { /* Not used */ }

    override fun onPurchasedSuccess(purchase: Purchase) { /* Not used */ }

    override fun onBillingUnavailable(productId: String) { /* Not used */ }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Once billing setup finishes, product details are loaded, and the completion block does
        // nothing.
        ProductPurchaseHelper.loadProductDetails(this) {
        }
    }

    // region Update Flow
    private suspend fun checkForceUpdateStatus() {
        // Every path through this block ends in either handleForceUpdate or scheduleRedirect, so
        // the splash always moves on or shows the dialog.
        withContext(Dispatchers.IO) {
            val service = ApiClient().getService(this@SplashActivity)
            try {
                val packageId = packageName
                // The version sent is a fixed string literal parsed to a Double.
                val versionCode = "3.4".toDouble()
                // await suspends until the call completes, and any exception it throws lands in
                // the catch branch below.
                val response = service.getForceUpdateStatus(packageId, versionCode).await()
                // A failed or empty response is logged and navigation goes ahead as usual.
                if (response.isSuccessful && response.body() != null) {
                    val model = response.body()!!
                    Log.e(tag, "message: ${model.message}")
                    Log.d(tag, "checkUpdateStatus: --> forceUpdate 222")
                    Log.e(tag, "checkForceUpdateStatus: ${Gson().toJson(model)}")
                    handleForceUpdate(model)
                } else {
                    Log.e(tag, "isSuccessful: false")
                    scheduleRedirect()
                }
            } catch (e: Exception) {
                Log.e(tag, e.toString())
                // Network and parsing errors fall back to the same delayed redirect as an
                // unsuccessful response.
                scheduleRedirect()
            }
        }
    }

    private fun handleForceUpdate(model: ForceUpdateModel) {
        Log.e(tag, "message: ${model.message}")
        // Comparing with true means a null flag is treated like false and leads to the redirect.
        if (model.is_need_to_update == true) {
            Log.i(tag, "is_need_to_update: true")
            // This can be reached from the IO coroutine, so the dialog is posted to the UI thread.
            runOnUiThread { showUpdateDialog() }
        } else {
            Log.e(tag, "is_need_to_update: false")
            scheduleRedirect()
        }
    }

    private fun showUpdateDialog() {
        // Title, message and both button labels come from string resources, with a font asset path
        // and a listener that handles the two buttons.
        showAlert(
            getString(com.bellelin.smoke.R.string.update_required),
            getString(com.bellelin.smoke.R.string.update_message),
            getString(com.bellelin.smoke.R.string.update_positive),
            getString(com.bellelin.smoke.R.string.update_negative),
            "font/helvetica_bold.ttf",
            UpdateDialogListener(this)
        )
    }

    class UpdateDialogListener(private val activity: SplashActivity) :
        AlertCallback {
        override fun onNegative() {
            super.onNegative()
            // finishAffinity finishes this activity and those below it in the same task with the
            // same affinity.
            activity.finishAffinity()
        }

        override fun onPositive() {
            // The splash is finished before the store page is opened, so returning from the store
            // does not land back on it.
            activity.finish()
            StoreUtils.openStorePage(activity)
        }
    }
    // endregion

    // region Billing Initialization
    private fun initBillingClient() {
        try {
            // Billing setup failures are only logged, and the splash flow continues without
            // billing.
            ProductPurchaseHelper.initBillingClient(activity, this)
        } catch (e: Exception) {
            Log.e(tag, "initBillingClient: ${e.message}")
        }
    }
    // endregion

    // region Navigation Logic
    private fun redirectToNextScreen() {
        // Users for whom no ads should show skip all counters and go straight to the menu.
        // Otherwise, with subscription count c, launch count L and interval I: c=0 shows the
        // subscription screen (c becomes 1), and c=1 shows it again (c becomes 2). At c=2 the ad
        // branch runs (L+1, c becomes 3). After that, if L=4 and I=4, 4%4 is 0 so the subscription
        // screen shows and L becomes 5; at L=5, 5%4 is 1, so the ad branch runs.
        if (PurchaseAdChecker(this).shouldShowAds()) {
            Log.d(tag, "redirectToNext:  subscriptionShowCountInSplash -->${AppState.getStore(this).getSplashLaunchCount()}")
            Log.d(tag, "redirectToNext:  subscriptionShowCountInSplash -->${AppState.getStore(this).getSplashSubscriptionCount()}")
            if (AppState.getStore(this).getSplashSubscriptionCount() < 2) {
                Log.e(
                    CollectionUtils.getClassName(),
                    "redirectToNextScreen: ${getString(R.string.or_try_limited_version)}"
                )
                val state = AppState.getStore(this)
                state.setSplashSubscriptionCount(state.getSplashSubscriptionCount() + 1)
                startActivityForResult(
                    Intent(this, SubscriptionMonthlyActivity::class.java)
                        .putExtra(ExtraKeys.showTryLimitedKey(), true),
                    requestCode
                )
            } else if (AppState.getStore(this).getSplashSubscriptionCount() == 2 ||
                AppState.getStore(this).getSplashLaunchCount() % AppState.getStore(this).getSubscriptionInterval() != 0
            ) {
                Log.e(
                    CollectionUtils.getClassName(),
                    "redirectToNextScreen: showAppOpenAd--> "
                )
                val state = AppState.getStore(this)
                state.setSplashLaunchCount(state.getSplashLaunchCount() + 1)
                val state1 = AppState.getStore(this)
                // The subscription count keeps rising past 2 here, so from then on only the modulo
                // test decides between the ad and the subscription screen.
                state1.setSplashSubscriptionCount(state1.getSplashSubscriptionCount() + 1)
                AppOpenAdHelper.showAppOpenAd(
                    this,
                    PurchaseAdChecker(this).shouldShowAds()
                ) {
                    // The menu opens only when the app-open ad helper calls back.
                    openMenuActivity()
                }
            } else {
                Log.e(
                    CollectionUtils.getClassName(),
                    "redirectToNextScreen: Call With Out ${getString(R.string.or_try_limited_version)}"
                )
                val state = AppState.getStore(this)
                state.setSplashLaunchCount(state.getSplashLaunchCount() + 1)
                startActivityForResult(
                    Intent(this, SubscriptionMonthlyActivity::class.java)
                        .putExtra(ExtraKeys.showTryLimitedKey(), true),
                    requestCode
                )
            }
        } else {
            openMenuActivity()
        }
    }

    private fun openMenuActivity() {
        Log.e(tag, "openActivityWithAd: Call With Open Ad")
        startActivity(Intent(activity, SplashMenuActivity::class.java))
    }

    /**
     * Any result for the subscription request opens the menu, whatever the result code or data.
     */
    override fun onActivityResult(code: Int, result: Int, data: Intent?) {
        super.onActivityResult(code, result, data)
        if (code == requestCode) {
            startActivity(Intent(activity, SplashMenuActivity::class.java))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, the whole process is ended with status 0.
        exitProcess(0)
    }
    // endregion

    // region Scheduling Helpers
    private fun scheduleBillingInit() {
        // Billing client setup is moved onto the UI thread, because scheduleBillingInit is called
        // from the integrity callback.
        runOnUiThread { initBillingClient() }
    }

    private fun scheduleRedirect() {
        // Posting to the main looper makes redirectToNextScreen run on the main thread even when
        // called from the IO coroutine, after a 3500 ms delay.
        Handler(Looper.getMainLooper()).postDelayed({ redirectToNextScreen() }, 3500L)
    }
    // endregion
}
