/*
 * Shows a full-screen dialog-style activity with a spinning loader while a native ad from
 * NativeAdvancedModelHelper loads into a placeholder. onCreate inflates the binding, and the
 * setContentView override then starts the spinner, wires the close button and calls loadAds in
 * that order. If there is no ad, the activity is finishing, there is no internet capability or the
 * load fails, the code clicks the close button itself, so every exit goes through dismissAd.
 * dismissAd resets the helper, clears isOpenAdEnabled, runs onDialogActivityDismiss and then
 * finishes with a fade.
 */
package com.example.app.ads.helper.activity

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.bellelin.smoke.R
import com.example.app.ads.helper.AdStyles
import com.example.app.ads.helper.NativeAdsSize
import com.example.app.ads.helper.NativeAdvancedModelHelper
import com.example.app.ads.helper.isOpenAdEnabled
import com.example.app.ads.helper.onDialogActivityDismiss
import databinding.FullScreenNativeAdDialogBinding

class FullScreenNativeAdDialogActivity : AppCompatActivity() {

    private lateinit var binding: FullScreenNativeAdDialogBinding

    companion object {

        /**
         * No extras are put in the intent, so the ad comes from
         * NativeAdvancedModelHelper.getNativeAd() inside loadAds, not from the launcher.
         */
        fun start(fContext: Activity) {
            fContext.startActivity(Intent(fContext, FullScreenNativeAdDialogActivity::class.java))
        }

    }

    private fun getHostActivity(): FragmentActivity {
        return this
    }

    override fun onBackPressed() {
        // Back press is ignored; the ad is closed only through the close button
    }

    /**
     * The fade is applied after super.finish(), so it takes effect for whichever path ends the
     * activity by calling finish().
     */
    override fun finish() {
        super.finish()

        getHostActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null rather than savedInstanceState means no saved state is restored, so a
        // recreated activity starts from an empty placeholder and a new spinner.
        super.onCreate(null)
        setTheme(AdStyles.theme_full_screen_native_ad_dialog_activity)

        binding = FullScreenNativeAdDialogBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
    }

    /**
     * setupViews runs on every setContentView(View) call, and it reads binding, so binding must be
     * assigned before this is called, as onCreate does.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)
        setupViews()
    }

    private fun setupViews() {
        startSpinnerAnimation()
        // The close button's listener is set first, because loadAds may dismiss through it.
        setupCloseButton()
        loadAds()
        onViewsReady()
    }
    private fun onViewsReady() = Unit // You can implement any additional logic here

    private fun setupCloseButton() {
        binding.ivCloseAd.setOnClickListener {
            dismissAd()
        }
    }

    private fun dismissAd() {
        NativeAdvancedModelHelper.reset()
        // The flag is cleared before the dismiss callback runs, so the callback already sees it as
        // false.
        isOpenAdEnabled = false

        onDialogActivityDismiss.invoke()

        finishAfterTransition()
    }

    private fun startSpinnerAnimation() {
        val typedValue = TypedValue()
        // With resolveRefs true, an attribute that points to a color resource resolves to the
        // color value itself, which setColorFilter then applies as the spinner's tint.
        getHostActivity().theme.resolveAttribute(
            R.attr.native_ads_main_color, typedValue, /*resolveRefs:*/true
        )

        binding.ivSpinner.apply {
            RotateAnimation(
                /*fromDegrees:*/0f, /*toDegrees:*/360f,
                /*pivotXType:*/Animation.RELATIVE_TO_SELF, /*pivotXValue:*/0.5f,
                /*pivotYType:*/Animation.RELATIVE_TO_SELF, /*pivotYValue:*/0.5f
            ).apply {
                // Endless repeats with a linear interpolator give a steady spin of one full turn
                // per 1000 ms.
                repeatCount = Animation.INFINITE
                duration = 1000
                interpolator = LinearInterpolator()
            }.also { rotateAnimation ->
                setColorFilter(typedValue.data)
                startAnimation(rotateAnimation)
            }
        }
    }

    private fun loadAds() {
        // Retrieve the native ad and dismiss if it's null or activity is finishing
        val nativeAd = NativeAdvancedModelHelper.getNativeAd()

        if (nativeAd == null || getHostActivity().isFinishing) {
            // Clicking the button reuses dismissAd, so an early exit resets the same state that a
            // user tap does.
            binding.ivCloseAd.performClick()
            return
        }

        // Check for network availability
        val connectivityManager = getHostActivity().getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, activeNetwork is null and getNetworkCapabilities returns null.
        // The check below then compares null != true, which is true, so the dialog closes.
        val networkCapabilities = connectivityManager.run {
            getNetworkCapabilities(activeNetwork)
        }

        // Dismiss immediately if network capabilities are not sufficient
        if (networkCapabilities?.hasCapability(NET_CAPABILITY_INTERNET) != true) {
            binding.ivCloseAd.performClick()
            return
        }

        // Load the full screen native ad
        NativeAdvancedModelHelper(getHostActivity()).also { adModel ->
            adModel.loadNativeAd(
                NativeAdsSize.FullScreen,
                binding.flNativeAdPlaceHolder,
                isOpenPreloadAvailable = true,
                onAdImpression = {
                    binding.ivCloseAd.apply {
                        // The impression flag controls the close button: false shows it and true
                        // hides it. Each setter runs only when the visibility actually changes.
                        if (it.not()) {
                            if (visibility != View.VISIBLE) {
                                visibility = View.VISIBLE
                            }
                        } else {
                            if (visibility != View.GONE) {
                                visibility = View.GONE
                            }
                        }
                    }
                    binding.flNativeAdPlaceHolder.apply {
                        // The placeholder becomes visible on every impression, whatever the flag's
                        // value.
                        if (visibility != View.VISIBLE) {
                            visibility = View.VISIBLE
                        }
                    }
                },
                onAdLoadFailedCallback = {
                    binding.ivCloseAd.performClick()
                }
            )
        }
    }

}
