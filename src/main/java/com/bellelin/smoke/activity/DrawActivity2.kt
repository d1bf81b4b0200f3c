/*
 * Lets the user lay image stickers over a photo, recolour and fade them, and save the result as a
 * JPEG. A camera photo comes back through MediaSelector, pickLauncher and onActivityResult, which
 * passes the URI to CropActivity via PermissionHelper.fileUri; a gallery photo is chosen in
 * PhotoPickupActivity. onResume then shows PermissionHelper.previewBitmap as the background and,
 * when PermissionHelper.isEditing is set, adds a sticker. Thumbnails are built for the mode string
 * stored under "selecvted", and each tap goes through stickerDrawable into addStickerFromImage,
 * which puts a ClipSticker into editorLayout. The colour and opacity panels act on the `sticker`
 * field, and stickerColors keeps each sticker's palette index under its view id. Saving runs
 * refreshStickers, captures mainLayout, writes it in SaveAsynTask and opens
 * FullScreenImageActivity from the interstitial callback.
 */
package com.bellelin.smoke.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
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

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.gallery.EffectAdapter
import app.util2.DebouncedClickListener
import app.util2.NetworkHelper
import app.util2.PermissionHelper
import app.util2.PreferenceHelper

import com.bumptech.glide.Glide
import com.example.gallery.MimeType
import com.bellelin.smoke.NewStickerView.ClipSticker
import com.bellelin.smoke.R
import com.example.app.ads.helper.interstitialad.InterstitialAdHelper
import com.example.app.ads.helper.purchase.PurchaseAdChecker
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.QueueProcessingType

import p4.MediaSelector

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * onClick below serves most buttons by comparing the clicked view to each field. The save button,
 * frameBackground, colour swatches, thumbnails and stickers register their own listeners.
 */
class DrawActivity2 : AppCompatActivity(), View.OnClickListener {

	/**
	 * Set to this in initViews, then used as the context for preference reads and writes and for
	 * Glide.
	 */
	private lateinit var activityRef: DrawActivity2
    private lateinit var retryButton: Button
    private lateinit var galleryButton: ImageView
    private lateinit var hairButton: ImageView
    private lateinit var colorButton: ImageView
    private var backButton: ImageView? = null
    private lateinit var opacityButton: ImageView
    private lateinit var saveButton: ImageView
    private lateinit var moreButton: LinearLayout
    private lateinit var frameBackground: ImageView
    /**
     * Reassigned for each thumbnail while a row is built, so after the loop it refers only to the
     * last one.
     */
    private var currentStickerView: ImageView? = null
    private lateinit var effectsRecycler: RecyclerView
    private lateinit var hairScroll: HorizontalScrollView
    private lateinit var colorScroll: HorizontalScrollView
    private lateinit var rowInflater: LayoutInflater
    /**
     * Colour strings from R.array.al_color. An entry's index is the palette position stored in
     * stickerColors and PermissionHelper.selectedColorPosition, and each entry must be accepted by
     * Color.parseColor.
     */
    lateinit var colorArray: Array<String>
    private lateinit var assetManager: AssetManager

    private lateinit var titleText: TextView
    /**
     * Built in addStickerFromImage around the current stickerDrawable and passed to each new
     * ClipSticker.
     */
    private var imageLoaderOptions: DisplayImageOptions? = null
    /**
     * Pre-incremented in addStickerFromImage, so the first sticker gets id 1 and the next gets 2.
     * Ids are not reused while the activity lives.
     */
    private var stickerIdCounter = 0
    /**
     * The sticker that the colour, no-colour and opacity controls act on. It stays null until a
     * sticker's click listener runs, and taps on the editor or background do not reset it.
     */
    var sticker: ClipSticker? = null
    var view: View? = null
    /**
     * Checked by the camera picker after the permission check; a true value keeps the picker
     * closed.
     */
    private var cameraBlocked = false
    private var galleryBlocked = false
    /**
     * True while the permanently-denied dialog is up. It keeps a second dialog from stacking and
     * makes both pickers do nothing until a dialog button resets it.
     */
    private var permissionDialogShown = false
    /**
     * Shown in the permanently-denied dialog. showImageSourceDialog switches it to name the camera
     * or storage before a picker asks for permission.
     */
    private var permissionMessage: String = "Please allow permission for storage"
    /**
     * Mirrors the "count" preference after incrementSaveCount.
     */
    private var saveCount = 0
    /**
     * Set when MorePicsActivity is opened, so onResume rebuilds the thumbnail row. Nothing in this
     * class clears it.
     */
    private var reloadOnResume = false
    /**
     * The picker's answer goes on to onActivityResult like a request-code result.
     */
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onActivityResult(1, it.resultCode, it.data)
    }

    /**
     * Held in the companion, so these views and maps belong to no single instance. Each onCreate
     * that reaches initViews rebinds the view fields, and the getters let other classes reach the
     * editor, menu, background panel, seek bar and progress text.
     */
    companion object {
        private val logTag = DrawActivity2::class.java.simpleName

        private lateinit var editorLayout: FrameLayout
        private lateinit var cancelLayout: RelativeLayout
        private lateinit var menuLayout: LinearLayout
	    private lateinit var noColorButton: ImageView
		private lateinit var noColorTrueButton: ImageView
        private lateinit var hairRowLayout: LinearLayout
        private lateinit var colorRowLayout: LinearLayout
        private lateinit var backgroundLayout: RelativeLayout
        private lateinit var effectsLayout: RelativeLayout
        private lateinit var opacityLayout: LinearLayout
        private lateinit var progressText: TextView
        private lateinit var progressLabel: TextView
        private lateinit var mainLayout: RelativeLayout
        private lateinit var opacitySeekBar: SeekBar
        private val stickerItems = ArrayList<Any>()
        /**
         * Id of the sticker used for palette highlighting. refreshStickers leaves it at the id of
         * the last ClipSticker child of editorLayout.
         */
        private var selectedStickerId = 0
        /**
         * Maps sticker id to palette index; -1 means no colour, and every new sticker starts at
         * -1.
         */
        private val stickerColors = HashMap<Int, Int>()
        private lateinit var currentAnimation: Animation
        private val stickerQueue = ArrayList<Any>()
        /**
         * Drawable handed to the next sticker through imageLoaderOptions. A thumbnail tap or
         * onResume sets it just before calling addStickerFromImage.
         */
        private var stickerDrawable: Drawable? = null
		fun getEditorLayout(): FrameLayout = editorLayout
		fun getCancelLayout(): RelativeLayout = cancelLayout
		fun getMenuLayout(): LinearLayout = menuLayout
		fun getBackgroundLayout(): RelativeLayout = backgroundLayout
		fun getOpacitySeekBar(): SeekBar = opacitySeekBar
		fun getProgressText(): TextView = progressText
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Everything below runs only when this check returns true. Otherwise no layout is set and
		// initViews is not called, so the lateinit views stay unassigned.
		if (PermissionHelper.checkMediaPermissionOrRestart(this)) {
		    Log.e(logTag, "onCreate: DrawActivity2")
		    setContentView(R.layout.activity_draw)
		    // The trailing lambda is empty, so nothing here reacts to the outcome of the ad
		    // request.
		    InterstitialAdHelper.loadInterstitialAd(this, PurchaseAdChecker(this).isNeedToShowAds()) {}
		    // The display size is stored on PermissionHelper; nothing else in this class reads it.
		    PermissionHelper.displayWidth = windowManager.defaultDisplay.width
		    PermissionHelper.displayHeight = windowManager.defaultDisplay.height
		    initViews()
		}
	}

    /**
     * Returns true when the gallery may open. On false it has already requested the permissions
     * under requestCode, and the answer arrives in onRequestPermissionsResult. On Android 13 and
     * later only READ_MEDIA_IMAGES is involved.
     */
    private fun checkStoragePermission(requestCode: Int): Boolean {
        val permissions =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        // Below Android 13 the request is only made when both storage permissions are missing.
        return if (permissions.all {
                ContextCompat.checkSelfPermission(this, it) !=
                    PackageManager.PERMISSION_GRANTED
            }) {
            ActivityCompat.requestPermissions(this, permissions, requestCode)
            false
        } else {
            true
        }
    }

    /**
     * Same contract as checkStoragePermission, but for CAMERA only: the permission being missing
     * triggers the request and a false return.
     */
    private fun checkCameraPermission(requestCode: Int): Boolean {
        val permissions =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.CAMERA)
            } else {
                arrayOf(Manifest.permission.CAMERA)
            }
        return if (permissions.any {
                ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
            }) {
            ActivityCompat.requestPermissions(this, permissions, requestCode)
            false
        } else {
            true
        }
    }

    /**
     * Request code 1 comes from openCameraPicker and 2 from openGalleryPicker, so a full grant
     * reopens the picker that asked. An empty permissions array means the request was interrupted
     * and is ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permissions.isEmpty()) return

        // Because all() is used, one refusal among several permissions sends the flow to the
        // per-permission checks below.
        val granted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (granted) {
            when (requestCode) {
                1 -> openCameraPicker()
                2 -> openGalleryPicker()
            }
            return
        }

        // A permission counts as permanently denied when no rationale is due and it is still not
        // granted. One such permission is enough to show the settings dialog.
        var permanentlyDenied = false
        permissions.forEach { permission ->
            when {
                ActivityCompat.shouldShowRequestPermissionRationale(this, permission) -> {
                    Log.e("denied", permission)
                    // Asked again under the same code, so a grant resumes the picker that asked.
                    ActivityCompat.requestPermissions(this, permissions, requestCode)
                }
                // A permission that is already granted is only logged.
                ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED -> {
                    Log.e("allowed", permission)
                }
                else -> {
                    Log.e("set to never ask again", permission)
                    permanentlyDenied = true
                }
            }
        }

        // For example, storage refused with "don't ask again" gives no rationale and is not
        // granted, so permanentlyDenied is true. If no dialog is up, this one opens with
        // permissionMessage, and Ok leads to this app's system settings page.
        if (permanentlyDenied && !permissionDialogShown) {
            AlertDialog.Builder(this)
                .setTitle("Permissions Required")
                .setMessage(permissionMessage)
                .setPositiveButton("Ok") { dialog, _ ->
                    dialog.dismiss()
                    permissionDialogShown = false
                    startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", packageName, null)
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
                .setNegativeButton("Cancel") { _, _ -> permissionDialogShown = false }
                .setCancelable(false)
                .create()
                .show()
            // Both buttons reset this flag, and setCancelable(false) means the dialog closes only
            // through them, so a back press cannot leave the flag set.
            permissionDialogShown = true
        }
    }

    /**
     * Binds the layout views, wires click listeners, writes the default mode string to the
     * "selecvted" preference and loads the palette. It must run before any click or resume work,
     * because those read the lateinit fields it sets.
     */
    private fun initViews() {
        assetManager = assets
        retryButton = findViewById(R.id.btn_retry)
        progressLabel = findViewById(R.id.tv_progress)
        progressText = findViewById(R.id.tv_display_progress)
        editorLayout = findViewById(R.id.fl_Editor)
        frameBackground = findViewById(R.id.img_frame_bg)
        galleryButton = findViewById(R.id.iv_gallery)
        hairButton = findViewById(R.id.iv_hairstyle)
        colorButton = findViewById(R.id.iv_color)
        opacityButton = findViewById(R.id.iv_opesity)
        saveButton = findViewById(R.id.iv_save)
        moreButton = findViewById(R.id.iv_more_pics)
        noColorButton = findViewById(R.id.iv_no_color)
	    noColorTrueButton = findViewById(R.id.iv_no_color_true)
        menuLayout = findViewById(R.id.ll_menu)
        hairRowLayout = findViewById(R.id.ll_row_hair)
        colorRowLayout = findViewById(R.id.ll_row_color)
        opacityLayout = findViewById(R.id.ll_opesity)
        mainLayout = findViewById(R.id.rl_main)
        backgroundLayout = findViewById(R.id.rl_background)
        cancelLayout = findViewById(R.id.iv_cancel)
        effectsLayout = findViewById(R.id.rv_main)
        hairScroll = findViewById(R.id.hv_scroll_hair)
        colorScroll = findViewById(R.id.hv_scroll_color)
        opacitySeekBar = findViewById(R.id.sb_opesity)
        titleText = findViewById(R.id.tv_title)
        effectsRecycler = findViewById(R.id.rvEffects)

        galleryButton.setOnClickListener(this)
        hairButton.setOnClickListener(this)
        cancelLayout.setOnClickListener(this)
        colorButton.setOnClickListener(this)
        opacityButton.setOnClickListener(this)
		// Assigned before any listener can fire and before the preference write at the end that
		// uses it.
		activityRef = this
	    saveButton.setOnClickListener( object:DebouncedClickListener(){
		    override fun onDebouncedClick(v:View) {
			    // The colour and opacity panels open only while PermissionHelper.isStickerSelected is
			    // true. Clearing it here, and on editor or background taps, sends those buttons to
			    // their hint toasts until it is set again.
			    PermissionHelper.isStickerSelected = false

		        // editorLayout receives only ClipSticker views in this class, so a child count of
		        // 0 means no sticker has been added and only the blank-image toast appears.
		        if (editorLayout.childCount != 0) {
		            // Runs before the capture, so hideControls is called on every sticker before
		            // mainLayout is drawn into the bitmap.
		            refreshStickers()
		            saveCanvasImage()
		            PermissionHelper.isFirstRun = false
		            PermissionHelper.isEditing = false
		            // The menu returns and the panels close while the write continues in the
		            // background.
		            menuLayout.visibility = View.VISIBLE
		            backgroundLayout.visibility = View.GONE
		            cancelLayout.visibility = View.INVISIBLE
		        } else {
		            Toast.makeText(this@DrawActivity2, "Can not save blank image.", Toast.LENGTH_SHORT).show()
		        }
		    }
		} )
        moreButton.setOnClickListener(this)
        retryButton.setOnClickListener(this)
        noColorButton.setOnClickListener(this)
        editorLayout.setOnClickListener(this)
	    // Tapping the background photo works like tapping the empty editor area: it clears the
	    // selection flag and calls hideControls on every sticker.
	    frameBackground.setOnClickListener { view ->
		    PermissionHelper.isStickerSelected = false
		    refreshStickers()
	    }

        // Each entry to this screen resets the mode to the smoke editor. The button handlers read
        // the mode back to pick thumbnails and toast wording.
        PreferenceHelper.putStringPref(activityRef, "selecvted", "Smoke Effect Photo Editor")
        colorArray = applicationContext.resources.getStringArray(R.array.al_color)
    }

    override fun onClick(view: View) {

        when {
            view == editorLayout -> {
	            PermissionHelper.isStickerSelected = false
	            refreshStickers()
            }

            view == galleryButton -> {showImageSourceDialog() }
            // Marks the selected sticker as uncoloured. Since -1 matches no palette index,
            // highlightColor(-1) hides every swatch overlay, and refreshStickers later highlights
            // nothing for this sticker.
            view == noColorButton -> {
                highlightColor(-1)
                stickerColors[selectedStickerId] = -1
                sticker!!.setTransparent()
            }

	        // Unlike colour and opacity, this panel opens without a selected sticker. It shows the
	        // thumbnail row for the current mode, then slides the panel up, the menu down and the
	        // cancel button up.
	        view == hairButton -> {
                hairScroll.visibility = View.VISIBLE
                colorScroll.visibility = View.GONE
                opacityLayout.visibility = View.GONE
                // Called before the panel appears, so the row is rebuilt for the current mode each
                // time it opens.
                applySelectedEffect()

	            backgroundLayout.visibility = View.VISIBLE
                currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_up)
	            backgroundLayout.startAnimation(currentAnimation)
	            currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_down)
	            menuLayout.startAnimation(currentAnimation)
	            menuLayout.visibility = View.GONE
	            cancelLayout.visibility = View.VISIBLE
	            currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_up)

                cancelLayout.startAnimation(currentAnimation)
            }

	        view == colorButton -> {
                // The panel opens only while isStickerSelected is set. Otherwise the toast depends on
                // whether any sticker exists, and its wording on the mode stored under
                // "selecvted".
                if (PermissionHelper.isStickerSelected) {
                    colorScroll.visibility = View.VISIBLE
                    hairScroll.visibility = View.GONE
                    opacityLayout.visibility = View.GONE
	                // Rebuilt on each open, so the overlay reflects the selected sticker's stored
	                // index.
	                populateColorRow()
	                backgroundLayout.visibility = View.VISIBLE
	                currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_up)
	                backgroundLayout.startAnimation(currentAnimation)
	                currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_down)
	                menuLayout.startAnimation(currentAnimation)
	                menuLayout.visibility = View.GONE
	                cancelLayout.visibility = View.VISIBLE
	                currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_up)
	                cancelLayout.startAnimation(currentAnimation)

	            } else {(if(editorLayout.childCount ==0) {
                when (PreferenceHelper.getStringPrefOrDefault(activityRef, "selecvted", "Smoke Effect Photo Editor")) {
                    "Movie Effect" -> Toast.makeText(applicationContext, "Add Movie to change color", Toast.LENGTH_SHORT).show()
                    "Gangster Photo Editor" -> Toast.makeText(applicationContext, "Add Gangster to change color", Toast.LENGTH_SHORT).show()
                    "Hip Hop Photo Editor" -> Toast.makeText(applicationContext, "Add Hiphop to change color", Toast.LENGTH_SHORT).show()
                    "Six Pack Photo Editor" -> Toast.makeText(applicationContext, "Add Sixpack to change color", Toast.LENGTH_SHORT).show()
                    "Injury Photo Editor" -> Toast.makeText(applicationContext, "Add Injury to change color", Toast.LENGTH_SHORT).show()
                    "Smoke Effect Photo Editor" -> Toast.makeText(applicationContext, "Add smoke to change color", Toast.LENGTH_SHORT).show()
                    else -> Unit
                }
            }else {
                when (PreferenceHelper.getStringPrefOrDefault(activityRef, "selecvted", "Smoke Effect Photo Editor")) {
                    "Movie Effect" -> Toast.makeText(applicationContext, "Touch Movie to change color", Toast.LENGTH_SHORT).show()
                    "Gangster Photo Editor" -> Toast.makeText(applicationContext, "Touch Gangster to change color", Toast.LENGTH_SHORT).show()
                    "Hip Hop Photo Editor" -> Toast.makeText(applicationContext, "Touch Hiphop to change color", Toast.LENGTH_SHORT).show()
                    "Six Pack Photo Editor" -> Toast.makeText(applicationContext, "Touch Sixpack to change color", Toast.LENGTH_SHORT).show()
                    "Injury Photo Editor" -> Toast.makeText(applicationContext, "Touch Injury to change color", Toast.LENGTH_SHORT).show()
                    "Smoke Effect Photo Editor" -> Toast.makeText(applicationContext, "Touch smoke to change color", Toast.LENGTH_SHORT).show()
                    else -> Unit
                }
            }) }
	        }
            // Opens only while isStickerSelected is set. Otherwise it shows the same toasts as the
            // colour button, worded for opacity.
            view == opacityButton -> {
                if (PermissionHelper.isStickerSelected) {
                    opacityLayout.visibility = View.VISIBLE
                    hairScroll.visibility = View.GONE
                    colorScroll.visibility = View.GONE

                    backgroundLayout.visibility = View.VISIBLE
                    currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_up)
                    backgroundLayout.startAnimation(currentAnimation)
                    currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_down)
                    menuLayout.startAnimation(currentAnimation)
                    menuLayout.visibility = View.GONE
                    cancelLayout.visibility = View.VISIBLE
                    currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_up)
                    cancelLayout.startAnimation(currentAnimation)

                    // Bar progress maps to sticker opacity as progress / 100, so 40 gives 0.4.
                    // progressLabel always reads "100" and progressText shows the current value.
                    progressLabel.text = "100"
                    progressText.text = "" + opacitySeekBar.progress
                    // Registered anew on each open, replacing the previous listener. It writes to
                    // whichever sticker is selected when the bar moves; with no sticker, the
                    // caught exception produces a toast.
                    opacitySeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                            try {
                                sticker!!.opacity = progress.toFloat() / 100.0f
                                progressText.text = "" + progress
                            } catch (e: Exception) {
                                Toast.makeText(applicationContext, "Touch smoke to change opacity", Toast.LENGTH_SHORT).show()
                            }
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar) {}
                        override fun onStopTrackingTouch(seekBar: SeekBar) {}
                    })
                } else {(if(editorLayout.childCount ==0) {
                when (PreferenceHelper.getStringPrefOrDefault(activityRef, "selecvted", "Smoke Effect Photo Editor")) {
                    "Movie Effect" -> Toast.makeText(applicationContext, "Add Movie to change opacity", Toast.LENGTH_SHORT).show()
                    "Gangster Photo Editor" -> Toast.makeText(applicationContext, "Add Gangster to change opacity", Toast.LENGTH_SHORT).show()
                    "Hip Hop Photo Editor" -> Toast.makeText(applicationContext, "Add Hiphop to change opacity", Toast.LENGTH_SHORT).show()
                    "Six Pack Photo Editor" -> Toast.makeText(applicationContext, "Add Sixpack to change opacity", Toast.LENGTH_SHORT).show()
                    "Injury Photo Editor" -> Toast.makeText(applicationContext, "Add Injury to change opacity", Toast.LENGTH_SHORT).show()
                    "Smoke Effect Photo Editor" -> Toast.makeText(applicationContext, "Add smoke to change opacity", Toast.LENGTH_SHORT).show()
                    else -> Unit
                }
            }else {
                when (PreferenceHelper.getStringPrefOrDefault(
                    activityRef,
                    "selecvted",
                    "Smoke Effect Photo Editor"
                )
                ) {
                    "Movie Effect" -> Toast.makeText(
                        applicationContext,
                        "Touch Movie to change opacity",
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
                    "Six Pack Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Touch Sixpack to change opacity",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Injury Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Touch Injury to change opacity",
                        Toast.LENGTH_SHORT
                    ).show()
                    "Smoke Effect Photo Editor" -> Toast.makeText(
                        applicationContext,
                        "Touch smoke to change opacity",
                        Toast.LENGTH_SHORT
                    ).show()
                    else -> Unit
                }
            })}}
            view == saveButton -> {
                // Saving is handled by the save button's own listener.
            }

            view == backButton -> { onBackPressed() }
            // moreAppItems is cleared before leaving. Without internet the screen stays put.
            view == moreButton -> {
                PermissionHelper.moreAppItems.clear()
                if (NetworkHelper.isConnected(activityRef)) {
                    reloadOnResume = true
                    val intent = Intent(this@DrawActivity2, MorePicsActivity::class.java)
                    startActivity(intent)
                    overridePendingTransition(R.anim.right_in, R.anim.left_out)
                } else {
                    Toast.makeText(activityRef, "Please Check Internet", Toast.LENGTH_SHORT).show()
                }
            }

            // Reverses the panel animation: the menu slides up into view, and the background panel
            // and cancel button slide down and hide.
            view == cancelLayout -> {
                menuLayout.visibility = View.VISIBLE
                currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_up)
                menuLayout.startAnimation(currentAnimation)
                currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_down)
                backgroundLayout.startAnimation(currentAnimation)
                backgroundLayout.visibility = View.GONE
                currentAnimation = AnimationUtils.loadAnimation(applicationContext, R.anim.bottom_down)
                cancelLayout.startAnimation(currentAnimation)
                cancelLayout.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Resets the shared colour position to 0 and clears the thumbnail row before refilling it, so
     * repeated calls do not duplicate thumbnails. The smoke mode fills effectsRecycler from assets
     * instead of the row. An unknown mode string leaves the row empty and keeps the title and icon
     * unchanged.
     */
    private fun applySelectedEffect() {
        PermissionHelper.selectedColorPosition = 0
        hairRowLayout.removeAllViews()
        when (PreferenceHelper.getStringPrefOrDefault(activityRef, "selecvted", "Smoke Effect Photo Editor")) {
            "Movie Effect" -> {
                hairButton.setImageResource(R.drawable.ic_movie_fx)
                titleText.text = "Movie Photo Editor"
                loadMovieStickers()
            }
            "Gangster Photo Editor" -> {
                hairButton.setImageResource(R.drawable.ic_gangster)
                loadGangsterStickers()
                titleText.text = "Gangster Photo Editor"
            }
            "Hip Hop Photo Editor" -> {
                hairButton.setImageResource(R.drawable.ic_hip_hop)
                titleText.text = "Hiphop Photo Editor"
                loadHiphopStickers()
            }
            "Six Pack Photo Editor" -> {
                hairButton.setImageResource(R.drawable.ic_sixpack)
                titleText.text = "Sixpack Photo Editor"
                loadSixpackStickers()
            }
            "Injury Photo Editor" -> {
                hairButton.setImageResource(R.drawable.ic_injury)
                titleText.text = "Injury Photo Editor"
                loadInjuryStickers()
            }
            "Smoke Effect Photo Editor" -> {
                setupEffectList()
                titleText.text = "Smoke Photo Editor"
            }
        }
    }

    /**
     * Lists the file names in the "img" asset folder and shows them in a horizontal list. The
     * adapter's item callback is empty, so taps there do nothing here. Any failure, including a
     * null listing, is caught and only logged.
     */
    private fun setupEffectList() {
        try {
            val imgPath = assetManager.list("img")
            Log.e(logTag, "imgPath :$imgPath")
	        val adapter = EffectAdapter(this, imgPath!!.asList() ) { _, _ ->
	        }

            effectsRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            effectsRecycler.adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds one swatch per colorArray entry, in order, so a swatch's child index in colorRowLayout
     * equals the palette index that highlightColor compares against.
     */
    private fun populateColorRow() {
        colorRowLayout.removeAllViews()
        colorArray.forEachIndexed { index, hexColor ->
            addColorSwatch(hexColor, index)
        }
    }

    /**
     * Colours the circle by tinting the custom_circle GradientDrawable. A string that
     * Color.parseColor rejects skips the styling, but the row is still added. The overlay starts
     * visible only when the selected sticker's stored index equals position.
     */
    private fun addColorSwatch(hexColor: String, position: Int) {
        rowInflater = LayoutInflater.from(applicationContext)
        val row = rowInflater.inflate(R.layout.background_color_row, null)
        try {
            val selectionOverlay = row.findViewById<ImageView>(R.id.iv_color_select)
            val colorCircle = row.findViewById<ImageView>(R.id.iv_color_circle)
            colorCircle.setBackgroundColor(Color.parseColor(hexColor))
            colorCircle.setBackgroundResource(R.drawable.custom_circle)
            (colorCircle.background.current as GradientDrawable).setColor(Color.parseColor(hexColor))
            // For example, with selectedStickerId 2 and stickerColors[2] = 4, only the swatch at
            // position 4 shows its overlay.
            if (stickerColors.size > 0 && stickerColors[selectedStickerId] == position) {
                selectionOverlay.visibility = View.VISIBLE
            }
        } catch (ignored: Exception) {
        }

        // Stores the hex string globally and colours the selected sticker. The palette index is
        // recorded for the selected sticker only after at least one sticker exists.
        row.setOnClickListener { view ->
            PermissionHelper.backgroundColor = hexColor
            Log.e(logTag, "Share.BG_COLOR:" + PermissionHelper.backgroundColor)
		    noColorTrueButton.visibility = View.GONE
            try {
                // With no selected sticker, or an unparseable colour, the exception is caught and
                // a toast shown. By then backgroundColor and noColorTrueButton have already
                // changed.
                sticker!!.setColor(Color.parseColor(hexColor))
                PermissionHelper.selectedColorPosition = position
                highlightColor(position)
                // stickerColors is empty only before the first sticker exists, so a colour chosen
                // then is not recorded against any id.
                if (stickerColors.size != 0) {
                    stickerColors[selectedStickerId] = position
                }
            } catch (e: Exception) {
                Toast.makeText(applicationContext, "Touch smoke to change color", Toast.LENGTH_SHORT).show()
            }
        }

        colorRowLayout.addView(row)
    }

    /**
     * Builds 17 thumbnails for "sixpack1" to "sixpack17", with paths from PermissionHelper. Glide
     * loads each at 100 × 100, and each view is a tenth of the screen height wide, e.g. 192 px on
     * a 1920 px tall screen. Tapping one decodes its file into stickerDrawable and adds it as a
     * new sticker.
     */
    private fun loadSixpackStickers() {

        for (i in 1..17) {
            val imagePath = PermissionHelper.getSixpackStickerPath("sixpack" + i)
            Log.e("TAG", "setBackground:111111 $imagePath")
            currentStickerView = ImageView(this)
            Glide.with(activityRef)
                .asBitmap()
                .load(imagePath)
                .override(100, 100)
                .into(currentStickerView!!)

            val metrics = applicationContext.resources.displayMetrics
            val width = (metrics.heightPixels * 0.1).toInt()
            val params = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
            // Margins are in pixels: 12 on the left, none elsewhere.
            params.setMargins(12, 0, 0, 0)
            currentStickerView!!.layoutParams = params
            // The listener captures this iteration's imagePath, so each thumbnail adds its own
            // image even though currentStickerView is overwritten on the next pass.
            currentStickerView!!.setOnClickListener { view ->
                try {
                    // Must be set before addStickerFromImage, which reads it when building the
                    // display options.
                    stickerDrawable = Drawable.createFromPath(imagePath)
                    addStickerFromImage(Intent())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            hairRowLayout.addView(currentStickerView)
        }
    }

	/**
	 * Same row-building steps as loadSixpackStickers, for 59 images "injury1" to "injury59".
	 */
	private fun loadInjuryStickers() {

        for (i in 1..59) {
            val imagePath = PermissionHelper.getInjuryStickerPath("injury" + i)
            Log.e("TAG", "setBackground:111111 $imagePath")
            currentStickerView = ImageView(this)
            Glide.with(activityRef)
                .asBitmap()
                .load(imagePath)
                .override(100, 100)
                .into(currentStickerView!!)

            val metrics = applicationContext.resources.displayMetrics
            val width = (metrics.heightPixels * 0.1).toInt()
            val params = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
            params.setMargins(12, 0, 0, 0)
            currentStickerView!!.layoutParams = params
            currentStickerView!!.setOnClickListener { view ->
                try {
                    stickerDrawable = Drawable.createFromPath(imagePath)
                    addStickerFromImage(Intent())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            hairRowLayout.addView(currentStickerView)
        }
    }

    /**
     * Same row-building steps as loadSixpackStickers, for 49 images "hiphop1" to "hiphop49",
     * without the path log.
     */
    private fun loadHiphopStickers() {

        for (i in 1..49) {
            val imagePath = PermissionHelper.getHipHopStickerPath("hiphop" + i)
            currentStickerView = ImageView(this)
            Glide.with(activityRef)
                .asBitmap()
                .load(imagePath)
                .override(100, 100)
                .into(currentStickerView!!)

            val metrics = applicationContext.resources.displayMetrics
            val width = (metrics.heightPixels * 0.1).toInt()
            val params = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
            params.setMargins(12, 0, 0, 0)
            currentStickerView!!.layoutParams = params
            currentStickerView!!.setOnClickListener { view ->
                try {
                    stickerDrawable = Drawable.createFromPath(imagePath)
                    addStickerFromImage(Intent())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            hairRowLayout.addView(currentStickerView)
        }
    }

    /**
     * Same row-building steps as loadSixpackStickers, for 99 images "gang1" to "gang99".
     */
    private fun loadGangsterStickers() {

        for (i in 1..99) {
            val imagePath = PermissionHelper.getGangsterStickerPath("gang" + i)
            Log.e("TAG", "setBackground:111111 $imagePath")
            currentStickerView = ImageView(this)
            Glide.with(activityRef)
                .asBitmap()
                .load(imagePath)
                .override(100, 100)
                .into(currentStickerView!!)

            val metrics = applicationContext.resources.displayMetrics
            val width = (metrics.heightPixels * 0.1).toInt()
            val params = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
            params.setMargins(12, 0, 0, 0)
            currentStickerView!!.layoutParams = params
            currentStickerView!!.setOnClickListener { view ->
                try {
                    stickerDrawable = Drawable.createFromPath(imagePath)
                    addStickerFromImage(Intent())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            hairRowLayout.addView(currentStickerView)
        }
    }

    /**
     * Same row-building steps as loadSixpackStickers, for 99 images "moviefx1" to "moviefx99".
     */
    private fun loadMovieStickers() {
        for (i in 1..99) {
            val imagePath = PermissionHelper.getMovieFxStickerPath("moviefx$i")
            Log.e("TAG", "setBackground:111111 $imagePath")
            currentStickerView = ImageView(this)
            Glide.with(activityRef)
                .asBitmap()
                .load(imagePath)
                .override(100, 100)
                .into(currentStickerView!!)

            val metrics = applicationContext.resources.displayMetrics
            val width = (metrics.heightPixels * 0.1).toInt()
            val params = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
            params.setMargins(12, 0, 0, 0)
            currentStickerView!!.layoutParams = params
            currentStickerView!!.setOnClickListener { view ->
                try {
                    stickerDrawable = Drawable.createFromPath(imagePath)
                    addStickerFromImage(Intent())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            hairRowLayout.addView(currentStickerView)
        }
    }

    /**
     * Opens only when no permission dialog is up, camera permission is granted and cameraBlocked
     * is false. The checks run in that order, so a missing permission triggers a request with code
     * 1, whose grant path calls this method again. The capture result returns through pickLauncher
     * with at most one item.
     */
    private fun openCameraPicker() {
        try {
            if (!permissionDialogShown && checkCameraPermission(1) && !cameraBlocked) {
                MediaSelector.from(this).withMimeTypes(MimeType.ofImage()).capture(true).maxSelectable(1).forResult(pickLauncher, 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same gating as openCameraPicker, with storage permission and code 2. PhotoPickupActivity is
     * started without a result callback, so its choice does not come back through
     * onActivityResult.
     */
    private fun openGalleryPicker() {
        try {
            if (!permissionDialogShown && checkStoragePermission(2) && !galleryBlocked) {
                val intent = Intent(this, PhotoPickupActivity::class.java)
                intent.putExtra("first_time", "true")
                startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Offers camera or gallery. Each choice closes the dialog and sets permissionMessage before
     * its picker runs, so a later permanently-denied dialog names the matching permission.
     */
    private fun showImageSourceDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dlg_camera_gallery)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        dialog.findViewById<View>(R.id.tv_camera).setOnClickListener { view ->
            dialog.cancel()
            permissionMessage = "Please allow permission for camera"
            openCameraPicker()
        }

        dialog.findViewById<View>(R.id.tv_gallery).setOnClickListener { view ->
            dialog.cancel()
            permissionMessage = "Please allow permission for storage"
            openGalleryPicker()
        }

        dialog.show()
    }

    /**
     * Reads the stored "count", adds one and caps the result at 3: a stored 2 becomes 3, and a
     * stored 3 stays 3.
     */
    private fun incrementSaveCount() {
        saveCount = PreferenceHelper.getIntPref(this, "count") + 1
        if (saveCount > 3) {
            saveCount = 3
        }
        PreferenceHelper.putIntPref(this, "count", saveCount)
    }

    /**
     * Called only from the interstitial callback after a successful save. It bumps the save count,
     * sets the shared flags and preference, then opens FullScreenImageActivity with the "avairy"
     * and "data" extras.
     */
    private fun openSavedImageScreen() {
        Log.e(logTag, "redirectActivity2: Save 2")
        incrementSaveCount()
        PermissionHelper.isShared = true
        Toast.makeText(this, "Save photo successfully.", Toast.LENGTH_LONG).show()
        PermissionHelper.fragmentTag = "MyPhotosFragment"
        PreferenceHelper.putStringPref(this, "MY_PHOTO_FLAG", "false")
        val intent = Intent(this, FullScreenImageActivity::class.java)
        intent.putExtra("avairy", "")
        intent.putExtra("data", "rating")
        startActivity(intent)
    }

    /**
     * Enables the drawing cache just long enough to build a Bitmap from mainLayout's current
     * rendering, then hands it to SaveAsynTask, which writes it off the main thread.
     */
    private fun saveCanvasImage() {
        mainLayout.isDrawingCacheEnabled = true
        var bitmap = Bitmap.createBitmap(mainLayout.drawingCache)
        mainLayout.isDrawingCacheEnabled = false
        SaveAsynTask(bitmap).execute()
    }

    /**
     * Shows a progress dialog, writes the bitmap to a timestamped JPEG in a "smoke/Images" folder
     * on external storage, asks the media scanner to index it, and reports the outcome through
     * saved in onPostExecute.
     */
    private inner class SaveAsynTask(private var bitmap: Bitmap?) : AsyncTask<Void, Void, Void>() {
        private var progressDialog: ProgressDialog? = null
        /** Set only once the JPEG is fully written. */
        private var saved = false

        override fun onPreExecute() {
            super.onPreExecute()
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            progressDialog = ProgressDialog(this@DrawActivity2)
            progressDialog!!.setMessage("Loading...")
            progressDialog!!.setCancelable(false)
            progressDialog!!.show()
        }

        override fun doInBackground(vararg voids: Void): Void? {
            val directory = File(
                Environment.getExternalStorageDirectory().path + File.separator
                        + "smoke" + File.separator + "Images"
            )
            // If the folder cannot be made, createNewFile below throws, the catch returns early
            // and onPostExecute reports a failed save.
            if (!directory.exists()) {
                directory.mkdirs()
            }

            // Names follow yyyyMMdd_HHmmss plus ".jpeg", so two saves within the same second use
            // one file, and the later write replaces the earlier one.
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val imageFile = File(directory, timestamp + ".jpeg")
            try {
                // With no bitmap nothing is written. onPostExecute still runs, so the dialog is
                // dismissed and the save is reported as failed.
                if (bitmap == null) {
                    Log.e(
                        "TAG",
                        "Not Saved Image------------------------------------------------------->"
                    )
                    return null
                }
                Log.e("TAG", "imageFile=>$imageFile")
                if (!imageFile.exists()) {
                    imageFile.createNewFile()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

            var outputStream: FileOutputStream? = null
            try {
                outputStream = FileOutputStream(imageFile)
                // Quality 70 on the 0 to 100 JPEG scale. saved takes compress's return value, so a
                // false result also counts as a failed save.
                saved = bitmap!!.compress(Bitmap.CompressFormat.JPEG, 70, outputStream)
                outputStream.close()
                // Scanning starts only after the stream is closed, and MediaScanCallback ignores
                // both of its callbacks.
                MediaScannerConnection.scanFile(
                    this@DrawActivity2.applicationContext,
                    arrayOf(imageFile.absolutePath),
                    null,
                    MediaScanCallback()
                )
            } catch (e: Exception) {
                // Any failure while writing or scanning marks the save as failed.
                saved = false
                e.printStackTrace()
            } finally {
                try {
                    outputStream?.flush()
                    outputStream?.close()
                } catch (ioe: IOException) {
                    ioe.printStackTrace()
                }
            }
            return null
        }

        /**
         * The progress dialog goes first. A failed save is reported and goes no further; otherwise
         * the saved-image screen opens only from the interstitial callback.
         */
        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            progressDialog!!.dismiss()
            if (!saved) {
                Toast.makeText(this@DrawActivity2, "Image not saved.", Toast.LENGTH_SHORT).show()
                return
            }
            InterstitialAdHelper.showInterstitialAd(
                this@DrawActivity2,
                true,
                PurchaseAdChecker(this@DrawActivity2).isNeedToShowAds()
            ) { _, _ ->
                openSavedImageScreen()
            }
        }

        private inner class MediaScanCallback : MediaScannerConnection.MediaScannerConnectionClient {
            override fun onMediaScannerConnected() {}
            override fun onScanCompleted(path: String, uri: Uri?) {}
        }
    }

    /**
     * Initialises the image loader, builds display options that show stickerDrawable while
     * loading, and creates a ClipSticker with the next id and opacity 1. It records the sticker as
     * uncoloured and adds it on top of editorLayout.
     */
    fun addStickerFromImage(data: Intent) {
        val config = ImageLoaderConfiguration.Builder(this)
            .threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(Md5FileNameGenerator()).diskCacheSize(52428800)
            .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()

        ImageLoader.getInstance().init(config.build())
        imageLoaderOptions = DisplayImageOptions.Builder()
            .cacheInMemory(true).showImageOnLoading(stickerDrawable).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888).build()

        stickerIdCounter++
        val newSticker = ClipSticker(this, imageLoaderOptions!!, "nam")
        // Opacity 1 corresponds to a seek bar value of 100 when the sticker is later selected.
        newSticker.opacity = 1.0f
        newSticker.id = stickerIdCounter
        stickerColors[stickerIdCounter] = -1

        // addView puts the sticker last, so the refreshStickers call right after makes its id the
        // selectedStickerId and calls hideControls on every sticker.
        editorLayout.addView(newSticker)
        refreshStickers()
        // setOnClickListener makes a view clickable, so the clickable flags are switched off after
        // it. Both the sticker and editorLayout end up non-clickable.
        newSticker.setOnClickListener(StickerClickListener(this, newSticker))
        newSticker.isClickable = false
        editorLayout.isClickable = false
    }

    /**
     * When run, makes clipSticker the target of the colour and opacity controls and moves the seek
     * bar to its opacity, so 0.75 gives 75. It raises the sticker to the top of editorLayout and
     * runs refreshStickers; as the sticker is now the last child, selectedStickerId becomes its id
     * and its stored colour is highlighted. It does not set PermissionHelper.isStickerSelected.
     */
    inner class StickerClickListener(private val activity: DrawActivity2, private val clipSticker: ClipSticker) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.sticker = clipSticker

            opacitySeekBar.progress = (clipSticker.opacity * 100f).toInt()
            clipSticker.bringToFront()
            refreshStickers()
        }
    }

    /**
     * Shows the overlay only on the swatch whose child index equals position; -1, or an index past
     * the last swatch, hides them all. With no swatches built, nothing happens.
     */
    private fun highlightColor(position: Int) {
        for (index in 0 until colorRowLayout.childCount) {
            val row = colorRowLayout.getChildAt(index)
            val selectionOverlay = row.findViewById<ImageView>(R.id.iv_color_select)
            if (position == index) {
                selectionOverlay.visibility = View.VISIBLE
            } else {
                selectionOverlay.visibility = View.GONE
            }
        }
    }

    /**
     * Walks editorLayout in child order, calling hideControls on each ClipSticker and highlighting
     * its stored colour, so the last sticker's id and colour win. With stickers 1 and 2 coloured 3
     * and -1, selectedStickerId ends at 2 and no swatch is highlighted. An empty editor changes
     * nothing.
     */
    fun refreshStickers() {
        for (index in 0 until editorLayout.childCount) {
            if (editorLayout.getChildAt(index) is ClipSticker) {
                selectedStickerId = editorLayout.getChildAt(index).id
                findViewById<ClipSticker>(editorLayout.getChildAt(index).id).hideControls()
                if (stickerColors.containsKey(selectedStickerId)) {
                    val color = stickerColors[selectedStickerId]
                    highlightColor(color!!)
                }
            }
        }
    }

    /**
     * When reloadOnResume is set, the thumbnail row is rebuilt first. Unless
     * PermissionHelper.isRestartNeeded is true, the shared preview bitmap becomes the background,
     * and a pending isEditing flag is consumed once to add a sticker from
     * PermissionHelper.placeholderDrawable.
     */
    override fun onResume() {
        super.onResume()
        if (reloadOnResume) {
            applySelectedEffect()
        }
        if (!PermissionHelper.isRestartNeeded) {
            PermissionHelper.previewBitmap?.let {
                frameBackground.setImageBitmap(it)
            }
            if (PermissionHelper.isEditing) {
                // Cleared before the sticker is added, so a later resume does not add it again
                // even if adding throws.
                PermissionHelper.isEditing = false
                try {
                    stickerDrawable = PermissionHelper.placeholderDrawable

                    addStickerFromImage(Intent())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Only RESULT_OK with a non-null Intent holding at least one URI goes further. The first URI
     * is stored in PermissionHelper.fileUri and CropActivity is started; any other result is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e(logTag, "onActivityResult")
        if (resultCode == Activity.RESULT_OK) {
            data?.let { MediaSelector.obtainResult(it)?.firstOrNull() }?.let { uri ->
                PermissionHelper.fileUri = null
                PermissionHelper.fileUri = uri
                startActivity(Intent(this, CropActivity::class.java))
            }
        }
    }

    /**
     * The back press is not passed to the superclass, so the screen stays open until Yes is
     * chosen; No only closes the dialog.
     */
    override fun onBackPressed() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setMessage("Are you sure you want to leave this page?")
        dialogBuilder.setNegativeButton("No") { dialog, which -> dialog.dismiss() }
        dialogBuilder.setPositiveButton("Yes") { dialog, which ->
            stickerItems.clear()
            stickerQueue.clear()
            PermissionHelper.stickerList.clear()
            PermissionHelper.categoryList.clear()
            PermissionHelper.tabIndex = 0
            PermissionHelper.isFirstRun = false
            PermissionHelper.selectedColorPosition = 0
            editorLayout.removeAllViews()
            mainLayout.removeAllViews()
            finish()
            PreferenceHelper.putStringPref(activityRef, "selecvted", "Smoke Effect Photo Editor")
            dialog.dismiss()
            // Called after finish(), so the exit uses the left-in, right-out animation.
            overridePendingTransition(R.anim.left_in, R.anim.right_out)
        }
        dialogBuilder.create().show()
        Log.e(logTag, "onBackPressed")
    }

    /**
     * Clearing the restart flag lets the next onResume apply the preview bitmap and any pending
     * sticker.
     */
    override fun onDestroy() {
        super.onDestroy()
        PermissionHelper.isRestartNeeded = false
    }
}
