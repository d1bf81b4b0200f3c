package com.bellelin.smoke.activity

import android.Manifest
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.PermissionHelper
import com.bellelin.smoke.ViewIds
import com.bellelin.smoke.fragment.TestMediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhotoPickupActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dir = File(app.cacheDir, "pics")

    @Before
    fun setUp() {
        TestMediaStore.install()
        TestMediaStore.addPhoto(app, File(dir, "cam1.jpg"), "Camera", 300, byteArrayOf(1, 2, 3))
        TestMediaStore.addPhoto(app, File(dir, "cam2.jpg"), "Camera", 200, byteArrayOf(1, 2, 3))
        TestMediaStore.addPhoto(app, File(dir, "shot.jpg"), "Screenshots", 100, byteArrayOf(1, 2, 3))
    }

    /** Picker: two buckets give two albums; an album shows its photos; a tap opens the crop screen with that file. */
    @Test
    fun pickAPhotoFromAnAlbum() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val picker = Robolectric.buildActivity(PhotoPickupActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val albums = picker.findViewById<RecyclerView>(ViewIds.rcv_album)
        albums.measure(0, 0); albums.layout(0, 0, 1080, 1920)
        assertEquals(2, albums.adapter!!.itemCount)
        val camera = albums.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Camera", camera.findViewById<TextView>(ViewIds.tv_album_name).text.toString())
        camera.performClick()
        val albumIntent = shadowOf(picker).nextStartedActivity
        assertEquals(AlbumImagesActivity::class.java.name, albumIntent.component!!.className)
        assertEquals("Camera", albumIntent.getStringExtra("album_name"))

        val images = Robolectric.buildActivity(AlbumImagesActivity::class.java, albumIntent).setup().get()
        val grid = images.findViewById<RecyclerView>(ViewIds.rcv_album_images)
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        assertEquals(2, grid.adapter!!.itemCount)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val crop = shadowOf(images).nextStartedActivity
        assertEquals("com.bellelin.smoke.activity.CropActivity", crop.component!!.className)
        assertEquals(File(dir, "cam2.jpg").absolutePath, File(PermissionHelper.fileUri.path!!).absolutePath)
    }

    /** Without storage permission the picker shows nothing, restarts the app from its launcher screen and closes. */
    @Test
    fun refusedStoragePermissionRestartsTheApp() {
        val picker = Robolectric.buildActivity(PhotoPickupActivity::class.java).setup().get()
        assertNull(picker.findViewById(ViewIds.rcv_album))
        val restart = shadowOf(picker).nextStartedActivity
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, restart.component)
        assertTrue(PermissionHelper.isRestartNeeded)
        assertTrue(picker.isFinishing)
    }
}
