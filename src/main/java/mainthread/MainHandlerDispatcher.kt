package mainthread

import kotlinx.coroutines.m0_2
import kotlinx.coroutines.t1_2

/**
 * Sealed: every subclass must be declared in this package and module.
 */
public sealed class MainHandlerDispatcher : t1_2(), m0_2
