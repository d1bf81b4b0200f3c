/*
 * Shows a thank-you screen after a subscription purchase and logs a view event when its views are
 * set up. The button and the back action both finish it with RESULT_OK, which
 * SubscriptionMonthlyActivity treats as the signal to finish itself with RESULT_OK.
 */
package com.bellelin.smoke.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.bellelin.smoke.R
import com.bellelin.smoke.activity.base.BaseBindingActivity
import app.binding.SubscriptionThankYouBinding

import analytics.EventLogger

class SubscriptionThankYouActivity : BaseBindingActivity<SubscriptionThankYouBinding>() {
    override fun provideActivity(): AppCompatActivity = this

    override fun getLayoutId(): Int? = null

    /**
     * Clicks are handled by the lambda set in initViews, so the shared handler does nothing.
     */
    override fun onClick(view: View) {}

    override fun preCreate() {
        super.preCreate()
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    override fun createBinding(layoutInflater: LayoutInflater): SubscriptionThankYouBinding =
        SubscriptionThankYouBinding.inflate(layoutInflater)

    override fun initViews() {
        EventLogger.logEvent(this, resources.getString(R.string.sub_thank_you))
        mBinding.btnSubTnx.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content view is added, so the no-title and
        // fullscreen settings come before super.onCreate.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        // Applied after super.onCreate returns, replacing the status bar colour with colorPrimary.
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            window.apply {
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LOW_PROFILE
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        }
    }

    /**
     * SubscriptionMonthlyActivity checks for RESULT_OK under its thank-you request code before it
     * closes itself.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
