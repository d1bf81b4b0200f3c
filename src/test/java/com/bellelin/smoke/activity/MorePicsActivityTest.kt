/*
 * Robolectric tests for the sticker-pack download list, which is served from zip files and icons
 * written to a "packs" folder under StubHost.folder. pack() writes a zip holding one entry, with
 * an optional password, and by default a png icon of the same name. openList() marks the device
 * online, starts the activity and waits until the list's adapter is set or the activity finishes.
 * The tests check the names parsed, the offline dialog, unpacking and the "selecvted" preference,
 * and that a bad entry ends the list.
 */
package com.bellelin.smoke.activity

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.util2.PermissionHelper
import app.util2.PreferenceHelper
import com.bellelin.smoke.StubHost
import com.bellelin.smoke.idleUntil
import com.bellelin.smoke.setOnline
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import yd.TestZips

@RunWith(RobolectricTestRunner::class)
class MorePicsActivityTest {
    /**
     * The folder is emptied whenever a test instance is made, so packs written by earlier tests
     * never show up.
     */
    private val packs = File(StubHost.folder, "packs").apply { deleteRecursively() }
    private val app = RuntimeEnvironment.getApplication()

    /**
     * With icon = false the png is left out; the last test uses this to make a bad entry.
     */
    private fun pack(name: String, entry: String, password: String?, icon: Boolean = true) {
        TestZips.write(File(packs, "$name.zip"), mapOf(entry to "png".toByteArray()), password)
        if (icon) File(packs, "$name.png").writeText("png")
    }

    private fun openList(): MorePicsActivity {
        setOnline(true)
        val activity = Robolectric.buildActivity(MorePicsActivity::class.java).setup().get()
        // The wait also stops if the activity finishes, so a list that fails to load fails the
        // assertion instead of hanging.
        assertTrue(idleUntil { activity.recyclerView.adapter != null || activity.isFinishing })
        return activity
    }

    @Test
    fun tapDownloadsUnpacksAndSelectsThePack() {
        pack("Gangster Photo Editor", "gangster/gang1.png", null)
        pack("Hip Hop Photo Editor", "hiphop/hiphop1.png", "s3cret")
        val activity = openList()
        assertEquals(listOf("Gangster Photo Editor", "Hip Hop Photo Editor"), activity.itemList.map { it.name })
        assertTrue(idleUntil { activity.recyclerView.childCount == 2 })

        // Going offline after the list has loaded makes the tap show the connection dialog instead
        // of downloading.
        setOnline(false)
        activity.recyclerView.getChildAt(1).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Please check your Internet Connection", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.dismiss()

        setOnline(true)
        // Back online, tapping the Gangster pack downloads and unpacks it, selects it and closes
        // the screen.
        activity.recyclerView.getChildAt(0).performClick()
        assertTrue(idleUntil { activity.isFinishing })
        // The editor reads the Gangster stickers from this path.
        assertEquals("png", File(PermissionHelper.getGangsterStickerPath("gang1")).readText())
        assertEquals("Gangster Photo Editor", PreferenceHelper.getStringPref(app, "selecvted"))
    }

    @Test
    fun aBrokenPackIsNeitherSelectedNorKept() {
        // The folder entry comes first, so the folder is made before the locked entry fails.
        TestZips.write(File(packs, "Broken.zip"), mapOf("Broken/" to ByteArray(0), "Broken/1.png" to "png".toByteArray()), "s3cret")
        File(packs, "Broken.png").writeText("png")
        val activity = openList()
        assertTrue(idleUntil { activity.recyclerView.childCount == 1 })
        activity.recyclerView.getChildAt(0).performClick()
        assertTrue(idleUntil { activity.isFinishing })
        // An empty preference shows that nothing was selected, and hasStickerCollection shows that
        // the partly made folder was not kept.
        assertEquals("", PreferenceHelper.getStringPref(app, "selecvted"))
        assertFalse(activity.hasStickerCollection())
    }

    @Test
    fun listParseStopsAtABadEntry() {
        pack("A", "a/1.png", null)
        // B has no icon, so parsing stops at B; C after it is dropped and only A is listed.
        pack("B", "b/1.png", null, icon = false)
        pack("C", "c/1.png", null)
        assertEquals(listOf("A"), openList().itemList.map { it.name })
    }
}
