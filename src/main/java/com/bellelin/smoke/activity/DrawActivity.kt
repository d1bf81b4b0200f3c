/*
 * Runs a photo editor in which effect images are stacked as ClipSticker views inside editorLayout,
 * above a background photo held in frameBgImage. The effect category is a string preference:
 * loadEffectThumbnails turns it into a list of image paths for a horizontal RecyclerView, and
 * tapping a thumbnail loads a Drawable into backgroundDrawable and hands it to addStickerView. The
 * color, opacity and effect panels share one bottom area, and the color and opacity panels open
 * only after a StickerClickListener has made a sticker selectedSticker and
 * PermissionHelper.isStickerSelected is true. Saving draws mainLayout into a bitmap, SaveAsynTask
 * writes it as a JPEG, and after an interstitial ad openSavedPhoto opens FullScreenImageActivity.
 * A new background comes from the camera or the gallery, goes through CropActivity, and returns as
 * PermissionHelper.previewBitmap, which onResume scales and shows.
 */
package com.bellelin.smoke.activity

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.gallery.EffectAdapter
import com.bellelin.smoke.NewStickerView.ClipSticker
import com.bellelin.smoke.R
import com.bellelin.smoke.comman.BaseActivity
import com.example.app.ads.helper.interstitialad.InterstitialAdHelper
import com.example.app.ads.helper.purchase.PurchaseAdChecker
import com.example.gallery.MimeType
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.QueueProcessingType
import engine.PickerImageEngine
import app.util2.DebouncedClickListener
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator
import p4.MediaSelector
import app.util2.NetworkHelper
import app.util2.PermissionHelper
import app.util2.PreferenceHelper

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Many views and the sticker bookkeeping sit in the companion object, not on the instance. The
 * nested OpacityChangeListener and the StickerClickListener reach them through companion getters,
 * and each initViews call overwrites them with the views of the most recently created activity.
 */
class DrawActivity : BaseActivity() {
    /**
     * Assigned to this in initViews and then passed as the Context to PreferenceHelper and
     * NetworkHelper. It is null until initViews has run.
     */
    private var selfActivity: DrawActivity? = null
    private var galleryLayout: LinearLayout? = null
    private var effectLayout: LinearLayout? = null
    private var colorLayout: LinearLayout? = null
    private var opacityButtonLayout: LinearLayout? = null
    private var saveButton: ImageView? = null
    private var morePicsLayout: LinearLayout? = null
    private var assetManager: AssetManager? = null
    /**
     * FileProvider URI that openCamera hands to the camera app as the output target. The 120
     * branch of onResult forwards it to CropActivity, and it stays null until openCamera builds
     * one.
     */
    private var cameraUri: Uri? = null
    /**
     * Rebuilt by each addStickerView call, so its loading image is whatever backgroundDrawable
     * held at that moment.
     */
    private var imageOptions: DisplayImageOptions? = null
    /**
     * Incremented before use, so the first sticker of an instance gets id 1, the next 2, and so
     * on. The same number is the sticker's key in stickerColorMap.
     */
    private var stickerIdCounter = 0
    /**
     * Replaced on each loadEffectThumbnails call. onResume refreshes it when PurchaseAdChecker
     * reports that no ads are needed.
     */
    private var effectAdapter: EffectAdapter? = null
    /**
     * Set to true by SaveAsynTask.onPostExecute, and only after compress reported a written JPEG.
     */
    private var saveFinished = false
    /**
     * Set before MorePicsActivity starts, so the next onResume reloads the effect thumbnails once
     * and clears the flag.
     */
    private var returnFromMorePics = false
    /**
     * Filled in initViews from R.array.al_color. Each entry goes through Color.parseColor, and its
     * index is the row position stored in stickerColorMap.
     */
    lateinit var colorArray: Array<String>
    private var resumed = true

    override fun provideActivity(): Activity = this

    /**
     * View setup runs in initViews, which onCreate calls after setContentView.
     */
    override fun initUi() {
    }

    override fun initListener() {
    }

    /**
     * Binds views into both instance and companion fields, then wires the clicks. Taps on
     * galleryLayout, cancelLayout, morePicsLayout, retryButton, noColorButton and editorLayout go
     * to the activity's onClick; the others go to lambdas. It must run after setContentView, or
     * findViewById finds nothing.
     */
    private fun initViews() {
        assetManager = assets
        retryButton = findViewById(R.id.btn_retry)
        progressText = findViewById(R.id.tv_progress)
        displayProgressText = findViewById(R.id.tv_display_progress)
        editorLayout = findViewById(R.id.fl_Editor)
        frameBgImage = findViewById(R.id.img_frame_bg)
        galleryButton = findViewById(R.id.iv_gallery)
        effectIcon = findViewById(R.id.iv_hairstyle)
        effectNameText = findViewById(R.id.tv_stylename)
        colorIcon = findViewById(R.id.iv_color)
        galleryLayout = findViewById(R.id.l_gallery)
        effectLayout = findViewById(R.id.l_hairstyle)
        colorLayout = findViewById(R.id.l_color)
        opacityButtonLayout = findViewById(R.id.l_opecity)
        opacityIcon = findViewById(R.id.iv_opesity)
        saveButton = findViewById(R.id.iv_save)
        backButton = findViewById(R.id.backs)
        morePicsLayout = findViewById(R.id.iv_more_pics)
        noColorButton = findViewById(R.id.iv_no_color)
        noColorCheckView = findViewById(R.id.iv_no_color_true)
        menuLayout = findViewById(R.id.ll_menu)
        hairRowLayout = findViewById(R.id.ll_row_hair)
        colorRowLayout = findViewById(R.id.ll_row_color)
        opacityLayout = findViewById(R.id.ll_opesity)
        mainLayout = findViewById(R.id.rl_main)
        backgroundLayout = findViewById(R.id.rl_background)
        cancelLayout = findViewById(R.id.iv_cancel)
        mainRecyclerLayout = findViewById(R.id.rv_main)
        hairScroll = findViewById(R.id.hv_scroll_hair)
        colorScroll = findViewById(R.id.hv_scroll_color)
        opacitySeekBar = findViewById(R.id.sb_opesity)
        titleText = findViewById(R.id.tv_title)
        effectRecycler = findViewById(R.id.rvEffects)
        galleryLayout!!.setOnClickListener(this)
        effectLayout!!.setOnClickListener { v -> showEffectsPanel(v) }
        cancelLayout!!.setOnClickListener(this)
        colorLayout!!.setOnClickListener { v -> onColorButtonClick(v) }
        opacityButtonLayout!!.setOnClickListener { v -> onOpacityButtonClick(v) }
        selfActivity = this
        // The debounced listener needs at least one child in editorLayout before it saves.
        // clearStickerSelection runs hideControls on each sticker before captureAndSave draws
        // mainLayout into the bitmap.
        saveButton!!.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Resetting the flag makes the color and opacity buttons show toasts until a
                // sticker is tapped again.
                PermissionHelper.isStickerSelected = false
                if (editorLayout!!.childCount != 0) {
                    clearStickerSelection()
                    captureAndSave()
                    PermissionHelper.isFirstRun = false
                    PermissionHelper.isRestartNeeded = false
                    // After a save the menu comes back and any open panel is closed, with no
                    // animation.
                    menuLayout!!.visibility = View.VISIBLE
                    backgroundLayout!!.visibility = View.GONE
                    cancelLayout!!.visibility = View.INVISIBLE
                } else {
                    Toast.makeText(this@DrawActivity, "Can not save blank image.", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        })
        morePicsLayout!!.setOnClickListener(this)
        retryButton!!.setOnClickListener(this)
        noColorButton!!.setOnClickListener(this)
        editorLayout!!.setOnClickListener(this)
        // Tapping the background image deselects the stickers, in the same way as tapping
        // editorLayout.
        frameBgImage!!.setOnClickListener { v -> onCancelClick(v) }
        // loadDefaultSticker reads the first file of assets/img directly, so it does not depend on
        // the category preference written on the next line.
        loadDefaultSticker()
        // Each creation writes Smoke back as the category. loadEffectThumbnails and the toast
        // branches in the color and opacity handlers read this key.
        PreferenceHelper.putStringPref(selfActivity, "selecvted", "Smoke Effect Photo Editor")
        // colorArray is lateinit, and populateColorRow reads it. Setting it here, from onCreate,
        // comes before any tap on the color button can reach it.
        colorArray = applicationContext.resources.getStringArray(R.array.al_color)
        findViewById<View>(R.id.backs).setOnClickListener { v -> onBackIconClick(v) }
    }

    /**
     * The back icon leads to the same confirmation dialog as the system back key.
     */
    private fun onBackIconClick(v: View) = onBackPressed()

    /**
     * Shows effectRecycler and hides the other three panel views. The thumbnails are rebuilt on
     * each open, so a category change shows up at once. The background area slides up, the menu
     * slides down and goes GONE, and the cancel button appears.
     */
    private fun showEffectsPanel(v: View) {
        hairScroll!!.visibility = View.GONE
        effectRecycler!!.visibility = View.VISIBLE
        colorScroll!!.visibility = View.GONE
        opacityLayout!!.visibility = View.GONE
        loadEffectThumbnails()
        backgroundLayout!!.visibility = View.VISIBLE
        // currentAnimation is only a holder. Each loadAnimation returns a new instance that is
        // started on its own view right away, so reassigning the field does not stop an earlier
        // animation.
        currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_up)
        backgroundLayout!!.startAnimation(currentAnimation)
        currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_down)
        menuLayout!!.startAnimation(currentAnimation)
        menuLayout!!.visibility = View.GONE
        cancelLayout!!.visibility = View.VISIBLE
        currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_up)
        cancelLayout!!.startAnimation(currentAnimation)
    }

    /**
     * Does nothing while the permissions settings dialog is flagged as shown. If the camera
     * permission is missing, it asks with request code 1, and onRequestPermissionsResult calls
     * this method again once the permission is granted. Any exception is logged and the camera is
     * not launched.
     */
    private fun openCamera() {
        Log.d(
            TAG,
            "myCameraSelection: 00"
        )
        try {
            Log.d(
                TAG,
                "myCameraSelection: 11"
            )
            if (!permissionDialogShown) {
                Log.d(
                    TAG,
                    "myCameraSelection: 22"
                )
                if (checkCameraPermission(1) && !cameraPending) {
                    Log.e(TAG, "GOTO_ACTVITY:mCaptureUri   ")
                    // The action string is the value of MediaStore.ACTION_IMAGE_CAPTURE.
                    val camera = Intent("android.media.action.IMAGE_CAPTURE")
                    val dir: String
                    // From API 30 the capture goes to Pictures/smoke, and below that to smoke at
                    // the external storage root. Neither path has the Images subfolder that
                    // SaveAsynTask writes to.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        dir = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES
                        ).absolutePath + File.separator + "smoke"
                        Log.e(TAG, "doInBackground: R $dir")
                    } else {
                        dir = Environment.getExternalStorageDirectory().absolutePath + File.separator + "smoke"
                        Log.e(TAG, "doInBackground: below R $dir")
                    }
                    val lFileDirectory = File(dir)
                    Log.e(TAG, "GOTO_ACTVITY:lFileDirectory   $lFileDirectory")
                    if (!lFileDirectory.exists()) {
                        lFileDirectory.mkdirs()
                    }
                    Log.e(TAG, "GOTO_ACTVITY:lFileDirectory  outer " + lFileDirectory.isDirectory)

                    // The file name is the current time in milliseconds plus .jpg.
                    val mFile = File(lFileDirectory.path + File.separator + System.currentTimeMillis() + ".jpg")
                    // The authority must match a FileProvider declared for a path that covers this
                    // folder. Otherwise getUriForFile throws, the catch below logs it, and the
                    // camera is not started.
                    cameraUri = FileProvider.getUriForFile(
                        this, "com.example.smoke.provider",
                        mFile
                    )
                    Log.e(TAG, "GOTO_ACTVITY:mCaptureUri   $cameraUri")
                    // "output" is the value of MediaStore.EXTRA_OUTPUT, so the camera writes the
                    // full-size photo to cameraUri and does not return a thumbnail.
                    camera.putExtra("output", cameraUri)
                    // Request code 120 sends the result to the camera branch of onResult.
                    launchActivityForResult(camera, 120)
                }
            }
        } catch (e: java.lang.Exception) {
            Log.d(
                TAG,
                "myCameraSelection: 55"
            )
            e.printStackTrace()
        }
    }

    /**
     * Follows the same guards as openCamera, but asks for storage with request code 2, which
     * onRequestPermissionsResult maps back to this method.
     */
    private fun openGallery() {
        try {
            if (!permissionDialogShown) {
                if (checkStoragePermission(2) && !storagePending) {
                    // The request code is set before the launch, so the result is routed to the
                    // GALLERY_REQUEST_CODE branch of onResult.
                    setRequestCode(GALLERY_REQUEST_CODE)
                    // maxSelectable and minSelectable are both 1, so onResult can read index 0 of
                    // the returned list.
                    MediaSelector.from(this)
                        .withMimeTypes(MimeType.ofImage())
                        .countable(true)
                        .showSingleMediaType(true)
                        .capture(false)
                        .maxSelectable(1)
                        .minSelectable(1)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .autoHideToolbarOnSingleTap(true)
                        .thumbnailScale(0.85f)
                        .imageEngine(PickerImageEngine())
                        .forResult(launcher, GALLERY_REQUEST_CODE)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the list of effect image paths for the category stored under "selecvted", sets the
     * category's icon, name and title, and installs a new adapter. A category string that matches
     * no branch leaves the list empty, so the recycler shows nothing. The selected color position
     * is reset to 0 on every call.
     */
    private fun loadEffectThumbnails() {
        PermissionHelper.selectedColorPosition = 0
        hairRowLayout!!.removeAllViews()
        val sticker = PreferenceHelper.getStringPrefOrDefault(
            selfActivity,
            "selecvted",
            "Smoke Effect Photo Editor"
        )
        var imgPath = ArrayList<String>()
        Log.e(TAG, "setBackground: $sticker")
        Log.e(TAG, "setBackground: get sticker $sticker")

        when (sticker) {
            "Smoke Effect Photo Editor" -> {
                effectIcon!!.setImageResource(R.drawable.ic_smoke)
                effectNameText!!.text = "Smoke"
                // The Smoke set is listed straight from the assets/img folder, so its entries are
                // bare file names. The other sets are built from numbered names through PermissionHelper
                // helpers. For example, the Gangster loop yields gang1 through gang99, which is 99
                // entries.
                val imgs = assetManager!!.list("img")
                Log.e(TAG, "imgPath :$imgs")
                imgPath = imgs!!.toList() as ArrayList<String>
                titleText!!.text = "Smoke Photo Editor"
                Log.e(TAG, "setBackground: Smoke Photo Editor")
            }
            "Gangster Photo Editor" -> {
                effectIcon!!.setImageResource(R.drawable.ic_gangster)
                effectNameText!!.text = "Gangster"
                for (i in 1..99) {
                    imgPath.add(PermissionHelper.getGangsterStickerPath("gang$i"))
                }
                titleText!!.text = "Gangster Photo Editor"
                Log.e(TAG, "setBackground: Smoke Photo Editor")
            }
            "Hip Hop Photo Editor" -> {
                effectIcon!!.setImageResource(R.drawable.ic_hip_hop)
                effectNameText!!.text = "Hiphop"
                titleText!!.text = "Hiphop Photo Editor"
                // The 1..n ranges are inclusive. Hip Hop gives hiphop1 to hiphop49, Movie gives 99
                // entries, Injury 59 and Six Pack 17.
                for (i in 1..49) {
                    imgPath.add(PermissionHelper.getHipHopStickerPath("hiphop$i"))
                }
                Log.e(TAG, "setBackground: Hiphop Photo Editor")
            }
            "Movie Effect" -> {
                effectIcon!!.setImageResource(R.drawable.ic_movie_fx)
                effectNameText!!.text = "Movie"
                titleText!!.text = "Movie Photo Editor"
                for (i in 1..99) {
                    imgPath.add(PermissionHelper.getMovieFxStickerPath("moviefx$i"))
                }
                Log.e(TAG, "setBackground: Movie Photo Editor")
            }
            "Injury Photo Editor" -> {
                effectIcon!!.setImageResource(R.drawable.ic_injury)
                effectNameText!!.text = "Injury"
                titleText!!.text = "Injury Photo Editor"
                for (i in 1..59) {
                    imgPath.add(PermissionHelper.getInjuryStickerPath("injury$i"))
                }
                Log.e(TAG, "setBackground: Injury Photo Editor")
            }
            "Six Pack Photo Editor" -> {
                effectIcon!!.setImageResource(R.drawable.ic_sixpack)
                effectNameText!!.text = "Sixpack"
                titleText!!.text = "Sixpack Photo Editor"
                for (i in 1..17) {
                    imgPath.add(PermissionHelper.getSixpackStickerPath("sixpack$i"))
                }
                Log.e(TAG, "setBackground: Sixpack Photo Editor")
            }
        }
        // The click handler closes over imgPath, so positions index the list built for this call.
        effectAdapter = EffectAdapter(this, imgPath) { view, position ->
            PermissionHelper.isStickerSelected = false

            // the last five effects are offered only through the subscription screen
            if (PurchaseAdChecker(this).isNeedToShowAds() && position >= (imgPath.size - 5)) {
                startActivity(Intent(this, SubscriptionMonthlyActivity::class.java))
            } else {
                try {
                    // A Smoke entry is a bare name under assets/img. When opening the asset
                    // throws, the entry is read as a file path instead, which is how the
                    // PermissionHelper paths of the other categories are read.
                    backgroundDrawable = assets.open("img/" + imgPath[position]).use {
                        Drawable.createFromStream(it, null)
                    }
                } catch (e: java.lang.Exception) {
                    backgroundDrawable = Drawable.createFromPath(imgPath[position])
                }
                // backgroundDrawable must hold the chosen image before this call, because
                // addStickerView builds the sticker's display options from it. A file missing
                // from the category's folder leaves it null, and no sticker is added.
                if (backgroundDrawable != null) addStickerView(Intent())
            }
        }
        // The effect thumbnails scroll in a single horizontal row.
        effectRecycler!!.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        effectRecycler!!.adapter = effectAdapter
    }

    /**
     * Leads to one of three outcomes: the color panel opens, an "Add" toast appears when
     * editorLayout is empty, or a "Touch" toast appears when stickers exist but none is selected.
     */
    private fun onColorButtonClick(v: View) {
        Log.e(TAG, "onClick: ivColor   =" + PermissionHelper.isStickerSelected)
        // The color panel opens only while PermissionHelper.isStickerSelected is true. Otherwise the toast text
        // depends on whether any sticker exists. An editor name matching none of the six branches
        // shows no toast.
        if (PermissionHelper.isStickerSelected) {
            colorScroll!!.visibility = View.VISIBLE
            hairScroll!!.visibility = View.GONE
            effectRecycler!!.visibility = View.GONE
            opacityLayout!!.visibility = View.GONE
            // The rows are rebuilt on each open, so the check mark follows stickerColorMap for the
            // current selectedStickerId.
            populateColorRow()
            backgroundLayout!!.visibility = View.VISIBLE
            currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_up)
            backgroundLayout!!.startAnimation(currentAnimation)
            currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_down)
            menuLayout!!.startAnimation(currentAnimation)
            menuLayout!!.visibility = View.GONE
            cancelLayout!!.visibility = View.VISIBLE
            currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_up)
            cancelLayout!!.startAnimation(currentAnimation)
        } else {
            if (editorLayout!!.childCount == 0) {
                when (PreferenceHelper.getStringPrefOrDefault(
                    selfActivity,
                    "selecvted",
                    "Smoke Effect Photo Editor"
                )) {
                    "Smoke Effect Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Add smoke to change color",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Gangster Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Add Gangster to change color",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Hip Hop Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Add Hiphop to change color",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Movie Effect" -> Toast.makeText(
                        applicationContext,
                        "Add Movie to change color",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Injury Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Add Injury to change color",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Six Pack Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Add Sixpack to change color",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                when (PreferenceHelper.getStringPrefOrDefault(
                    selfActivity,
                    "selecvted",
                    "Smoke Effect Photo Editor"
                )) {
                    "Smoke Effect Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Touch smoke to change color",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Gangster Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Touch Gangster to change color",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Hip Hop Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Touch Hiphop to change color",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Movie Effect" -> Toast.makeText(
                        applicationContext,
                        "Touch Movie to change color",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Injury Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Touch Injury to change color",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Six Pack Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Touch Sixpack to change color",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Uses the same gating and the same toast choices as onColorButtonClick, but opens the opacity
     * panel instead.
     */
    private fun onOpacityButtonClick(v: View) {
        Log.e(TAG, "onClick: ivOpesity   =" + PermissionHelper.isStickerSelected)
        if (PermissionHelper.isStickerSelected) {
            opacityLayout!!.visibility = View.VISIBLE
            hairScroll!!.visibility = View.GONE
            effectRecycler!!.visibility = View.GONE
            colorScroll!!.visibility = View.GONE
            backgroundLayout!!.visibility = View.VISIBLE
            currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_up)
            backgroundLayout!!.startAnimation(currentAnimation)
            currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_down)
            menuLayout!!.startAnimation(currentAnimation)
            menuLayout!!.visibility = View.GONE
            cancelLayout!!.visibility = View.VISIBLE
            currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_up)
            cancelLayout!!.startAnimation(currentAnimation)
            // progressText gets the fixed text "100", and displayProgressText shows the seek bar's
            // current value. StickerClickListener set that value from the tapped sticker's
            // opacity.
            progressText!!.text = "100"
            displayProgressText!!.text = "" + opacitySeekBar!!.progress
            // A SeekBar holds one change listener, so each open replaces the previous
            // OpacityChangeListener with a new one.
            opacitySeekBar!!.setOnSeekBarChangeListener(OpacityChangeListener(this))
        } else {
            if (editorLayout!!.childCount == 0) {
                when (PreferenceHelper.getStringPrefOrDefault(
                    selfActivity,
                    "selecvted",
                    "Smoke Effect Photo Editor"
                )) {
                    "Smoke Effect Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Add smoke to change opacity",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Gangster Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Add Gangster to change opacity",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Hip Hop Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Add Hiphop to change opacity",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Movie Effect" -> Toast.makeText(
                        applicationContext,
                        "Add Movie to change opacity",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Injury Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Add Injury to change opacity",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Six Pack Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Add Sixpack to change opacity",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                when (PreferenceHelper.getStringPrefOrDefault(
                    selfActivity,
                    "selecvted",
                    "Smoke Effect Photo Editor"
                )) {
                    "Smoke Effect Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Touch smoke to change opacity",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Gangster Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Touch Gangster to change opacity",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Hip Hop Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Touch Hiphop to change opacity",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Movie Effect" -> Toast.makeText(
                        applicationContext,
                        "Touch Movie to change opacity",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Injury Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Touch Injury to change opacity",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Six Pack Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Touch Sixpack to change opacity",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Tapping the background image clears the selected flag and hides every sticker's controls.
     */
    private fun onCancelClick(v: View) {
        PermissionHelper.isStickerSelected = false
        clearStickerSelection()
    }

    /**
     * Runs from the interstitial callback after a successful save. It bumps the capped save count,
     * sets PermissionHelper flags for other screens and opens FullScreenImageActivity, and this
     * editor stays on the back stack.
     */
    private fun openSavedPhoto() {
        Log.e(TAG, "redirectActivity1: Save 1")
        updateSaveCount()
        PermissionHelper.isSaved = true
        Toast.makeText(this, "Save photo successfully.", Toast.LENGTH_LONG).show()
        // fragmentTag and the MY_PHOTO_FLAG preference are read by screens that are not shown
        // here. Only the written values are set at this point.
        PermissionHelper.fragmentTag = "MyPhotosFragment"
        Log.e(TAG, "redirectActivity: MY_PHOTO_FLAG")
        PreferenceHelper.putStringPref(this, "MY_PHOTO_FLAG", "false")
        val intent = Intent(this, FullScreenImageActivity::class.java)
        intent.putExtra("avairy", "")
        intent.putExtra("data", "rating")
        startActivity(intent)
    }

    /**
     * onPreExecute shows a blocking dialog on the UI thread, doInBackground writes the file, and
     * onPostExecute reads saved back on the UI thread. The bitmap is captured before execute, so
     * later changes in the editor do not affect it.
     */
    private inner class SaveAsynTask(private var bitmap: Bitmap?) :
        AsyncTask<Void?, Void?, Void?>() {
        /**
         * Created in onPreExecute and dismissed in onPostExecute.
         */
        private var progressDialog: ProgressDialog? = null
        /** Set only once the JPEG is fully written. */
        private var saved = false
        override fun onPreExecute() {
            super.onPreExecute()
            // setCancelable(false) keeps the dialog up, blocking the editor, until the write
            // finishes.
            progressDialog = ProgressDialog(this@DrawActivity)
            progressDialog!!.setMessage("Loading...")
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
        }

        override fun doInBackground(vararg voids: Void?): Void? {
            val dir: String
            // From API 30 the image goes to Pictures/smoke/Images, and below that to smoke/Images
            // under the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                ).path
                val separator = File.separator
                dir = path + separator + "smoke" + separator + "Images"
                Log.e(TAG, "doInBackground: R $dir")
            } else {
                val path = Environment.getExternalStorageDirectory().path
                val separator = File.separator
                dir = path + separator + "smoke" + separator + "Images"
                Log.e(TAG, "doInBackground: below R $dir")
            }
            val fileDirectory = File(dir)
            // mkdirs creates smoke and Images together when neither exists.
            if (!fileDirectory.exists()) {
                fileDirectory.mkdirs()
            }
            // The name has second resolution, in the pattern yyyyMMdd_HHmmss plus .jpeg.
            val timeStamp =
                SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            try {
                // A null bitmap writes nothing, and onPostExecute reports the save as failed.
                if (bitmap == null) {
                    Log.e(
                        "TAG",
                        "Not Saved Image------------------------------------------------------->"
                    )
                    return null
                }
                val imageFile =
                    File(fileDirectory, "$timeStamp.jpeg")
                Log.e("TAG", "imageFile=>$imageFile")
                // An existing file of the same name is reused, and FileOutputStream overwrites its
                // contents.
                if (!imageFile.exists()) imageFile.createNewFile()
                var fileOutputStream: FileOutputStream? = null
                try {
                    fileOutputStream = FileOutputStream(imageFile)
                    // compress returns false when the write fails, and that value alone decides
                    // the success toast. Quality 70 is on the 0 to 100 JPEG scale.
                    saved = bitmap!!.compress(
                        Bitmap.CompressFormat.JPEG, 70,
                        fileOutputStream
                    )
                    fileOutputStream.close()
                    // The media scan lists the new file for gallery apps. The listener's callbacks
                    // are empty, so nothing waits on the scan.
                    MediaScannerConnection.scanFile(
                        applicationContext, arrayOf(imageFile.absolutePath), null,
                        MediaScanListener()
                    )
                } catch (e: Exception) {
                    // Any failure while writing marks the save as failed, even if compress had
                    // already returned true.
                    saved = false
                    e.printStackTrace()
                } finally {
                    // Runs whether or not the write threw. Closing a FileOutputStream that is
                    // already closed has no effect.
                    try {
                        fileOutputStream?.flush()
                        fileOutputStream!!.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            // The dialog is dismissed before either outcome, so a failed save also unblocks the
            // editor.
            progressDialog!!.dismiss()
            if (!saved) {
                Toast.makeText(this@DrawActivity, "Image not saved.", Toast.LENGTH_SHORT).show()
                return
            }

            // Reached only when compress returned true.
            saveFinished = true
            // The third argument tells the helper whether ads apply. The callback ignores both of
            // its arguments, so openSavedPhoto runs in either case.
            InterstitialAdHelper.showInterstitialAd(
                this@DrawActivity,
                true,
                PurchaseAdChecker(this@DrawActivity.mContext).isNeedToShowAds()
            ) { _, _ -> openSavedPhoto() }
        }

        /**
         * A required MediaScannerConnectionClient with no-op callbacks.
         */
        inner class MediaScanListener : MediaScannerConnection.MediaScannerConnectionClient {
            override fun onMediaScannerConnected() {}

            override fun onScanCompleted(path: String, uri: Uri) {}
        }
    }

    /**
     * The color goes into PermissionHelper.backgroundColor and is written synchronously with commit before the try,
     * so it persists even when no sticker is selected. Inside the try, a null selectedSticker or
     * an unparsable color string throws, and a toast reports it.
     */
    private fun onColorRowClick(color: String, position: Int, v: View) {
        PermissionHelper.backgroundColor = color
        Log.e(TAG, "PermissionHelper.backgroundColor:" + PermissionHelper.backgroundColor)
        val prefs: SharedPreferences = getSharedPreferences("MySharedPref", MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString("name", PermissionHelper.backgroundColor)
        editor.commit()
        noColorCheckView!!.visibility = View.GONE
        try {
            selectedSticker!!.setColor(Color.parseColor(PermissionHelper.backgroundColor))
            // Worked example: tapping row 5 while selectedStickerId is 2 stores
            // selectedColorPosition = 5 and stickerColorMap[2] = 5, and moves the check mark to
            // row 5.
            PermissionHelper.selectedColorPosition = position
            highlightColorRow(position)
            // addStickerView puts an entry in the map for each sticker, so the map is empty only
            // before any sticker has been added.
            if (stickerColorMap.size != 0) {
                stickerColorMap[selectedStickerId] = position
                Log.e(TAG, "BgColor_row: $position")
            }
        } catch (e: java.lang.Exception) {
            Toast.makeText(applicationContext, "Touch smoke to change color", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * backgroundDrawable must already hold the effect image, because it becomes the loading image
     * of the new sticker's display options. The new ClipSticker is added last in editorLayout, so
     * it draws above the earlier stickers. After it is added, every sticker's controls are hidden.
     */
    private fun addStickerView(intent: Intent) {
        val config: ImageLoaderConfiguration = ImageLoaderConfiguration.Builder(
            this
        )
            .threadPriority(3)
            .denyCacheImageMultipleSizesInMemory()
            .diskCacheFileNameGenerator(Md5FileNameGenerator())
            .diskCacheSize(52428800)
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .writeDebugLogs()
            .build()
        ImageLoader.getInstance().init(config)
        imageOptions = DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(backgroundDrawable)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build()
        // The counter goes up first, so the sticker's id and its map key are the new value.
        stickerIdCounter++
        val stickerView = ClipSticker(this, imageOptions!!, "nam")
        stickerView.opacity = 1f
        stickerView.id = stickerIdCounter
        Log.e(TAG, "addStickerNew: " + stickerView.id)
        // -1 means no color row is chosen, which is the same value the no-color button writes and
        // the value at which highlightColorRow hides every check mark.
        stickerColorMap[stickerIdCounter] = -1
        // addView appends the sticker as the last child.
        editorLayout!!.addView(stickerView)
        clearStickerSelection()
        stickerView.setOnClickListener(StickerClickListener(this, stickerView))
        stickerView.isClickable = false
        editorLayout!!.isClickable = false
    }

    /**
     * Returns true when the permission is held. Otherwise it starts a request under requestId and
     * returns false, and onRequestPermissionsResult gets the answer. From API 33 it checks
     * READ_MEDIA_IMAGES. Below API 33 it asks for both storage permissions only when both are
     * denied, so holding either one returns true.
     */
    private fun checkStoragePermission(requestId: Int): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.READ_MEDIA_IMAGES"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        "android.permission.READ_MEDIA_IMAGES"
                    ), requestId
                )
                return false
            }
        } else if (ContextCompat.checkSelfPermission(
                this,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                "android.permission.READ_EXTERNAL_STORAGE"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"
                ), requestId
            )
            return false
        }
        return true
    }

    /**
     * Returns true when CAMERA is granted. Otherwise it requests CAMERA under requestId and
     * returns false, and the API branches make the same check.
     */
    private fun checkCameraPermission(requestId: Int): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.CAMERA"
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        "android.permission.CAMERA"
                    ), requestId
                )
                return false
            }
        } else if (ContextCompat.checkSelfPermission(
                this,
                "android.permission.CAMERA"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    "android.permission.CAMERA"
                ), requestId
            )
            return false
        }
        return true
    }

    /**
     * Acts only on RESULT_OK. Codes 123 (gallery), 120 (camera) and 124 (crop) choose the branch,
     * and any other code is ignored.
     */
    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onResult(requestCode, resultCode, data)
        Log.e(TAG, "fromActivityResult: Enter In fromactivityresult")
        if (resultCode == RESULT_OK) {
            Log.e(TAG, "fromActivityResult:  Result is okay")
            Log.e(TAG, "fromActivityResult: $requestCode")

            when (requestCode) {
                GALLERY_REQUEST_CODE -> {
                    Log.e(TAG, "fromActivityResult:  123")
                    Log.e(TAG, "fromActivityResult: Gallery Gallery")
                    if (data != null) {
                        Log.e(TAG, "fromActivityResult: Not Null")
                        val mPaths: List<Uri> = MediaSelector.obtainResult(data)
                        // PermissionHelper.fileUri hands the image to CropActivity. This editor finishes
                        // right after launching it.
                        PermissionHelper.fileUri = mPaths[0]
                        // finish() runs right after the launch, so this editor leaves the back
                        // stack and CropActivity becomes the screen the user sees.
                        launchActivityForResult(Intent(this, CropActivity::class.java), CROP_REQUEST_CODE)
                        finish()
                    } else {
                        Log.e(TAG, "fromActivityResult: Null")
                    }
                }
                120 -> {
                    Log.e(TAG, "fromActivityResult:  120")
                    Log.e(TAG, "fromActivityResult: Camera Camera")
                    Log.e("TAG", "Camera mCaptureUri==>$cameraUri")
                    if (cameraUri != null) {
                        // isShared and SPLASH_GALLERY_FLAG are set only on the camera path, not on
                        // the gallery path.
                        PermissionHelper.fileUri = null
                        PermissionHelper.isShared = true
                        PreferenceHelper.putStringPref(this, "SPLASH_GALLERY_FLAG", "true")
                        PermissionHelper.fileUri = cameraUri
                        launchActivityForResult(Intent(this, CropActivity::class.java), CROP_REQUEST_CODE)
                        finish()
                    }
                }
                CROP_REQUEST_CODE -> {
                    Log.e(TAG, "fromActivityResult:  124")
                    // A crop result with no preview bitmap leaves the current background
                    // unchanged.
                    if (PermissionHelper.previewBitmap != null) {
                        frameBgImage!!.setImageBitmap(PermissionHelper.previewBitmap)
                    }
                }
            }
        }
    }

    /**
     * Scales so that both sides fit within maxSize while keeping the aspect ratio, and enlarges
     * smaller images too. Worked example: 1600x1200 with 800 gives min(0.5, 0.667) = 0.5 and so
     * 800x600, while 400x300 gives min(2.0, 2.667) = 2.0 and so 800x600. Sizes are truncated to
     * whole pixels.
     */
    fun Bitmap.scaleBitmap(maxSize: Int): Bitmap {
        val size = maxSize.toFloat()
        val ratio = Math.min(size / width, size / height)

        val newWidth = (width * ratio).toInt()
        val newHeight = (height * ratio).toInt()

        return Bitmap.createScaledBitmap(this, newWidth, newHeight, true)
    }

    /**
     * Hides the controls of each ClipSticker child and highlights its color row in turn. The loop
     * leaves selectedStickerId and the check mark at the last ClipSticker child. Worked example:
     * children 1, 2 and 3 with map entries 1 to -1, 2 to 4 and 3 to 0 end with selectedStickerId 3
     * and row 0 checked.
     */
    fun clearStickerSelection() {
        val childCount = editorLayout!!.childCount
        for (i in 0 until childCount) {
            if (editorLayout!!.getChildAt(i) is ClipSticker) {
                selectedStickerId = editorLayout!!.getChildAt(i).id
                // The sticker is looked up again by the id just read from the child.
                val sv = findViewById<ClipSticker>(editorLayout!!.getChildAt(i).id)
                sv.hideControls()
                if (stickerColorMap.containsKey(selectedStickerId)) {
                    val selectedColorId = stickerColorMap[selectedStickerId]!!
                    highlightColorRow(selectedColorId)
                }
            }
        }
    }

    /**
     * Created in addStickerView for each sticker. A tap makes that sticker the target of the
     * color, no-color and opacity actions.
     */
    inner class StickerClickListener(
        private val context: DrawActivity,
        private val sticker: ClipSticker
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // selectedSticker is set before the seek bar moves, so the opacity write-back in
            // OpacityChangeListener goes to this sticker and not to the previous one.
            context.selectedSticker = sticker
            // Worked example: an opacity of 0.45 sets the seek bar to 45, and 0.456 is truncated
            // to 45 as well.
            getOpacitySeekBarInstance()!!.progress = (sticker.opacity * 100).toInt()
            // bringToFront moves the sticker to the end of editorLayout's children, so it draws
            // above the others and lies on top in the saved image.
            sticker.bringToFront()
            // After bringToFront this sticker is the last ClipSticker child, so the loop in
            // clearStickerSelection ends on it, leaving selectedStickerId set to its id and its
            // color row checked.
            this@DrawActivity.clearStickerSelection()
        }
    }

    /**
     * Everything drawn in mainLayout at this moment goes into the bitmap. The cache is switched
     * back off once the bitmap is created, and the file write runs on SaveAsynTask's background
     * thread.
     */
    private fun captureAndSave() {
        mainLayout!!.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(mainLayout!!.drawingCache)
        mainLayout!!.isDrawingCacheEnabled = false
        SaveAsynTask(bitmap).execute()
    }

    /**
     * Each choice sets permissionMessage before it opens the source. If the permission has been
     * denied for good, the settings dialog in onRequestPermissionsResult then names the right
     * permission.
     */
    private fun showImageSourceDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dlg_camera_gallery)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.findViewById<View>(R.id.tv_camera).setOnClickListener {
            dialog.cancel()
            permissionMessage = "Please allow permission for camera"
            openCamera()
        }
        dialog.findViewById<View>(R.id.tv_gallery).setOnClickListener {
            dialog.cancel()
            permissionMessage = "Please allow permission for storage"
            openGallery()
        }
        dialog.show()
    }

    /**
     * The stored count goes up by one per save and stops at 3. A stored 1 becomes 2, and a stored
     * 3 stays 3.
     */
    private fun updateSaveCount() {
        saveCount = PreferenceHelper.getIntPref(this, "count") + 1
        if (saveCount > 3) {
            saveCount = 3
        }
        PreferenceHelper.putIntPref(this, "count", saveCount)
    }

    /**
     * Takes the first name that AssetManager lists under img, shows it in defaultStickerView and
     * adds it as the opening sticker. An empty or unreadable folder throws, the outer catch logs
     * it, and no sticker is added.
     */
    private fun loadDefaultSticker() {
        try {
            val imgPath = assetManager!!.list("img")
            val stream: InputStream = assetManager!!.open("img/" + imgPath!![0])
            val bitmap = stream.use { BitmapFactory.decodeStream(it) }
            defaultStickerView = ImageView(this)
            defaultStickerView!!.setImageBitmap(bitmap)
            Log.e(TAG, "setDefaultSticker: setdefault")
            // A fixed width of 150 px, a layout weight of 1 and a 10 px left margin.
            val params = LinearLayout.LayoutParams(150, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
            params.setMargins(10, 0, 0, 0)
            defaultStickerView!!.layoutParams = params
            effectIcon!!.setImageResource(R.drawable.ic_smoke)
            effectNameText!!.text = "Smoke"
            try {
                // The same asset is opened a second time as a Drawable, because addStickerView
                // takes its image from backgroundDrawable and not from the decoded bitmap.
                backgroundDrawable = assets.open("img/" + imgPath[0]).use { Drawable.createFromStream(it, null) }
                addStickerView(Intent())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds one row per colorArray entry, and each row's index equals its position in the array.
     * Removing the old rows first keeps the indexes in line with the positions used by
     * highlightColorRow.
     */
    private fun populateColorRow() {
        colorRowLayout!!.removeAllViews()
        for (i in colorArray.indices) {
            addColorRow(colorArray[i], i)
        }
    }

    /**
     * Shows the check mark only on the row whose index equals position, and -1 hides all of them.
     * Every child of colorRowLayout must contain iv_color_select, or this method throws.
     */
    private fun highlightColorRow(position: Int) {
        val childCount = colorRowLayout!!.childCount
        for (i in 0 until childCount) {
            val ivSelect =
                colorRowLayout!!.getChildAt(i).findViewById<ImageView>(R.id.iv_color_select)
            if (position == i) {
                ivSelect.visibility = View.VISIBLE
            } else {
                ivSelect.visibility = View.GONE
            }
        }
    }

    private fun addColorRow(color: String, position: Int) {
        // A new inflater is taken from the application context on each row, and the row is
        // inflated with no parent.
        layoutInflater = LayoutInflater.from(applicationContext)
        val colorRowView = layoutInflater!!.inflate(R.layout.background_color_row, null)
        try {
            val ivSelect = colorRowView.findViewById<ImageView>(R.id.iv_color_select)
            val ivColorShape = colorRowView.findViewById<ImageView>(R.id.iv_color_circle)
            // setBackgroundResource replaces the plain color with the custom_circle drawable, and
            // the next line fills that shape with the row's color.
            ivColorShape.setBackgroundColor(Color.parseColor(color))
            ivColorShape.setBackgroundResource(R.drawable.custom_circle)
            (ivColorShape.background.current as GradientDrawable).setColor(Color.parseColor(color))
            // Worked example: with selectedStickerId 2 and stickerColorMap[2] = 3, only the row at
            // index 3 is built with its check mark visible.
            if (stickerColorMap.size > 0) {
                val selectedColorId = stickerColorMap[selectedStickerId]
                if (selectedColorId != null && selectedColorId == position) {
                    ivSelect.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }
        // Each row keeps its own color string and index for onColorRowClick. A row whose color
        // failed to parse is still added and can still be tapped.
        colorRowView.setOnClickListener { onColorRowClick(color, position, it) }
        colorRowLayout!!.addView(colorRowView)
    }

    /**
     * A nested class with no inner access, so it works through the passed activity and the
     * companion getter for displayProgressText. Worked example: progress 45 sets opacity 0.45 and
     * shows "45". With no selectedSticker, the !! throws and a toast is shown instead. Progress
     * changes made from code, such as the one in StickerClickListener, also reach this method.
     */
    class OpacityChangeListener(private val context: DrawActivity) :
        SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            try {
                context.selectedSticker!!.opacity = progress / 100f
                getProgressTextInstance()!!.text = "" + progress
            } catch (e: java.lang.Exception) {
                Toast.makeText(
                    context.applicationContext,
                    "Touch smoke to change opacity",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    /**
     * Leaving needs confirmation. On Yes, the shared lists and PermissionHelper state are cleared and the
     * views removed, because companion fields outlive this instance.
     */
    override fun onBackPressed() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setMessage("Are you sure you want to leave this page?")
        alertDialogBuilder.setNegativeButton("No") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
        // On Yes, the lists and PermissionHelper state are reset and the views removed before the
        // activity closes.
        alertDialogBuilder.setPositiveButton("Yes") { dialog: DialogInterface, _: Int ->
            stickerList.clear()
            stickerHistory.clear()
            PermissionHelper.stickerList.clear()
            PermissionHelper.categoryList.clear()
            PermissionHelper.tabIndex = 0
            PermissionHelper.isFirstRun = false
            PermissionHelper.selectedColorPosition = 0
            editorLayout!!.removeAllViews()
            mainLayout!!.removeAllViews()
            // finish() does not stop this block, so the preference write, the dismiss and the
            // transition below still run. overridePendingTransition sets the exit animation.
            finish()
            PreferenceHelper.putStringPref(selfActivity, "selecvted", "Smoke Effect Photo Editor")
            dialog.dismiss()
            overridePendingTransition(R.anim.left_in, R.anim.right_out)
        }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    override fun onClick(v: View) {
        // Views are told apart by identity, and a view that matches no branch is ignored.
        if (v === editorLayout) {
            PermissionHelper.isStickerSelected = false
            clearStickerSelection()
        }
        else if (v === galleryLayout) {
            val alertDialogBuilder = AlertDialog.Builder(this)
            alertDialogBuilder.setMessage("Your changes will be remove after new image select. Do you want to continue?")
            alertDialogBuilder.setNegativeButton("No") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            // Yes opens the camera-or-gallery dialog, and the warning text is the only step before
            // it.
            alertDialogBuilder.setPositiveButton("Yes") { _: DialogInterface, _: Int -> showImageSourceDialog() }
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()
        }
        else if (v === noColorButton) {
            // -1 matches no row index, so every check mark is hidden.
            highlightColorRow(-1)
            stickerColorMap[selectedStickerId] = -1
            // Needs a selectedSticker, which a tap through StickerClickListener sets.
            selectedSticker!!.setTransparent()
        }
        else if (v === morePicsLayout) {
            // The list is cleared before the connectivity check, so it is emptied even when the
            // toast is shown instead.
            PermissionHelper.morePicsList.clear()
            if (NetworkHelper.isConnected(selfActivity)) {
                returnFromMorePics = true
                startActivity(Intent(this, MorePicsActivity::class.java))
                overridePendingTransition(R.anim.right_in, R.anim.left_out)
            } else {
                Toast.makeText(selfActivity, "Please Check Internet", Toast.LENGTH_SHORT).show()
            }
        }
        else if (v === cancelLayout) {
            // Reverses the opening of a panel: the menu slides back up and the panel area and
            // cancel button slide down and hide.
            menuLayout!!.visibility = View.VISIBLE
            currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_up)
            menuLayout!!.startAnimation(currentAnimation)
            currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_down)
            backgroundLayout!!.startAnimation(currentAnimation)
            backgroundLayout!!.visibility = View.GONE
            currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_down)
            cancelLayout!!.startAnimation(currentAnimation)
            cancelLayout!!.visibility = View.INVISIBLE
        }
    }

    /**
     * The layout is set first and the display size published before initViews, and initViews also
     * adds the first sticker. The interstitial is preloaded here, and the save path shows one
     * through the same helper.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_draw)
        Log.e(TAG, "onCreate: DrawActivity working")
        // Display width and height are published through the PermissionHelper fields displayWidth and
        // displayHeight.
        PermissionHelper.displayWidth = windowManager.defaultDisplay.width
        PermissionHelper.displayHeight = windowManager.defaultDisplay.height
        Log.e(TAG, "onCreate: ${PermissionHelper.displayWidth}")
        Log.e(TAG, "onCreate: ${PermissionHelper.displayHeight}")
        initViews()
        InterstitialAdHelper.loadInterstitialAd(this, PurchaseAdChecker(this).isNeedToShowAds()) {}
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing isEditing lets a later onResume apply previewBitmap and any restart sticker.
        PermissionHelper.isEditing = false
    }

    /**
     * When every permission is granted, request code 1 reruns openCamera and code 2 reruns
     * openGallery. When any is denied, each permission that still allows a rationale is asked
     * again. A permission denied without a rationale marks the case for the settings dialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.isNotEmpty()) {
            // The grant needs every result in the array to be granted.
            val isGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            if (!isGranted) {
                var shouldShowSettings = false
                for (permission in permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        Log.e("denied", permission)
                        // The same permissions are asked again under the same code, so a grant
                        // resumes the action that asked for them.
                        ActivityCompat.requestPermissions(this, arrayOf(*permissions), requestCode)
                    } else {
                        if (ContextCompat.checkSelfPermission(
                                this, permission
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            Log.e("allowed", permission)
                        } else {
                            Log.e("set to never ask again", permission)
                            shouldShowSettings = true
                        }
                    }
                }
                // permissionDialogShown stops a second dialog and also makes openCamera and
                // openGallery do nothing until one of the buttons resets it.
                if (shouldShowSettings) {
                    if (!permissionDialogShown) {
                        AlertDialog.Builder(this).setTitle("Permissions Required")
                            .setMessage(permissionMessage).setPositiveButton("Ok") { dialog, _ ->
                                dialog.dismiss()
                                permissionDialogShown = false
                                // The Intent action is the value of
                                // Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the package
                                // URI opens this app's own settings page.
                                val intent = Intent(
                                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                                    Uri.fromParts("package", this.packageName, null)
                                )
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                            }.setNegativeButton("Cancel") { _, _ ->
                                permissionDialogShown = false
                            }.setCancelable(false).create().show()
                        permissionDialogShown = true
                    }
                }
            } else {
                // Codes 1 and 2 match the request ids passed to checkCameraPermission and
                // checkStoragePermission.
                when (requestCode) {
                    1 -> openCamera()
                    2 -> openGallery()
                }
            }
        }
    }

    /**
     * Reloads the thumbnails after MorePicsActivity and refreshes the adapter once ads no longer
     * apply. While not editing, it also shows the latest preview and adds a restart sticker when
     * PermissionHelper asks for one.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        if (returnFromMorePics) {
            returnFromMorePics = false
            loadEffectThumbnails()
        }
        if (!PurchaseAdChecker(this).isNeedToShowAds())
            effectAdapter?.notifyDataSetChanged()
        // The preview is applied, and any restart sticker added, only while PermissionHelper.isEditing is
        // false. onDestroy clears that flag.
        if (!PermissionHelper.isEditing) {
            val previewBitmap = PermissionHelper.previewBitmap
            if (previewBitmap != null) {
                // The preview is fitted within 800 px on its longer side before display, as
                // scaleBitmap shows.
                val bitmap = previewBitmap.scaleBitmap(800)
                frameBgImage!!.setImageBitmap(bitmap)
                Log.e(TAG, "onResume: onresume")
            }

            if (PermissionHelper.isRestartNeeded) {
                // The flag is cleared before the attempt, so a failing placeholder is not retried
                // on the next resume.
                PermissionHelper.isRestartNeeded = false
                try {
                    // addStickerView reads backgroundDrawable, so the placeholder must be in place
                    // before the call.
                    backgroundDrawable = PermissionHelper.placeholderDrawable
                    addStickerView(Intent())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun setView(view: View?) {
        // Stores the view in customView.
        customView = view
    }

    /**
     * Fields here belong to the class, not to an instance, so they outlive a single DrawActivity
     * and are overwritten by the next initViews.
     */
    companion object {
        private var noColorButton: ImageView? = null
        private var noColorCheckView: ImageView? = null
        private var progressText: TextView? = null
        private var displayProgressText: TextView? = null
        private var opacitySeekBar: SeekBar? = null

        @JvmField
        var menuLayout: LinearLayout? = null
        /**
         * Cleared at the start of loadEffectThumbnails.
         */
        private var hairRowLayout: LinearLayout? = null

        /**
         * Holds one inflated row per colorArray entry. highlightColorRow expects every child to
         * contain iv_color_select.
         */
        @JvmField
        var colorRowLayout: LinearLayout? = null
        private var opacityLayout: LinearLayout? = null
        private var mainLayout: RelativeLayout? = null

        @JvmField
        var backgroundLayout: RelativeLayout? = null

        @JvmField
        var cancelLayout: RelativeLayout? = null
        private var mainRecyclerLayout: RelativeLayout? = null

        @JvmField
        var currentAnimation: Animation? = null
        /**
         * Holds the image for the next addStickerView. It is written by thumbnail clicks,
         * loadDefaultSticker, onResume and setBackgroundDrawable.
         */
        private var backgroundDrawable: Drawable? = null

        @JvmField
        var editorLayout: FrameLayout? = null

        /**
         * Set by the loop in clearStickerSelection, and the key used by onColorRowClick, the
         * no-color button and addColorRow.
         */
        @JvmField
        var selectedStickerId = 0
        private var instance: DrawActivity? = null
        private val TAG = DrawActivity::class.java.simpleName
        /**
         * Cleared, together with the next list, when the user confirms leaving.
         */
        private var stickerList: MutableList<Any> = ArrayList()
        private var stickerHistory: MutableList<Any> = ArrayList()
        /**
         * Request codes of the crop screen and the gallery picker, matched in onResult.
         */
        private var CROP_REQUEST_CODE = 124
        private var GALLERY_REQUEST_CODE = 123

        /**
         * Maps a sticker id to its color row index, with -1 for no color. It lives in the
         * companion, so entries outlive a single activity instance.
         */
        @JvmField
        var stickerColorMap = HashMap<Int, Int>()

        fun getActivityInstance(): DrawActivity? {
            return instance
        }

        /**
         * Lets StickerClickListener move the shared seek bar without holding a reference to it.
         */
        fun getOpacitySeekBarInstance(): SeekBar? {
            return opacitySeekBar
        }

        /**
         * Gives the nested OpacityChangeListener the text view that shows the current percentage.
         */
        fun getProgressTextInstance(): TextView? {
            return displayProgressText
        }

        /**
         * Lets other code choose the image that the next addStickerView call uses.
         */
        fun setBackgroundDrawable(backgroundDrawable: Drawable?) {
            Companion.backgroundDrawable = backgroundDrawable
        }
    }

    private var stickerPaths = ArrayList<String>()
    /**
     * Set by StickerClickListener, and the target of the color, no-color and opacity actions. It
     * is null until a sticker is tapped.
     */
    var selectedSticker: ClipSticker? = null
    private var customView: View? = null
    private var layoutInflater: LayoutInflater? = null
    private var retryButton: Button? = null
    /**
     * True while the permissions settings dialog is up. openCamera and openGallery return early
     * while it is true.
     */
    private var permissionDialogShown = false
    /**
     * Set by showImageSourceDialog before each source opens, and shown in the permissions settings
     * dialog.
     */
    private var permissionMessage = "Please allow permission for storage"
    private var titleText: TextView? = null
    /**
     * Working value for updateSaveCount, which caps it at 3 before storing it.
     */
    private var saveCount = 0
    private var cameraPending = false
    private var storagePending = false
    private var galleryButton: ImageView? = null
    private var colorIcon: ImageView? = null
    /**
     * Shows the cropped background photo, set from PermissionHelper.previewBitmap in onResult and
     * onResume.
     */
    private var frameBgImage: ImageView? = null
    private var effectIcon: ImageView? = null
    private var opacityIcon: ImageView? = null
    private var effectNameText: TextView? = null
    private var backButton: ImageView? = null
    private var defaultStickerView: ImageView? = null
    private var hairScroll: HorizontalScrollView? = null
    private var colorScroll: HorizontalScrollView? = null
    private var effectRecycler: RecyclerView? = null
}
