/*
 * Shows saved photos in two tabs, all and favourites, and a header button that opens a
 * subscription screen for buyers or shares the app's store link for others. onCreate builds views
 * and the first fragment only after a storage permission check, and finishes the screen otherwise.
 * Each tab click restyles both tabs, records the tab in filterType and swaps in a new fragment. On
 * every resume the header icon is refreshed and, once a tab has been picked, that tab's fragment
 * is rebuilt. The companion keeps a static reference to the latest created instance.
 */
package com.bellelin.smoke.activity

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.bellelin.smoke.R
import com.bellelin.smoke.fragment.FavouriteFragment
import com.bellelin.smoke.fragment.MyPhotosFragment
import com.example.app.ads.helper.purchase.PurchaseAdChecker
import app.util2.PermissionHelper

import java.io.File

class MyPhotosActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Compared with the incoming code in onRequestPermissionsResult; results with any other code
     * are ignored there.
     */
    private val requestCode = 23
    /**
     * Cleared and refilled on each allPermissionsGranted call, so it only lists permissions
     * missing at the latest check.
     */
    private val permissionsNeeded = ArrayList<String>()
    /**
     * onPause clears all of its pending callbacks and messages, but only when the progress dialog
     * was showing.
     */
    private val handler = Handler()
    /**
     * Assigned only when the image folder exists, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageFiles: Array<File>
    private var fragmentTransaction: FragmentTransaction? = null
    /**
     * Set in onPause while the dialog shows; the next tab click then only restyles the tabs and
     * clears the flag.
     */
    private var skipNextSwitch = false

    private var iv_back: ImageView? = null
    private var iv_all_delete: ImageView? = null
    private var tvAll: TextView? = null
    private var tvFav: TextView? = null
    private var currentFragment: Fragment? = null

    private var progressDialog: ProgressDialog? = null

    /**
     * Time of the last accepted share click, from elapsedRealtime, used to ignore repeats within
     * 1000 ms.
     */
    private var lastClickTime: Long = 0
    /**
     * Empty until a tab is clicked, then "photo" or "fav"; onResume uses it to rebuild the
     * matching fragment.
     */
    private var filterType = ""
    /**
     * Returns true only when both storage write and camera are granted. For example, with only
     * camera denied the list becomes [CAMERA] and the result is false.
     */
    private fun allPermissionsGranted(): Boolean {
        permissionsNeeded.clear()
        val writeStoragePermissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val cameraPermissionStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)

        if (writeStoragePermissionStatus != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        if (cameraPermissionStatus != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.CAMERA)
        }

        Log.e("TAG", "listPermissionsNeeded===>$permissionsNeeded")
        return permissionsNeeded.isEmpty()
    }

    private fun loadImages() {
        // The empty child name makes this the smoke/Images folder itself.
        val path = File(Environment.getExternalStoragePublicDirectory("smoke/Images"), "")
        // Cleared on every load, even when the folder is missing.
        selectedPhotos.clear()
        if (path.exists()) {
            // keep only jpg, jpeg and png files; an unreadable folder gives none
            imageFiles = path.listFiles { dir: File?, filename: String -> isImageFile(dir, filename) } ?: emptyArray()
        }
    }

    private fun setClickListeners() {
        iv_back!!.setOnClickListener(this)
        iv_all_delete!!.setOnClickListener(this)
    }

    private fun shareApp() {
        Log.e("click", "share_app: ")
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
            val shareMessage = "Download this amazing " + getString(R.string.app_name) + " app from play store\n\n\n"
            intent.putExtra(
                Intent.EXTRA_TEXT, """
                $shareMessage${"https://play.google.com/store/apps/details?id=" + packageName}
                
                
                """.trimIndent()
            )
            startActivity(Intent.createChooser(intent, "choose one"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Replaces whatever sits in simpleFrameLayout, so only one of the two fragments is shown at a
     * time. Each call starts a new transaction and overwrites the stored one.
     */
    private fun showFragment(fragment: Fragment) {
        fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction!!.replace(R.id.simpleFrameLayout, fragment)
        fragmentTransaction!!.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        fragmentTransaction!!.commit()
    }

    /**
     * After the default back handling, finish is called and the slide-out animation is played.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }

    override fun onClick(view: View) {

        when (view.id) {
            R.id.tvAll -> {
                tvAll!!.setTextColor(resources.getColor(R.color.white))
                tvAll!!.setBackgroundResource(R.drawable.back_txt_left_selected)
                tvFav!!.setTextColor(resources.getColor(R.color.colorPrimary))
                tvFav!!.setBackgroundResource(R.drawable.back_txt_right_unselected)
                filterType="photo"
                // Example: the dialog is showing and the screen is paused, so the flag is set. The
                // first later click restyles the tabs and clears the flag, and only a second click
                // replaces the fragment.
                if (skipNextSwitch) {
                    skipNextSwitch = false
                } else {
                    currentFragment = MyPhotosFragment.newInstance()
                    showFragment(currentFragment!!)
                }
            }

            R.id.tvFav -> {
                tvFav!!.setTextColor(resources.getColor(R.color.white))
                tvFav!!.setBackgroundResource(R.drawable.back_txt_right_selected)

                tvAll!!.setTextColor(resources.getColor(R.color.colorPrimary))
                tvAll!!.setBackgroundResource(R.drawable.back_txt_left_unselected)
                filterType="fav"
                if (skipNextSwitch) {
                    skipNextSwitch = false
                } else {
                    currentFragment = FavouriteFragment.newInstance()
                    showFragment(currentFragment!!)
                }
            }

            R.id.iv_back_my_photos -> onBackPressed()

            // The same header button leads to the subscription screen for buyers and to sharing
            // for everyone else.
            R.id.iv_all_delete -> {

                if (PurchaseAdChecker(this).isPurchased()) {
                    Log.e(TAG, "onClick: More")
                    startActivity(Intent(this, SubscriptionMonthlyActivity::class.java))
                } else {
                    // Debounce for sharing only. A click 500 ms after the last accepted one
                    // returns early. One 1200 ms after it shares and becomes the new reference
                    // time.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                    shareApp()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_photos)
        // Stored statically so it can be read through ActivityAccessor.activity.
        currentActivity = this

        PermissionHelper.isShared = false

        // Views, listeners, images, the first fragment and the progress dialog are all set up only
        // when this returns true; otherwise the screen closes. onResume uses iv_all_delete as set
        // here.
        if (PermissionHelper.checkStoragePermissionOrRestart(this)) {
            iv_back = findViewById(R.id.iv_back_my_photos)
            iv_all_delete = findViewById(R.id.iv_all_delete)
        tvAll = findViewById(R.id.tvAll)
        tvFav = findViewById(R.id.tvFav)
        tvAll!!.setOnClickListener(this)
        tvFav!!.setOnClickListener(this)
        // The result is discarded; the call only refreshes permissionsNeeded.
        allPermissionsGranted()
        setClickListeners()
        loadImages()
        showFragment(MyPhotosFragment.newInstance())
        // Built here and not cancelable by the user; onPause dismisses it if it is showing.
        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage("Please wait...")
        progressDialog!!.setCancelable(false)
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PermissionHelper.isRestartNeeded = false
    }

    override fun onPause() {
        super.onPause()
        // When the dialog is not showing, a pause leaves the flag and the handler's pending work
        // as they are.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
            skipNextSwitch = true
            handler.removeCallbacksAndMessages(null)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == this.requestCode) {
            // An empty result array counts as a denial, and only the first permission's result is
            // checked.
            if (grantResults.size <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Without photo access there are no views and the screen is finishing.
        if (isFinishing) return

        if (PurchaseAdChecker(this).isPurchased()) {
            findViewById<FrameLayout>(R.id.ad_view_container).visibility = View.GONE
            iv_all_delete!!.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_subscription_croun))
        } else {

            iv_all_delete!!.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_header_share))
        }
        // Before any tab click this is skipped, so the fragment shown in onCreate stays. After a
        // click, every resume rebuilds the chosen tab's fragment from scratch.
        if(filterType!="")
        {
            if(filterType=="photo")
            {
                currentFragment = MyPhotosFragment.newInstance()
                showFragment(currentFragment!!)
            }
            else
            {
                currentFragment = FavouriteFragment.newInstance()
                showFragment(currentFragment!!)
            }
        }

    }

    companion object ActivityAccessor {

        val activity: Activity?
            get() = currentActivity

        /**
         * The suffix check is case-sensitive, so "a.PNG" is rejected; dir is not used.
         */
        private fun isImageFile(dir: File?, filename: String): Boolean {
            return filename.endsWith(".jpg") || filename.endsWith(".jpeg") || filename.endsWith(".png")
        }

        /**
         * Static, so it is shared by all instances of this screen.
         */
        private var selectedPhotos = ArrayList<Any>()
        private val TAG = "MyPhotosActivity"
        private var pendingPath: String = ""

        /**
         * Overwritten by each onCreate that runs.
         */
        private var currentActivity: Activity? = null

    }
}
