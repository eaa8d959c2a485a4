/*
 * Loads the carpool requests that are still waiting for confirmation on one trip, and exposes them
 * as a SearchUiState through state. load runs when the view model is created. It runs again after
 * a departure time change, a selected filter result or a message screen result other than
 * Cancelled. Each run first works out whether drivers are searched, then calls the matching
 * endpoint, and toUiState maps the answer. The mapped state holds callbacks back into this view
 * model: the header opens the date picker and the send card calls sendRequests. Date picker
 * requests and navigation events stay in the state until the view reports them through onShown or
 * onNavigationHandled.
 */
package unnamed

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool3.LanriNoRepository
import app.talvenor.lanrino.ConfirmationStatus
import app.talvenor.lanrino.RemoteLanriNoApi
import app.talvenor.lanrino.RemoteTripRequestsResponse
import app.triprequest.SendTripRequests
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.R
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrelv2.domain.triprequest.SendRequestsStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import navigation.contracts.SearchContract
import navigation.contracts.SendMessageContract
import networking.CallAuthenticatedApi
import networking.NetworkError
import text.TextResource
import java.time.OffsetDateTime
import java.time.OffsetTime
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * The carpoolers found for one of the user's trips (the [SearchContract] input): the trip's
 * waiting requests as driver when it searches passengers, as passenger when it searches drivers.
 * Any other search (a custom one) reads the trip's role from the trip instance.
 */
class SearchViewModel internal constructor(
    savedStateHandle: SavedStateHandle,
    private val lanriNoApi: RemoteLanriNoApi,
    private val tripInstanceApi: RemoteLanriNoApi,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val lanriNoRepository: LanriNoRepository,
    private val sendTripRequests: SendTripRequests,
) : ViewModel() {
    /**
     * The navigation input is read from the saved state under the key extra_navigation_input.
     * checkNotNull throws IllegalStateException when the key is absent, so the view model cannot
     * be built without it.
     */
    private val input: SearchContract.SearchInput = checkNotNull(savedStateHandle["extra_navigation_input"])
    private val mutableState = MutableStateFlow(SearchUiState())
    val state: StateFlow<SearchUiState> = mutableState
    /**
     * This stays RESULT_CANCELED until onSendRequestResult receives a result other than Cancelled.
     * The caller reads it through getResultCode.
     */
    private var resultCode = Activity.RESULT_CANCELED

    init {
        // Loading starts at creation, so collectors first see the default SearchUiState(), with no
        // results, no rows and no error, until the first load finishes.
        load()
    }

    fun getResultCode(): Int = resultCode

    /** The trip leaves at the chosen time; the search runs again for it. */
    fun onDateTimeSelected(selectedDate: LocalDateTime) {
        viewModelScope.launch {
            val time = selectedDate.toLocalTime()
            // Only the hour and minute of the pick are kept: seconds and nanoseconds become zero,
            // the offset is the device's current one, and the date part is dropped. For example,
            // 08:30 picked on a device at +02:00 becomes 08:30+02:00.
            val departure = OffsetTime.of(time.hour, time.minute, 0, 0, OffsetDateTime.now().offset)
            // When the repository answers Error, the error is shown and nothing is reloaded. Any
            // other answer runs load again, so the list reflects the new departure.
            when (lanriNoRepository.updateDepartureTime(input.lanriNoId, departure)) {
                is LanriNoRepository.LanriNoResult.Error -> mutableState.update { it.copy(error = SearchError.Generic) }
                else -> load()
            }
        }
    }

    /** The date picker opens once on [departure]; the choice comes back through onDateTimeSelected. */
    private fun openDatePicker(departure: LocalDateTime) {
        // The request carries a callback that clears datePicker. The picker therefore stays
        // requested, and is shown again on any re-collection, until the view calls onShown.
        mutableState.update { state ->
            state.copy(datePicker = SearchUiState.DatePickerRequest(departure) { mutableState.update { it.copy(datePicker = null) } })
        }
    }

    fun onFilterSelected(result: PhotoContract.Result) {
        // A result that is not selected leaves the current results as they are.
        if (result.selected) load()
    }

    /** The message screen completed or was skipped: the caller learns it, and the results are loaded again. */
    fun onSendRequestResult(result: SendMessageContract.SendMessageResult) {
        // Cancelled changes nothing. Every other result marks the screen's result as RESULT_OK and
        // reloads, so requests that were just sent drop out of the list.
        if (result != SendMessageContract.SendMessageResult.Cancelled) {
            resultCode = Activity.RESULT_OK
            load()
        }
    }

    fun onNavigationHandled() {
        // Clearing the event stops a collector from opening the same screen twice.
        mutableState.update { it.copy(navigationEvent = null) }
    }

    /**
     * The send card sends the found requests; once they are out, the message screen offers to add
     * a message (its skip sends nothing more). A missing or failed card payment opens the payment
     * method; any other answer is an error.
     */
    private fun sendRequests(sendInput: SendMessageContract.Input, searchForDrivers: Boolean) {
        viewModelScope.launch {
            // The uuids come from sendInput, which toUiState captured when it built the card. The
            // requests passed here are the ones shown then, even if a later load changed the list.
            val result = sendTripRequests(sendInput.tripRequestUuidList, LanriNoId(input.lanriNoId), !searchForDrivers, false)
            mutableState.update { current ->
                when {
                    // On OK, the sponsor logo URLs and label from the result replace the nulls
                    // that toUiState put in the message screen input.
                    result is SendTripRequests.Result.Default && result.status == SendRequestsStatus.OK -> current.copy(
                        navigationEvent = SearchNavigationEvent.OpenSendRequest(
                            sendInput.copy(successScreenSponsorLogoUrls = result.logoUrls, successScreenSponsorLabel = result.label),
                        ),
                    )
                    // A Default result with any status other than OK opens the payment method. Any
                    // other result type becomes a generic error.
                    result is SendTripRequests.Result.Default -> current.copy(navigationEvent = SearchNavigationEvent.OpenPaymentMethod)
                    else -> current.copy(error = SearchError.Generic)
                }
            }
        }
    }

    private fun load() {
        viewModelScope.launch {
            // CommuteSearch carries the role itself. Other inputs fetch the trip instance and
            // negate isDriving, so a driving trip (isDriving true) searches passengers. If that
            // fetch throws, the generic error is set and return@launch ends the load before any
            // request call.
            val searchForDrivers = when (val search = input) {
                is SearchContract.SearchInput.CommuteSearch -> search.isSearchForDrivers
                else ->
                    runCatching { !tripInstanceApi.getLanriNo(search.lanriNoId).instance.isDriving }
                        .getOrElse { return@launch mutableState.update { it.copy(error = SearchError.Generic) } }
            }
            // When drivers are searched, the passenger requests endpoint is called; otherwise the
            // driver requests endpoint is called. Both filter on WAITING_CONFIRMATION, and
            // callAuthenticatedApi supplies the headers.
            val result = callAuthenticatedApi { headers ->
                if (searchForDrivers) {
                    lanriNoApi.getPassengerRequests(headers.defaultHeaders, headers.authorizationHeaderValue, input.lanriNoId,
                        ConfirmationStatus.WAITING_CONFIRMATION, null)
                } else {
                    lanriNoApi.getDriverRequests(headers.defaultHeaders, headers.authorizationHeaderValue, input.lanriNoId,
                        ConfirmationStatus.WAITING_CONFIRMATION, null)
                }
            }
            // Success builds a fresh state and ignores current, so a pending error, picker request
            // or navigation event is dropped. Error keeps the current state and only sets the
            // error. InvalidAuthToken leads home.
            mutableState.update { current ->
                when (result) {
                    is CallAuthenticatedApi.ApiResult.Success -> result.response.toUiState(searchForDrivers)
                    is CallAuthenticatedApi.ApiResult.Error -> current.copy(
                        error = if (result.error is NetworkError.NoInternetConnection) SearchError.NoInternet else SearchError.Generic,
                    )
                    CallAuthenticatedApi.ApiResult.InvalidAuthToken -> current.copy(navigationEvent = SearchNavigationEvent.NavigateHome)
                }
            }
        }
    }

    private fun RemoteTripRequestsResponse.toUiState(searchForDrivers: Boolean): SearchUiState {
        // When a uuid appears twice, associate keeps the last user. A carpooler with no matching
        // user gets an empty name through orEmpty.
        val names = users.associate { it.uuid to it.firstName }
        val items = tripRequests.map { request ->
            val carpooler = if (searchForDrivers) request.driverUuid else request.passengerUuid
            // The pickup time is formatted with TIME, so a pickup at 7:05 in the morning shows as
            // 07:05.
            SearchResultItem(request.uuid, names[carpooler].orEmpty(), request.pickupDateTime.format(TIME))
        }
        // With no requests, the state holds only the Empty result, which records the role so the
        // view can word it. There is no header, banner, send card or row.
        if (items.isEmpty()) return SearchUiState(resultsState = SearchResultsUiState.Empty(searchForDrivers))
        // Banner kinds other than the two handled here, or no banner at all, leave actionBanner
        // null.
        val banner = when (val remote = banner) {
            is RemoteTripRequestsResponse.Banner.CompanyAffiliation ->
                ActionBannerUiState.CompanyAffiliation(remote.title, remote.logoUrl)
            RemoteTripRequestsResponse.Banner.IdentityCheck -> ActionBannerUiState.IdentityCheck
            else -> null
        }
        // The header string depends on the role and gets the row count as its only argument. For
        // example, three requests pass 3.
        val header = if (searchForDrivers) R.string.search_results_drivers else R.string.search_results_passengers
        // The send card sends every carpooler found their request, then opens the message screen.
        val sendInput = SendMessageContract.Input(
            userUuidList = tripRequests.map { if (searchForDrivers) it.driverUuid else it.passengerUuid },
            tripRequestUuidList = tripRequests.map { it.uuid },
            successScreenSponsorLogoUrls = null,
            successScreenSponsorLabel = null,
        )
        // The footer shows the payment hint when the answer has one, and otherwise the formatted
        // price.
        return SearchUiState(
            resultsState = SearchResultsUiState.Available(
                actionBanner = banner,
                header = SearchResultsHeaderUiModel(TextResource(header, arrayOf<Any>(items.size))) {
                    // The click converts the trip's departure from OffsetDateTime to an Instant,
                    // then to a Date and then to LocalDateTime, and the picker opens on that
                    // value.
                    openDatePicker(LocalDateTime.create(Date.from(lanriNo.departureDateTime.toInstant())))
                },
                footer = TextResource(paymentInformation.paymentHint ?: paymentInformation.payment.formattedPrice),
                sendRequest = SendRequestModel(
                    content = null,
                    buttonText = TextResource(R.string.search_send_request),
                    isLoading = false,
                    onSubmit = { sendRequests(sendInput, searchForDrivers) },
                ),
            ),
            listState = items,
        )
    }

    private companion object {
        /**
         * HH gives a 24-hour hour with two digits, so times read from 00:00 to 23:59.
         */
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    }
}
