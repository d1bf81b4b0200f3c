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
