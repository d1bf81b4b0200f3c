/*
 * Thin lookups that turn a resource id into a drawable, string, colour or whole pixel size;
 * drawables and colours go through ContextCompat, so the call is the same on every API level.
 */
package extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** Reads the app's resources for the more-apps screens. */
object DrawableLoader {
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    fun getString(context: Context, id: Int): String = context.getString(id)

    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    fun getDimenPx(context: Context, id: Int): Int = context.resources.getDimensionPixelSize(id)
}
