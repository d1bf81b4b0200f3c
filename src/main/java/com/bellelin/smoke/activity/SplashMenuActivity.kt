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
    }
}
