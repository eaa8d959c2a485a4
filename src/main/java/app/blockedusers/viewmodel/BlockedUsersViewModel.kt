/*
 * Serves the blocked members list. reload replays one Unit from the start, so the first collector
 * of state reads the repository at once, and each later emit restarts that read through
 * flatMapLatest. unblockUser first emits the current list with a loader on the chosen row as an
 * event, then calls the repository and reloads. On failure it also emits an error event. state
 * carries the steady list, while events carries these one-off lists and errors.
 */
package app.blockedusers.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.blockedusers.BlockedUsersTracker
import app.quickstart.common.ExtraResourceIds
import com.syleto.squirrel.R
import blockedusers.BlockedUsersDetails
import blockedusers2.BlockedUsersRepository
import blockedusers2.BlockedUsersRepository.BlockedUsersResult
import blockedusers2.BlockedUsersRepository.BlockedUsersState
import blockedusers3.BlockedUsersListItem
import blockedusers3.BlockedUsersUiState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The blocked members screen: the list read from the repository (read again after each unblock) and,
 * as events, the list with the loader on the member being unblocked or the error of a failed unblock.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class BlockedUsersViewModel(
    private val blockedUsersRepository: BlockedUsersRepository,
    private val tracker: BlockedUsersTracker,
) : ViewModel() {

    /**
     * With replay 1, tryEmit succeeds without a collector and the Unit waits for state's first
     * subscriber. Later emits replace it and restart the repository observation.
     */
    private val reload = MutableSharedFlow<Unit>(replay = 1).apply { tryEmit(Unit) }

    /** Null until the first state is read. */
    val state: StateFlow<BlockedUsersUiState?> = reload
        .flatMapLatest { blockedUsersRepository.observeState() }
        .map { it.toUiState() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * No replay: events emitted while nothing collects are dropped.
     */
    private val mutableEvents = MutableSharedFlow<BlockedUsersUiState>()
    val events: SharedFlow<BlockedUsersUiState> = mutableEvents

    fun onScreenStopped() {
        tracker.trackBlockedUsersListViewed()
    }

    /**
     * The loader list is emitted only when the current state is Loaded. From Loading or Error, the
     * code goes straight to the repository call.
     */
    fun unblockUser(blockedUser: BlockedUsersListItem.BlockedUser) {
        tracker.trackUnblockClicked()
        viewModelScope.launch {
            (state.value as? BlockedUsersUiState.Loaded)?.let { loaded ->
                mutableEvents.emit(BlockedUsersUiState.Loaded(loaded.blockedUsers.map { item ->
                    if (item is BlockedUsersListItem.BlockedUser && item.userId == blockedUser.userId) {
                        // Rows are matched by userId, so only the tapped member gets the loader;
                        // copy keeps its other fields.
                        item.copy(isLoaderEnabled = true)
                    } else item
                }))
            }
            // The repository's answer for this member's id decides between a plain reload and a
            // reload followed by an error event.
            when (blockedUsersRepository.fetchBlockedUsers(blockedUser.userId)) {
                // The reload restarts observation, and the fresh state replaces the list shown
                // with the loader.
                BlockedUsersResult.Success -> reload.emit(Unit)
                BlockedUsersResult.Error, BlockedUsersResult.InvalidAuthToken -> {
                    // Both failures reload before the error event, so the list is read again
                    // either way.
                    reload.emit(Unit)
                    mutableEvents.emit(BlockedUsersUiState.Error(ExtraResourceIds.genericError))
                }
            }
        }
    }

    private fun BlockedUsersState.toUiState(): BlockedUsersUiState = when (this) {
        BlockedUsersState.Progress -> BlockedUsersUiState.Loading
        // An invalid token shows the same generic error as any other failure.
        BlockedUsersState.Error, BlockedUsersState.InvalidAuthToken -> BlockedUsersUiState.Error(ExtraResourceIds.genericError)
        is BlockedUsersState.Success -> BlockedUsersUiState.Loaded(blockedUsersDetails.toItems())
    }

    // Without blocked members the list is one message; otherwise the headline, then one row a member.
    private fun BlockedUsersDetails.toItems(): List<BlockedUsersListItem> =
        if (blockedUserProfiles.isEmpty()) {
            listOf(BlockedUsersListItem.Empty(R.string.blocked_users_empty))
        } else {
            // Every row shares the unblock label from the details and starts without a loader.
            // Example: two profiles give three items, the headline and then two member rows.
            listOf(BlockedUsersListItem.Headline(title, subtitle)) + blockedUserProfiles.map {
                BlockedUsersListItem.BlockedUser(
                    userId = it.userId,
                    userName = it.firstName,
                    description = it.description,
                    profilePictureUrl = it.photoLocation,
                    unblockActionButtonLabel = unblockActionLabel,
                    isLoaderEnabled = false,
                )
            }
        }
}
