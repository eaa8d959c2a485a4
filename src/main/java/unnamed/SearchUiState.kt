package unnamed

import android.content.Intent
import com.syleto.android.localdatetime.LocalDateTime
import navigation.contracts.SendMessageContract
import text.TextResource

/**
 * What the search results screen shows: the results (or none), their rows, an error, a date picker
 * to open and the next screen to open.
 */
data class SearchUiState(
    val resultsState: SearchResultsUiState? = null,
    val listState: List<SearchResultItem> = emptyList(),
    val error: SearchError? = null,
    val datePicker: DatePickerRequest? = null,
    val navigationEvent: SearchNavigationEvent? = null,
) {
    /** A date picker to open on [date]; [onShown] tells the view model it is open. */
    class DatePickerRequest(val date: LocalDateTime, val onShown: () -> Unit)
}

/** One carpooler found for the trip. */
data class SearchResultItem(val tripRequestUuid: String, val firstName: String, val pickupTime: String)

sealed interface SearchResultsUiState {
    data class Empty(val searchForDrivers: Boolean) : SearchResultsUiState

    data class Available(
        val actionBanner: ActionBannerUiState?,
        val header: SearchResultsHeaderUiModel,
        val footer: TextResource,
        val sendRequest: SendRequestUiState,
    ) : SearchResultsUiState
}

/** The results' header: how many carpoolers were found; its click opens the date picker on the trip's departure. */
data class SearchResultsHeaderUiModel(val title: TextResource, val onClick: () -> Unit)

sealed interface ActionBannerUiState {
    /** The company's name and its logo (none when it has none), as the banner view binds them. */
    data class CompanyAffiliation(val agency: String, val footer: String?) : ActionBannerUiState
    data object IdentityCheck : ActionBannerUiState
}

sealed interface SearchError {
    data object NoInternet : SearchError
    data object Generic : SearchError
}

/** The screens the search results open; each is opened once and then reported handled. */
sealed interface SearchNavigationEvent {
    data object OpenPaymentMethod : SearchNavigationEvent
    data class OpenTripDetail(val args: Intent) : SearchNavigationEvent
    data class OpenPhoto(val args: Intent) : SearchNavigationEvent
    data object NavigateHome : SearchNavigationEvent
    data object NavigateSettings : SearchNavigationEvent
    data class OpenSendRequest(val args: SendMessageContract.Input) : SearchNavigationEvent
    data class OpenShare(val args: String) : SearchNavigationEvent
    data class OpenEdit(val args: Intent) : SearchNavigationEvent
    data class OpenAlerter(val args: Intent) : SearchNavigationEvent
    data class OpenRefund(val args: Intent) : SearchNavigationEvent
    data object OpenRetry : SearchNavigationEvent
    data class OpenPayment(val args: Intent) : SearchNavigationEvent
}
