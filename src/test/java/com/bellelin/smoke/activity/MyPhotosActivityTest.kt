/*
 * Robolectric tests for the My photos screen and its favourites tab. The saved-photos folder and
 * its files are made with savedPhoto and savedPhotosFolder. start() builds the activity and
 * advances the main clock by two seconds so that the first tap gets past the tap debounce.
 * tapPhoto clicks a grid cell by adapter position and idles the looper. The tests check which
 * files are listed and in what order, the empty state, the restart when access is missing, the
 * viewer intent and its page, favourites whose files are gone, sharing and back.
 */
package com.bellelin.smoke.activity

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.PermissionHelper
import com.bellelin.smoke.R
import com.bellelin.smoke.savedPhoto
import com.bellelin.smoke.savedPhotosFolder
import com.bellelin.smoke.tapAndAnswerPhotoAccess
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
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyPhotosActivityTest {
    /**
     * The test application, used for permissions, ImageDatabase and the launch intent lookup.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Image access is granted by default; the tests for missing access deny it again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Robolectric starts no manifest provider by itself; Picasso.get() needs its own.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Every test starts as if opened from the My photos tab.
        PermissionHelper.fragmentTag = "MyPhotosFragment"
    }

    private fun start(): MyPhotosActivity {
        val activity = Robolectric.buildActivity(MyPhotosActivity::class.java).setup().get()
        // The tap debounce counts from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    private fun tapPhoto(activity: MyPhotosActivity, position: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.rcv_images)
        // The looper is idled after the click so that work the click queued, such as starting the
        // viewer, has run.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** My photos from the menu: photo access is asked for first, and its grant opens the screen. */
    @Test
    fun menuButtonAsksForPhotoAccessThenOpensMyPhotos() {
        // Access is denied, so the menu has to ask for it; the helper answers the request with a
        // grant.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val menu = Robolectric.buildActivity(SplashMenuActivity::class.java).setup().get()
        tapAndAnswerPhotoAccess(menu, R.id.splash_albums, granted = true)
        assertEquals(MyPhotosActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
    }

    @Test
    fun listsSavedPhotosNewestNameFirstIgnoringOtherFiles() {
        // Five files: notes.txt and the upper-case img_4.JPG are not listed, and the rest come by
        // name in descending order: img_3, img_2, img_1.
        savedPhoto("img_1.jpg"); savedPhoto("img_3.png"); savedPhoto("img_2.jpeg"); savedPhoto("notes.txt"); savedPhoto("img_4.JPG")
        val activity = start()
        assertEquals(listOf("img_3.png", "img_2.jpeg", "img_1.jpg"), PermissionHelper.al_my_photos_photo.map { it.name })
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.rcv_images).adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_no_photos).visibility)
    }

    @Test
    fun emptyFolderShowsNoPhotos() {
        val activity = start()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_no_photos).visibility)
    }

    @Test
    fun unreadableFolderShowsNoPhotos() {
        // A plain file written where the folder should be means the folder cannot be listed, and
        // the screen falls back to its empty view.
        savedPhotosFolder.apply { parentFile!!.mkdirs() }.writeText("a file where the folder should be")
        val activity = start()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_no_photos).visibility)
    }

    @Test
    fun withoutPhotoAccessItRestartsTheAppAndCloses() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = Robolectric.buildActivity(MyPhotosActivity::class.java).setup().get()
        // The restart target is the app's launcher activity, found through the package manager.
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, shadowOf(activity).nextStartedActivity.component)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tapOpensViewerAtThatPhoto() {
        savedPhoto("img_1.jpg"); savedPhoto("img_2.jpg"); savedPhoto("img_3.jpg")
        val activity = start()
        // The cell at index 1 opens a viewer whose counter counts from one, showing "2" of "3".
        tapPhoto(activity, 1)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FullScreenImageActivity::class.java.name, intent.component!!.className)
        val viewer = Robolectric.buildActivity(FullScreenImageActivity::class.java, intent).setup().get()
        assertEquals("2", viewer.findViewById<android.widget.TextView>(R.id.tv_current_page).text.toString())
        assertEquals("3", viewer.findViewById<android.widget.TextView>(R.id.tv_total_page).text.toString())
    }

    @Test
    fun favouritesDropEntriesWhoseFileIsGoneAndOpenTheViewer() {
        val kept = savedPhoto("img_1.jpg")
        // This path is never created, so it is a favourite whose file is missing.
        val gone = File(savedPhotosFolder, "img_0.jpg").absolutePath
        val db = ImageDatabase(app)
        db.addImage(gone); db.addImage(kept.absolutePath)
        val activity = start()
        activity.findViewById<View>(R.id.tvFav).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Opening favourites lists only the photo that still exists and removes the missing one
        // from the database.
        assertEquals(listOf(kept), PermissionHelper.selectedImages)
        assertFalse(db.isFavourite(gone))
        tapPhoto(activity, 0)
        assertEquals(FullScreenImageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // After a favourite is tapped the tag reads "FavouriteFragment", so the viewer pages
        // through the favourites.
        assertEquals("FavouriteFragment", PermissionHelper.fragmentTag)
    }

    @Test
    fun headerButtonSharesTheAppAndBackCloses() {
        val activity = start()
        // This header button starts a chooser whose text contains the app's store link,
        // details?id=<package name>.
        activity.findViewById<View>(R.id.iv_all_delete).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=" + app.packageName))
        // The back button finishes the screen.
        activity.findViewById<View>(R.id.iv_back_my_photos).performClick()
        assertTrue(activity.isFinishing)
    }
}
