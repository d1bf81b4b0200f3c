package db

import java.io.File
import java.io.InputStream

/**
 * Copies the bundled database over the file at DatabaseAdapter.dbPath.
 */
object AssetDatabaseCopier {
    fun copy(input: InputStream?) {
        val target = File(DatabaseAdapter.dbPath ?: return)
        target.parentFile?.mkdirs()
        input?.use { source -> target.outputStream().use { source.copyTo(it) } }
    }
}
