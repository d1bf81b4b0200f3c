package com.bellelin.smoke.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import app.util2.PermissionHelper
import app.util2.PreferenceHelper
import com.bellelin.smoke.LayoutIds
import com.bellelin.smoke.ViewIds

/**
 * The home menu: start editing, my photos and more apps.
 */
class SplashMenuActivity : AppCompatActivity() {
    /** The screen to open once photo access is granted. */
    private var pendingScreen: Class<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_menu_splash)
        PreferenceHelper.putIntPref(this, "screen_height", resources.displayMetrics.heightPixels)
        findViewById<View>(ViewIds.splash_more).setOnClickListener {
            startActivity(
                Intent(this, com.example.app.appcenter.MoreAppsActivity::class.java)
                    .putExtra("theme_color", String.format("#%06X", 0xFFFFFF and getColor(com.bellelin.smoke.R.color.colorPrimary)))
                    .putExtra("text_color", "#FFFFFF")
                    .putExtra("app_package_name", packageName)
                    .putExtra("share_icon", com.bellelin.smoke.R.drawable.ic_app_center_share)
                    .putExtra("back_icon", com.bellelin.smoke.R.drawable.ic_app_center_back)
                    .putExtra(
                        "share_msg",
                        getString(com.bellelin.smoke.R.string.app_name) + ": https://play.google.com/store/apps/details?id=" + packageName
                    )
            )
        }
        findViewById<View>(ViewIds.splash_albums).setOnClickListener { openWithPhotoAccess(MyPhotosActivity::class.java) }
        findViewById<View>(ViewIds.splash_gallery).setOnClickListener { openWithPhotoAccess(PhotoPickupActivity::class.java) }
    }

    /**
     * The screens behind the menu only check photo access, so it is asked for here: READ_MEDIA_IMAGES
     * from Android 13, the external-storage pair below.
     */
    private fun openWithPhotoAccess(screen: Class<*>) {
        if (PermissionHelper.hasStoragePermission(this, 1)) {
            startActivity(Intent(this, screen))
            return
        }
        pendingScreen = screen
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        ActivityCompat.requestPermissions(this, permissions, 1)
    }

    /**
     * A grant opens the screen that asked; a refusal stays on the menu.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val screen = pendingScreen ?: return
        pendingScreen = null
        if (PermissionHelper.hasStoragePermission(this, requestCode)) {
            startActivity(Intent(this, screen))
        }
    }

    /**
     * Back leaves through the exit screen, which ends the app.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, ExitActivity::class.java))
        finish()
    }
}
