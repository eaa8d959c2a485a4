/*
 * Shares cold flows under one policy: the upstream runs while subscribers exist and stops five
 * seconds after the last one leaves.
 */
package androidx.core.os

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

/**
 * The 5000 ms timeout keeps the upstream alive across brief gaps with no subscribers.
 */
val defaultSharingStarted = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000)

fun <T> Flow<T>.shareWithDefault(scope: CoroutineScope, replay: Int = 0): SharedFlow<T> =
    shareIn(scope, defaultSharingStarted, replay)

fun <T> Flow<T>.stateInDefault(scope: CoroutineScope, initialValue: T): StateFlow<T> =
    stateIn(scope, defaultSharingStarted, initialValue)

/**
 * This is identical to stateInDefault, since both call stateIn with the same arguments.
 */
fun <T> Flow<T>.toStateFlow(scope: CoroutineScope, initialValue: T): StateFlow<T> =
    stateIn(scope, defaultSharingStarted, initialValue)
