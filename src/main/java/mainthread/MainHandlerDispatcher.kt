/*
 * Declares the sealed base type for main-thread coroutine dispatchers that also support delays.
 */
package mainthread

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
public sealed class MainHandlerDispatcher : MainCoroutineDispatcher(), Delay
