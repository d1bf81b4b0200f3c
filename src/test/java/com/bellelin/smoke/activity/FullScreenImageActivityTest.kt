/*
 * Robolectric tests for the full-screen photo viewer. open() fills PermissionHelper's shared photo
 * list, position and fragment tag before it builds the activity without an intent, so the viewer
 * takes its input from those statics. The tests press its buttons and check the results in
 * ImageDatabase favourites, in files on disk, in the page counter text and in the intents it
 * starts. confirmDelete taps delete, accepts the dialog and idles the main looper, so the work
 * queued by deletion has run before anything is asserted. PicassoProvider is set up before each
 * test because the viewer loads images through Picasso.
 */
package com.bellelin.smoke.activity

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.util2.PermissionHelper
import com.bellelin.smoke.R
import com.bellelin.smoke.savedPhoto
import com.bellelin.smoke.savedPhotosFolder
import database.ImageDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.squareup.picasso.PicassoProvider
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import androidx.core.content.FileProvider
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FullScreenImageActivityTest {
    /**
     * The test application, used for permissions, ImageDatabase, the package manager and the
     * content resolver.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Image read access is granted before every test, since each viewer here is opened with
        // access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Robolectric starts no manifest provider by itself; Picasso.get() needs its own.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /** Opens the viewer as My photos does, on the given photos at position. */
    private fun open(photos: List<File>, position: Int): FullScreenImageActivity {
        // With this tag the viewer pages through al_my_photos_photo and starts at myPhotoPosition.
        PermissionHelper.fragmentTag = "MyPhotosFragment"
        PermissionHelper.al_my_photos_photo.clear()
        PermissionHelper.al_my_photos_photo.addAll(photos)
        PermissionHelper.myPhotoPosition = position
        return Robolectric.buildActivity(FullScreenImageActivity::class.java).setup().get()
    }

    /**
     * Joins the two counter views as "current/total"; for example, after the middle one of three
     * photos is deleted it reads "2/2".
     */
    private fun page(viewer: FullScreenImageActivity) =
        viewer.findViewById<TextView>(R.id.tv_current_page).text.toString() + "/" + viewer.findViewById<TextView>(R.id.tv_total_page).text

    private fun confirmDelete(viewer: FullScreenImageActivity) {
        viewer.findViewById<View>(R.id.iv_delete_pager_items).performClick()
        // The latest alert dialog is the delete confirmation, and its positive button confirms the
        // delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The delete's follow-up work is queued on the main looper, so it is drained before the
        // test looks at files, the database or the counter.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun favouriteAndUnfavouriteTheShownPhoto() {
        // Index 1 is img_1.jpg, so position 1 opens that photo.
        val photos = listOf(savedPhoto("img_2.jpg"), savedPhoto("img_1.jpg"))
        val viewer = open(photos, 1)
        // iv_unfav is shown for a photo that is not a favourite; tapping it stores the path and
        // switches the view to iv_fav.
        viewer.findViewById<View>(R.id.iv_unfav).performClick()
        assertTrue(ImageDatabase(app).isFavourite(photos[1].absolutePath))
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.iv_fav).visibility)

        // Favourites now lists it.
        val myPhotos = Robolectric.buildActivity(MyPhotosActivity::class.java).setup().get()
        // Tapping favourites in My photos fills PermissionHelper.selectedImages once the looper is
        // idled, and the next viewer, built without open(), is placed with favouritePosition in
        // that list.
        myPhotos.findViewById<View>(R.id.tvFav).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(photos[1]), PermissionHelper.selectedImages)

        // Unfavouriting from the favourites viewer removes it.
        PermissionHelper.favouritePosition = 0
        val favViewer = Robolectric.buildActivity(FullScreenImageActivity::class.java).setup().get()
        favViewer.findViewById<View>(R.id.iv_fav).performClick()
        assertFalse(ImageDatabase(app).isFavourite(photos[1].absolutePath))
        assertEquals(View.VISIBLE, favViewer.findViewById<View>(R.id.iv_unfav).visibility)
    }

    @Test
    fun deleteRemovesFileAndFavouriteThenShowsTheNext() {
        // Three photos with the middle one marked as a favourite; deleting index 1 leaves two, and
        // the photo that moves into slot 1 gives the counter "2/2".
        val photos = listOf(savedPhoto("img_3.jpg"), savedPhoto("img_2.jpg"), savedPhoto("img_1.jpg"))
        ImageDatabase(app).addImage(photos[1].absolutePath)
        val viewer = open(photos, 1)
        confirmDelete(viewer)
        assertFalse(photos[1].exists())
        assertFalse(ImageDatabase(app).isFavourite(photos[1].absolutePath))
        assertEquals("2/2", page(viewer))
        // While photos remain, the viewer stays open.
        assertFalse(viewer.isFinishing)
    }

    @Test
    fun deletingTheLastPhotoCloses() {
        // With a single photo, deleting it empties the shared list and the viewer finishes.
        val only = savedPhoto("img_1.jpg")
        val viewer = open(listOf(only), 0)
        confirmDelete(viewer)
        assertFalse(only.exists())
        assertTrue(PermissionHelper.al_my_photos_photo.isEmpty())
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun shareSendsTheImageThroughTheFileProvider() {
        // On a device Pictures lies under the external storage root that file_paths.xml shares.
        ShadowEnvironment.setExternalStorageDirectory(savedPhotosFolder.parentFile!!.parentFile!!.toPath())
        // The FileProvider is built from the manifest entry for its authority, so the path
        // metadata is loaded.
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(app.packageManager.resolveContentProvider("com.example.smoke.provider", PackageManager.GET_META_DATA)!!)
        val viewer = open(listOf(savedPhoto("img_1.jpg")), 0)
        viewer.findViewById<View>(R.id.iv_whatsup_share).performClick()
        // The first share button sends ACTION_SEND aimed at the com.whatsapp package, with the
        // photo as a content URI.
        val send = shadowOf(viewer).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("com.whatsapp", send.`package`)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.example.smoke.provider", uri.authority)
        // Reading the URI back through the content resolver gives the photo's bytes 1, 2, 3, which
        // shows the URI leads to that file.
        assertEquals(byteArrayOf(1, 2, 3).toList(), app.contentResolver.openInputStream(uri)!!.readBytes().toList())

        // The second share button wraps the same stream URI in a system chooser.
        viewer.findViewById<View>(R.id.iv_share_image).performClick()
        val chooser = shadowOf(viewer).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(uri, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }
}
