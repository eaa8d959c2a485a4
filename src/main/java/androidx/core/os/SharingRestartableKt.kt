/*
 * Wraps a SharingStarted so callers can restart sharing. The wrapped strategy's commands are
 * merged with the ones restart() emits.
 */
package androidx.core.os

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.merge

fun SharingStarted.sharingRestartable(): SharingRestartable = SharingRestartableImpl(this)

private data class SharingRestartableImpl(
    private val sharingStarted: SharingStarted
) : SharingRestartable {

    // A capacity of 2 buffers both restart commands for a busy collector; when the buffer is full,
    // tryEmit drops the command.
    private val commands = MutableSharedFlow<SharingCommand>(extraBufferCapacity = 2)

    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> =
        merge(commands, sharingStarted.command(subscriptionCount))

    // Stops sharing and clears the replay cache, then starts sharing again.
    override fun restart() {
        // The reset goes first, so the following START resubscribes upstream with an empty replay
        // cache.
        commands.tryEmit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
        commands.tryEmit(SharingCommand.START)
    }
}
