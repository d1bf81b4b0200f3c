package com.bellelin.smoke.activity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.util2.PermissionHelper
import app.util2.PreferenceHelper
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import yd.TestZips

@RunWith(RobolectricTestRunner::class)
class MorePicsActivityTest {
    private val folder: File = Files.createTempDirectory("server").toFile()
    private val app = RuntimeEnvironment.getApplication()

    private fun pack(name: String, entry: String, password: String?, icon: Boolean = true) {
        TestZips.write(File(folder, "packs/$name.zip"), mapOf(entry to "png".toByteArray()), password)
        if (icon) File(folder, "packs/$name.png").writeText("png")
    }

    private fun online(on: Boolean) {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (on) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun openList(): MorePicsActivity {
        online(true)
        val activity = Robolectric.buildActivity(MorePicsActivity::class.java).setup().get()
        waitUntil { activity.recyclerView.adapter != null || activity.isFinishing }
        return activity
    }

    private fun <T> withServer(block: () -> T): T {
        val server = StubServer(folder, 443, File("target/stub-tls.p12")).start()
        try {
            return block()
        } finally {
            server.stop()
        }
    }

    @Test
    fun tapDownloadsUnpacksAndSelectsThePack() = withServer {
        pack("Gangster Photo Editor", "gangster/gang1.png", null)
        pack("Hip Hop Photo Editor", "hiphop/hiphop1.png", "s3cret")
        val activity = openList()
        assertEquals(listOf("Gangster Photo Editor", "Hip Hop Photo Editor"), activity.itemList.map { it.name })
        waitUntil { activity.recyclerView.childCount == 2 }

        online(false)
        activity.recyclerView.getChildAt(1).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Please check your Internet Connection", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.dismiss()

        online(true)
        activity.recyclerView.getChildAt(0).performClick()
        waitUntil { activity.isFinishing }
        // The editor reads the Gangster stickers from this path.
        assertEquals("png", File(PermissionHelper.getGangsterStickerPath("gang1")).readText())
        assertEquals("Gangster Photo Editor", PreferenceHelper.getStringPref(app, "selecvted"))
    }

    @Test
    fun listParseStopsAtABadEntry() = withServer {
        pack("A", "a/1.png", null)
        pack("B", "b/1.png", null, icon = false)
        pack("C", "c/1.png", null)
        assertEquals(listOf("A"), openList().itemList.map { it.name })
    }
}
