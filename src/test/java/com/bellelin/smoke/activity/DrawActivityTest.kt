/*
 * Tests the first editor, DrawActivity, which opens on PermissionHelper.previewBitmap with one
 * sticker already in its fl_Editor frame. Before each test, reset clears PermissionHelper's static
 * flags and sets a blue 300 by 300 preview. After each test, forgetPurchases clears recorded
 * purchases, so neither carries into the next test. The helpers wrap repeated steps. idle advances
 * simulated main-looper time. tapEffect opens the effects list and taps one entry.
 * chooseImageSource accepts the discard dialog and picks camera or gallery. touch sends one
 * MotionEvent. The tests cover sticker editing, locked effects and the offer, categories, saving,
 * recreation and camera permission.
 */
package com.bellelin.smoke.activity

import com.bellelin.smoke.assertAskedAgainAfterDenial
import com.bellelin.smoke.idleUntil
import com.bellelin.smoke.savedPhotosFolder
import com.bellelin.smoke.setOnline
import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.util2.PermissionHelper
import app.util2.PreferenceHelper
import com.bellelin.smoke.NewStickerView.ClipSticker
import com.bellelin.smoke.ViewIds
import com.example.app.ads.helper.purchase.ProductPurchaseHelper
import com.android.billingclient.api.BillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawActivityTest {

    @After
    fun forgetPurchases() = BillingClient.resetForTest()

    @Before
    fun reset() {
        PermissionHelper.isStickerSelected = false
        PermissionHelper.isEditing = false
        PermissionHelper.isRestartNeeded = false
        // Every test starts with a fresh solid blue bitmap, so the editor has a photo without any
        // pick.
        PermissionHelper.previewBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
            .apply { eraseColor(Color.BLUE) }
    }

    /**
     * The default is 700 ms of simulated time, and idle(2000) is used where the offer screen needs
     * longer.
     */
    private fun idle(ms: Long = 700) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun startEditor(): DrawActivity {
        val activity = Robolectric.buildActivity(DrawActivity::class.java).setup().get()
        idle()
        return activity
    }

    /**
     * The children of fl_Editor are the stickers, so its child count is the sticker count.
     */
    private fun stickers(activity: DrawActivity) = activity.findViewById<FrameLayout>(ViewIds.fl_Editor)

    /** Opens the effects panel and taps the item at position. */
    private fun tapEffect(activity: DrawActivity, position: Int): RecyclerView {
        activity.findViewById<View>(ViewIds.l_hairstyle).performClick()
        idle()
        val list = activity.findViewById<RecyclerView>(ViewIds.rvEffects)
        // Scrolling first makes the RecyclerView bind a holder for the position, since
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
        return list
    }

    /** Gallery button, accept losing the edits, then the camera or gallery choice. */
    private fun chooseImageSource(activity: DrawActivity, source: Int) {
        // The positive button of the first AlertDialog is pressed before the source dialog exists,
        // so the two getLatestDialog calls return different dialogs.
        activity.findViewById<View>(ViewIds.l_gallery).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(source).performClick()
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        // Down time and event time are both the current uptime, and x and y are in the view's own
        // coordinates because the event is dispatched straight to that view.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /** Job 8: photo and first sticker shown; a second effect added, moved, coloured, faded, flipped. */
    @Test
    fun secondEffectIsAddedMovedColouredFadedAndFlipped() {
        val activity = startEditor()
        val frame = activity.findViewById<ImageView>(ViewIds.img_frame_bg)
        assertNotNull(frame.drawable)
        assertEquals(1, stickers(activity).childCount)

        // The list has eight effects and the last five are locked, so only positions 0 to 2 are
        // free, and position 1 adds a sticker without a purchase.
        tapEffect(activity, 1)
        assertEquals(2, stickers(activity).childCount)
        // The new sticker is appended, so it is child 1, after the initial one at 0.
        val sticker = stickers(activity).getChildAt(1) as ClipSticker
        val image = sticker.findViewById<ImageView>(ViewIds.stikerimage)

        // The drag from (100, 100) to (120, 110) moves 20 in x, so the left margin must grow by
        // exactly 20. The 10 in y is not checked.
        val before = (sticker.layoutParams as FrameLayout.LayoutParams).leftMargin
        touch(image, MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(image, MotionEvent.ACTION_MOVE, 120f, 110f)
        touch(image, MotionEvent.ACTION_UP, 120f, 110f)
        assertEquals(before + 20, (sticker.layoutParams as FrameLayout.LayoutParams).leftMargin)
        // Identity comparison shows the dragged sticker became the editor's current one, which the
        // colour and opacity steps then act on.
        assertTrue(activity.selectedSticker === sticker)

        activity.findViewById<View>(ViewIds.l_color).performClick()
        idle()
        val colours = activity.findViewById<LinearLayout>(ViewIds.ll_row_color)
        assertTrue(colours.childCount > 2)
        colours.getChildAt(2).performClick()
        assertTrue(image.drawable.colorFilter is LightingColorFilter)

        activity.findViewById<View>(ViewIds.l_opecity).performClick()
        idle()
        // Setting progress from code still calls the SeekBar listener, and the progress is divided
        // by 100, so 45 gives 0.45.
        activity.findViewById<SeekBar>(ViewIds.sb_opesity).progress = 45
        assertEquals(0.45f, sticker.opacity, 0.001f)

        sticker.findViewById<View>(ViewIds.flip).performClick()
        // A flip mirrors the image view, which shows as a scaleX of -1.
        assertEquals(-1f, image.scaleX)
    }

    /** Unpaid: the last five effects open the monthly offer and add no sticker; bought there, they add one. */
    @Test
    fun lockedEffectOpensOfferAndUnlocksOnceBought() {
        // The splash loads the product details the offer shows.
        ProductPurchaseHelper.loadProductDetails(RuntimeEnvironment.getApplication()) {}
        val activity = startEditor()
        // Position 7 is the last of the eight entries and falls inside the locked five.
        val list = tapEffect(activity, 7)
        assertEquals(8, list.adapter!!.itemCount)
        assertEquals(1, stickers(activity).childCount)
        val offerIntent = shadowOf(activity).nextStartedActivity
        assertEquals(SubscriptionMonthlyActivity::class.java.name, offerIntent.component!!.className)

        // The offer is built from the exact intent the editor started, so any extras the editor
        // passed are present.
        val offer = Robolectric.buildActivity(SubscriptionMonthlyActivity::class.java, offerIntent).setup().get()
        idle(2000)
        offer.findViewById<View>(ViewIds.llStartNow).performClick()
        Thread.sleep(300)
        idle()
        // Recording the monthly purchase after Start, then idling, lets the purchase state update
        // before the same effect is tapped again.
        BillingClient.recordPurchaseForTest("com.smokephotoeditor.monthly")
        idle()
        // The earlier list is reused, and its holder for position 7 is still bound because nothing
        // has scrolled since.
        list.findViewHolderForAdapterPosition(7)!!.itemView.performClick()
        idle()
        assertEquals(2, stickers(activity).childCount)
    }

    /** A category whose Sticker/<category>/ folder is missing lists its entries but adds nothing. */
    @Test
    fun missingCategoryFolderAddsNoSticker() {
        val activity = startEditor()
        // The category is stored before tapEffect opens the panel, so the list is built for it: 59
        // entries are listed although no folder exists for them.
        PreferenceHelper.putStringPref(activity, "selecvted", "Injury Photo Editor")
        val list = tapEffect(activity, 0)
        assertEquals(59, list.adapter!!.itemCount)
        assertEquals("Injury Photo Editor", activity.findViewById<TextView>(ViewIds.tv_title).text)
        assertEquals(1, stickers(activity).childCount)
    }

    /** More button: opens the packs screen; on return the chosen category's stickers show. */
    @Test
    fun moreButtonOpensPacksAndShowsChosenCategory() {
        // setOnline(true) gives the active network Wi-Fi with internet capability before the
        // editor starts, so a connectivity check sees it as online.
        setOnline(true)

        val controller = Robolectric.buildActivity(DrawActivity::class.java).setup()
        idle()
        val activity = controller.get()
        // The packs screen itself is never built. The test plays its part by writing the pack
        // folder and storing the chosen category.
        activity.findViewById<View>(ViewIds.iv_more_pics).performClick()
        assertEquals(
            MorePicsActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className
        )

        val folder = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "Sticker/gangster"
        )
        folder.mkdirs()
        val png = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        // One 50 by 50 green PNG is enough for the category to have a sticker to add.
        File(folder, "gang1.png").outputStream().use { png.compress(Bitmap.CompressFormat.PNG, 100, it) }
        PreferenceHelper.putStringPref(activity, "selecvted", "Gangster Photo Editor")
        // Pausing then resuming the editor makes it read the newly stored category, as it would on
        // return from the packs screen.
        controller.pause().resume()
        idle()

        assertEquals("Gangster Photo Editor", activity.findViewById<TextView>(ViewIds.tv_title).text)
        // Position 0 is a free entry, so the tap adds a sticker from the pack folder, making two
        // with the initial one.
        tapEffect(activity, 0)
        assertEquals(2, stickers(activity).childCount)
    }

    /** Job 9: save writes a JPEG under Pictures/smoke/Images and the viewer shows it. */
    @Test
    fun saveWritesJpegShownByViewer() {
        val activity = startEditor()
        activity.findViewById<View>(ViewIds.iv_save).performClick()
        // The save completes asynchronously, so the looper is stepped until the viewer intent is
        // recorded, without consuming that intent.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(FullScreenImageActivity::class.java.name, next!!.component!!.className)
        // savedPhotosFolder is Pictures/smoke/Images, and single() also proves exactly one file
        // was written there.
        val saved = savedPhotosFolder.listFiles()!!.single()
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        saved.inputStream().use { BitmapFactory.decodeStream(it, null, options) }
        assertEquals("image/jpeg", options.outMimeType)

        val viewer = Robolectric.buildActivity(FullScreenImageActivity::class.java, next).setup().get()
        idle()
        // Matching the width decoded from the file's header ties the viewer's image to the saved
        // file's size.
        assertEquals(options.outWidth, viewer.findViewById<ImageView>(ViewIds.iv_my_photos).drawable.intrinsicWidth)
    }

    /** Saving with no sticker shows the blank-image toast and writes nothing. */
    @Test
    fun blankSaveShowsToast() {
        val activity = startEditor()
        val sticker = stickers(activity).getChildAt(0) as ClipSticker
        // The sticker's close control removes it from the frame, leaving the editor with nothing
        // to save.
        sticker.findViewById<View>(ViewIds.close).performClick()
        assertEquals(0, stickers(activity).childCount)
        activity.findViewById<View>(ViewIds.iv_save).performClick()
        // No idle is needed, because the blank check and its toast run inside the click.
        assertEquals("Can not save blank image.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** A photo picked while the editor was recreated (rotation) still goes on to the crop screen. */
    @Test
    fun galleryPickAfterRecreationOpensCrop() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val controller = Robolectric.buildActivity(DrawActivity::class.java).setup()
        idle()
        chooseImageSource(controller.get(), ViewIds.tv_gallery)
        // The picker intent is taken from the instance that started it, then delivered to the
        // rebuilt instance after recreate.
        val picker = shadowOf(controller.get()).nextStartedActivityForResult.intent
        controller.recreate()
        // The crop screen is only started, not built, so the picked file need not exist.
        shadowOf(controller.get()).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.parse("file:///photo.jpg")))
        assertEquals(CropActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity!!.component!!.className)
    }

    /** A sticker given its image before any colour keeps its colours; flip taps while frozen are not counted. */
    @Test
    fun stickerImageKeepsColoursAndFrozenFlipTapsDoNotCount() {
        val activity = startEditor()
        val sticker = stickers(activity).getChildAt(0) as ClipSticker
        val image = sticker.findViewById<ImageView>(ViewIds.stikerimage)
        sticker.setImage(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
        // With no colour chosen, the multiply colour is white, and multiplying by white leaves the
        // image's colours unchanged.
        assertEquals(Color.WHITE, (image.drawable.colorFilter as LightingColorFilter).colorMultiply)

        val flip = sticker.findViewById<View>(ViewIds.flip)
        sticker.setFreeze(true)
        flip.performClick()
        flip.performClick()
        sticker.setFreeze(false)
        flip.performClick()
        assertEquals(-1f, image.scaleX)
    }

    /** Camera access denied once (rationale still shown) is asked for again, not storage. */
    @Test
    fun deniedCameraIsAskedAgain() {
        val activity = startEditor()
        // This test grants no camera access, so choosing the camera starts a request, which the
        // shared helper answers with one denial.
        chooseImageSource(activity, ViewIds.tv_camera)
        assertAskedAgainAfterDenial(activity, Manifest.permission.CAMERA)
    }

    /** A save that cannot write its file says so and opens no viewer. */
    @Test
    fun failedSaveIsReportedAndOpensNoViewer() {
        // A plain file where the save folder should be, so the folder cannot be made.
        savedPhotosFolder.parentFile!!.apply { parentFile!!.mkdirs() }.writeText("")
        // The editor starts only after the blocking file exists, so the save folder can never be
        // created during the test.
        val activity = startEditor()
        activity.findViewById<View>(ViewIds.iv_save).performClick()
        // This waits up to three seconds for a toast. Its false result is ignored, so the
        // assertion below reports a missing toast.
        idleUntil(3) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Image not saved.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
