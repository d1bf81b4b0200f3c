/*
 * Tests the second editor, DrawActivity2. Its start depends on granted permissions, on
 * PermissionHelper's shared flags and previewBitmap, and on a sticker category stored under the
 * preference key selecvted. editorWithSticker builds that state: it grants photo and camera
 * access, sets a blue 300 by 300 preview, and writes one green PNG into
 * Downloads/Sticker/gangster. It then stores the matching category, resumes the editor so the
 * choice is read, and adds the row's first sticker. The other tests follow saving to the viewer or
 * to the failure toast, and check the restart and repeated camera request paths.
 */
package com.bellelin.smoke.activity

import com.bellelin.smoke.assertAskedAgainAfterDenial
import com.bellelin.smoke.idleUntil
import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.util2.PermissionHelper
import app.util2.PreferenceHelper
import com.bellelin.smoke.ViewIds
import com.bellelin.smoke.NewStickerView.ClipSticker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawActivity2Test {
    /** The second editor with a downloaded pack's sticker added to the preview. */
    private fun editorWithSticker(): DrawActivity2 {
        // Both permissions are granted before building, because a missing camera grant sends the
        // app back to the splash during create, as withoutTheCameraTheAppRestarts shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        // isRestartNeeded is shared static state, so it is cleared for the flag to reflect only
        // this editor.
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
        // 700 ms of simulated time runs the editor's delayed start-up work before the category is
        // changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        // The key selecvted is used as spelled, and the value must match the category title
        // exactly, the same string the title view later shows.
        PreferenceHelper.putStringPref(activity, "selecvted", "Gangster Photo Editor")
        // Pausing and resuming, rather than recreating, keeps this activity instance while its
        // resume handling picks up the new category.
        controller.pause().resume()
        activity.findViewById<View>(ViewIds.iv_hairstyle).performClick()
        activity.findViewById<LinearLayout>(ViewIds.ll_row_hair).getChildAt(0).performClick()
        assertEquals(1, activity.findViewById<FrameLayout>(ViewIds.fl_Editor).childCount)
        return activity
    }

    /** Job 17: the second editor adds a downloaded pack's sticker to the preview, saves a JPEG and opens the viewer. */
    @Test
    fun saveWritesJpegAndOpensViewer() {
        val activity = editorWithSticker()
        activity.findViewById<View>(ViewIds.iv_save).performClick()
        // Saving finishes asynchronously, so the looper is stepped until the viewer's intent
        // appears, and peek leaves that intent for the next line.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FullScreenImageActivity::class.java.name, next!!.component!!.className)
        // single() fails on zero or several files, so this also proves exactly one file was
        // written.
        val saved = File(Environment.getExternalStorageDirectory(), "smoke/Images").listFiles()!!.single()
        // inJustDecodeBounds reads only the header, which gives the MIME type and size without
        // decoding pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        saved.inputStream().use { BitmapFactory.decodeStream(it, null, options) }
        assertEquals("image/jpeg", options.outMimeType)
    }

    /** Without the camera the editor doesn't open and the app is started again from its launcher. */
    @Test
    fun withoutTheCameraTheAppRestarts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        PermissionHelper.isRestartNeeded = false
        // Only create() is run, since the missing camera grant is acted on during onCreate, before
        // start or resume.
        val activity = Robolectric.buildActivity(DrawActivity2::class.java).create().get()
        assertTrue(PermissionHelper.isRestartNeeded)
        // The restart goes to SplashActivity, the screen the launcher opens, so the app's start-up
        // runs again.
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity!!.component!!.className)
    }

    /** A save that cannot write its file says so and opens no viewer. */
    @Test
    fun failedSaveIsReportedAndOpensNoViewer() {
        val activity = editorWithSticker()
        // A plain file where the save folder should be, so the folder cannot be made.
        File(Environment.getExternalStorageDirectory(), "smoke").writeText("")
        activity.findViewById<View>(ViewIds.iv_save).performClick()
        // This waits up to three seconds for a toast. idleUntil returns false rather than failing,
        // so the assertion below is what reports a missing toast.
        idleUntil(3) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Image not saved.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** Camera access withdrawn after the editor opened: the camera choice asks for it, and again after one denial. */
    @Test
    fun cameraChoiceAsksForCameraAgainAfterDenial() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        PermissionHelper.isRestartNeeded = false
        val activity = Robolectric.buildActivity(DrawActivity2::class.java).setup().get()
        // Denying after setup lets the editor open normally, so the request must come from the
        // camera choice itself and not from start-up.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        activity.findViewById<View>(ViewIds.iv_gallery).performClick()
        // The gallery button shows a source dialog, and getLatestDialog returns that dialog so its
        // camera entry can be tapped.
        ShadowDialog.getLatestDialog().findViewById<View>(ViewIds.tv_camera).performClick()
        assertAskedAgainAfterDenial(activity, Manifest.permission.CAMERA)
    }

    /** A colour tapped for the touched sticker colours it. */
    @Test
    fun colourTapColoursTouchedSticker() {
        val activity = editorWithSticker()
        val sticker = activity.findViewById<FrameLayout>(ViewIds.fl_Editor).getChildAt(0) as ClipSticker
        val image = sticker.findViewById<ImageView>(ViewIds.stikerimage)
        val now = SystemClock.uptimeMillis()
        // A single ACTION_DOWN on the sticker's image is enough to make it the touched sticker the
        // colour applies to, with no move or up.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        activity.findViewById<View>(ViewIds.iv_color).performClick()
        // Any colour entry would do, because the check is only that a LightingColorFilter now
        // tints the image.
        activity.findViewById<LinearLayout>(ViewIds.ll_row_color).getChildAt(2).performClick()
        assertTrue(image.drawable.colorFilter is LightingColorFilter)
    }
}
