/*
 * Tests the crop screen. It reads its photo through PermissionHelper.fileUri and leaves its result
 * in PermissionHelper.previewBitmap. startWithPhoto encodes a 400 by 300 red JPEG into the cache
 * folder and points fileUri at it before building the screen.
 */
package com.bellelin.smoke.activity

import com.bellelin.smoke.idleUntil
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import app.util2.PermissionHelper
import com.bellelin.smoke.R
import com.bellelin.smoke.ViewIds
import com.isseiaoki.simplecropview.CropImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
class CropActivityTest {

    /** Crop at 1:1 of a 400x300 photo hands a square bitmap to a new editor. */
    @Test
    fun squareCropOpensEditorWithSquareBitmap() {
        val activity = startWithPhoto()
        val cropView = activity.findViewById<CropImageView>(ViewIds.cropImageView)
        // The image arrives asynchronously, so the looper is stepped until the crop view holds a
        // bitmap, for up to ten seconds.
        idleUntil { cropView.imageBitmap != null }
        assertNotNull(cropView.imageBitmap)
        assertEquals(View.VISIBLE, activity.findViewById<View>(ViewIds.layout_root).visibility)

        // 1:1 fixes the frame to a square, so the result's width must equal its height whatever
        // size the frame takes on this photo.
        activity.findViewById<View>(ViewIds.button1_1).performClick()
        // Under Robolectric, SystemClock.sleep advances the simulated clock by one second, so the
        // ratio change can settle before Done.
        SystemClock.sleep(1000)
        activity.findViewById<View>(ViewIds.buttonDone).performClick()
        // Done crops asynchronously. peekNextStartedActivity waits without consuming the intent,
        // which nextStartedActivity then takes.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity

        assertEquals(DrawActivity::class.java.name, next!!.component!!.className)
        val cropped = PermissionHelper.previewBitmap!!
        assertEquals(cropped.width, cropped.height)
    }

    /** Back closes the crop screen with its slide animations. */
    @Test
    fun backFinishesWithSlideAnimation() {
        val activity = startWithPhoto()
        activity.findViewById<View>(ViewIds.tv_back).performClick()
        assertTrue(activity.isFinishing)
        // These are the ids given to overridePendingTransition as the screen finishes: left_in for
        // the entering screen and right_out for the leaving one.
        assertEquals(R.anim.left_in, shadowOf(activity).pendingTransitionEnterAnimationResourceId)
        assertEquals(R.anim.right_out, shadowOf(activity).pendingTransitionExitAnimationResourceId)
    }

    private fun startWithPhoto(): CropActivity {
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.jpg")
        val source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        source.eraseColor(Color.RED)
        // The photo is written as a real JPEG file so it can be opened through the file Uri set
        // below.
        photo.outputStream().use { source.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        PermissionHelper.fileUri = Uri.fromFile(photo)
        // Clearing previewBitmap means a non-null value after Done can only have come from the
        // crop.
        PermissionHelper.previewBitmap = null
        return Robolectric.buildActivity(CropActivity::class.java).setup().get()
    }
}
