package db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's database file, SmokePhotodb.sql, which the splash fills from the asset of that name.
 */
class DatabaseAdapter(context: Context) :
    SQLiteOpenHelper(context.applicationContext, DB_NAME, null, 1) {
    init {
        dbPath = context.getDatabasePath(DB_NAME).path
    }

    private var db: SQLiteDatabase? = null

    fun open(): DatabaseAdapter {
        db = writableDatabase
        return this
    }

    override fun close() {
        db = null
        super.close()
    }

    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        const val DB_NAME = "SmokePhotodb.sql"

        /** Where the database file lives; set by the first adapter made. */
        var dbPath: String? = null
    }
}
