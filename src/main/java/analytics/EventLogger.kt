package analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

/**
 * Records named app events. With no analytics service here the event goes to the log, with the
 * screen it came from.
 */
object EventLogger {
    fun logEvent(context: Context, event: String) {
        val params = Bundle().apply { putString("screen", context.javaClass.simpleName) }
        Log.i("EventLogger", "$event $params")
    }
}
