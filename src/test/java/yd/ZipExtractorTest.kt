/*
 * Round-trips one sticker entry through TestZips and ZipExtractor.extract(zip path, output folder,
 * password). It covers a plain zip opened with an empty password, an encrypted one opened with its
 * password, and a wrong password. That last case must throw ZipException and leave no output file
 * behind.
 */
package yd

import java.io.File
import java.nio.file.Files
import java.util.zip.ZipException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class ZipExtractorTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own temp folder and outputs never
     * collide.
     */
    private val dir: File = Files.createTempDirectory("zips").toFile()
    private val content = mapOf("gangster/gang1.png" to "sticker".toByteArray())

    @Test
    fun plainEntryIsUnpacked() {
        val zip = TestZips.write(File(dir, "plain.zip"), content, null)
        ZipExtractor.extract(zip.path, "$dir/out", "")
        assertEquals("sticker", File(dir, "out/gangster/gang1.png").readText())
    }

    @Test
    fun encryptedEntryIsDecryptedWithThePassword() {
        val zip = TestZips.write(File(dir, "secret.zip"), content, "s3cret")
        ZipExtractor.extract(zip.path, "$dir/out", "s3cret")
        assertEquals("sticker", File(dir, "out/gangster/gang1.png").readText())
    }

    @Test
    fun wrongPasswordThrowsAndWritesNothing() {
        val zip = TestZips.write(File(dir, "secret.zip"), content, "s3cret")
        try {
            ZipExtractor.extract(zip.path, "$dir/out", "guess")
            // An AssertionError is not a ZipException, so it passes the catch and fails the test.
            throw AssertionError("no exception")
        } catch (expected: ZipException) {
        }
        assertFalse(File(dir, "out/gangster/gang1.png").exists())
    }
}
