/*
 * Exposes the planning state stream to the UI and turns actions on planning entries into use-case
 * calls, each launched in viewModelScope so it is cancelled when the ViewModel is cleared.
 * toUiModel gives the mapper references to four of the handlers, so entries it builds call back
 * into this class. The role, trip-toggle, start-now confirmation and schedule actions attach a
 * CoroutineExceptionHandler that logs the failure and reloads the planning, while the
 * search-result, pickup and start-now request launches have none. Starting now takes two steps: a
 * confirmation request that later calls onStartNowConfirmation.
 */
package planning.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool2.PlanningLiveRedirection
import banner.mapping.PlanningMapper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.Logger2
import planning.interactor.PlanningUseCase

/**
 * ViewModel pour le flux "planning".
 *
 * Chaque action lancée depuis le planning a son propre gestionnaire d'erreur :
 * en cas d'échec, l'erreur est loggée puis le planning est rechargé.
 */
class PlanningViewModel(
    private val useCase: PlanningUseCase,
    private val mapper: PlanningMapper
) : ViewModel() {

    /** États du planning ; une erreur de récupération se termine par l'état d'erreur. */
    val result: Flow<PlanningUseCase.PlanningState> = useCase.planningState
        .catch { e ->
            Logger2.warning(e, "\uD83D\uDCC5 Error while fetching the planning")
            // catch only sees failures from upstream planningState; after the error state is
            // emitted the flow completes, so no further states arrive unless result is collected
            // again.
            emit(PlanningUseCase.PlanningState.PlanningErrorState)
        }

    /** Convertit un état du planning au format UI en y branchant les actions des entrées. */
    fun toUiModel(state: PlanningUseCase.PlanningState) = mapper.map(
        state = state,
        onCustomTripSearchResultsClick = ::onCustomTripSearchResultsClick,
        onSearchResultsClick = ::onSearchResultsClick,
        onStartNowInitiated = ::onStartNowInitiated,
        onDeclarePickupClick = ::onDeclarePickupClick
    )

    /**
     * Returns the launched Job so a caller can join or cancel it; no exception handler is
     * attached, so a failure is not followed by a refresh.
     */
    fun onCustomTripSearchResultsClick(searchArgs: PlanningMapper.SearchArgs): Job = viewModelScope.launch {
        useCase.openCustomTripSearchResults(searchArgs)
    }

    fun onSearchResultsClick(searchArgs: PlanningMapper.SearchArgs): Job = viewModelScope.launch {
        useCase.openSearchResults(searchArgs)
    }

    /**
     * Unlike the two search handlers, this returns Unit and drops the Job.
     */
    fun onDeclarePickupClick(planningLiveRedirection: PlanningLiveRedirection) {
        viewModelScope.launch {
            useCase.declarePickup(planningLiveRedirection)
        }
    }

    fun onSwitchToDriverRoleOptionClick(tripId: String) {
        // The handler is called after the coroutine has failed; since refreshPlanning suspends, it
        // starts a new coroutine in viewModelScope to log and reload.
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            viewModelScope.launch {
                Logger2.error(e, "\uD83D\uDCC5 Error when submitting the driver role")
                refreshPlanning()
            }
        }
        // viewModelScope is backed by a SupervisorJob, so a failure here reaches exceptionHandler
        // without cancelling the scope or other running actions.
        viewModelScope.launch(exceptionHandler) {
            useCase.switchToDriverRole(tripId)
        }
    }

    fun onDepartureTimeChangeConfirmation(tripId: String) {
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            viewModelScope.launch {
                Logger2.error(e, "\uD83D\uDCC5 Error when disabling a trip")
                refreshPlanning()
            }
        }
        viewModelScope.launch(exceptionHandler) {
            // The call runs inside the launch, so any exception it throws goes to the
            // exceptionHandler defined above.
            useCase.changeDepartureTime(tripId)
        }
    }

    fun onTripDisablingOptionClick(tripId: String) {
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            viewModelScope.launch {
                Logger2.error(e, "\uD83D\uDCC5 Error when disabling a trip")
                refreshPlanning()
            }
        }
        viewModelScope.launch(exceptionHandler) {
            // Same log-then-refresh pattern as the role switches; each action builds its own
            // handler so its log message matches the action.
            useCase.disableTrip(tripId)
        }
    }

    fun onTripEnablingOptionClick(tripId: String) {
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            viewModelScope.launch {
                Logger2.error(e, "\uD83D\uDCC5 Error when enabling a trip")
                refreshPlanning()
            }
        }
        viewModelScope.launch(exceptionHandler) {
            // If enabling fails, the refresh brings the displayed planning back in line with the
            // stored state.
            useCase.enableTrip(tripId)
        }
    }

    fun onSwitchToPassengerRoleClick(tripId: String) {
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            viewModelScope.launch {
                Logger2.error(e, "\uD83D\uDCC5 Error when submitting the passenger role")
                refreshPlanning()
            }
        }
        viewModelScope.launch(exceptionHandler) {
            useCase.switchToPassengerRole(tripId)
        }
    }

    /** Demande la confirmation du départ immédiat, qui rappelle [onStartNowConfirmation]. */
    fun onStartNowInitiated(orderId: String) {
        viewModelScope.launch {
            // If the use case invokes onStartNowConfirmation, startNow runs in a separate
            // coroutine with its own handler; a failure of this request itself gets no refresh.
            useCase.requestStartNowConfirmation(orderId, ::onStartNowConfirmation)
        }
    }

    fun onStartNowConfirmation(orderId: String) {
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            viewModelScope.launch {
                Logger2.error(e, "\uD83D\uDCC5 Error when starting the carpool immediately")
                refreshPlanning()
            }
        }
        viewModelScope.launch(exceptionHandler) {
            useCase.startNow(orderId)
        }
    }

    fun onScheduleEdition(tripId: String) {
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            viewModelScope.launch {
                Logger2.error(e, "\uD83D\uDCC5 Error when navigating to the schedule edition screen")
                refreshPlanning()
            }
        }
        viewModelScope.launch(exceptionHandler) {
            // Errors while opening the schedule edition screen are handled like other failed
            // actions: logged, then the planning is reloaded.
            useCase.openScheduleEdition(tripId)
        }
    }

    /** Recharge le planning, utilisé notamment après l'échec d'une action. */
    private suspend fun refreshPlanning(tripId: String? = null) {
        // Every caller here uses the default, so refresh always receives a null tripId.
        useCase.refresh(tripId)
    }
}
