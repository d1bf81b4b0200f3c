/*
 * Runs the app's splash screen: it either shows an interstitial ad after a short countdown or
 * opens SplashMenuActivity straight away, checks a server force-update flag, and then starts
 * in-app billing. routeNext picks the path: when ads are allowed and the device is online,
 * startSplashDelay runs a SplashCountDownTimer and loads an ad at the same time, and whichever
 * finishes first calls navigateToMenu. The shared timer field acts as the guard, since
 * navigateToMenu clears it. When the window isn't visible at that moment, hasPaused defers the ad
 * to onResume. Separately, initListener goes through checkForceUpdateStatus and handleUpdateStatus
 * to either an update alert or initBillingOnUi.
 */
package com.bellelin.smoke.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.bellelin.smoke.LayoutIds
import com.bellelin.smoke.StringIds
import com.bellelin.smoke.comman.BaseActivity
import com.bellelin.smoke.comman.ForceUpdateModel
import com.example.app.ads.helper.interstitialad.InterstitialAdHelper
import com.example.app.ads.helper.purchase.ProductPurchaseHelper
import com.example.app.ads.helper.purchase.PurchaseAdChecker
import core.AppSetup
import api.ApiClient
import database.DatabaseHelper
import database.DbFileUtils
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.io.File
import java.io.InputStream
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.SessionManager
import app.ui.AlertCallback
import app.ui.showAlert
import app.util2.NetworkHelper
import app.util2.PreferenceHelper

class SplashScreenActivity : BaseActivity(), ProductPurchaseHelper.PurchaseListener {

    /**
     * Holds the activity and DatabaseHelper set in onCreate so that the nested DatabaseCopyTask,
     * which has no outer instance, can reach them; the private setters limit assignment to this
     * class.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        var currentActivity: Activity? = null
            private set
        var sqlStream: InputStream? = null
        var dbHelper: DatabaseHelper? = null
            private set
    }

    private var logTag = "SplashScreenActivity"
    /**
     * Set when the countdown ends or the ad loads while the window isn't shown; onResume then
     * shows the ad and resets it to false.
     */
    private var hasPaused = false
    /**
     * Defaults to 5000 ms; onCreate cuts it to 1000 ms when there is no network connection.
     */
    private var splashDelayMillis = 5000L
    /**
     * Non-null only from startSplashDelay until navigateToMenu; the ad-loaded callback treats null
     * as meaning the menu has already been opened.
     */
    private var timer: SplashCountDownTimer? = null

    // init view
    override fun initView() {
        routeNext()
    }

    override fun initData() {
    }

    fun initAds() {
    }

    /**
     * Called from the IO dispatcher inside checkForceUpdateStatus, so the alert is posted with
     * runOnUiThread. When an update is required, billing is never started; the positive button
     * closes the whole task with finishAffinity, and the negative button closes only this
     * activity.
     */
    private fun handleUpdateStatus(data: ForceUpdateModel) {
        Log.e("TAG", "message: " + data.message)
        if (data.is_need_to_update) {
            Log.i("TAG", "is_need_to_update: true")
            runOnUiThread {
                showAlert(
                    getString(StringIds.update_required),
                    getString(StringIds.update_message),
                    getString(StringIds.update_positive),
                    getString(StringIds.update_negative),
                    "font/helvetica_bold.ttf", object : AlertCallback {
                        override fun onPositive() {
                            super.onPositive()
                            finishAffinity()
                        }

                        override fun onNegative() {
                            finish()
                        }
                    })
            }
        } else {
            Log.e("TAG", "is_need_to_update: false")
            initBillingOnUi()
        }
    }

    /**
     * With the defaults, the timer ticks every 1000 ms and reaches onFinish after about 5000 ms
     * unless the ad callback or navigateToMenu cancels it first.
     */
    private fun startSplashDelay() {
        timer = SplashCountDownTimer(splashDelayMillis, 1000).apply {
            start()
        }
        Log.i(logTag, "Loading")
        InterstitialAdHelper.loadInterstitialAd(this@SplashScreenActivity,
            PurchaseAdChecker(this@SplashScreenActivity).isAdAllowed()) {
                // Cancelling the countdown here keeps its onFinish from also opening the menu once
                // the ad has loaded. If the window isn't visible yet, hasPaused defers showing the
                // ad to onResume. Once the menu has opened (navigateToMenu clears timer), an ad
                // that loads later is left alone.
                if (timer == null) return@loadInterstitialAd
                timer?.cancel()
                if (window.decorView.rootView.isShown) InterstitialAdHelper.showInterstitialAd(
                    this@SplashScreenActivity,
                    true,
                    PurchaseAdChecker(mContext).isAdAllowed()
                ) { isAdsShown, isCallBackCall ->
                        navigateToMenu()
                    }
                else hasPaused = true
            }
    }

    /**
     * Offline, the force-update request is skipped and billing starts at once; online, billing
     * starts only after checkForceUpdateStatus and handleUpdateStatus have run.
     */
    override fun initListener() {
        if (NetworkHelper.isConnected(mContext)) {
            launch {
                checkForceUpdateStatus()
            }
        } else {
            Log.i("TAG", "offline")
            initBillingOnUi()
        }
    }

    /**
     * Once the billing client is ready, product details are loaded on the main dispatcher, and the
     * callback result is ignored.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        GlobalScope.launch(Dispatchers.Main) {
            ProductPurchaseHelper.loadProductDetails(this@SplashScreenActivity) {}
            Log.i(logTag, "IN_APP_BILLING | Done")
        }
    }

    /**
     * After the default back handling runs, the process is ended with exit code 0, so the app does
     * not continue in the background.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        Log.i(logTag, "onBackPressed")
        exitProcess(0)
    }

    override fun onClick(v: View) {
        // Clicks arriving within CLICK_INTERVAL of the previous one are ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime < CLICK_INTERVAL) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * The fullscreen flag is set before the layout is inflated so that the splash layout is drawn
     * without the status bar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Full screen
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        super.onCreate(savedInstanceState)

        //Set Layout
        setContentView(LayoutIds.activity_splash_screen)

        //Initialise
        dbHelper = DatabaseHelper(this)

        currentActivity = this

        if (!NetworkHelper.isConnected(applicationContext))
            splashDelayMillis = 1000L

        // The first-launch flag is cleared the first time the splash runs.
        if (SessionManager(this).isFirstLaunch())
            SessionManager(this).setFirstLaunch(false)

        // Starts loading the interstitial ad early, without a callback; startSplashDelay loads it
        // again with a callback that decides navigation.
        InterstitialAdHelper.loadInterstitialAd(
            this,
            PurchaseAdChecker(this).isAdAllowed()
        )

        AppSetup.init(this)

        // Counts onCreate calls for the rate-us prompt: the first run stores 1, and after that
        // each run stores the old value plus 1, for example 3 becomes 4.
        if (!PreferenceHelper.hasKey(
                currentActivity,
                PreferenceHelper.rateUsKey
            )
        ) {
            PreferenceHelper.putIntPref(
                currentActivity,
                PreferenceHelper.rateUsKey,
                1
            )
        } else {
            val count = PreferenceHelper.getIntPref(
                currentActivity,
                PreferenceHelper.rateUsKey
            )
            Log.e("count", "onSuccess: $count")
            val x = count + 1
            Log.e("count", "onSuccess: $x")
            PreferenceHelper.putIntPref(
                currentActivity,
                PreferenceHelper.rateUsKey,
                x
            )
        }
    }

    /**
     * All of its real work runs in onPreExecute on the main thread; doInBackground only returns
     * runCheck, which returns true.
     */
    class DatabaseCopyTask() : AsyncTask<String, Void, Boolean>() {

        override fun doInBackground(vararg params: String): Boolean? {
            return runCheck(*params)
        }

        override fun onPreExecute() {

            try {
                // Only when the database file is missing, the helper is cleared and closed and the
                // asset stream is opened and then closed. A null currentActivity or dbHelper makes
                // the !! operators throw, and the surrounding catch blocks log that exception and
                // swallow it.
                val filePath = currentActivity!!.getDatabasePath("SmokePhotodb.sql").path
                var dbFile = File(filePath)
                Log.e("File of Local DataBase", "absolutePath  :" + dbFile.absolutePath)
                if (!dbFile.exists())
                {
                    try
                    {
                        Log.e("File of Local DataBase", "dba  : " + dbHelper)

                        dbHelper!!.clear()
                        dbHelper!!.close()
                        sqlStream = currentActivity!!.assets.open("SmokePhotodb.sql")

                        DbFileUtils.close(sqlStream)
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                    }

                }
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        }

        protected open fun runCheck(vararg params: String): Boolean? {
            return true
        }
    }

    /**
     * Cancelling the timer here leaves the field non-null, so an ad that loads while the activity
     * is paused can still reach the hasPaused branch.
     */
    override fun onPause() {
        super.onPause()
        timer?.cancel()
    }

    /**
     * The database task is started on every resume. If hasPaused was set, the ad is shown 100 ms
     * later on the main looper, and its callback opens the menu whether or not the ad was shown.
     */
    override fun onResume() {
        val databaseCopyTask = DatabaseCopyTask()
        databaseCopyTask.execute("")
        super.onResume()
        Log.i(logTag, "onResume")
        if (hasPaused) {
            Handler(Looper.getMainLooper()).postDelayed({
                Log.i(logTag, "Ads loaded..")
                InterstitialAdHelper.showInterstitialAd(this, true,
                    PurchaseAdChecker(mContext).isAdAllowed()
                ) { isAdsShown, isCallBackCall ->
                        navigateToMenu()
                    }
            }, 100)
            hasPaused = false
        } else {
            Log.i(logTag, "is not paused")
        }
    }

    // billing client

    private fun initBillingOnUi() {
        // May be called from the IO dispatcher, so the setup is posted to the UI thread; an
        // exception during setup is only logged.
        runOnUiThread {
            try {
                ProductPurchaseHelper.initBillingClient(this, this)
            } catch (ex: Exception) {
                Log.e("TAG", "initBillingClient: " + ex.message)
            }
        }
    }

    // next destination

    private fun routeNext() {
        // When ads are not allowed or there is no connection, no countdown or ad is used and the
        // menu opens at once.
        if (PurchaseAdChecker(mContext).isAdAllowed() &&
            NetworkHelper.isConnected(this)
        ) {
            startSplashDelay()
        } else {
            navigateToMenu()
        }
    }

    private fun navigateToMenu() {
        // Stops the countdown so a later onFinish can't start the menu a second time, and clears
        // it so an ad that loads afterwards doesn't either.
        timer?.cancel()
        timer = null
        // This activity is not finished here, so it stays on the back stack below the menu.
        Intent(this@SplashScreenActivity, SplashMenuActivity::class.java).apply {
            startActivity(this)
        }
    }

    inner class SplashCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            // If the splash window is visible, the menu opens now; otherwise hasPaused makes
            // onResume show the ad, and the ad callback then opens the menu.
            if (window.decorView.rootView.isShown) {
                navigateToMenu()
            } else {
                hasPaused = true
            }
        }

        override fun onTick(millisUntilFinished: Long) {}
    }

    private suspend fun checkForceUpdateStatus() {
        withContext(Dispatchers.IO) {
            val updateService = ApiClient().getService(mContext)
            try {
                // Sends the package name and 3.4 as a Double, then awaits the response on IO. A
                // successful response with a body goes to handleUpdateStatus, while a failed
                // response, a null body or any exception falls back to starting billing.
                val deferred = updateService.getForceUpdateStatus(packageName, "3.4".toDouble())
                Log.e(logTag, "checkForceUpdateStatus: $deferred")
                val result = deferred.await()
                if (result.isSuccessful && result.body() != null) {
                    handleUpdateStatus(result.body()!!)
                } else {
                    Log.e("TAG", "isSuccessful: false")
                    initBillingOnUi()
                }
            } catch (e: Exception) {
                Log.e("TAG", e.toString())
                initBillingOnUi()
            }
        }
    }

    override fun initUi() {}

    override fun provideActivity(): Activity = this

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the base context with ViewPump; a null newBase makes the !! throw.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    override fun onBillingUnavailable(productId: String) {
    }

    override fun onPurchasedSuccess(purchase: Purchase) {
    }
}
