/*
 * Lets a retry policy drive Flow.retryWhen: each failure and its zero-based attempt count go to
 * the policy, and a true result re-collects the upstream flow.
 */
package retry

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retryWhen

fun <T> Flow<T>.retryWithPolicy(
    retryPolicy: suspend Throwable.(attempt: Long) -> Boolean,
): Flow<T> =
    retryWhen { cause, attempt ->
        retryPolicy(cause, attempt)
    }
