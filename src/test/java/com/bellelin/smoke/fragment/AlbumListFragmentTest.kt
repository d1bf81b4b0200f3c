package com.bellelin.smoke.fragment

import android.Manifest
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.gallery.AlbumAdapter
import com.bellelin.smoke.ViewIds
import com.bellelin.smoke.activity.PhotoPickupActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AlbumListFragmentTest {

    /** Grouping: one album per bucket, newest photo first and as cover, zero-length files left out. */
    @Test
    fun groupsPhotosByBucketNewestFirstSkippingEmptyFiles() {
        val app = RuntimeEnvironment.getApplication()
        val dir = File(app.cacheDir, "group")
        TestMediaStore.install()
        TestMediaStore.addPhoto(app, File(dir, "old.jpg"), "Camera", 100, byteArrayOf(1))
        TestMediaStore.addPhoto(app, File(dir, "empty.jpg"), "Camera", 400, ByteArray(0))
        TestMediaStore.addPhoto(app, File(dir, "new.jpg"), "Camera", 300, byteArrayOf(1))
        TestMediaStore.addPhoto(app, File(dir, "blank.jpg"), "Empty", 500, ByteArray(0))
        TestMediaStore.addPhoto(app, File(dir, "wa.jpg"), "WhatsApp", 200, byteArrayOf(1))
        TestMediaStore.addPhoto(app, File(dir, "empty2.jpg"), "Camera", 150, ByteArray(0))
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)

        val picker = Robolectric.buildActivity(PhotoPickupActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val albums = (picker.findViewById<RecyclerView>(ViewIds.rcv_album).adapter as AlbumAdapter).albums
        assertEquals(listOf("Camera", "WhatsApp"), albums.map { it.name })
        val camera = albums[0]
        assertEquals(listOf("new.jpg", "old.jpg"), camera.photos.map { File(it.path).name })
        assertEquals(camera.photos[0].path, camera.coverPath)
        assertEquals(camera.photos[0].id, camera.coverId)
    }
}
