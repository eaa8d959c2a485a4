package flows

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

/** Shares the flow's values as one-time events in [scope]: collected from now on, none replayed. */
fun <T> Flow<T>.shareEvents(scope: CoroutineScope): SharedFlow<T> = shareIn(scope, SharingStarted.Eagerly)
