/*
 * Backs MediaStore's image URIs with one in-memory SQLite table during Robolectric tests. install
 * must run first, so the provider is registered under MediaStore's authority. After that, addPhoto
 * writes a real file and inserts its row through the ContentResolver, and query passes the
 * caller's projection, selection, arguments and sort order straight to that table. The URI never
 * selects a table, so every image URI reads the same rows, and delete and update change nothing
 * and report 0 rows.
 */
package com.bellelin.smoke.fragment

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/**
 * Test-side "media" provider: MediaStore's image table in an in-memory SQLite database, so the
 * app's ContentResolver queries run against rows a test inserts.
 */
class TestMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives a database held only in memory, so each provider instance starts empty
        // and its rows are gone with it.
        db = SQLiteDatabase.create(null)
        // Columns carry MediaStore's own column names, so projections and selections built from
        // MediaStore.Images.Media constants match them; _id is assigned by SQLite.
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, bucket_display_name TEXT, date_modified INTEGER, _size INTEGER)")
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        db.query("images", projection, selection, selectionArgs, null, null, sortOrder)

    /**
     * The new row id is appended to the URI passed in; for example, the first insert into an empty
     * table gives the content URI followed by /1.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        Uri.withAppendedPath(uri, db.insert("images", null, values).toString())

    override fun getType(uri: Uri): String = "image/jpeg"
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    companion object {
        /** Registers the provider under MediaStore's authority. */
        fun install() {
            Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        }

        /** Writes [bytes] to [file] and inserts its MediaStore row under [bucket]. */
        fun addPhoto(context: android.content.Context, file: File, bucket: String, modified: Long, bytes: ByteArray) {
            // Parent folders are created first so a nested path under a fresh directory can be
            // written; a file with no parent makes the !! throw.
            file.parentFile!!.mkdirs()
            file.writeBytes(bytes)
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATA, file.absolutePath)
            values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket)
            values.put(MediaStore.Images.Media.DATE_MODIFIED, modified)
            // The size recorded is the byte count just written, so the row agrees with the file on
            // disk.
            values.put(MediaStore.Images.Media.SIZE, bytes.size)
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }
    }
}
