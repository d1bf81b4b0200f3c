/*
 * Shows the images saved under a fixed smoke/Images folder in a three-column grid, and opens a
 * tapped image full screen after an interstitial ad. loadImages lists the folder, keeps the image
 * files, sorts them, and copies them into PermissionHelper.al_my_photos_photo, the shared list the
 * adapter displays. It runs from onCreateView when the storage check passes and again on every
 * onResume, each time clearing and rebuilding the lists and creating a new adapter. Before
 * FullScreenImageActivity starts, PermissionHelper.fragmentTag and myPhotoPosition are set. A
 * one-second debounce keeps rapid taps from starting several ads.
 */
package com.bellelin.smoke.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.PhotoListAdapter
import app.util2.PermissionHelper
import com.bellelin.smoke.R
import com.bellelin.smoke.activity.FullScreenImageActivity
import com.example.app.ads.helper.interstitialad.InterstitialAdHelper
import com.example.app.ads.helper.purchase.PurchaseAdChecker
import java.io.File
import java.util.Collections

class MyPhotosFragment : Fragment(), View.OnClickListener {
    private var logTag: String = MyPhotosFragment::class.java.simpleName
    private lateinit var recyclerView: RecyclerView
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var photoAdapter: PhotoListAdapter
    /**
     * Files from the folder that still existed when checked; they are sorted and then copied into
     * the shared PermissionHelper list.
     */
    private val photoFiles: ArrayList<File> = ArrayList()
    private lateinit var photosLayout: RelativeLayout
    private lateinit var noPhotosLayout: LinearLayout
    /**
     * The raw folder listing, filtered only by file extension.
     */
    private var allFiles = ArrayList<File>()
    private lateinit var deleteAllButton: ImageView
    /**
     * Elapsed-realtime timestamp of the last accepted tap; a tap within clickIntervalMs (1000 ms)
     * of it is ignored.
     */
    var lastClickTime = 0L
    val clickIntervalMs = 1000
    /**
     * Adapter position of the last accepted tap, written to PermissionHelper.myPhotoPosition when
     * the full-screen view opens.
     */
    var selectedPosition = 0
    /**
     * True between onResume and onPause.
     */
    private var resumed = false

    companion object {
        fun newInstance(): MyPhotosFragment {
            val args = Bundle()
            val fragment = MyPhotosFragment()
            fragment.arguments = args
            return fragment
        }

        /** The folder the editor saves to, which My photos lists. */
        fun imagesDirectory(): File {
            // On Android 11 (R) and later the folder sits under the public Pictures directory; on
            // earlier versions it sits under the external storage root, and both paths end in
            // smoke/Images.
            val path: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                (Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                ).path
                        + File.separator + "smoke" + File.separator + "Images")
                    .also { Log.e("TAG", "doInBackground: R $it") }
            } else {
                (Environment.getExternalStorageDirectory().path
                        + File.separator + "smoke" + File.separator + "Images")
                    .also { Log.e("TAG", "doInBackground: below R $it") }
            }

            return File(path)
        }

        /**
         * The suffix match is case-sensitive, so a file named PHOTO.JPG is not listed.
         */
        fun isImageFile(dir: File, name: String): Boolean {
            return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
        }

    }

    /**
     * Runs from the ad's onAdClosed callback, which does not examine isSuccess or adType before
     * calling it.
     */
    private fun showFullScreenAfterAd() {
        val intent = Intent(activity, FullScreenImageActivity::class.java)
        // Both PermissionHelper values are written before startActivity, so they are already set
        // when the new activity starts.
        PermissionHelper.fragmentTag = "MyPhotosFragment"
        PermissionHelper.myPhotoPosition = selectedPosition
        requireActivity().startActivity(intent)
        requireActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_my_photo, container, false)

        recyclerView = root.findViewById(R.id.rcv_images)

        // Preloads an interstitial for later taps; PurchaseAdChecker.isNeedToShowAds decides
        // whether anything is loaded.
        InterstitialAdHelper.loadInterstitialAd(requireActivity(), isNeedToLoad = PurchaseAdChecker(requireContext()).isNeedToShowAds()) {
        }

        gridLayoutManager = GridLayoutManager(activity, 3)

        photosLayout = root.findViewById(R.id.rl_my_photos)
        noPhotosLayout = root.findViewById(R.id.ll_no_photos)
        recyclerView.setLayoutManager(gridLayoutManager)

        // Looked up in the host activity's layout, not in this fragment's root view.
        deleteAllButton = requireActivity().findViewById<ImageView>(R.id.iv_all_delete)


        PermissionHelper.fragmentTag = "MyPhotosFragment"


        // This check gates only the first load; onResume calls loadImages again whatever its
        // result.
        var permissionGranted =
            PermissionHelper.checkStoragePermissionOrRestart(requireActivity())
        if (permissionGranted) {
            loadImages()
        }

        Log.e("fragment", "oncreate")
        return root
    }

    private fun loadImages() {
        val imagesDirectory = imagesDirectory()
        photoFiles.clear()
        // The shared list is cleared before the folder is checked, so a missing folder leaves it
        // empty.
        PermissionHelper.al_my_photos_photo.clear()
        allFiles.clear()
        if (imagesDirectory.exists()) {
            Log.e("if1", "if1")


            // listFiles gives null when the folder can't be read, which then lists no photos.
            allFiles.addAll(imagesDirectory.listFiles { dir, name -> isImageFile(dir, name) }.orEmpty())
            Log.e("array_size", "" + allFiles.size)
            if (allFiles.size > 0) {
                Log.e("if2", "if2")
                photosLayout.setVisibility(View.VISIBLE)
                noPhotosLayout.setVisibility(View.GONE)
                // Existence is checked again for each file, which drops any file removed between
                // the listing and this loop.
                for (i in 0..<allFiles.size) {
                    if (allFiles[i].exists()) {
                        photoFiles.add(allFiles.get(i))
                        Log.e(logTag, "setData: " + allFiles.get(i).getName())
                    }
                }

                PermissionHelper.selectedImages.clear()

                // File ordering compares path names as strings, so reversed it runs in descending
                // name order: img_2.jpg comes before img_10.jpg, because the character '2' sorts
                // above '1'.
                Collections.sort(photoFiles, Collections.reverseOrder())
                PermissionHelper.al_my_photos_photo.addAll(photoFiles)
                // The adapter is built over the shared list itself, so the positions it reports
                // are indices into PermissionHelper.al_my_photos_photo.
                photoAdapter = PhotoListAdapter(
                    requireActivity(), PermissionHelper.al_my_photos_photo, object :
                        PhotoListAdapter.OnPhotoListClickListener {
                        override fun onItemClick(view: View?, position: Int) {
                            // Taps at 5000 ms and 5600 ms: the second falls within 1000 ms and is
                            // dropped, and lastClickTime moves only when a tap is accepted.
                            if (SystemClock.elapsedRealtime() - lastClickTime < clickIntervalMs) {
                                return;
                            }
                            lastClickTime = SystemClock.elapsedRealtime();

                            selectedPosition = position

                            InterstitialAdHelper.showInterstitialAd(
                                requireActivity(),
                                fIsShowFullScreenNativeAd = true,
                                isNeedToShow = PurchaseAdChecker(requireContext()).isNeedToShowAds(),
                                onAdClosed = { isSuccess, adType ->
                                    showFullScreenAfterAd()

                                })
                        }

                    })
                recyclerView.setAdapter(photoAdapter)
            } else {
                Log.e("else2", "else2")
                photoFiles.clear()
                PermissionHelper.al_my_photos_photo.clear()
                photosLayout.setVisibility(View.GONE)
                noPhotosLayout.setVisibility(View.VISIBLE)
                Log.e(logTag, "setData: " + photoFiles.size)
            }
        } else {
            Log.e("else1", "else1")
            photoFiles.clear()
            photosLayout.setVisibility(View.GONE)
            noPhotosLayout.setVisibility(View.VISIBLE)
        }
    }

    override fun onClick(view: View?) {



    }

    override fun onResume() {
        super.onResume()
        Log.e(
            "TAG",
            "onResume: updateFragment"
        )
        PermissionHelper.fragmentTag = "MyPhotosFragment"
        resumed = true
        // Reloads on every resume to pick up changes made to the folder while the fragment was
        // paused; on first display this follows the load in onCreateView, so the folder can be
        // read twice.
        loadImages()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }
}
