/*
 * Keeps favourite photos as rows of one SQLite table keyed by an autoincrement id, with each path
 * stored at most once. The table is created on create and again, if missing, on each writable
 * open, so a database file lacking it gets it. The version stays 1 and onUpgrade does nothing.
 */
package database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The favourite photos, by file path, in the app's database SmokePhotodb.sql.
 */
open class ImageDatabase(context: Context) :
    SQLiteOpenHelper(context.applicationContext, DB_NAME, null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        createTables(db)
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        if (!db.isReadOnly) createTables(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun addImage(path: String) {
        val values = ContentValues().apply { put(COLUMN_PATH, path) }
        // CONFLICT_IGNORE together with the UNIQUE path column makes adding an already stored path
        // a no-op instead of an error.
        writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE)
    }

    /**
     * Closes its cursor through use. It returns true when any row matches the path exactly.
     */
    fun isFavourite(path: String): Boolean =
        readableDatabase.query(TABLE, arrayOf(COLUMN_PATH), "$COLUMN_PATH = ?", arrayOf(path), null, null, null)
            .use { it.count > 0 }

    /** Every favourite, oldest first. */
    fun getImages(): Cursor =
        readableDatabase.query(TABLE, arrayOf(COLUMN_ID, COLUMN_PATH), null, null, null, null, COLUMN_ID)

    fun deleteImage(path: String) {
        writableDatabase.delete(TABLE, "$COLUMN_PATH = ?", arrayOf(path))
    }

    companion object {
        const val DB_NAME = "SmokePhotodb.sql"
        const val TABLE = "favourites"
        const val COLUMN_ID = "id"
        const val COLUMN_PATH = "image_path"

        fun createTables(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE ($COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, $COLUMN_PATH TEXT UNIQUE)")
        }
    }
}
