/*
 * Builds the app-wide main-thread dispatcher once, when the object is initialised, by wrapping a
 * main-looper Handler in a HandlerContext. If any step throws, the dispatcher is null instead.
 * createMainHandler chooses how to build the Handler from the async flag and the API level.
 */
package mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

public object MainDispatcherHolder {
    @JvmField
    public val mainDispatcher: MainHandlerDispatcher? = kotlin.run {
        // Any exception from building the handler or the context is swallowed here, so callers
        // must check mainDispatcher for null.
        kotlin.runCatching {
            HandlerContext(createMainHandler(Looper.getMainLooper(), true))
        }.getOrNull()
    }

    @JvmStatic
    public fun createMainHandler(looper: Looper, async: Boolean): Handler {
        return when {
            !async -> Handler(looper)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                // On API 28 and later, the static createAsync factory is called by reflection with
                // a null receiver.
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
            }
            else -> {
                // Before API 28 the async flag is only reachable through a hidden constructor
                val constructor = try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.java
                    )
                } catch (e: NoSuchMethodException) {
                    // If the hidden constructor is absent, a plain synchronous Handler is
                    // returned, so the async flag is not guaranteed.
                    return Handler(looper)
                }
                constructor.newInstance(looper, null, true)
            }
        }
    }

    @Volatile
    private var choreographer: Choreographer? = null

}
