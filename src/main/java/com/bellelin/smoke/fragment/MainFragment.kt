/*
 * Shows an image in a crop view, lets the user choose a crop shape or rotate it, then crops it and
 * hands the bitmap back to the hosting CropActivity. The image comes from PermissionHelper.fileUri
 * and is loaded with Glide in onViewCreated, and again in onResume if the view still has no
 * bitmap; until one arrives, a progress layout replaces the root layout. Pressing done calls
 * cropImage, which adds a ProgressDialogFragment tagged "ProgressDialog" and starts the crop.
 * mCropCallback stores the result, shows an interstitial ad, then returns the bitmap and finishes
 * the activity. The load, crop-error and save callbacks all remove the dialog through
 * dismissProgressDialog, and each rotate, done or back tap disables competing controls for 1000 ms
 * through Handler.postDelayed.
 */
package com.bellelin.smoke.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bellelin.smoke.R
import com.bellelin.smoke.ColorIds
import com.bellelin.smoke.LayoutIds
import com.bellelin.smoke.ViewIds
import com.bellelin.smoke.activity.CropActivity
import com.example.app.ads.helper.interstitialad.InterstitialAdHelper
import com.example.app.ads.helper.purchase.PurchaseAdChecker
import com.isseiaoki.simplecropview.CropImageView
import com.isseiaoki.simplecropview.callback.CropCallback
import com.isseiaoki.simplecropview.callback.LoadCallback
import com.isseiaoki.simplecropview.callback.SaveCallback
import com.isseiaoki.simplecropview.util.Utils
import ui.LayoutAdjuster
import ui.ProgressDialogFragment
import app.util2.DebouncedClickListener
import app.util2.NetworkHelper
import app.util2.PermissionHelper

import java.io.File

class MainFragment : Fragment() {
    private var resumed = false
    private var firstResume = true
    private val REQUEST_PICK_IMAGE = 10011
    private val REQUEST_SAF_PICK_IMAGE = 10012
    private val REQUEST_CODE = 23
    private val selectedItems: MutableList<Any> = ArrayList<Any>()

    /**
     * Holds the most recent successful crop result, written only by setCroppedBitmap from
     * mCropCallback.onSuccess.
     */
    private var croppedBitmap: Bitmap? = null

    private lateinit var doneButton: ImageButton
    private lateinit var rotateLeftButton: ImageButton
    private lateinit var rotateRightButton: ImageButton
    /**
     * Bound to the same ViewIds.buttonDone view as doneButton in onCreateView, so both fields
     * point at one button.
     */
    private lateinit var doneActionButton: ImageButton
    /**
     * Looked up by ViewIds.tv_back in the fragment's root view; setupToolbar looks up the same id
     * inside the toolbar and puts the back click listener on that view.
     */
    private lateinit var backText: TextView
    private lateinit var circleSquareButton: Button
    private lateinit var customRatioButton: Button
    private lateinit var circleButton: Button
    private lateinit var cropImageView: CropImageView
    private lateinit var rootLayout: LinearLayout
    private lateinit var progressLayout: LinearLayout
    private lateinit var fitImageButton: Button
    private lateinit var ratio11Button: Button
    private lateinit var ratio34Button: Button
    private lateinit var ratio43Button: Button
    private lateinit var ratio916Button: Button
    private lateinit var ratio169Button: Button
    private lateinit var freeButton: Button

    /**
     * The return type is nullable, but reading a lateinit field before onCreateView assigns it
     * throws UninitializedPropertyAccessException rather than yielding null; the same holds for
     * the two getters below.
     */
    fun getDoneButton(): ImageButton? {
        return doneButton
    }

    fun getRotateLeftButton(): ImageButton? {
        return rotateLeftButton
    }

    fun getRotateRightButton(): ImageButton? {
        return rotateRightButton
    }

    /**
     * Passed to startLoad in onActivityResult; the progress dialog is shown just before that call,
     * so it is removed whether the load succeeds or fails.
     */
    private val loadCallback: LoadCallback = object : LoadCallback {
        override fun onSuccess() {
            dismissProgressDialog()
        }

        override fun onError(e: Throwable) {
            dismissProgressDialog()
        }
    }

    /**
     * Passed to startCrop along with saveCallback. On success it keeps the bitmap and shows an
     * interstitial ad. CropActivity receives the bitmap, and the activity finishes, only when
     * InterstitialAdHelper invokes the lambda given to showInterstitialAd.
     */
    private val mCropCallback: CropCallback = object : CropCallback {
        override fun onSuccess(bitmap: Bitmap) {
            setCroppedBitmap(bitmap)
            val currentActivity = activity
            // activity!! throws if the fragment is detached by the time the crop finishes; the
            // purchase state is only logged here.
            val isPurchased = PurchaseAdChecker(currentActivity!!).isPurchased()
            Log.e("TAG", "onSuccess: $isPurchased")

            Log.d("TAG", "onSuccess: ok")
            Log.e("TAG", "onSuccess:NetworkHelper.isConnected(activity)  " + NetworkHelper.isConnected(activity))
            // The third argument tells the helper whether ads apply to this user, as reported by
            // PurchaseAdChecker.isNeedToShowAds for the fragment's context.
            InterstitialAdHelper.showInterstitialAd(activity!!, true, PurchaseAdChecker(requireContext()).isNeedToShowAds()) { _, _ ->
                returnBitmap(bitmap)
            }
            Log.e("TAG", "onSuccess:If  ")
        }

        override fun onError(e: Throwable) {
            Log.d("TAG", "onSuccess: onError")
            // No save follows a failed crop, so saveCallback won't dismiss the dialog.
            dismissProgressDialog()
        }
    }

    fun setCroppedBitmap(croppedBitmap: Bitmap) {
        this.croppedBitmap = croppedBitmap
    }

    /**
     * startCrop also writes the result to getCropOutputUri, and this callback removes the progress
     * dialog whether that save succeeds or fails.
     */
    private val saveCallback: SaveCallback = object : SaveCallback {
        override fun onSuccess(outputUri: Uri) {
            dismissProgressDialog()
        }

        override fun onError(e: Throwable) {
            dismissProgressDialog()
        }
    }

    /**
     * One listener shared by every shape button and both rotate buttons, dispatching on the
     * clicked view's id. Each shape branch first resets all ten shape buttons to windowBackground
     * and then colours only the chosen one colorPrimary, so exactly one shape looks selected after
     * a tap.
     */
    private val ratioClickListener: View.OnClickListener = View.OnClickListener { v ->
        val id = v.getId()
        if (id == ViewIds.buttonFitImage) {
            resetRatioBackgrounds()
            fitImageButton.setBackgroundColor(resources.getColor(ColorIds.colorPrimary))
            cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE)
        } else if (id == ViewIds.button1_1) {
            resetRatioBackgrounds()
            // View.findViewById returns the view itself when its own id matches, so this lookup
            // yields ratio11Button.
            ratio11Button.findViewById<View>(ViewIds.button1_1).setBackgroundColor(
                resources.getColor(
                    ColorIds.colorPrimary
                )
            )
            cropImageView.setCropMode(CropImageView.CropMode.SQUARE)
        } else if (id == ViewIds.button3_4) {
            resetRatioBackgrounds()
            ratio34Button.setBackgroundColor(resources.getColor(ColorIds.colorPrimary))
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4)
        } else if (id == ViewIds.button4_3) {
            resetRatioBackgrounds()
            ratio43Button.setBackgroundColor(resources.getColor(ColorIds.colorPrimary))
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3)
        } else if (id == ViewIds.button9_16) {
            resetRatioBackgrounds()
            ratio916Button.setBackgroundColor(resources.getColor(ColorIds.colorPrimary))
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16)
        } else if (id == ViewIds.button16_9) {
            resetRatioBackgrounds()
            ratio169Button.setBackgroundColor(resources.getColor(ColorIds.colorPrimary))
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9)
        } else if (id == ViewIds.buttonCustom) {
            resetRatioBackgrounds()
            customRatioButton.setBackgroundColor(resources.getColor(ColorIds.colorPrimary))
            // The custom ratio is width 7 to height 5, so a crop frame 700 px wide is 500 px tall.
            cropImageView.setCustomRatio(7, 5)
        } else if (id == ViewIds.buttonFree) {
            resetRatioBackgrounds()
            freeButton.setBackgroundColor(resources.getColor(ColorIds.colorPrimary))
            cropImageView.setCropMode(CropImageView.CropMode.FREE)
        } else if (id == ViewIds.buttonCircle) {
            resetRatioBackgrounds()
            circleButton.setBackgroundColor(resources.getColor(ColorIds.colorPrimary))
            cropImageView.setCropMode(CropImageView.CropMode.CIRCLE)
        } else if (id == ViewIds.buttonShowCircleButCropAsSquare) {
            resetRatioBackgrounds()
            circleSquareButton.setBackgroundColor(resources.getColor(ColorIds.colorPrimary))
            cropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE)
        } else if (id == ViewIds.buttonRotateLeft) {
            doneActionButton.setEnabled(false)
            doneActionButton.setClickable(false)
            backText.setEnabled(false)
            backText.setClickable(false) // Make it unclickable

            val handler = Handler()
            handler.postDelayed({
                doneActionButton.setEnabled(true)
                doneActionButton.setClickable(true)
                backText.setEnabled(true)
                backText.setClickable(true)
            }, 1000) // Delay in milliseconds (1 second)

            cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D)
        } else if (id == ViewIds.buttonRotateRight) {
            doneActionButton.setEnabled(false)
            doneActionButton.setClickable(false)
            backText.setEnabled(false)
            backText.setClickable(false) // Make it unclickable

            val handler = Handler()
            handler.postDelayed({
                doneActionButton.setEnabled(true)
                doneActionButton.setClickable(true)
                backText.setEnabled(true)
                backText.setClickable(true)
            }, 1000) // Delay in milliseconds (1 second)

            cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D)
        }
    }


    /**
     * The back text disables both rotate buttons, schedules their re-enable in 1000 ms, then
     * finishes the activity. overridePendingTransition comes after finish so that the
     * left_in/right_out animation applies to this close.
     */
    private fun setupToolbar(view: View) {
        val toolbar = view.findViewById<View>(ViewIds.toolbar) as Toolbar
        toolbar.setTitleTextColor(Color.WHITE)
        val txtBack = toolbar.findViewById<View>(ViewIds.tv_back) as TextView
        txtBack.setOnClickListener {
            rotateLeftButton.setEnabled(false)
            rotateLeftButton.setClickable(false)
            rotateRightButton.setEnabled(false)
            rotateRightButton.setClickable(false)

            val handler = Handler()
            handler.postDelayed(BackRotateButtonsReenabler(this@MainFragment), 1000)

            this@MainFragment.requireActivity().finish()
            this@MainFragment.requireActivity()
                .overridePendingTransition(R.anim.left_in, R.anim.right_out)
        }
    }

    /**
     * Called from onViewCreated. It must run before LayoutAdjuster.adjust and before onResume,
     * both of which read rootLayout, which is assigned only here.
     */
    private fun bindViews(rootView: View) {
        cropImageView = rootView.findViewById<CropImageView>(ViewIds.cropImageView)

        rootView.findViewById<View>(ViewIds.buttonDone)
            .setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // Both rotate buttons stay disabled for 1000 ms while the crop starts, and
                    // RotateButtonsReenabler turns them back on.
                    rotateLeftButton.setEnabled(false)
                    rotateLeftButton.setClickable(false)
                    rotateRightButton.setEnabled(false)
                    rotateRightButton.setClickable(false)

                    val handler = Handler()
                    handler.postDelayed(RotateButtonsReenabler(this@MainFragment), 1000)

                    cropImage()
                }
            })

        rootView.findViewById<View>(ViewIds.buttonFitImage).setOnClickListener(ratioClickListener)
        rootView.findViewById<View>(ViewIds.button1_1).setOnClickListener(ratioClickListener)
        rootView.findViewById<View>(ViewIds.button3_4).setOnClickListener(ratioClickListener)
        rootView.findViewById<View>(ViewIds.button4_3).setOnClickListener(ratioClickListener)
        rootView.findViewById<View>(ViewIds.button9_16).setOnClickListener(ratioClickListener)
        rootView.findViewById<View>(ViewIds.button16_9).setOnClickListener(ratioClickListener)
        rootView.findViewById<View>(ViewIds.buttonFree).setOnClickListener(ratioClickListener)
        rootView.findViewById<View>(ViewIds.buttonRotateLeft).setOnClickListener(ratioClickListener)
        rootView.findViewById<View>(ViewIds.buttonRotateRight)
            .setOnClickListener(ratioClickListener)
        rootView.findViewById<View>(ViewIds.buttonCustom).setOnClickListener(ratioClickListener)
        rootView.findViewById<View>(ViewIds.buttonCircle).setOnClickListener(ratioClickListener)
        rootView.findViewById<View>(ViewIds.buttonShowCircleButCropAsSquare)
            .setOnClickListener(ratioClickListener)

        rootLayout = rootView.findViewById<LinearLayout>(ViewIds.layout_root)
    }

    /**
     * Restores windowBackground on all ten shape buttons, including the custom and circle ones;
     * the two rotate buttons are left alone.
     */
    private fun resetRatioBackgrounds() {
        fitImageButton.setBackgroundColor(resources.getColor(ColorIds.windowBackground))
        ratio11Button.setBackgroundColor(resources.getColor(ColorIds.windowBackground))
        ratio34Button.setBackgroundColor(resources.getColor(ColorIds.windowBackground))
        ratio43Button.setBackgroundColor(resources.getColor(ColorIds.windowBackground))
        ratio916Button.setBackgroundColor(resources.getColor(ColorIds.windowBackground))
        ratio169Button.setBackgroundColor(resources.getColor(ColorIds.windowBackground))
        freeButton.setBackgroundColor(resources.getColor(ColorIds.windowBackground))
        customRatioButton.setBackgroundColor(resources.getColor(ColorIds.windowBackground))
        circleButton.setBackgroundColor(resources.getColor(ColorIds.windowBackground))
        circleSquareButton.setBackgroundColor(resources.getColor(ColorIds.windowBackground))
    }

    /**
     * Returns early when the fragment is not added or has no manager. The lookup by the
     * "ProgressDialog" tag matches showProgressDialog, and findFragmentByTag returns a single
     * fragment, so each call removes at most one dialog. commitAllowingStateLoss lets the removal
     * go through even after the activity state has been saved.
     */
    fun dismissProgressDialog() {
        if (!isAdded) return
        val manager: FragmentManager = fragmentManager ?: return
        val progressDialog = manager.findFragmentByTag("ProgressDialog") as ProgressDialogFragment?
        if (progressDialog != null) {
            parentFragmentManager.beginTransaction().remove(progressDialog).commitAllowingStateLoss()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            showProgressDialog()
            // data!! throws if the picker returned no intent.
            cropImageView.startLoad(data!!.getData(), loadCallback)
        } else if (requestCode == REQUEST_SAF_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            showProgressDialog()
            // The picked intent is passed through Utils.ensureUriPermission before loading, rather
            // than using data.getData() directly as the branch above does.
            cropImageView.startLoad(Utils.ensureUriPermission(context, data), loadCallback)
        }
    }

    /**
     * Each call adds a new ProgressDialogFragment, so two calls without a dismiss in between leave
     * two dialogs under the same tag.
     */
    fun showProgressDialog() {
        val progressDialog = ProgressDialogFragment.newInstance()

        parentFragmentManager.beginTransaction().add(progressDialog, "ProgressDialog").commitAllowingStateLoss()
    }

    /**
     * setHasOptionsMenu(true) tells the host that this fragment takes part in the options menu.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating with a null parent means the root layout_ attributes in fragment_main are not
        // resolved against the container.
        val view: View = inflater.inflate(LayoutIds.fragment_main, null, false)

        Log.e("TAG", "onCreateView: activity:-->> $activity")
        // Starts loading an interstitial while the view is created, with an empty completion
        // lambda; whether ads are wanted comes from PurchaseAdChecker.isNeedToShowAds.
        InterstitialAdHelper.loadInterstitialAd(
            requireActivity(),
            PurchaseAdChecker(requireContext()).isNeedToShowAds()
        ) { }

        // Every lateinit view field is assigned here, because ratioClickListener,
        // resetRatioBackgrounds, onResume and the re-enabler runnables read them later.
        fitImageButton = view.findViewById<Button>(ViewIds.buttonFitImage)
        ratio11Button = view.findViewById<Button>(ViewIds.button1_1)
        ratio34Button = view.findViewById<Button>(ViewIds.button3_4)
        ratio43Button = view.findViewById<Button>(ViewIds.button4_3)
        ratio916Button = view.findViewById<Button>(ViewIds.button9_16)
        ratio169Button = view.findViewById<Button>(ViewIds.button16_9)
        freeButton = view.findViewById<Button>(ViewIds.buttonFree)
        doneButton = view.findViewById<ImageButton>(ViewIds.buttonDone)
        rotateLeftButton = view.findViewById<ImageButton>(ViewIds.buttonRotateLeft)
        rotateRightButton = view.findViewById<ImageButton>(ViewIds.buttonRotateRight)
        doneActionButton = view.findViewById<ImageButton>(ViewIds.buttonDone)
        backText = view.findViewById<TextView>(ViewIds.tv_back)
        customRatioButton = view.findViewById<Button>(ViewIds.buttonCustom)
        circleButton = view.findViewById<Button>(ViewIds.buttonCircle)
        circleSquareButton = view.findViewById<Button>(ViewIds.buttonShowCircleButCropAsSquare)
        progressLayout = view.findViewById<LinearLayout>(ViewIds.ly_progress)

        setupToolbar(view)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears PermissionHelper.isRestartNeeded when the view goes away. The finalization and GC
        // calls below are only requests to the runtime, which may ignore them.
        PermissionHelper.isRestartNeeded = false
        System.runFinalization()
        Runtime.getRuntime().gc()

        System.gc()
    }

    /**
     * While the crop view has no bitmap, the progress layout is shown and the root layout hidden
     * until a Glide load delivers one. onResume runs after onViewCreated, which starts its own
     * load, so on first display two loads may be in flight; whichever finishes sets the bitmap and
     * swaps the layouts back.
     */
    override fun onResume() {
        super.onResume()
        firstResume = true
        if (cropImageView.getImageBitmap() == null) {
            progressLayout.setVisibility(View.VISIBLE)
            rootLayout.setVisibility(View.GONE)
        }

        if (cropImageView.getImageBitmap() == null) {
            if (PermissionHelper.fileUri != null) {
                if (PermissionHelper.isTutorialShown) {
                    PermissionHelper.isTutorialShown = false
                    // Both disk and memory caching are skipped, so each load decodes the content
                    // at fileUri afresh. This branch differs from the else branch only in clearing
                    // isTutorialShown first.
                    Glide.with(requireActivity()).asBitmap().load(PermissionHelper.fileUri)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap, transition: Transition<in Bitmap>?
                            ) {
                                cropImageView.setImageBitmap(resource)
                                progressLayout.setVisibility(View.GONE)
                                rootLayout.setVisibility(View.VISIBLE)
                            }
                        })
                } else {
                    Glide.with(requireActivity()).asBitmap().load(PermissionHelper.fileUri)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap, transition: Transition<in Bitmap>?
                            ) {
                                cropImageView.setImageBitmap(resource)
                                progressLayout.setVisibility(View.GONE)
                                rootLayout.setVisibility(View.VISIBLE)
                            }
                        })
                }
            } else {
                // With no fileUri there is nothing to load, so the work is handed to
                // PermissionHelper.checkStoragePermissionOrRestart.
                PermissionHelper.checkStoragePermissionOrRestart(activity)
            }
        }
    }

    /**
     * Only resumed changes here; the loaded bitmap and any running Glide request are left as they
     * are.
     */
    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * Binds the views and adjusts the root layout before any image load starts. Unlike onResume,
     * this path does not check fileUri for null and does not switch to the progress layout before
     * loading.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)

        LayoutAdjuster.adjust(rootLayout)

        // The same two load branches as in onResume; the tutorial flag is cleared only when it was
        // set.
        if (cropImageView.getImageBitmap() == null) {
            if (PermissionHelper.isTutorialShown) {
                PermissionHelper.isTutorialShown = false
                Glide.with(requireActivity()).asBitmap().load(PermissionHelper.fileUri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap, transition: Transition<in Bitmap>?
                        ) {
                            cropImageView.setImageBitmap(resource)
                            progressLayout.setVisibility(View.GONE)
                            rootLayout.setVisibility(View.VISIBLE)
                        }
                    })
            } else {
                Glide.with(requireActivity()).asBitmap().load(PermissionHelper.fileUri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap, transition: Transition<in Bitmap>?
                        ) {
                            cropImageView.setImageBitmap(resource)
                            progressLayout.setVisibility(View.GONE)
                            rootLayout.setVisibility(View.VISIBLE)
                        }
                    })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Shows the progress dialog before starting the crop. startCrop is given the cache output Uri,
     * with mCropCallback for the cropped bitmap and saveCallback for writing it.
     */
    fun cropImage() {
        Log.d("TAG", "cropImage: 1")
        showProgressDialog()
        Log.d("TAG", "cropImage: 2")
        cropImageView.startCrop(getCropOutputUri(), mCropCallback, saveCallback)
        Log.d("TAG", "cropImage: 3")
    }

    /**
     * The cast throws ClassCastException if the host activity is not a CropActivity. The bitmap is
     * handed over before finish is called.
     */
    private fun returnBitmap(bitmap: Bitmap) {
        val cropActivity = activity as CropActivity
        cropActivity.onBitmapCropped(bitmap)
        requireActivity().finish()
    }

    companion object {
        /**
         * Attaches an empty argument Bundle; the fragment reads no arguments.
         */
        fun newInstance(): MainFragment {
            val args = Bundle()
            val fragment = MainFragment()
            fragment.arguments = args
            return fragment
        }
    }

    fun getCropOutputUri(): Uri {
        return Uri.fromFile(File(requireActivity().getCacheDir(), "cropped"))
    }

    // Re-enables the rotate buttons after the done button was pressed.
    private class RotateButtonsReenabler(private val fragment: MainFragment) : Runnable {
        /**
         * Posted 1000 ms after a done tap. Until it runs, the Handler keeps this runnable, and
         * through it the fragment, reachable.
         */
        override fun run() {
            if (fragment.getRotateRightButton() != null) {
                fragment.getRotateRightButton()?.setEnabled(true)
                fragment.getRotateRightButton()?.setClickable(true)
            }
            if (fragment.getRotateLeftButton() != null) {
                fragment.getRotateLeftButton()?.setEnabled(true)
                fragment.getRotateLeftButton()?.setClickable(true)
            }
        }
    }

    // Re-enables the rotate buttons after the back text was pressed.
    private class BackRotateButtonsReenabler(private val fragment: MainFragment) : Runnable {
        /**
         * Posted 1000 ms after a back tap, by which time finish has already been called on the
         * activity. It re-enables the same two buttons as RotateButtonsReenabler, in the opposite
         * order.
         */
        override fun run() {
            if (fragment.getRotateLeftButton() != null) {
                fragment.getRotateLeftButton()?.setEnabled(true)
                fragment.getRotateLeftButton()?.setClickable(true)
            }
            if (fragment.getRotateRightButton() != null) {
                fragment.getRotateRightButton()?.setEnabled(true)
                fragment.getRotateRightButton()?.setClickable(true)
            }
        }
    }
}
