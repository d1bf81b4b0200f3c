/*
 * Robolectric tests for choosing a photo: from the menu to the album list, the album grid and the
 * crop screen. The tests run in native graphics mode so that a real JPEG can be encoded and
 * decoded. setUp installs TestMediaStore and adds four rows in two buckets: a zero-byte file, a
 * valid JPEG, three junk bytes and a second valid JPEG. The tests follow the intents each screen
 * starts, fill each screen from the intent before it, and check album grouping, the cell state for
 * a corrupt photo, the path passed to cropping, what happens when a fragment's view is made again,
 * and the paths taken when access is refused.
 */
package com.bellelin.smoke.activity

import android.Manifest
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.PermissionHelper
import com.bellelin.smoke.ViewIds
import com.bellelin.smoke.fragment.TestMediaStore
import com.bellelin.smoke.idleUntil
import com.bellelin.smoke.tapAndAnswerPhotoAccess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoPickupActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The photo files live in the app cache folder "pics", which the crop assertion compares
     * against.
     */
    private val dir = File(app.cacheDir, "pics")

    @Before
    fun setUp() {
        // Encodes a real 40×30 JPEG, so those rows decode properly while "broken.jpg" does not.
        val jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        TestMediaStore.install()
        TestMediaStore.addPhoto(app, File(dir, "empty.jpg"), "Camera", 400, ByteArray(0))
        TestMediaStore.addPhoto(app, File(dir, "cam1.jpg"), "Camera", 300, jpeg)
        TestMediaStore.addPhoto(app, File(dir, "broken.jpg"), "Camera", 200, byteArrayOf(1, 2, 3))
        TestMediaStore.addPhoto(app, File(dir, "shot.jpg"), "Screenshots", 100, jpeg)
    }

    /** Pick: the menu asks for photo access; albums by bucket (newest first, empty files left out); the grid loads each photo and marks a corrupt one; a tap opens the crop screen. */
    @Test
    fun pickAPhotoFromAnAlbum() {
        val menu = Robolectric.buildActivity(SplashMenuActivity::class.java).setup().get()
        tapAndAnswerPhotoAccess(menu, ViewIds.splash_gallery, granted = true)
        val pickIntent = shadowOf(menu).nextStartedActivity
        assertEquals(PhotoPickupActivity::class.java.name, pickIntent.component!!.className)

        val picker = Robolectric.buildActivity(PhotoPickupActivity::class.java, pickIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val albums = picker.findViewById<RecyclerView>(ViewIds.rcv_album)
        // The list is measured and laid out at 1080×1920 so that view holders exist for
        // findViewHolderForAdapterPosition.
        albums.measure(0, 0); albums.layout(0, 0, 1080, 1920)
        // The two buckets are Camera and Screenshots, and Camera is at position 0.
        assertEquals(2, albums.adapter!!.itemCount)
        val camera = albums.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Camera", camera.findViewById<TextView>(ViewIds.tv_album_name).text.toString())
        camera.performClick()
        val albumIntent = shadowOf(picker).nextStartedActivity
        assertEquals(AlbumImagesActivity::class.java.name, albumIntent.component!!.className)
        assertEquals("Camera", albumIntent.getStringExtra("album_name"))

        val images = Robolectric.buildActivity(AlbumImagesActivity::class.java, albumIntent).setup().visible().get()
        val grid = images.findViewById<RecyclerView>(ViewIds.rcv_album_images)
        // The Camera grid holds cam1 and broken; empty.jpg has zero bytes and is left out.
        assertEquals(2, grid.adapter!!.itemCount)
        val cells = { (0..1).map { grid.findViewHolderForAdapterPosition(it)?.itemView } }
        // The wait ends once both cells are bound and both progress bars are hidden, which means
        // loading has finished for each cell.
        assertTrue(idleUntil { cells().all { it != null && it.findViewById<View>(ViewIds.progressBar).visibility == View.GONE } })
        val (photo, broken) = cells()
        // A cell image is a third of the screen height; on a 1920-pixel screen that is 640.
        assertEquals(app.resources.displayMetrics.heightPixels / 3, photo!!.findViewById<View>(ViewIds.iv_album_image).height)
        assertEquals(View.VISIBLE, photo.findViewById<View>(ViewIds.iv_album_image).visibility)
        // The three junk bytes cannot be decoded, so that cell shows the corrupt-image mark.
        assertEquals(View.VISIBLE, broken!!.findViewById<View>(ViewIds.iv_corrupt_image).visibility)

        broken.performClick()
        // Tapping the corrupt cell shows a dialog instead of starting the crop screen.
        assertNull(shadowOf(images).nextStartedActivity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        photo.performClick()
        val crop = shadowOf(images).nextStartedActivity
        assertEquals(CropActivity::class.java.name, crop.component!!.className)
        // The chosen photo's path reaches cropping through PermissionHelper.fileUri, not through
        // the intent.
        assertEquals(File(dir, "cam1.jpg").absolutePath, File(PermissionHelper.fileUri.path!!).absolutePath)
    }

    /** The album list's view made again (as on coming back to it) holds each photo once. */
    @Test
    fun albumListMadeAgainHoldsEachPhotoOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val picker = Robolectric.buildActivity(PhotoPickupActivity::class.java).setup().get()
        val fragments = picker.supportFragmentManager
        val list = fragments.findFragmentById(ViewIds.simpleFrameLayout)!!
        // Detaching and then attaching the fragment makes its view again, as happens when coming
        // back to the list.
        fragments.beginTransaction().detach(list).commitNow()
        fragments.beginTransaction().attach(list).commitNow()
        val albums = picker.findViewById<RecyclerView>(ViewIds.rcv_album)
        albums.measure(0, 0); albums.layout(0, 0, 1080, 1920)
        albums.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The Camera tap holds 2 photos, so making the view again did not add the album's photos a
        // second time.
        assertEquals(2, PermissionHelper.historyList.size)
    }

    /** Refused photo access keeps the menu on both buttons that need it. */
    @Test
    fun refusedPhotoAccessStaysOnTheMenu() {
        val menu = Robolectric.buildActivity(SplashMenuActivity::class.java).setup().get()
        // Both buttons that need photo access are refused in turn.
        tapAndAnswerPhotoAccess(menu, ViewIds.splash_gallery, granted = false)
        tapAndAnswerPhotoAccess(menu, ViewIds.splash_albums, granted = false)
        assertNull(shadowOf(menu).nextStartedActivity)
        assertFalse(menu.isFinishing)
    }

    /** Without storage permission the picker shows nothing, restarts the app from its launcher screen and closes. */
    @Test
    fun refusedStoragePermissionRestartsTheApp() {
        // No permission is granted in this test, so the picker never inflates the album list.
        val picker = Robolectric.buildActivity(PhotoPickupActivity::class.java).setup().get()
        assertNull(picker.findViewById(ViewIds.rcv_album))
        val restart = shadowOf(picker).nextStartedActivity
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, restart.component)
        // The picker sets PermissionHelper.isRestartNeeded before it starts the launcher screen
        // and finishes.
        assertTrue(PermissionHelper.isRestartNeeded)
        assertTrue(picker.isFinishing)
    }
}
