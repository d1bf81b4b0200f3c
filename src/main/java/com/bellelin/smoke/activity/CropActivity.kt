/*
 * Hosts MainFragment in the container, shows a native ad, handles the storage or media permission
 * answer, and takes the cropped bitmap from the fragment. When a request is denied, it asks again
 * for permissions that may still be asked for. If any permission is blocked for good, it shows one
 * dialog that leads to app settings, with permissionDialogShown preventing a second copy until a
 * button is pressed. On a full grant with a request code other than 1, it clicks the fragment's
 * done button to run that action again. onBitmapCropped passes the image on through
 * PermissionHelper.previewBitmap and either returns to an open DrawActivity or starts a new one.
 */
package com.bellelin.smoke.activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.binding.CropBinding
import app.util2.PermissionHelper
import com.bellelin.smoke.ViewIds
import com.bellelin.smoke.fragment.MainFragment
import com.example.app.ads.helper.NativeAdsSize
import com.example.app.ads.helper.nativead.NativeAdModelHelper
import com.example.app.ads.helper.purchase.PurchaseAdChecker

class CropActivity : AppCompatActivity()
{
    companion object

    /**
     * True while the settings dialog is showing. Each of its two buttons resets the flag, and the
     * dialog cannot be cancelled any other way.
     */
    private var permissionDialogShown = false

    lateinit var binding: CropBinding

    private var adHelper: NativeAdModelHelper? = null

    private val activity: Activity = this
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding = CropBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // it, and adding again would stack a second copy.
        setupFragment(savedInstanceState)

        adHelper = NativeAdModelHelper(this)
        adHelper!!.loadNativeAd(
            NativeAdsSize.Medium,
            findViewById(ViewIds.ad_view_container),
            isNeedToShow = PurchaseAdChecker(this).shouldShowAds(),
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    )
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Empty arrays mean the request was interrupted before the user answered, so there is
        // nothing to act on.
        if (permissions.isEmpty())
        {
            return
        }
        val isAllPermissionGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (!isAllPermissionGranted)
        {
            var isPermanentlyDenied = false
            for (permission in permissions)
            {
                // True means the user denied the permission but it can still be requested, so the
                // request is made again with the same request code.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                {
                    Log.e("denied", permission)
                    // API 33 and up asks for the image media permission; older versions ask for
                    // the read and write storage pair.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    {
                        // The re-request keeps the original code, so a later full grant is
                        // handled as the first answer would have been.
                        ActivityCompat.requestPermissions(
                            this, arrayOf(
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_IMAGES
                            ), requestCode
                        )
                    } else
                    {
                        ActivityCompat.requestPermissions(
                            this, arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ), requestCode
                        )
                    }
                } else if (ContextCompat.checkSelfPermission(this, permission)
                    == PackageManager.PERMISSION_GRANTED
                )
                {
                    Log.e("allowed", "permission ====>$permission")
                } else
                {
                    Log.e("set to never ask again", permission)
                    isPermanentlyDenied = true
                }
            }
            // Example: results [GRANTED, DENIED] where the denied one is blocked for good give
            // isPermanentlyDenied = true, so the dialog opens once with the flag still false.
            if (isPermanentlyDenied && !permissionDialogShown)
            {
                AlertDialog.Builder(this).setTitle("Permissions Required")
                    .setMessage("Please allow permission for camera")
                    .setPositiveButton(
                        "Ok"
                    ) { dialog: DialogInterface, _: Int ->
                        onSettingsClicked(
                            this, dialog
                        )
                    }.setNegativeButton(
                        "Cancel"
                    ) { dialog: DialogInterface, _: Int ->
                        onPermissionCancelled(
                            this, dialog
                        )
                    }.setCancelable(false).create().show()
                permissionDialogShown = true
            }
        } else
        {
            // Code 1 only logs. Any other code, for example 2, finds MainFragment and clicks its
            // done button so the step that needed permission runs now.
            if (requestCode == 1)
            {
                Log.e("TAG", "Permission Allowed")
            } else
            {
                val fragment = supportFragmentManager.findFragmentById(ViewIds.container)
                if (fragment is MainFragment)
                {
                    // getDoneButton may return null, and then nothing is clicked.
                    val done = fragment.getDoneButton()
                    if (done != null)
                    {
                        done.performClick()
                    }
                }
            }
        }
    }

    private fun setupFragment(savedInstanceState: Bundle?)
    {
        if (savedInstanceState == null)
        {
            supportFragmentManager.beginTransaction().add(ViewIds.container, MainFragment.newInstance()).commit()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration)
    {
        super.onConfigurationChanged(newConfig)
    }

    override fun onResume()
    {
        super.onResume()
        adHelper?.showNativeAd(
            PurchaseAdChecker(this).shouldShowAds(),
            NativeAdsSize.Medium,
            findViewById(ViewIds.ad_view_container),
        )

        // Sets the container's visibility on every resume so it matches the current ad check.
        if (PurchaseAdChecker(this).shouldShowAds())
        {
            Log.e("CropActivity", "onResume: online")
            findViewById<FrameLayout>(ViewIds.ad_view_container)
                .visibility = View.VISIBLE
        } else
        {
            Log.e("CropActivity", "onResume:  not online")
            findViewById<FrameLayout>(ViewIds.ad_view_container)
                .visibility = View.GONE
        }
    }

    override fun onDestroy()
    {
        super.onDestroy()
    }

    /**
     * Opens this app's details page in system settings; FLAG_ACTIVITY_NEW_TASK starts it as a
     * separate task.
     */
    private fun onSettingsClicked(activity: CropActivity, dialog: DialogInterface)
    {
        dialog.dismiss()
        activity.permissionDialogShown = false

        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.getPackageName(), null)
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    private fun onPermissionCancelled(activity: CropActivity, dialog: DialogInterface)
    {
        activity.permissionDialogShown = false
    }

    /**
     * A null bitmap is ignored and the screen stays open.
     */
    fun onBitmapCropped(bitmap: Bitmap?)
    {
        if (bitmap != null)
        {
            PermissionHelper.previewBitmap = bitmap
            // A non-null instance means a DrawActivity is already open behind this screen, so it
            // gets RESULT_OK with an empty intent and reads the image from previewBitmap;
            // otherwise a new DrawActivity is started.
            if (DrawActivity.getActivityInstance() != null)
            {
                Log.e("CropActivity", "startResultActivity:  Not null")
                setResult(RESULT_OK, Intent())
                finish()
            } else
            {
                Log.e("CropActivity", "startResultActivity:   null")
                startActivity(Intent(this, DrawActivity::class.java))
                finish()
            }
        }
    }

    override fun onBackPressed()
    {
        super.onBackPressed()
        finish()
    }
}
