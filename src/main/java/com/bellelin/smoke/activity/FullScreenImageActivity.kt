/*
 * Shows saved photos one per page and acts on the page in view. onCreate picks the photo list and
 * start page from shared state, clamps the start and builds the pager. showPage refreshes the
 * counter and the favourite icons after each change. images is the shared list object itself, not
 * a copy.
 */
package com.bellelin.smoke.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager
import app.binding.FullScreenImageBinding
import app.gallery.ImagePagerAdapter
import app.ui.AlertCallback
import app.ui.showAlert
import app.ui.showToast
import app.util2.PermissionHelper
import com.bellelin.smoke.R
import com.bellelin.smoke.StringIds
import com.bellelin.smoke.fragment.MyPhotosFragment
import database.ImageDatabase
import java.io.File

/**
 * The full-screen viewer. It pages over the list PermissionHelper.fragmentTag names: the save folder
 * (al_my_photos_photo at myPhotoPosition) or the favourites (selectedImages at favouritePosition). Started by
 * the editor's save (extra "avairy"), it lists the save folder itself and opens the newest photo.
 */
class FullScreenImageActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: FullScreenImageBinding
    private lateinit var imageDatabase: ImageDatabase
    private lateinit var images: ArrayList<File>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FullScreenImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        imageDatabase = ImageDatabase(this)

        var start: Int
        // listFiles returns null for a missing or unreadable folder, and orEmpty turns that into
        // an empty list, which closes the screen below; sortedDescending orders the files by path,
        // in reverse.
        if (intent.hasExtra("avairy")) {
            PermissionHelper.fragmentTag = "MyPhotosFragment"
            PermissionHelper.al_my_photos_photo.clear()
            PermissionHelper.al_my_photos_photo.addAll(
                MyPhotosFragment.imagesDirectory().listFiles { dir, name -> MyPhotosFragment.isImageFile(dir, name) }
                    .orEmpty().sortedDescending()
            )
            PermissionHelper.myPhotoPosition = 0
        }
        if (PermissionHelper.fragmentTag == "FavouriteFragment") {
            @Suppress("UNCHECKED_CAST")
            images = PermissionHelper.selectedImages as ArrayList<File>
            start = PermissionHelper.favouritePosition
        } else {
            images = PermissionHelper.al_my_photos_photo
            start = PermissionHelper.myPhotoPosition
        }
        if (images.isEmpty()) {
            finish()
            return
        }
        // coerceIn needs a non-empty list, hence the check above; a stale position is clamped, so
        // a start of 7 with five images opens index 4.
        start = start.coerceIn(0, images.size - 1)

        binding.viewPager.adapter = ImagePagerAdapter(this, images)
        // The page is set before the listener is added, so no page event fires for it; that is why
        // showPage is called at the end instead.
        binding.viewPager.currentItem = start
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showPage()
            }
        })
        for (v in listOf(
            binding.ivClose, binding.ivFav, binding.ivUnfav, binding.ivDeletePagerItems,
            binding.ivShareImage, binding.ivEmailShare, binding.ivEmailShare1,
            binding.ivFacebookShare, binding.ivFacebookShare1, binding.ivInstagramShare,
            binding.ivInstagramShare1, binding.ivWhatsupShare, binding.ivWhatsupShare1
        )) {
            v.setOnClickListener(this)
        }
        showPage()
    }

    /** Shows "current / total" and which of iv_fav (a favourite) and iv_unfav (not one) applies. */
    private fun showPage() {
        val position = binding.viewPager.currentItem
        binding.tvCurrentPage.text = (position + 1).toString()
        binding.tvTotalPage.text = images.size.toString()
        // The favourite state is read from the database each time, by absolute path, so the icons
        // reflect the stored state rather than a cached flag.
        val favourite = imageDatabase.isFavourite(images[position].absolutePath)
        binding.ivFav.visibility = if (favourite) View.VISIBLE else View.GONE
        binding.ivUnfav.visibility = if (favourite) View.GONE else View.VISIBLE
    }

    override fun onClick(view: View) {
        // The file is fixed when the tap happens; the delete callback keeps this same file even if
        // the answer comes later.
        val file = images[binding.viewPager.currentItem]
        when (view) {
            binding.ivClose -> onBackPressed()
            binding.ivUnfav -> {
                imageDatabase.addImage(file.absolutePath)
                showToast(getString(R.string.added_to_favourites))
                showPage()
            }
            binding.ivFav -> {
                imageDatabase.deleteImage(file.absolutePath)
                showToast(getString(R.string.removed_from_favourites))
                showPage()
            }
            binding.ivDeletePagerItems -> showAlert(
                getString(R.string.delete_photo_title), getString(R.string.delete_photo_message),
                getString(StringIds.yes), getString(StringIds.no), null,
                object : AlertCallback {
                    override fun onPositive() {
                        deletePhoto(file)
                    }
                })
            binding.ivShareImage -> shareImage(file, null)
            binding.ivEmailShare, binding.ivEmailShare1 -> shareImage(file, "com.google.android.gm")
            binding.ivFacebookShare, binding.ivFacebookShare1 -> shareImage(file, "com.facebook.katana")
            binding.ivInstagramShare, binding.ivInstagramShare1 -> shareImage(file, "com.instagram.android")
            binding.ivWhatsupShare, binding.ivWhatsupShare1 -> shareImage(file, "com.whatsapp")
        }
    }

    /** Deletes the file and its favourite, then shows the next photo, or closes after the last. */
    private fun deletePhoto(file: File) {
        // The index is taken before removal, and afterwards the next photo slides into that slot:
        // deleting index 2 of five shows the old index 3, and deleting index 4 clamps to 3.
        val position = images.indexOf(file)
        // If the file is already gone, its favourite and list entries are still cleared; only a
        // failed delete of an existing file stops here.
        if (file.exists() && !file.delete()) {
            showToast(getString(R.string.delete_photo_failed))
            return
        }
        imageDatabase.deleteImage(file.absolutePath)
        // Both shared lists lose the file, so neither keeps the deleted path; images is one of
        // these two lists, so its own remove then finds nothing to remove.
        PermissionHelper.al_my_photos_photo.remove(file)
        PermissionHelper.selectedImages.remove(file)
        images.remove(file)
        if (images.isEmpty()) {
            finish()
            return
        }
        // A new adapter over the shortened list replaces the old one before the clamped position
        // is set.
        binding.viewPager.adapter = ImagePagerAdapter(this, images)
        binding.viewPager.currentItem = position.coerceIn(0, images.size - 1)
        showPage()
    }

    /** Sends the image through the FileProvider, to one app when packageName is given. */
    private fun shareImage(file: File, packageName: String?) {
        // getUriForFile gives a content URI under this authority and throws
        // IllegalArgumentException if the file lies outside the paths the provider shares.
        val uri = FileProvider.getUriForFile(this, "com.example.smoke.provider", file)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (packageName == null) {
            startActivity(Intent.createChooser(intent, getString(R.string.share_photo_with)))
            return
        }
        // With a package set, a missing app makes startActivity throw ActivityNotFoundException,
        // which is shown as a toast.
        intent.setPackage(packageName)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showToast(getString(R.string.share_app_not_installed))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super, which normally finishes the activity, so this pair becomes the
        // closing animation.
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }
}
