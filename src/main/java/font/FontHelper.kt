package font

import android.content.Context
import android.graphics.Typeface

object FontHelper {
    /**
     * Replaces the system's default typefaces with the font at assetPath, so every view that
     * uses a default font draws with it.
     */
    @JvmStatic
    fun applyDefaultFont(context: Context, assetPath: String) {
        val typeface = Typeface.createFromAsset(context.assets, assetPath)
        for (name in arrayOf("DEFAULT", "SANS_SERIF", "SERIF", "MONOSPACE")) {
            try {
                val field = Typeface::class.java.getDeclaredField(name)
                field.isAccessible = true
                field.set(null, typeface)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
