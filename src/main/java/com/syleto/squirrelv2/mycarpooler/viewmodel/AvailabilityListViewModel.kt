/*
 * Loads the availabilities of a carpooler chosen in the bar and turns them into either an
 * Availability or a NoAvailability UI state, then handles user actions on that state. Each
 * selection cancels the previous collection held in job, fetches the user state once and collects
 * the availability flow. Every emission goes through onNewAvailabilities, which uses the computed
 * status to pick the state. Actions bound with actionOn receive the current state as a given
 * subtype: refresh, fix and contact use NoAvailability, while opening details and toggling items
 * use Availability.
 */
package com.syleto.squirrelv2.mycarpooler.viewmodel

import androidx.lifecycle.viewModelScope
import com.syleto.squirrel.common.model.UserState
import com.syleto.squirrelv2.mycarpooler.data.item.CarpoolerBarItem
import com.syleto.squirrelv2.mycarpooler.data.item.DetailsItem
import com.syleto.squirrelv2.mycarpooler.data.item.mapToMyCarpoolerAvailabilityItem
import com.syleto.squirrelv2.mycarpooler.data.state.AvailabilityListUIState
import com.syleto.squirrelv2.mycarpooler.data.state.AvailabilityStatus
import com.syleto.squirrelv2.mycarpooler.data.state.MyCarpoolerAvailabilityUIEvent
import com.syleto.squirrelv2.mycarpooler.data.state.mapToAvailabilityStatus
import com.syleto.squirrelv2.mycarpooler.data.state.mapToMyCarpoolerAvailabilityStatus
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpoolerAvailabilities
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpoolerAvailabilityStatus
import com.syleto.squirrelv2.mycarpooler.domain.MyCarpoolerFixAvailabilityStatus
import com.syleto.squirrelv2.mycarpooler.error.BadDetailsItemException
import com.syleto.squirrelv2.mycarpooler.usecase.FixMyCarpoolerAvailabilityUseCase
import com.syleto.squirrelv2.mycarpooler.usecase.GetMyCarpoolerAvailabilityUseCase
import core.shared.app.domain.trip.GetTripRequestUseCase
import core.shared.app.domain.user.GetUserStateUseCase
import core.shared.app.ui.availability.AvailabilityMode
import core.shared.app.ui.availability.item.AvailabilityItem
import core.shared.app.ui.availability.item.merge
import core.shared.app.ui.availability.item.toggleItem
import kotlinx.coroutines.Job
import mvi.state.flow.store.data.StoreEvent
import ui.base.ActionScope as OneShotStore
import ui.base.BaseViewModel
import ui.state.UiFailure
import ui.state.UiStatus

class AvailabilityListViewModel(
    private val getMyCarpoolerAvailability: GetMyCarpoolerAvailabilityUseCase,
    private val getTripRequest: GetTripRequestUseCase,
    private val getUserState: GetUserStateUseCase,
    private val fixMyCarpoolerAvailability: FixMyCarpoolerAvailabilityUseCase
) : BaseViewModel() {

    /**
     * Collection running for the selected carpooler. It is cancelled before a new one starts, so
     * an earlier carpooler's flow stops feeding state.
     */
    private var job: Job? = null

    private fun computeAvailabilityStatus(
        availabilities: MyCarpoolerAvailabilities,
        userState: UserState
    ): AvailabilityStatus {
        // Only SAME_DRIVING_MODE depends on the user's own driving flag. Every other status is
        // mapped from the holiday-mode end date alone.
        return if (availabilities.status == MyCarpoolerAvailabilityStatus.SAME_DRIVING_MODE) {
            // A user with no commute trip or no departure trip counts as driving. For example, a
            // null trip gives isDrivingUser = true.
            val isDrivingUser = userState.commute.trip?.departureTrip?.driving ?: true
            availabilities.status.mapToAvailabilityStatus(
                availabilities.carpoolerHolidayModeEndDate,
                isDrivingUser
            )
        } else {
            availabilities.status.mapToAvailabilityStatus(availabilities.carpoolerHolidayModeEndDate)
        }
    }

    private fun getMyCarpoolerAvailability(carpooler: CarpoolerBarItem.Carpooler) {
        job?.cancel()
        job = action {
            // the user state is fetched once up front: the SAME_DRIVING_MODE case needs
            // to know whether the logged in user is driving or not
            val userState = getUserState.execute()
            // Each emission is paired with the same userState fetched above, so user state changes
            // are not seen until a new selection restarts this job.
            getMyCarpoolerAvailability.execute(carpooler.id)
                .collect { data -> onNewAvailabilities(this, data to userState, carpooler) }
        }
    }

    private suspend fun onNewAvailabilities(
        store: OneShotStore,
        availabilitiesAndState: Pair<MyCarpoolerAvailabilities, UserState?>,
        carpooler: CarpoolerBarItem.Carpooler
    ) {
        // The items already shown are passed on for merging. When the current state is not
        // Availability, for example NoAvailability, the merge starts from an empty list.
        val availabilities = (currentState() as? AvailabilityListUIState.Availability)?.availabilities
            ?: emptyList()

        // A null user state drops the emission without touching the UI state.
        val userState = availabilitiesAndState.second ?: return
        val status = computeAvailabilityStatus(availabilitiesAndState.first, userState)
        // The status, not the raw list, decides between the two UI states.
        if (status.hasAvailabilities()) {
            emitAvailabilities(
                store,
                availabilitiesAndState.first,
                carpooler,
                availabilities
            )
        } else {
            emitNoAvailability(
                store,
                carpooler,
                status
            )
        }
    }

    /**
     * Steps in order: invalidate this carpooler's data, notify the UI, restart collection for the
     * same carpooler (cancelling the running job), then refresh all carpoolers.
     */
    private fun refreshAvailabilities(): Job =
        actionOn(AvailabilityListUIState.NoAvailability::class) { state ->
            getMyCarpoolerAvailability.refresh(state.carpooler.id)
            sendEvent(MyCarpoolerAvailabilityUIEvent.AvailabilitiesRefreshed)
            getMyCarpoolerAvailability(state.carpooler)
            refreshMyCarpoolerAvailabilities()
        }

    private suspend fun emitAvailabilities(
        store: OneShotStore,
        availabilities: MyCarpoolerAvailabilities,
        carpooler: CarpoolerBarItem.Carpooler,
        currentAvailabilities: List<AvailabilityItem>
    ) {
        // This is true only when every availability is driving, and an empty list also gives true.
        // For example, two driving slots and one passenger slot give false.
        val isCarpoolerDriving = availabilities.availabilities.all { it.driving }
        // A missing paymentInfo counts as not free.
        val isFreePayment = availabilities.paymentInfo?.isFreePayment ?: false
        // Fresh items are combined through merge with the items currently displayed instead of
        // being set on their own.
        val mergedAvailabilities = availabilities.availabilities.mapToMyCarpoolerAvailabilityItem()
            .merge(currentAvailabilities)
        store.setState(
            AvailabilityListUIState.Availability(
                availabilities = mergedAvailabilities,
                carpooler = carpooler,
                tripRequestsType = AvailabilityMode.create(isCarpoolerDriving, isFreePayment),
                paymentInfo = availabilities.paymentInfo
            )
        )
    }

    private suspend fun emitNoAvailability(
        store: OneShotStore,
        carpooler: CarpoolerBarItem.Carpooler,
        status: AvailabilityStatus
    ) {
        store.setState {
            AvailabilityListUIState.NoAvailability(carpooler, status)
        }
    }

    /**
     * Calls refreshAll on the use case. It is also the last step of refreshAvailabilities.
     */
    fun refreshMyCarpoolerAvailabilities() {
        getMyCarpoolerAvailability.refreshAll()
    }

    fun contactCarpooler(): Job = actionOn(AvailabilityListUIState.NoAvailability::class) { state ->
        sendEvent(MyCarpoolerAvailabilityUIEvent.ContactCarpooler(state.carpooler))
    }

    fun displayCarpoolerAvailability(selectedItem: CarpoolerBarItem.Carpooler) {
        // Loading is sent from its own action, and collection for the selected carpooler then
        // starts in a separate job.
        action {
            sendEvent(StoreEvent.Loading)
        }
        getMyCarpoolerAvailability(selectedItem)
    }

    /**
     * Keeps the carpooler from either state and replaces the status with NoAvailabilities. In any
     * other state, nothing is set.
     */
    fun displayNoAvailability(): Job = action { state: UiStatus ->
        when (state) {
            is AvailabilityListUIState.Availability -> state.carpooler
            is AvailabilityListUIState.NoAvailability -> state.carpooler
            else -> null
        }?.let { carpooler ->
            setState(
                AvailabilityListUIState.NoAvailability(
                    carpooler,
                    AvailabilityStatus.NoAvailabilities
                )
            )
        }
    }

    fun fixAvailabilities(): Job = actionOn(AvailabilityListUIState.NoAvailability::class) { state ->
        sendEvent(StoreEvent.Loading)
        val carpoolerId = state.carpooler.id
        // The current no-availability status is converted into the form the fix use case expects.
        val fixStatus = state.status.mapToMyCarpoolerAvailabilityStatus()
        val status = fixMyCarpoolerAvailability.execute(carpoolerId, fixStatus)
        // Only an OK result triggers a refresh. Any other result leaves the state unchanged after
        // the Loading event.
        if (status == MyCarpoolerFixAvailabilityStatus.OK) {
            refreshAvailabilities()
        }
    }

    fun openTripDetails(detailsId: String): Job = actionOn(AvailabilityListUIState.Availability::class) { state ->

        val availabilityCarouselRequestUUIDs = state.availabilities
                .filterIsInstance<DetailsItem>()
                .map { it.tripRequestUuid }

        // detailsId must match the tripRequestUuid of a DetailsItem in the displayed list.
        // Otherwise an error failure carrying BadDetailsItemException is sent and no trip request
        // is fetched.
        if (!availabilityCarouselRequestUUIDs.contains(detailsId)) {
            sendEvent(
                UiFailure.ErrorFailure(
                        error = BadDetailsItemException(detailsId)
                )
            )
            return@actionOn
        } else {
            val tripRequest = getTripRequest.execute(detailsId)
            sendEvent(MyCarpoolerAvailabilityUIEvent.OpenTripDetails(tripRequest))
        }
    }

    fun checkItem(item: AvailabilityItem): Job = actionOn(AvailabilityListUIState.Availability::class) { state ->
        with(state) {
            // toggleItem returns the new list, and the mode is then recomputed from the selected
            // details items only, not from all availabilities.
            val newListOfAvailabilities = availabilities.toggleItem(item)

            val selectedAvailabilities = newListOfAvailabilities
                    .filterIsInstance<DetailsItem>()
                    .filter { it.isSelected }
            // all over an empty selection is true, so with nothing selected isNotDriver is true,
            // matching emitAvailabilities for an empty list. Free payment counts only when
            // paymentInfo exists and reports free.
            val isNotDriver = selectedAvailabilities.all { it.isDriving() }
            setState(AvailabilityListUIState.Availability(newListOfAvailabilities,
                    carpooler,
                    AvailabilityMode.create(isNotDriver, state.paymentInfo?.isFreePayment == true),
                    paymentInfo))
        }
    }
}
