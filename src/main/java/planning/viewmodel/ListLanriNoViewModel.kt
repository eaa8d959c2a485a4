/*
 * Exposes trip planning state and the add-schedule card state as flows, and turns user input into
 * TripPlanAction sends through launchAction. Each state flow turns an upstream failure into one
 * Error state that carries the shared ExtraResourceIds error message. The init block listens to
 * notifications for the life of viewModelScope, refetches the affected item and then queues an
 * action to clear its pending actions.
 */
package planning.viewmodel

import androidx.lifecycle.viewModelScope
import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.LanriNoGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.rx2.await
import logging.Logger2
import app.carpool.quickstart.AddScheduleCardState
import app.carpool.quickstart.TripInstancesState
import app.carpool.quickstart.TripPlanAction
import app.quickstart.common.ExtraResourceIds

class ListLanriNoViewModel(
        val notificationInteractor: NotificationInteractor,
        private val getLanriNo: GetLanriNo,
        private val getFutureInstances: GetFutureInstances,
        private val getScheduleAddCtaInteractor: GetScheduleAddCtaInteractor
) : ViewModel<TripPlanAction>() {

    /**
     * fetch() runs once, at construction. catch handles only upstream errors: it logs, emits a
     * single Error and then the flow completes.
     */
    val legacyPlanningState: Flow<TripInstancesState> = getFutureInstances.fetch()
            .map { data -> data.toPlanningUiState() }
            .catch { throwable ->
                Logger2.logger.error(throwable, "\uD83D\uDCC5 Error while fetching trip instances")
                emit(TripInstancesState.Error(ExtraResourceIds.errorMessage))
            }

    val addScheduleCardState: Flow<AddScheduleCardState> = getSchedulePublicationCardState()
            .catch { throwable ->
                Logger2.logger.error(throwable, "\uD83D\uDCC5 Error while fetching add schedule card state")
                emit(AddScheduleCardState.Error(ExtraResourceIds.errorMessage))
            }

    init {
        // The pipeline is launched in viewModelScope, so it runs until that scope is cancelled.
        // Its catch only logs, so after the first failure no later notification is handled.
        notificationInteractor.anyNotificationsFrom()
                .map {
                    it.updatedObject
                }
                // Refreshes the updated trip instance, then clears its pending actions
                .mapNotNull { data ->
                    val act = getLanriNo.fetch(data.lanriNoId).await()
                    // The item time request is made only when the fetched result holds an
                    // instance. The clear action below is created either way.
                    act.instance?.let {
                        changeItemTimeRequest(it)
                    }
                    val actionCollector = createActionCollector { collector, _ ->
                        collector.send(TripPlanAction.ClearLanriNoActions(data.lanriNoId))
                    }
                    actionCollector
                }
                .catch { throwable ->
                    Logger2.logger.error(throwable, "\uD83D\uDCC5 Failed to fetch the Trip Instance")
                }
                .launchIn(viewModelScope)
    }

    /**
     * Maps the recurrent-publication result to a status text resource and wraps it in a Loaded
     * state.
     */
    private fun getSchedulePublicationCardState() = getScheduleAddCtaInteractor.hasAlreadyPublishedRecurrent()
            .map { data ->
                val commuteStatusText = data.getCommuteStatusTextRes()
                AddScheduleCardState.Loaded(commuteStatusText)
            }

    fun editTripSchedule(trip: RoundTrip) {
        // The edit opens as a proposal edit, not a booking edit. Its driving flag comes from the
        // departure leg only.
        launchAction { collector, _ ->
            collector.send(
                    TripPlanAction.OpenEditSchedule(
                            trip,
                            isEditBook = false,
                            hasPulledDriving = trip.departureTrip.driving,
                            isEditProposal = true
                    )
            )
        }
    }

    fun handleLiveScreen(mibeRenInstanceGroups: List<LanriNoGroup>) {
        launchAction { _, _ ->
            val mibeRenInstances = mibeRenInstanceGroups.fold(mutableListOf<LanriNo>()) { acc, group ->
                acc += group.getMibeRenInstances()
                return@fold acc
            }
            if (mibeRenInstances.isNotEmpty()) {
                val mibeRenInstance = mibeRenInstances.first()
                navigateToMibeRenInstanceIfNeeded(mibeRenInstance)
            }
        }
    }
}
