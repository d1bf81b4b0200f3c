package com.bellelin.smoke.activity

import com.bellelin.smoke.idleUntil
import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.util2.PermissionHelper
import app.util2.PreferenceHelper
import com.bellelin.smoke.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawActivity2Test {
    /** Job 17: the second editor adds a downloaded pack's sticker to the preview, saves a JPEG and opens the viewer. */
    @Test
    fun saveWritesJpegAndOpensViewer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        PermissionHelper.isRestartNeeded = false
        PermissionHelper.previewBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // A downloaded gangster pack, chosen on the packs screen before coming back.
        val pack = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Sticker/gangster")
        pack.mkdirs()
        File(pack, "gang1.png").outputStream().use {
            Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val controller = Robolectric.buildActivity(DrawActivity2::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        PreferenceHelper.putStringPref(activity, "selecvted", "Gangster Photo Editor")
        controller.pause().resume()
        activity.findViewById<View>(ViewIds.iv_hairstyle).performClick()
        activity.findViewById<LinearLayout>(ViewIds.ll_row_hair).getChildAt(0).performClick()
        assertEquals(1, activity.findViewById<FrameLayout>(ViewIds.fl_Editor).childCount)

        activity.findViewById<View>(ViewIds.iv_save).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FullScreenImageActivity::class.java.name, next!!.component!!.className)
        val saved = File(Environment.getExternalStorageDirectory(), "smoke/Images").listFiles()!!.single()
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        saved.inputStream().use { BitmapFactory.decodeStream(it, null, options) }
        assertEquals("image/jpeg", options.outMimeType)
    }

    /** Without the camera the editor doesn't open and the app is started again from its launcher. */
    @Test
    fun withoutTheCameraTheAppRestarts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        PermissionHelper.isRestartNeeded = false
        val activity = Robolectric.buildActivity(DrawActivity2::class.java).create().get()
        assertTrue(PermissionHelper.isRestartNeeded)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity!!.component!!.className)
    }
}
