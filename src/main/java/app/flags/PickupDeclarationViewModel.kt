/*
 * Turns pickup declaration requests from the UI into a stream of pickup UI states. Calling
 * declarePickup records a tracking event and emits a trigger, which is combined with the trip
 * request id read from the saved state. Each pair starts the interactor's declaration flow. Every
 * interactor state goes through the tracking step first and is then mapped to a UI state that
 * carries the trigger's loading text. An exception anywhere upstream is logged, tracked and
 * replaced by a generic error state.
 */
package app.flags

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quickstart.common.ExtraResourceIds
import drawables.ImageResIds
import app.interactor2.DeclarePickupInteractor
import app.interactor2.DeclarePickupInteractor.PickupState
import itinerary.model.ItineraryInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger2
import app.navigation8.LiveCarpoolNavigationContract.NavigationInput
import pickup.DeclarePickupTracker
import app.carpool.ui.CarpoolersProximityState
import app.carpool.ui.PickupDeclarationUiState
import androidx.core.os.shareWithDefault

internal class PickupDeclarationViewModel(
    savedStateHandle: SavedStateHandle,
    private val declarePickupInteractor: DeclarePickupInteractor,
    private val tracker: DeclarePickupTracker
) : ViewModel() {

    /**
     * Carries one value per declarePickup call. Combine emits only once both this flow and the
     * trip request id flow have produced a value, so nothing is declared before the first call.
     */
    private val triggerFlow = MutableSharedFlow<TriggerPickupDeclaration>()

    /**
     * Reads the navigation input stored under this key and keeps only its trip request id; a null
     * input or a null id is dropped rather than emitted.
     */
    private val navigationInput = savedStateHandle
        .getStateFlow<NavigationInput?>("daily.extra.navigation_input.live", null)
        .mapNotNull { it?.tripRequestId }

    // Each trigger restarts the declaration for the current trip request, dropping the previous one.
    val pickupState: SharedFlow<PickupDeclarationUiState> = combine(
        triggerFlow,
        navigationInput
    ) { trigger, tripRequestId ->
        trigger to tripRequestId
    }.flatMapLatest { (trigger, tripRequestId) ->
        declarePickupInteractor(tripRequestId = tripRequestId).map { trigger to it }
    }.onEach { (_, state) ->
        trackPickupState(state)
    }.map { (trigger, state) ->
        state.toPickupState(trigger.loadingText)
    }.catch { e ->
        Logger2.error(e, "\uD83D\uDCCD Pickup declaration state failed")
        // Reached only when the upstream throws. The error is tracked without a code, unlike
        // PickupState.Error, which passes its code.
        tracker.trackDeclarePickupErrorUnknown()
        // This fallback becomes the last value of the flow, because catch completes the flow after
        // the upstream has failed.
        emit(PickupDeclarationUiState.Error(errorLabel = ExtraResourceIds.genericErrorLabel))
    }.shareWithDefault(viewModelScope)

    /**
     * The text given here is shown while the interactor reports Progress. For example,
     * declarePickup("Sending") yields Loading(loadingText = "Sending"), followed by whatever the
     * later states map to.
     */
    internal fun declarePickup(text: String?) {
        viewModelScope.launch {
            // The live tap is tracked before the trigger is emitted, so it is counted even when no
            // trip request id is available yet.
            tracker.trackDeclarePickupLive()
            triggerFlow.emit(TriggerPickupDeclaration(loadingText = text))
        }
    }

    /**
     * Wraps the loading text so that each call becomes a new emission paired with the current trip
     * request id.
     */
    private data class TriggerPickupDeclaration(val loadingText: String?)

    /**
     * Maps each interactor state to exactly one UI state. Only Progress uses loadingText, and an
     * invalid auth token hides the UI. The three tracking failures become Content with an auto
     * answer whose type depends on which tracking failed.
     */
    private fun PickupState.toPickupState(loadingText: String?): PickupDeclarationUiState {
        return when (val state = this) {
            is PickupState.Progress -> PickupDeclarationUiState.Loading(loadingText = loadingText)
            is PickupState.Success -> PickupDeclarationUiState.Success(ExtraResourceIds.pickupSuccessLabel)
            is PickupState.Error -> PickupDeclarationUiState.Error(ExtraResourceIds.genericErrorLabel)
            is PickupState.InvalidAuthToken -> PickupDeclarationUiState.Hidden
            is PickupState.LocationTrackingFailure ->
                PickupDeclarationUiState.Content(
                    autoAnswer = CarpoolersProximityState.CurrentCarpooler(
                        items = state.toInfoList(),
                        ctaLabel = state.ctaLabel
                    )
                )

            is PickupState.CoriderLocationTrackingFailure ->
                PickupDeclarationUiState.Content(
                    autoAnswer = CarpoolersProximityState.OtherCarpooler(
                        items = toMessage(
                            imgResId = ImageResIds.bg_incident_icon,
                            title = state.title,
                            description = state.description
                        ),
                        ctaLabel = state.ctaLabel
                    )
                )

            is PickupState.ProximityTrackingFailure ->
                PickupDeclarationUiState.Content(
                    autoAnswer = CarpoolersProximityState.CarpoolersProximity(
                        items = toMessage(
                            imgResId = ImageResIds.bg_technical_failure,
                            title = state.title,
                            description = state.description
                        ),
                        ctaLabel = state.ctaLabel
                    )
                )
        }
    }

    /**
     * Only Progress, Success and Error produce tracking events; the other states are still mapped
     * to UI but are not tracked here.
     */
    private fun trackPickupState(result: PickupState) {
        when (result) {
            is PickupState.Progress -> tracker.trackDeclarePickupPending()
            is PickupState.Success -> tracker.trackDeclarePickupSuccess()
            is PickupState.Error -> tracker.trackDeclarePickupErrorUnknown(code = result.code)
            else -> Unit
        }
    }

    /**
     * Builds a two-item list: a headline with the icon and title, then a tip with no title that
     * holds the description.
     */
    private fun toMessage(imgResId: Int, title: String, description: String): List<ItineraryInfo> =
        listOf(
            ItineraryInfo.Headline(imgResId = imgResId, text = title),
            ItineraryInfo.Tip(title = null, description = description)
        )

    /**
     * Unlike toMessage, this keeps every tip with its own title. With two tips the list has three
     * items, with the headline first.
     */
    private fun PickupState.LocationTrackingFailure.toInfoList(): List<ItineraryInfo> =
        buildList<ItineraryInfo> {
            add(
                ItineraryInfo.Headline(
                    imgResId = ImageResIds.bg_failure_nearby,
                    text = title
                )
            )
            tips.forEach {
                add(ItineraryInfo.Tip(title = it.title, description = it.description))
            }
        }
}
