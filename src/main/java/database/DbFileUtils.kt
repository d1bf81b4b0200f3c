package database

import java.io.Closeable

/**
 * Quiet closing of database streams.
 */
object DbFileUtils {
    fun close(stream: Closeable?) {
        try {
            stream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
