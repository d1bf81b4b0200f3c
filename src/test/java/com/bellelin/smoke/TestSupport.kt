package com.bellelin.smoke

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Looper
import android.view.View
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** Turns the active network's internet (Wi-Fi) on or off. */
fun setOnline(online: Boolean) {
    val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val capabilities = ShadowNetworkCapabilities.newInstance()
    if (online) {
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

/** Runs the main looper in steps until done() or the time is up (work on other threads included). */
fun idleUntil(seconds: Long = 10, done: () -> Boolean): Boolean {
    repeat((seconds * 10).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return true
        Thread.sleep(20)
    }
    return done()
}

/** The folder the editor saves to and My photos lists. */
val savedPhotosFolder: File
    get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "smoke/Images")

/** Writes a small file named [name] into the save folder. */
fun savedPhoto(name: String) = File(savedPhotosFolder.apply { mkdirs() }, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }

/** The stub server at https://admin.moreapps.example (the hosts file's loopback address), one per test JVM. */
object StubHost {
    val folder: File = Files.createTempDirectory("stub-server").toFile()
    val server: StubServer = StubServer(folder, "admin.moreapps.example", 443, File("target/stub-tls.p12")).start()

    fun file(path: String, text: String) {
        File(folder, path).apply { parentFile.mkdirs() }.writeText(text)
    }
}

/** Taps a menu button; photo access is asked for, and the request answered as [granted]. */
fun tapAndAnswerPhotoAccess(menu: Activity, button: Int, granted: Boolean) {
    menu.findViewById<View>(button).performClick()
    val ask = shadowOf(menu).nextStartedActivity
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.action)
    val names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
    assertArrayEquals(arrayOf(Manifest.permission.READ_MEDIA_IMAGES), names)
    if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*names)
    val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
    val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { result })
    shadowOf(menu).receiveResult(ask, Activity.RESULT_OK, answer)
}

/** The request just made asks for [permission]; denied once with the rationale still shown, it is asked for again under the same code. */
fun assertAskedAgainAfterDenial(activity: Activity, permission: String) {
    val ask = shadowOf(activity).nextStartedActivityForResult
    val names = ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
    assertEquals(listOf(permission), names.toList())
    shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(permission, true)
    val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_DENIED))
    shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, answer)
    val again = shadowOf(activity).nextStartedActivityForResult
    assertEquals(ask.requestCode, again.requestCode)
    assertEquals(listOf(permission), again.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.toList())
}
