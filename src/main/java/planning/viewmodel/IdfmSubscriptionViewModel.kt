/*
 * Turns a request to open search results into one navigation event, routing through a subscription
 * suggestion first. Each call to onSearchResultsAccess remembers its input, asks the use case
 * whether to suggest a subscription based on the user's role, and emits either the subscription
 * flow or the search results event on eventFlow. If the lookup throws, the user still reaches
 * search results. retryNavigation repeats the last request.
 */
package planning.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.quickstart.NavigationEvent
import app.carpool.quickstart.NavigationEvent.NavigateToIdfmSubscriptionFlow
import app.carpool.quickstart.NavigationEvent.NavigateToSearchResults
import app.carpool.quickstart.SearchResultsNavigationInfoUiModel
import app.carpool.quickstart.SearchResultsNavigationInfoUiModel.AuthenticatedUserRole
import app.subscription2.IdfmSubscriptionContract
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import logging.Logger
import planning.interactor.IdfmSubscriptionSuggestionUseCase
import planning.interactor.IdfmSubscriptionSuggestionUseCase.SuggestionStatus

internal class IdfmSubscriptionViewModel(
    private val getIdfmSubscriptionSuggestionStatusUseCase: IdfmSubscriptionSuggestionUseCase,
) : ViewModel() {

    init {
        // The prefetch starts when the view model is created, so it may still be running when the
        // first suggestion lookup begins.
        viewModelScope.launch { getIdfmSubscriptionSuggestionStatusUseCase.prefetchNecessaryData() }
    }

    /**
     * With the default settings this flow keeps no replay, so an event emitted while nothing
     * collects eventFlow is lost.
     */
    private val events = MutableSharedFlow<NavigationEvent>()
    val eventFlow: SharedFlow<NavigationEvent> = events

    private fun isDriverRole(authenticatedUserRole: AuthenticatedUserRole): Boolean {
        return when (authenticatedUserRole) {
            AuthenticatedUserRole.PASSENGER -> false
            AuthenticatedUserRole.DRIVER -> true
        }
    }

    /**
     * This stays null until the first access, so retryNavigation does nothing before then.
     */
    private var navigationInfo: SearchResultsNavigationInfoUiModel? = null

    fun retryNavigation() {
        navigationInfo?.let { onSearchResultsAccess(it) }
    }

    /**
     * Decides whether the user is sent to the Idfm subscription screen or directly to the
     * search results screen, depending on the suggestion status returned by the use case.
     */
    fun onSearchResultsAccess(navigationInfo: SearchResultsNavigationInfoUiModel) {
        this.navigationInfo = navigationInfo
        // The handler is not a suspend context, so it launches a new coroutine to emit the
        // fallback event.
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            Logger.e(
                throwable = e,
                message = "\uD83D\uDCC5 Error while fetching IDFM subscription suggestion status",
            )
            // fallback navigation
            viewModelScope.launch {
                events.emit(NavigateToSearchResults(navigationInfo.searchResultsNavigationInput))
            }
        }
        viewModelScope.launch(context = exceptionHandler) {
            // For example, a DRIVER role gives true and a PASSENGER role gives false.
            val isDriver = isDriverRole(navigationInfo.authenticatedUserRole)
            val event = when (getIdfmSubscriptionSuggestionStatusUseCase.invoke(isDriver)) {
                is SuggestionStatus.SuggestSubscription -> NavigateToIdfmSubscriptionFlow(
                    navigationInput = IdfmSubscriptionContract.Input(isContinueButtonEnabled = true),
                )

                is SuggestionStatus.DoNotSuggestSubscription -> NavigateToSearchResults(
                    navigationInput = navigationInfo.searchResultsNavigationInput,
                )
            }
            // This runs only if the use case returned without throwing.
            events.emit(event)
        }
    }
}
