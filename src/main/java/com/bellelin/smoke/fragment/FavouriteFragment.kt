/*
 * Shows the favourite images stored in ImageDatabase as a three-column grid and opens a tapped
 * image full screen. Each onResume that passes the storage permission check calls fill_Array.
 * fill_Array reloads the rows, removes rows whose file no longer exists, reverses the order and
 * sets a new PhotoGridAdapter. The loaded list and the tapped index reach the rest of the app
 * through static PermissionHelper fields, and the full-screen activity is started from
 * MyPhotosActivity.activity after the interstitial ad step. Taps that come within 1000 ms of the
 * last accepted tap are ignored.
 */
package com.bellelin.smoke.fragment

import android.database.Cursor
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import database.ImageDatabase
import app.gallery.PhotoGridAdapter
import app.util2.PermissionHelper
import com.bellelin.smoke.R
import com.bellelin.smoke.LayoutIds
import com.bellelin.smoke.ViewIds
import com.bellelin.smoke.activity.FullScreenImageActivity
import com.bellelin.smoke.activity.MyPhotosActivity
import com.example.app.ads.helper.interstitialad.InterstitialAdHelper
import com.example.app.ads.helper.purchase.PurchaseAdChecker
import java.io.File

class FavouriteFragment : Fragment(), View.OnClickListener {
    private var recyclerView: RecyclerView? = null
    private var adapter: PhotoGridAdapter? = null
    /**
     * Files in display order, with the database's last row first; both the adapter and
     * PermissionHelper.selectedImages take their contents from this list.
     */
    private val displayList = ArrayList<File>()
    private val imageFiles: ArrayList<File> = ArrayList<File>()
    private var gridLayoutManager: GridLayoutManager? = null
    private val TAG = FavouriteFragment::class.java.simpleName
    private var myPhotosLayout: RelativeLayout? = null
    private var noPhotosLayout: LinearLayout? = null
    /**
     * Grid position of the last accepted tap, published as PermissionHelper.favouritePosition when
     * the image opens.
     */
    private var selectedIndex = 0
    private var dbHelper: ImageDatabase? = null
    private var cursor: Cursor? = null
    private var imagePath: String? = null
    private var resumed = false
    private var lastClickTime: Long = 0
    private var clickDelay: Int = 1000
    private var deleteIcon: ImageView? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root: View = inflater.inflate(LayoutIds.fragment_favourite, container, false)
        dbHelper = ImageDatabase(requireActivity())
        // Loads the ad ahead of time so that a later tap can show it; the empty lambda does
        // nothing when its callback runs.
        InterstitialAdHelper.loadInterstitialAd(
            requireActivity(),
            PurchaseAdChecker(requireContext()).isNeedToShowAds()
        ) {}
        run {
            recyclerView = root.findViewById<View>(ViewIds.rcv_images) as RecyclerView
            gridLayoutManager = GridLayoutManager(activity, 3)
            myPhotosLayout = root.findViewById<View>(ViewIds.rl_my_photos) as RelativeLayout
            noPhotosLayout = root.findViewById<View>(ViewIds.ll_no_photos) as LinearLayout
            recyclerView!!.setLayoutManager(gridLayoutManager)
            // adapter is still null at this point; fill_Array creates the real adapter and sets
            // it.
            recyclerView!!.setAdapter(adapter)
            // Looked up in the host activity's layout, not in this fragment's root.
            deleteIcon = requireActivity().findViewById<View>(ViewIds.iv_all_delete) as ImageView
            PermissionHelper.fragmentTag = "FavouriteFragment"
        }
        return root
    }

    override fun onDestroy() {
        resumed = false
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        PermissionHelper.fragmentTag = "FavouriteFragment"
        resumed = true
        // When the check returns false, the grid keeps whatever it showed before.
        if (PermissionHelper.checkStoragePermissionOrRestart(requireActivity())) {
            fill_Array()
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    private fun fill_Array() {
        imageFiles.clear()
        displayList.clear()
        PermissionHelper.selectedImages.clear()
        cursor = dbHelper!!.getImages()
        if (cursor!!.getCount() == 0) {
            myPhotosLayout!!.setVisibility(View.GONE)
            noPhotosLayout!!.setVisibility(View.VISIBLE)
        } else {
            if (cursor!!.moveToFirst()) {
                do {
                    // getColumnIndex returns -1 when the cursor has no image_path column, and
                    // getString then throws.
                    imagePath = cursor!!.getString(cursor!!.getColumnIndex("image_path"))
                    val imageFile = File(imagePath).absoluteFile
                    Log.e(TAG, "fill_Array: path $imageFile")
                    if (imageFile.exists()) {
                        imageFiles.add(imageFile)
                    } else {
                        // Rows whose file has been removed from storage are deleted, so later
                        // loads no longer return them.
                        dbHelper!!.deleteImage(imagePath!!)
                    }
                } while (cursor!!.moveToNext())
                myPhotosLayout!!.setVisibility(View.VISIBLE)
                noPhotosLayout!!.setVisibility(View.GONE)
            }
        }
        cursor!!.close()
        // The list can also be empty here when rows existed but every file was missing, so the
        // empty state is shown in that case too.
        if (imageFiles.size > 0) {
            // Example: cursor files A, B and C give a displayList of C, B, A.
            var index = imageFiles.size - 1 // Add the files in reverse order
            while (index >= 0) {
                Log.e(TAG, "index = $index")
                displayList.add(imageFiles[index])
                Log.e(TAG, "fill_Array: al_dummy " + imageFiles[index].path)
                index--
            }
        } else {
            myPhotosLayout!!.setVisibility(View.GONE)
            noPhotosLayout!!.setVisibility(View.VISIBLE)
        }
        PermissionHelper.favoriteImages.clear()
        PermissionHelper.selectedImages.addAll(displayList) // Setting globally setImages list
        adapter = PhotoGridAdapter(
            requireActivity(), displayList,
            object : PhotoGridAdapter.OnPhotoClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    // lastClickTime starts at 0 and elapsedRealtime counts from boot, so the first
                    // tap normally passes; a tap 400 ms after an accepted one gives 400 < 1000 and
                    // is dropped.
                    if (SystemClock.elapsedRealtime() - getLastClickTime() < getClickDelay()) {
                        return
                    }
                    // The time is recorded before the ad is shown, so taps during the ad step are
                    // dropped as well while they fall within the delay.
                    lastClickTime = SystemClock.elapsedRealtime()
                    setSelectedIndex(position)

                    InterstitialAdHelper.showInterstitialAd(
                            requireActivity(),
                            true,
                            PurchaseAdChecker(MyPhotosActivity.activity!!).isNeedToShowAds()
                        ) { _, _ ->
                            openFullScreenImage()
                        }

                }
            })
        recyclerView!!.setAdapter(adapter)
        if (displayList.size == 0) {
            myPhotosLayout!!.setVisibility(View.GONE)
            noPhotosLayout!!.setVisibility(View.VISIBLE)
        } else {
            myPhotosLayout!!.setVisibility(View.VISIBLE)
            noPhotosLayout!!.setVisibility(View.GONE)
        }
    }

    private fun openFullScreenImage() {
        Log.e(
            "TAG",
            "normal clickactivity:--> " + MyPhotosActivity.activity
        )
            val intent = Intent(MyPhotosActivity.activity!!, FullScreenImageActivity::class.java)
            PermissionHelper.fragmentTag = "FavouriteFragment"
            // The position reaches the full-screen activity through this static field, not through
            // the Intent.
            PermissionHelper.favouritePosition = selectedIndex
            MyPhotosActivity.activity!!.startActivity(intent)
            MyPhotosActivity.activity!!.overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }

    override fun onClick(v: View) {
    }

    fun getLastClickTime(): Long {
        return lastClickTime
    }

    fun getClickDelay(): Int {
        return clickDelay
    }

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    companion object {
        /**
         * The arguments are an empty Bundle, and this fragment reads no arguments.
         */
        fun newInstance(): FavouriteFragment {
            val args = Bundle()
            val fragment = FavouriteFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
