/*
 * Turns the repository's identity-check status stream into screen state and sends one-off events
 * when the user taps the row. refreshUserIdentityCheckState, first run from init, collects the
 * status flow in viewModelScope, maps each status to Loading, Error or content built by
 * createContentState, and writes it to mutableState. Content for pending and unverified statuses
 * carries the matching click handler, which records a click with the tracker and then emits an
 * event.
 */
package com.syleto.squirrel.userprofile.viewmodel

import identitycontent.IdentityCheckContent
import identitycheck.IdentityCheckStateRepository
import identitycheck.IdentityCheckStateRepository.IdentityCheckStatus
import personalinfo.UserPersonalInfoEvent
import personalinfo.UserPersonalInfoState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import tracking.IdentityCheckTracker
import resources.StringResources
import icons.IconResources

class UserPersonalInfoViewModel(
    private val identityCheckStateRepository: IdentityCheckStateRepository,
    private val tracker: IdentityCheckTracker,
) : ViewModel() {
    /**
     * Starts as Loading, so any collector sees a loading state before the first status is mapped.
     */
    private val mutableState = MutableStateFlow<UserPersonalInfoState>(UserPersonalInfoState.Loading)
    val state: StateFlow<UserPersonalInfoState>
        get() = mutableState

    /**
     * With no replay and no buffer, emit suspends until every current collector takes the event,
     * and an event emitted while nothing collects is lost rather than kept for a later collector.
     */
    private val mutableEvents = MutableSharedFlow<UserPersonalInfoEvent>()
    val events: SharedFlow<UserPersonalInfoEvent>
        get() = mutableEvents

    /**
     * Holds the running status collection so the next refresh can cancel it before starting
     * another.
     */
    private var identityCheckJob: Job? = null

    init {
        refreshUserIdentityCheckState()
    }

    /**
     * Picks the text, icons and tap handler from the action kind; Verified gets a null action, so
     * that row has nothing to run on tap.
     */
    private fun createContentState(content: IdentityCheckContent): UserPersonalInfoState.Content {
        return when (content.action) {
            is IdentityCheckContent.Action.Pending -> UserPersonalInfoState.Content(
                title = content.text,
                actionText = StringResources.pendingIdentityCheckAction,
                endIconResource = IconResources.warningIcon,
                startIconResource = null,
                action = ::onPendingIdentityCheckClick,
            )

            is IdentityCheckContent.Action.Unverified -> UserPersonalInfoState.Content(
                title = content.text,
                actionText = StringResources.unverifiedIdentityAction,
                endIconResource = null,
                startIconResource = StringResources.unverifiedIdentityIcon,
                action = ::onUnverifiedIdentityClick,
            )

            is IdentityCheckContent.Action.Verified -> UserPersonalInfoState.Content(
                title = content.text,
                actionText = StringResources.verifiedIdentityAction,
                endIconResource = IconResources.checkIcon,
                startIconResource = null,
                action = null,
            )
        }
    }

    fun onPendingIdentityCheckClick() {
        tracker.trackClick()
        // emit is a suspending call, so it runs in a coroutine, after the click has already been
        // tracked.
        viewModelScope.launch {
            mutableEvents.emit(UserPersonalInfoEvent.ShowPendingIdentityCheck)
        }
    }

    fun onUnverifiedIdentityClick() {
        tracker.trackClick()
        viewModelScope.launch {
            mutableEvents.emit(UserPersonalInfoEvent.ShowUnverifiedIdentity)
        }
    }

    fun refreshUserIdentityCheckState() {
        // onStart sets Loading before the first status arrives, so a refresh hides old content
        // until new data comes. A new call cancels the previous collection.
        identityCheckJob?.cancel()
        identityCheckJob = identityCheckStateRepository
            .observeIdentityCheckStatus()
            .map { status ->
                when (status) {
                    is IdentityCheckStatus.Loading -> UserPersonalInfoState.Loading

                    is IdentityCheckStatus.Success -> createContentState(status.content)

                    is IdentityCheckStatus.NetworkError, is IdentityCheckStatus.ServerError -> {
                        // Both failure kinds map to the same error text, so the screen cannot tell
                        // a network error from a server error.
                        UserPersonalInfoState.Error(StringResources.identityCheckError)
                    }
                }
            }
            .onEach { mutableState.value = it }
            .onStart { mutableState.value = UserPersonalInfoState.Loading }
            .launchIn(viewModelScope)
    }
}
