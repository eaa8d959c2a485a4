/*
 * Two-case retry outcome: completed, or pending with the delay to wait before retrying.
 */
package app.content2

import kotlin.time.Duration

sealed interface RetryState {
    data object Completed: RetryState
    data class Pending(val retryDelay: Duration): RetryState
}
