package com.bellelin.smoke.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bellelin.smoke.LayoutIds
import com.bellelin.smoke.ViewIds

/**
 * The home menu: start editing, my photos and more apps.
 */
class SplashMenuActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_menu_splash)
        findViewById<View>(ViewIds.splash_more).setOnClickListener { startActivity(Intent(this, com.example.app.appcenter.MoreAppsActivity::class.java).putExtra("theme_color", String.format("#%06X", 0xFFFFFF and getColor(com.bellelin.smoke.R.color.colorPrimary))).putExtra("text_color", "#FFFFFF").putExtra("app_package_name", packageName).putExtra("share_icon", com.bellelin.smoke.R.drawable.ic_app_center_share).putExtra("back_icon", com.bellelin.smoke.R.drawable.ic_app_center_back).putExtra("share_msg", getString(com.bellelin.smoke.R.string.app_name) + ": https://play.google.com/store/apps/details?id=" + packageName)) }
        findViewById<View>(ViewIds.splash_albums).setOnClickListener { startActivity(Intent(this, MyPhotosActivity::class.java)) }
        findViewById<View>(ViewIds.splash_gallery).setOnClickListener { startActivity(Intent(this, PhotoPickupActivity::class.java)) }
    }

    /**
     * Back leaves through the exit screen, which ends the app.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, ExitActivity::class.java))
        finish()
    }
}
