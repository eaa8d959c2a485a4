/*
 * Drives a screen that lists one carpooler's availabilities grouped by date, where the user ticks
 * trip requests, opens a single one, loads payment info and sends the selection.
 * updateCarpoolerAvailabilities fills two state flows, the carpooler id and the dialog content.
 * The list, price and send-button states are derived from these and from the ticked-id and
 * loading-id sets, each kept as a StateFlow in viewModelScope. Row callbacks toggle the selection
 * or fetch one trip request. The payment-info and send actions read the current id and selection
 * and run on defaultDispatcher. Results leave through three SharedFlows with no replay, so only
 * collectors active at emission see them.
 */
package app.availabilities.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.model.Action2
import app.carpool.model.CarpoolerAvailability
import app.carpool.model.DialogContent
import app.carpool.model.PriceDetails
import app.carpool.navigation2.NavigationInput
import app.interactor.PaymentInfoInteractor
import app.onboarding2.AvailabilityRow
import app.onboarding2.AvailabilitiesListState
import app.onboarding2.ButtonState
import app.onboarding2.ItemClickEvent
import app.onboarding2.PaymentInfoEvent
import app.onboarding2.PriceState
import app.onboarding2.QuickStartState
import app.onboarding2.CarpoolerStatus.CarpoolerAvailabilities
import app.identitycheck.AddPaymentContract.Output as AddPaymentResult
import app.quickstart.common.ExtraResourceIds
import app.quickstart.common.ResourceIds
import app.quickstart.mapping.NextStepToEventMapper
import androidx.core.os.TextStyle2
import androidx.core.os.formatDayLabel
import androidx.core.os.formatDistance
import androidx.core.os.formatShortTime
import androidx.core.os.stateInDefault
import app.ui.snackbar.ColorResources
import app.ui.snackbar.IconResources
import text.PluralText
import text.TextResource2
import carpool.flow.CarpoolerRepository
import com.syleto.squirrelv2.provider.net.triprequest.data.TripRequestResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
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
import logging.Logger2
import app.triprequest.net.TripRequestProvider

/**
 * defaultDispatcher is applied with flowOn only to the payment-info and send pipelines; the
 * trip-request fetch in onItemClick runs on viewModelScope's own dispatcher.
 */
class AvailabilitiesViewModel(
    private val tripRequestProviderManager: TripRequestProvider,
    private val getPaymentInfoInteractor: PaymentInfoInteractor,
    private val carpoolerAvailabilitiesRepository: CarpoolerRepository,
    private val nextStepMapper: NextStepToEventMapper,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Gets one event per onItemClick: Success with the fetched response, or Error.
     */
    private val itemClickEvents = MutableSharedFlow<ItemClickEvent>()
    val itemClicks: SharedFlow<ItemClickEvent> = itemClickEvents

    private val paymentInfoEvents = MutableSharedFlow<PaymentInfoEvent>()
    val paymentInfoFlow: SharedFlow<PaymentInfoEvent> = paymentInfoEvents

    /**
     * Gets every mapped state of a send, such as Loading for Progress and then the final state, or
     * a generic Error if the flow throws.
     */
    private val submitEvents = MutableSharedFlow<QuickStartState>()
    val submitResults: SharedFlow<QuickStartState> = submitEvents

    /**
     * Holds the carpoolerId from updateCarpoolerAvailabilities. While it is null,
     * onPaymentInfoClick returns early and a send waits for a value.
     */
    private val selectedTripRequestId = MutableStateFlow<String?>(null)
    /**
     * Null until the first update; filterNotNull keeps the list at its null initial value and the
     * price at NoPriceDetails until then.
     */
    private val carpoolerAvailabilities = MutableStateFlow<DialogContent.Availabilities?>(null)
    /**
     * Ticked trip request ids; being a Set, toggling can never hold an id twice.
     */
    private val selectedIds = MutableStateFlow<Set<String>>(setOf())
    /**
     * Ids whose trip request onItemClick is fetching; the list shows a loader on those rows.
     */
    private val paymentSelectedIds = MutableStateFlow<Set<String>>(setOf())
    /**
     * Starts false and is set only in the Cancelled branch of onPaymentResult.
     */
    private val isSubmitting = MutableStateFlow(false)
    /**
     * The collection started by the last send; its isActive flag blocks overlapping sends.
     */
    private var submitJob: Job? = null

    /**
     * Example: ids {a, b} give Enabled with a plural label for quantity 2 and format argument 2;
     * an empty set gives Disabled, which is also the initial value.
     */
    val sendButtonState = selectedIds.map { ids ->
        val selectedCount = ids.count()
        if (selectedCount == 0) {
            ButtonState.Disabled
        } else {
            ButtonState.Enabled(
                buttonLabel = PluralText(resId = ResourceIds.sendRequestButton, ids.count(), ids.count()),
                onClick = ::onSendRequestClick
            )
        }
    }.stateInDefault(
        scope = viewModelScope,
        initialValue = ButtonState.Disabled
    )

    /**
     * combine emits only once all three inputs have a value, so the first list appears after the
     * first update. Every tick or loader change rebuilds the whole row list. A null value means
     * not loaded yet.
     */
    val availabilitiesState = combine(
        carpoolerAvailabilities.filterNotNull(),
        selectedIds,
        paymentSelectedIds
    ) { availabilities, selected, paymentSelected ->
        buildAvailabilityItemList(
            carpoolerAvailabilities = availabilities,
            isAvailabilityChecked = { selected.contains(it.tripRequestId) },
            isAvailabilityLoading = { paymentSelected.contains(it.tripRequestId) }
        )
    }
        .map {
            // The cast widens Loaded to the sealed type so that catch can emit Error into the same
            // flow.
            AvailabilitiesListState.Loaded(it) as AvailabilitiesListState
        }
        .catch { throwable ->
            Logger2.error(throwable, "\ud83c\udfce\ufe0f Error while getting carpooler availabilities")
            // catch ends the upstream, so after an error the state stays Error and later content
            // updates are not shown.
            emit(AvailabilitiesListState.Error(resId = ExtraResourceIds.genericError))
        }.stateInDefault(
            scope = viewModelScope,
            initialValue = null
        )

    /**
     * Depends only on the dialog content, not on the selection. Content without priceDetails
     * yields NoPriceDetails.
     */
    val priceDetailsState = carpoolerAvailabilities.filterNotNull().map {
        val priceDetails = it.priceDetails
        if (priceDetails == null) {
            PriceState.NoPriceDetails
        } else {
            // The total is the base price as formatted; the per-person text and its color come
            // from buildPriceText and buildIconRes.
            val totalPrice = priceDetails.carpoolBasePriceFormattedAmount
            val perPersonPrice = buildPriceText(priceDetails)
            PriceState.PriceDetails(
                titleResId = ExtraResourceIds.priceDetailsTitle,
                carpoolBasePriceFormattedAmount = totalPrice,
                userContributionFormattedAmount = perPersonPrice,
                userContributionFormattedAmountColorResId = buildIconRes(priceDetails),
                isPriceDiscounted = priceDetails.isPriceDiscounted
            )
        }
    }.catch {
        Logger2.error(it, "\ud83c\udfce\ufe0f Error while getting carpooler availabilities")
        emit(PriceState.Error(ExtraResourceIds.genericError))
    }.stateInDefault(
        scope = viewModelScope,
        initialValue = PriceState.NoPriceDetails
    )

    /**
     * The ticked and loading id sets are left as they were.
     */
    fun updateCarpoolerAvailabilities(carpoolerAvailabilities: CarpoolerAvailabilities) {
        this.selectedTripRequestId.update { carpoolerAvailabilities.carpoolerId }
        // The lambda ignores the old value, so this is a plain replacement of the content.
        this.carpoolerAvailabilities.update { carpoolerAvailabilities.availabilities }
    }

    /**
     * Example: with {a}, clicking a gives {}, which disables the button; clicking b gives {a, b}.
     */
    fun onCheckClick(tripRequestId: String) {
        selectedIds.update { selectedIds ->
            if (selectedIds.contains(tripRequestId)) {
                selectedIds - tripRequestId
            } else {
                selectedIds + tripRequestId
            }
        }
    }

    /**
     * Completed takes no action here.
     */
    fun onPaymentResult(result: AddPaymentResult) {
        when (result) {
            AddPaymentResult.Completed -> {
            }

            AddPaymentResult.Cancelled -> {
                // Setting this to true reaches startQuickStart as globalPriceErrorState: the
                // selection is sent again with it, and so is every later send. It is never set
                // back to false.
                isSubmitting.value = true
                // If a send is still active, this call returns at once and nothing new is sent.
                onSendRequestClick()
            }
        }
    }

    /**
     * Converts the Rx single to a flow and launches a new collection on each click, so two clicks
     * on one row run two fetches.
     */
    fun onItemClick(tripRequestId: String) {
        tripRequestProviderManager.getTripRequest(tripRequestId)
            .toObservable()
            .asFlow()
            .map<TripRequestResponse, ItemClickEvent> {
                ItemClickEvent.Success(it)
            }.onEach {
                // The event is emitted before the id leaves the loading set, so the loader stays
                // visible until collectors have taken the result.
                itemClickEvents.emit(it)
                paymentSelectedIds.update { paymentIds ->
                    paymentIds - tripRequestId
                }
            }.onStart {
                // onStart runs before the request is subscribed, so the loader appears at once.
                paymentSelectedIds.update { paymentIds ->
                    paymentIds + tripRequestId
                }
            }.catch {
                // Errors emit a generic Error and also clear the loader below, so both outcomes
                // remove the id again.
                Logger2.error(it, "\ud83c\udfce\ufe0f Error while getting trip request")
                itemClickEvents.emit(
                    ItemClickEvent.Error(
                        resId = ExtraResourceIds.genericError
                    )
                )
                paymentSelectedIds.update { paymentIds ->
                    paymentIds - tripRequestId
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Returns without doing anything when there is no carpooler id or the selection is empty.
     */
    fun onPaymentInfoClick() {
        val selectedTripRequestId = selectedTripRequestId.value ?: return
        // This snapshot of the selection is used both for the request and for the Success
        // navigation, so ticks made later do not change either.
        val selectedTripRequestIds = selectedIds.value
        if (selectedTripRequestIds.isNotEmpty()) {
            // Each state from loadPaymentInfo becomes one event through mapPaymentInfoState, for
            // example Progress and then Success.
            getPaymentInfoInteractor.loadPaymentInfo(
                carpoolerId = selectedTripRequestId,
                tripRequestUuids = selectedTripRequestIds.toList()
            )
                .onEach { paymentInfoState ->
                    paymentInfoEvents.emit(
                        mapPaymentInfoState(paymentInfoState, selectedTripRequestIds)
                    )
                }
                .catch { throwable ->
                    Logger2.errorWithArgs(
                        throwable,
                        "\ud83c\udfce\ufe0f Error while fetching the payment information of the following selected trip request ids: %s",
                        selectedIds.value
                    )
                    // A thrown error gives the same generic Error event as an Error state from the
                    // interactor.
                    paymentInfoEvents.emit(
                        PaymentInfoEvent.Error(
                            resId = ExtraResourceIds.genericError
                        )
                    )
                }
                .flowOn(defaultDispatcher)
                .launchIn(viewModelScope)
        }
    }

    internal fun onSendRequestClick() {
        // Each call takes the carpooler id, the non-empty selection and isSubmitting once and
        // runs startQuickStart with them. A call made while an earlier submission is still
        // running is ignored. Empty selections are filtered out, so a non-empty set is awaited.
        if (submitJob?.isActive == true) return
        // take(1) keeps only the first triple, so one call sends once and later selection changes
        // start nothing. Example: carpooler "c", selection {a, b} and isSubmitting false call
        // startQuickStart with ConfirmAvailabilities, "c", false and [a, b] in the set's iteration
        // order.
        submitJob = combine(
            selectedTripRequestId.filterNotNull(),
            selectedIds.filter { selectedIds ->
                selectedIds.isNotEmpty()
            },
            isSubmitting,
            ::Triple
        )
            .take(1)
            .flatMapLatest { (selectedTripRequestId, selectedTripRequestIds, globalPriceErrorState) ->
                carpoolerAvailabilitiesRepository.startQuickStart(
                    actionType = Action2.ConfirmAvailabilities,
                    carpoolerId = selectedTripRequestId,
                    hasSkipOptionalIdCheck = globalPriceErrorState,
                    selectedTripRequestIds = selectedTripRequestIds.toList()
                )
            }
            .map { state ->
                mapSubmitResult(state)
            }
            .onEach { state ->
                submitEvents.emit(state)
            }
            .catch { throwable ->
                Logger2.errorWithArgs(
                    throwable,
                    "\ud83c\udfce\ufe0f Error while submitting the selected trip request ids: %s",
                    selectedIds.value
                )
                // A thrown error is reported with the same generic message as a repository Error
                // state.
                submitEvents.emit(
                    QuickStartState.Error(
                        errorMessageResId = ExtraResourceIds.genericError
                    )
                )
            }
            .flowOn(defaultDispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * Provide localized price as resource id if [priceDetails] contains a free trip, otherwise the
     * localized user contribution is returned.
     *
     * @param priceDetails the [PriceDetails] of [DialogContent.Availabilities]
     *
     * @return resource id containing a text or the localized user contribution
     */
    private fun buildPriceText(priceDetails: PriceDetails): TextResource2 {
        // A free trip shows a fixed text resource instead of the formatted contribution.
        return if (priceDetails.isFreeTrip) {
            TextResource2(ExtraResourceIds.freeTripPrice)
        } else {
            TextResource2(priceDetails.userContributionFormattedAmount)
        }
    }

    /**
     * Provide icon only if [priceDetails] contains a free trip or the price is discounted.
     *
     * @param priceDetails the [PriceDetails] of [DialogContent.Availabilities]
     *
     * @return icon if [priceDetails] contains a free trip or the price is discounted otherwise null
     */
    private fun buildIconRes(priceDetails: PriceDetails): Int? {
        // The highlight is used for free or discounted trips; null leaves the default color.
        return if (priceDetails.isFreeTrip || priceDetails.isPriceDiscounted) {
            IconResources.priceHighlight
        } else {
            null
        }
    }

    /**
     * Each row carries callbacks back into onCheckClick and onItemClick, so row actions update
     * this view model's state.
     */
    private fun buildAvailabilityItem(
        availability: CarpoolerAvailability,
        isChecked: Boolean,
        isLoaderEnabled: Boolean,
    ): AvailabilityRow {
        val tripRequestId = availability.tripRequestId
        // A missing city becomes an empty string instead of null.
        val from = availability.departureAddress.city ?: ""
        val to = availability.arrivalAddress.city ?: ""
        // Drivers get their departure time inside a template text; others get the bare pickup
        // time. Only the time of day is kept here.
        val dateTime = if (availability.isDriverUser) {
            val departureDateTime = availability.departureDatetime.toLocalTime()
            TextResource2(
                textRes = ExtraResourceIds.driverDepartureTime,
                args = arrayOf(departureDateTime.formatShortTime())
            )
        } else {
            val pickUpDateTime = availability.pickUpDateTime.toLocalTime()
            TextResource2(pickUpDateTime.formatShortTime())
        }
        // Stays null when there is no pickup distance; otherwise it is formatted as exact, not
        // estimated.
        val distance = availability.passengerDistanceToPickup
            ?.let { distance ->
                distance.toFloat().formatDistance(isEstimated = false)
            }
        // The ColorResources value chosen by isDriverUser is passed as
        // pickupTransportationIconResId.
        val showPickupPointIcon =
            if (availability.isDriverUser) ColorResources.driverAvailability else ColorResources.passengerAvailability
        return AvailabilityRow.AvailabilityItem(
            tripRequestId = tripRequestId,
            isChecked = isChecked,
            isLoaderEnabled = isLoaderEnabled,
            departureCity = from,
            arrivalCity = to,
            time = dateTime,
            distanceToPickup = distance,
            onAvailabilityCheckedStateChange = { id -> onCheckClick(id) },
            onAvailabilityClicked = { id -> onItemClick(id) },
            pickupTransportationIconResId = showPickupPointIcon
        )
    }

    /**
     * Rows come in this order: headline, subheadline, then for each date a date row followed by
     * its items. Example: two dates with two and one availabilities give seven rows.
     */
    private fun buildAvailabilityItemList(
        carpoolerAvailabilities: DialogContent.Availabilities,
        isAvailabilityChecked: (CarpoolerAvailability) -> Boolean,
        isAvailabilityLoading: (CarpoolerAvailability) -> Boolean
    ): List<AvailabilityRow> {
        val htmlList = mutableListOf<AvailabilityRow>()
        htmlList += AvailabilityRow.Headline(title = carpoolerAvailabilities.title)
        htmlList += AvailabilityRow.SubHeadline(carpoolerAvailabilities.informativeText)
        // Dates follow the iteration order of the given content; nothing is sorted here.
        carpoolerAvailabilities.carpoolerAvailabilities.forEach { (localDate, availabilities) ->
            val dateTextResource = TextResource2(
                textRes = TextStyle2.dayHeader,
                args = arrayOf(localDate.formatDayLabel())
            )
            htmlList += AvailabilityRow.AvailabilityDate(
                dateTextResource
            )
            htmlList += availabilities.map { carpoolerAvailability ->
                buildAvailabilityItem(
                    carpoolerAvailability,
                    isChecked = isAvailabilityChecked(carpoolerAvailability),
                    isLoaderEnabled = isAvailabilityLoading(carpoolerAvailability)
                )
            }
        }
        // Returns a read-only copy, so the mutable builder list is not shared.
        return htmlList.toList()
    }

    /**
     * Success navigates with the ids captured at click time and isDriverPriceDetails set to false.
     */
    private fun mapPaymentInfoState(
        state: PaymentInfoInteractor.PaymentInfoState,
        selectedIds: Collection<String>
    ) = when (state) {
        is PaymentInfoInteractor.PaymentInfoState.Error -> PaymentInfoEvent.Error(
            resId = ExtraResourceIds.genericError,
        )
        is PaymentInfoInteractor.PaymentInfoState.InvalidAuthToken -> PaymentInfoEvent.InvalidAuthToken
        is PaymentInfoInteractor.PaymentInfoState.Progress -> PaymentInfoEvent.Progress
        is PaymentInfoInteractor.PaymentInfoState.Success -> PaymentInfoEvent.Success(
            paymentInfoNavigation = NavigationInput.FromCarpoolerAvailabilities(
                isDriverPriceDetails = false,
                tripRequestIds = selectedIds.toList()
            )
        )
    }

    /**
     * Progress becomes Loading; Success is turned by nextStepMapper from nextStep into the next
     * screen state.
     */
    private fun mapSubmitResult(state: CarpoolerRepository.QuickStartState) = when (state) {
        is CarpoolerRepository.QuickStartState.Error -> QuickStartState.Error(
            errorMessageResId = ExtraResourceIds.genericError,
        )
        is CarpoolerRepository.QuickStartState.InvalidAuthToken -> QuickStartState.InvalidAuthToken
        is CarpoolerRepository.QuickStartState.InvalidQuickStart -> QuickStartState.InvalidQuickStart(
            errorMessage = state.errorMessage,
            trackingTag = state.trackingTag
        )
        is CarpoolerRepository.QuickStartState.Progress -> QuickStartState.Loading
        is CarpoolerRepository.QuickStartState.Success -> nextStepMapper.map(
            state.nextStep
        )
    }
}
