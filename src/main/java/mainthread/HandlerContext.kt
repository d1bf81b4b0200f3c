/*
 * A coroutine dispatcher that runs blocks by posting them to one Android Handler, and handles
 * delays and timeouts through the same handler. The plain instance posts every block, while its
 * immediate twin runs a block in place when it is already on the handler's looper. Any post that
 * the handler refuses goes through cancelOnRejection, which cancels the job and hands the block to
 * the IO dispatcher.
 */
package mainthread

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonDisposableHandle
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * Dispatches to [handler]'s looper (the main looper, as MainDispatcherHolder builds it). With
 * invokeImmediately set, a block already on that looper runs in place.
 */
@OptIn(ExperimentalCoroutinesApi::class, InternalCoroutinesApi::class)
internal class HandlerContext private constructor(
    private val handler: Handler,
    private val invokeImmediately: Boolean
) : MainHandlerDispatcher() {

    constructor(handler: Handler) : this(handler, false)

    /**
     * The plain instance builds one immediate twin that shares its handler, and the immediate one
     * returns itself, so asking again never creates more instances.
     */
    override val immediate: HandlerContext =
        if (invokeImmediately) this else HandlerContext(handler, true)

    /**
     * A plain instance always dispatches. An immediate one dispatches only when called from a
     * thread whose looper differs from the handler's.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (!handler.post(block)) cancelOnRejection(context, block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        // Resumes without a second dispatch, because this runnable already runs on the handler's
        // thread.
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        // postDelayed adds the current uptime to the delay, so capping the delay at half of
        // Long.MAX_VALUE keeps that sum from overflowing for very long delays.
        if (handler.postDelayed(block, timeMillis.coerceAtMost(MAX_DELAY))) {
            // Removing the posted runnable on cancellation stops a cancelled delay from resuming
            // later.
            continuation.invokeOnCancellation { handler.removeCallbacks(block) }
        } else {
            cancelOnRejection(continuation.context, block)
        }
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        if (handler.postDelayed(block, timeMillis.coerceAtMost(MAX_DELAY))) {
            return DisposableHandle { handler.removeCallbacks(block) }
        }
        cancelOnRejection(context, block)
        // Nothing was posted, so there is no callback to remove.
        return NonDisposableHandle
    }

    // A handler whose looper has quit refuses the block: the job is cancelled and the block
    // runs elsewhere so it is not lost.
    private fun cancelOnRejection(context: CoroutineContext, block: Runnable) {
        context[Job]?.cancel(CancellationException("The task was rejected, the handler underlying the dispatcher '$this' was closed"))
        Dispatchers.IO.dispatch(context, block)
    }

    override fun toString(): String =
        toStringInternalImpl() ?: (handler.toString() + if (invokeImmediately) ".immediate" else "")

    override fun equals(other: Any?): Boolean =
        other is HandlerContext && other.handler == handler && other.invokeImmediately == invokeImmediately

    /**
     * 1231 and 1237 are the values Java's Boolean.hashCode gives for true and false; here they are
     * mixed with the handler's identity hash.
     */
    override fun hashCode(): Int = System.identityHashCode(handler) xor if (invokeImmediately) 1231 else 1237

    private companion object {
        const val MAX_DELAY = Long.MAX_VALUE / 2
    }
}
