/*
 * Drives a screen that lists carpooler availabilities grouped by date. The host pushes a step's
 * data in through setCarpoolerAvailabilities. The list, the price details and the send button are
 * then derived from that data plus two id sets held in state flows. Checkbox clicks toggle ids in
 * the selection set, while item clicks load a trip request and mark its id as loading until a
 * value or an error arrives. Payment info and sending both read the parent trip request id and the
 * selection, call the interactor or the repository, map each result to a UI event and emit it on a
 * shared flow.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.availabilities

import Rq.a_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import availability.CarpoolerAvailabilitiesResponse.TripRequestAvailabilities
import availability.CarpoolerAvailability
import availability.PriceDetails
import availability.PriceDetailsLine
import availability.SubmitMode
import com.syleto.squirrel.android.quickstart.presentation.ui.QuickstartDestination
import designsystem.Icons
import designsystem.TripTypeIcons
import errors.toSubmitError
import interactor.GetPaymentInfoInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.rx2.asFlow
import paymentinfo.PaymentInfoArgs
import repository.CarpoolerAvailabilitiesRepository
import state.AvailabilitiesUiState
import state.AvailabilityEvent
import state.AvailabilityListItem
import state.PaymentInfoEvent
import state.PriceDetailsUiState
import state.QuickstartStep
import state.SendButtonState
import state.SubmitError
import state.SubmitState
import strings.PluralIds
import strings.StringIds
import text.PluralResource
import text.StringResource
import tripprovider.TripRequestProviderManager
import uikit.UiStringIds
import uikit.formatDate
import uikit.formatSeats
import uikit.formatTime
import androidx.core.os.toStateFlow
import units.seatsOf

class AvailabilitiesViewModel(
    private val tripRequestProviderManager: TripRequestProviderManager,
    private val getPaymentInfoInteractor: GetPaymentInfoInteractor,
    private val carpoolerAvailabilitiesRepository: CarpoolerAvailabilitiesRepository,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * These shared flows are created with no replay or extra buffer, so an event emitted while
     * nobody collects is dropped, and emit suspends until every active collector has received it.
     */
    private val mutableTripRequestEvents = MutableSharedFlow<AvailabilityEvent>()
    val tripRequestEvents: SharedFlow<AvailabilityEvent> = mutableTripRequestEvents

    private val mutablePaymentInfoEvents = MutableSharedFlow<PaymentInfoEvent>()
    val paymentInfoEvents: SharedFlow<PaymentInfoEvent> = mutablePaymentInfoEvents

    private val mutableSubmitEvents = MutableSharedFlow<SubmitState>()
    val submitEvents: SharedFlow<SubmitState> = mutableSubmitEvents

    /**
     * This holds the parent trip request id from the last setCarpoolerAvailabilities call. While
     * it is null, onPaymentInfoClick returns at once and onSendRequestClick waits.
     */
    private val tripRequestIdState = MutableStateFlow<String?>(null)
    private val carpoolerAvailabilitiesState = MutableStateFlow<TripRequestAvailabilities?>(null)
    /**
     * This holds the ids the user has checked. As a set it cannot hold duplicates, and toggling
     * the same id twice restores the previous set.
     */
    private val selectedTripRequestIdsState = MutableStateFlow<Set<String>>(emptySet())

    // Trip request ids whose details are currently being loaded
    private val selectedTripRequestIdsFlow = MutableStateFlow<Set<String>>(emptySet())

    val sendButtonState: StateFlow<SendButtonState> = selectedTripRequestIdsState
        .map { selectedIds ->
            val count = selectedIds.size
            // For example, two checked ids give Visible with the plural resource for count 2, with
            // its click wired to onSendRequestClick; an empty set hides the button.
            if (count == 0) {
                SendButtonState.Hidden
            } else {
                SendButtonState.Visible(
                    PluralResource(PluralIds.SEND_REQUESTS, count, count),
                    ::onSendRequestClick
                )
            }
        }
        .toStateFlow(viewModelScope, SendButtonState.Hidden)

    /**
     * The whole list is rebuilt whenever the availabilities, the checked set or the loading set
     * changes. Because of filterNotNull, the state stays null until availabilities have been set.
     */
    val availabilitiesState: StateFlow<AvailabilitiesUiState?> = combine(
        carpoolerAvailabilitiesState.filterNotNull(),
        selectedTripRequestIdsState,
        selectedTripRequestIdsFlow
    ) { availabilities, selectedIds, checkBoxLoading ->
        availabilities.buildList(
            isAvailabilityChecked = { carpoolerAvailability -> carpoolerAvailability.tripRequestId in selectedIds },
            isAvailabilityLoading = { carpoolerAvailability -> carpoolerAvailability.tripRequestId in checkBoxLoading }
        )
    }
        .map<List<AvailabilityListItem>, AvailabilitiesUiState> { items -> AvailabilitiesUiState.Content(items) }
        .catch { e ->
            a_2.a.b(e, "🏎️ Error while getting carpooler availabilities")
            // After this error is emitted, the upstream is finished, so the state stays on Error
            // and later input changes no longer rebuild the list.
            emit(AvailabilitiesUiState.Error(StringIds.ERROR))
        }
        .toStateFlow(viewModelScope, null)

    val priceDetailsState: StateFlow<PriceDetailsUiState> = carpoolerAvailabilitiesState
        .filterNotNull()
        .map<TripRequestAvailabilities, PriceDetailsUiState> { availabilities ->
            val priceDetails = availabilities.priceDetails
            // Data without price details shows the empty state rather than an error.
            if (priceDetails == null) {
                PriceDetailsUiState.Empty
            } else {
                PriceDetailsUiState.Content(
                    StringIds.PRICE_DETAILS_TITLE,
                    priceDetails.lines.map { it.toPriceLine() },
                    priceDetails.title,
                    priceDetails.toAmountLabel(),
                    priceDetails.toAmountIcon(),
                    priceDetails.hasWarning,
                    true,
                    priceDetails.subtitle,
                    priceDetails.isFree,
                    priceDetails.footnote
                )
            }
        }
        .catch { e ->
            a_2.a.b(e, "🏎️ Error while getting carpooler availabilities")
            emit(PriceDetailsUiState.Error(StringIds.ERROR))
        }
        .toStateFlow(viewModelScope, PriceDetailsUiState.Empty)

    fun setCarpoolerAvailabilities(carpoolerAvailabilities: QuickstartStep.CarpoolerAvailabilities) {
        // Both calls replace the previous values, but the checked and loading sets are not reset.
        // A second step therefore keeps earlier selections, and any selected id that is no longer
        // listed is still sent.
        tripRequestIdState.update { carpoolerAvailabilities.tripRequestId }
        carpoolerAvailabilitiesState.update { carpoolerAvailabilities.availabilities }
    }

    fun onItemClick(tripRequestId: String) {
        // Each click starts its own collection. onStart adds the id to the loading set before the
        // lookup, and the id is removed after a loaded value or on error, so the row's loader
        // turns off either way.
        tripRequestProviderManager[tripRequestId].toObservable().asFlow()
            .map { tripRequest -> AvailabilityEvent.Loaded(tripRequest) }
            .onEach { event ->
                mutableTripRequestEvents.emit(event)
                // The id is removed after every loaded value, so if the observable emits again,
                // the loader stays off while further Loaded events are still sent.
                selectedTripRequestIdsFlow.update { it - tripRequestId }
            }
            .onStart { selectedTripRequestIdsFlow.update { it + tripRequestId } }
            .catch { e ->
                a_2.a.b(e, "🏎️ Error while getting trip request")
                // After catch the flow completes, so a failed lookup produces exactly one Error
                // event for this click.
                mutableTripRequestEvents.emit(AvailabilityEvent.Error(StringIds.ERROR))
                selectedTripRequestIdsFlow.update { it - tripRequestId }
            }
            .launchIn(viewModelScope)
    }

    fun onCheckClick(tripRequestId: String) {
        // For example, with {A} selected, clicking A gives {} and clicking B gives {A, B}.
        selectedTripRequestIdsState.update { currentIds ->
            if (tripRequestId in currentIds) {
                currentIds - tripRequestId
            } else {
                currentIds + tripRequestId
            }
        }
    }

    fun onPaymentInfoClick() {
        // Both guards return silently, so no Loading or Error event is emitted when no step is set
        // or nothing is checked.
        val tripRequestId = tripRequestIdState.value ?: return
        val selectedTripRequestIds = selectedTripRequestIdsState.value.takeIf { it.isNotEmpty() } ?: return

        // The selection is read once here and passed to both the interactor and the Success event,
        // so later checkbox changes do not alter this request's result. flowOn moves the
        // interactor, the mapping, the emits and the catch onto the dispatcher, while launchIn
        // ties the collection to viewModelScope.
        getPaymentInfoInteractor(tripRequestId, selectedTripRequestIds.toList())
            .map { it.toPaymentInfoEvent(selectedTripRequestIds) }
            .onEach { mutablePaymentInfoEvents.emit(it) }
            .catch { e ->
                a_2.a.l(
                    e,
                    "🏎️ Error while fetching the payment information of the following selected trip request ids: %s",
                    selectedTripRequestIdsState.value
                )
                mutablePaymentInfoEvents.emit(PaymentInfoEvent.Error(StringIds.ERROR))
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * Takes the first available trip request id with a non-empty selection and sends it once.
     * Later selection changes do not re-run the send.
     */
    internal fun onSendRequestClick() {
        // Unlike onPaymentInfoClick, this waits instead of returning: filterNotNull and the filter
        // keep collecting until an id exists and the selection is non-empty. Each call launches a
        // separate collection, so two clicks lead to two sends.
        tripRequestIdState.filterNotNull()
            .combine(selectedTripRequestIdsState, ::Pair)
            .filter { (_, selectedTripRequestIds) -> selectedTripRequestIds.isNotEmpty() }
            .take(1)
            .flatMapLatest { (tripRequestId, selectedTripRequestIds) ->
                carpoolerAvailabilitiesRepository.send(
                    SubmitMode.Default,
                    tripRequestId,
                    selectedTripRequestIds.toList()
                )
            }
            .map { it.toSubmitState() }
            .onEach { mutableSubmitEvents.emit(it) }
            .catch { e ->
                a_2.a.l(
                    e,
                    "🏎️ Error while submitting the selected trip request ids: %s",
                    selectedTripRequestIdsState.value
                )
                // Any failure, including one thrown by the repository call, ends in a single Error
                // event for this send.
                mutableSubmitEvents.emit(SubmitState.Error(StringIds.ERROR))
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * A free price shows the fixed free label; otherwise the amount text is wrapped as given.
     */
    private fun PriceDetails.toAmountLabel(): StringResource =
        if (isFree) {
            StringResource(StringIds.PRICE_FREE)
        } else {
            StringResource(amount)
        }

    /**
     * The info icon appears when the price is free or carries a warning; a paid price without a
     * warning gets null.
     */
    private fun PriceDetails.toAmountIcon(): Int? =
        if (!isFree && !hasWarning) null else Icons.INFO

    private fun PriceDetailsLine.toPriceLine() =
        PaymentInfoArgs.PriceDetails.Line(label, value, description, isHighlighted)

    /**
     * The output is Title, then Subtitle, then for each date a Header followed by that date's
     * items, in the iteration order of availabilitiesByDate. For example, two dates with 3 and 1
     * availabilities give 2 + 2 headers + 4 items = 8 entries.
     */
    private fun TripRequestAvailabilities.buildList(
        isAvailabilityChecked: (CarpoolerAvailability) -> Boolean,
        isAvailabilityLoading: (CarpoolerAvailability) -> Boolean
    ): List<AvailabilityListItem> = kotlin.collections.buildList {
        add(AvailabilityListItem.Title(title))
        add(AvailabilityListItem.Subtitle(subtitle))

        availabilitiesByDate.forEach { (date, availabilities) ->
            add(
                AvailabilityListItem.Header(
                    StringResource(UiStringIds.DATE, date.formatDate())
                )
            )
            addAll(
                availabilities.map { availability ->
                    availability.toAvailabilityItem(
                        isChecked = isAvailabilityChecked(availability),
                        isLoaderEnabled = isAvailabilityLoading(availability)
                    )
                }
            )
        }
    }

    /**
     * A missing first name or destination name becomes an empty string, and null seats give a null
     * seat label. The row's click and check callbacks point back to this view model.
     */
    private fun CarpoolerAvailability.toAvailabilityItem(
        isChecked: Boolean,
        isLoaderEnabled: Boolean
    ) = AvailabilityListItem.Item(
        tripRequestId,
        isChecked,
        isLoaderEnabled,
        carpooler.firstName.orEmpty(),
        destination.name.orEmpty(),
        if (isRoundTrip) {
            // Round trips show a time range built from the departure and arrival times. One-way
            // trips show only the departure time.
            StringResource(
                StringIds.TIME_RANGE,
                departure.toLocalTime().formatTime(),
                arrival.toLocalTime().formatTime()
            )
        } else {
            // One-way trips show only the departure time.
            StringResource(departure.toLocalTime().formatTime())
        },
        seats?.let { formatSeats(seatsOf(it.toLong()), false) },
        ::onItemClick,
        ::onCheckClick,
        if (isRoundTrip) TripTypeIcons.ROUND_TRIP else TripTypeIcons.ONE_WAY
    )

    /**
     * Success builds payment arguments from the interactor's price details plus the selection
     * passed in. Loading, Error and PaymentInfoMissing map one to one onto payment events.
     */
    private fun GetPaymentInfoInteractor.Result.toPaymentInfoEvent(
        selectedTripRequestIds: Collection<String>
    ): PaymentInfoEvent = when (this) {
        is GetPaymentInfoInteractor.Result.Loading -> PaymentInfoEvent.Loading
        is GetPaymentInfoInteractor.Result.Error -> PaymentInfoEvent.Error(StringIds.ERROR)
        is GetPaymentInfoInteractor.Result.PaymentInfoMissing -> PaymentInfoEvent.PaymentInfoMissing
        is GetPaymentInfoInteractor.Result.Success -> PaymentInfoEvent.Success(
            PaymentInfoArgs.PriceDetails(
                false,
                null,
                priceDetails.title,
                priceDetails.amount,
                priceDetails.lines.map { it.toPriceLine() },
                priceDetails.isFree,
                priceDetails.footnote
            ),
            PaymentInfoArgs.Selection(false, selectedTripRequestIds.toList())
        )
    }

    private fun CarpoolerAvailabilitiesRepository.SendResult.toSubmitState(): SubmitState = when (this) {
        is CarpoolerAvailabilitiesRepository.SendResult.Error -> SubmitState.Error(StringIds.ERROR)
        is CarpoolerAvailabilitiesRepository.SendResult.Loading -> SubmitState.Loading
        is CarpoolerAvailabilitiesRepository.SendResult.Success -> SubmitState.Success(title, message)
        is CarpoolerAvailabilitiesRepository.SendResult.AlreadySent -> SubmitState.AlreadySent
        is CarpoolerAvailabilitiesRepository.SendResult.Failed ->
            if (error.toSubmitError() is SubmitError.Blocking) {
                // A Failed result whose error converts to a blocking submit error redirects to the
                // details destination for its reference; any other failure maps to plain Failed.
                SubmitState.Redirect(QuickstartDestination.Details(reference))
            } else {
                SubmitState.Failed
            }
    }
}
