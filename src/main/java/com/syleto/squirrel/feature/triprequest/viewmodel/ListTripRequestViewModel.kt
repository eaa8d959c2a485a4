/*
 * Drives the trip request list screen: it loads confirmed or pending items into state and turns
 * time changes, immediate starts and cancellations into one-shot events. Each fetch first calls
 * displayLoaderIfNeeded, which emits a Loading state without voices and then fills in voices,
 * while a separate launch fetches the items and emits Content. Both paths read the shared state
 * through currentState, so the loader appears only when no non-empty items are shown, and voices
 * are dropped if Content arrived first. Each action handler awaits its use case before emitting
 * the resulting event.
 */
package com.syleto.squirrel.feature.triprequest.viewmodel

import base.BaseViewModel
import com.syleto.android.localdatetime.LocalTime
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.LanriNoId
import domain.GetLoaderVoices
import domain.GetTripRequestItems
import domain.StartCarpoolImmediatelyInteractor
import livetime.CheckLiveTime
import presentation.ListTripRequestEvent
import presentation.ListTripRequestState
import lanrino.CancelLanriNo
import lanrino.ModifyLanriNoTime

class ListTripRequestViewModel(
    private val modifyLanriNoTime: ModifyLanriNoTime,
    private val getLoaderVoices: GetLoaderVoices,
    private val startCarpoolImmediatelyInteractor: StartCarpoolImmediatelyInteractor,
    private val cancelLanriNo: CancelLanriNo,
    private val checkLiveTime: CheckLiveTime,
    private val getTripRequestItems: GetTripRequestItems
) : BaseViewModel() {
    // Shows the loader voices unless non-empty trip request items are already displayed
    private fun displayLoaderIfNeeded(
        isDriving: IsDriving
    ) = launch {
        // The safe cast gives null for any state that is not Content, so Loading and other states
        // fall through and show the loader.
        val currentContent = currentState() as? ListTripRequestState.Content
        if (currentContent != null) {
            val items = currentContent.items
            // A refresh keeps items that are already displayed instead of covering them with a
            // loader, while a null or empty list still gets the loader.
            if (items != null && !items.isEmpty()) return@launch
        }
        // Emitted at once with no voices, so the loader appears before the voice lookup returns.
        emitState(ListTripRequestState.Loading(emptyList()))
        val voices = getLoaderVoices.getVoices(isDriving())
        // The item fetch runs in its own launch and may already have emitted Content, and this
        // recheck keeps the voiced loader from replacing loaded items.
        if (currentState() is ListTripRequestState.Loading) {
            emitState(ListTripRequestState.Loading(voices))
        }
    }

    fun getConfirmedRequests(
        lanriNoId: LanriNoId,
        isDriving: IsDriving
    ) {
        // Called before the fetch is launched, so its check sees the state from before this
        // request.
        displayLoaderIfNeeded(isDriving)
        launch {
            val requests =
                getTripRequestItems.getConfirmed(lanriNoId, isDriving)
            emitState(ListTripRequestState.Content(requests))
        }
    }

    fun getPendingRequests(
        lanriNoId: LanriNoId,
        isDriving: IsDriving
    ) {
        displayLoaderIfNeeded(isDriving)
        launch {
            val requests = getTripRequestItems.getPending(lanriNoId, isDriving)
            emitState(ListTripRequestState.Content(requests))
        }
    }

    fun onChangeTimeTripConfirmed(
        hour: Int,
        minute: Int,
        lanriNoId: LanriNoId
    ) = launch {
        // TimeChanged is emitted only after modify returns.
        modifyLanriNoTime.modify(lanriNoId, LocalTime.create(hour, minute))
        emitEvent(ListTripRequestEvent.TimeChanged)
    }

    fun onStartNowTripConfirmed(
        lanriNoId: String
    ) = launch {
        // Emitted before the start call so the UI can react while it runs, and a second event with
        // the outcome follows.
        emitEvent(ListTripRequestEvent.StartingCarpool)
        val event: ListTripRequestEvent = when (startCarpoolImmediatelyInteractor.start(lanriNoId)) {
            is StartCarpoolImmediatelyInteractor.Result.Success -> {
                // Runs only on success, before CarpoolStarted is emitted.
                checkLiveTime.check()
                ListTripRequestEvent.CarpoolStarted
            }
            is StartCarpoolImmediatelyInteractor.Result.Failure -> ListTripRequestEvent.CarpoolStartFailed
        }
        emitEvent(event)
    }

    fun onLanriNoCancelRequested(
        lanriNoId: LanriNoId
    ) = launch {
        cancelLanriNo.cancel(lanriNoId)
        emitEvent(ListTripRequestEvent.LanriNoCancelled)
    }
}
