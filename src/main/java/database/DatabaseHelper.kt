package database

import android.content.Context

/**
 * The second splash's handle on the app's database; clear() empties the favourites.
 */
class DatabaseHelper(context: Context) : ImageDatabase(context) {
    fun clear() {
        writableDatabase.delete(TABLE, null, null)
    }
}
