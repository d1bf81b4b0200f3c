package com.bellelin.smoke.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bellelin.smoke.LayoutIds

/**
 * The home menu: start editing, my photos and more apps.
 */
class SplashMenuActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_menu_splash)
    }
}
