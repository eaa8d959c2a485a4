/*
 * Turns one-shot UI requests into streams of results for a carpool quickstart summary screen, and
 * sends navigation events. Each public method launches in viewModelScope and emits into a private
 * trigger flow. That trigger is combined with the carpooler's current quickstart ID (and driver
 * role, for submission), and flatMapLatest passes the values to a use case or interactor.
 * loadingState ORs the Loading checks of all three result flows. The swap and submission parts
 * start as false, but the summary part has no start value, so loadingState emits nothing until the
 * summary flow emits.
 */
package quickstart.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.interactor.SummaryUseCase
import app.interactor.SwapPickUpDropOffPlacesInteractor
import app.submission.SubmitSummaryInteractor
import carpool.flow.CarpoolerDataSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import logging.Logger
import quickstart.model.SummaryNavigationUiState

@OptIn(ExperimentalCoroutinesApi::class)
class SummaryViewModel(
    private val carpoolerDataSource: CarpoolerDataSource,
    private val summaryUseCase: SummaryUseCase,
    private val swapPickUpDropOffPlacesInteractor: SwapPickUpDropOffPlacesInteractor,
    private val submitSummaryInteractor: SubmitSummaryInteractor,
) : ViewModel() {

    /**
     * These have no replay and no buffer, so an emit with no active collector is dropped.
     * Collectors must subscribe before initialize or any click method is called.
     */
    private val summaryRequests = MutableSharedFlow<Unit>()
    private val addressSwapRequests = MutableSharedFlow<Unit>()
    private val submissionRequests = MutableSharedFlow<Unit>()
    private val navigation = MutableSharedFlow<SummaryNavigationUiState>()

    val navigationState: Flow<SummaryNavigationUiState> = navigation

    /**
     * combine waits until both sources have emitted. After the first request, a new quickstartId
     * re-runs the use case without a new request, and flatMapLatest cancels any run still in
     * progress.
     */
    val summaryResultState: Flow<SummaryUseCase.SummaryState> =
        combine(summaryRequests, carpoolerDataSource.quickstartId) { _, quickstartId -> quickstartId }
            .flatMapLatest { quickstartId -> summaryUseCase(quickstartId) }
            .catch { throwable ->
                Logger.error(throwable, "\uD83C\uDFCE\uFE0F Error while initializing summary step")
                // catch only sees errors from upstream and then ends it. This ErrorState is the
                // last value of that collection.
                emit(SummaryUseCase.SummaryState.ErrorState)
            }

    val addressSwapResultState: Flow<SwapPickUpDropOffPlacesInteractor.SwapResult> =
        combine(addressSwapRequests, carpoolerDataSource.quickstartId) { _, quickstartId -> quickstartId }
            .flatMapLatest { quickstartId -> swapPickUpDropOffPlacesInteractor(quickstartId) }
            .catch { throwable ->
                Logger.error(throwable, "\uD83C\uDFCE\uFE0F Error while switching pickup and drop off places")
                emit(SwapPickUpDropOffPlacesInteractor.SwapResult.Error)
            }

    /**
     * Once a request has arrived, a change to either quickstartId or isDriver triggers the
     * submission again with the new pair.
     */
    val submissionResultState: Flow<SubmitSummaryInteractor.SubmissionResult> =
        combine(
            submissionRequests,
            carpoolerDataSource.quickstartId,
            carpoolerDataSource.isDriver,
        ) { _, quickstartId, isDriver -> quickstartId to isDriver }
            .flatMapLatest { (quickstartId, isDriver) -> submitSummaryInteractor(quickstartId, isDriver) }
            .catch { throwable ->
                Logger.error(throwable, "\uD83C\uDFCE\uFE0F Error while submitting QuickStart summary step")
                emit(SubmitSummaryInteractor.SubmissionResult.Error)
            }

    // True while any of the three requests is in progress
    val loadingState: Flow<Boolean> =
        combine(
            summaryResultState.mapIsInstance<SummaryUseCase.SummaryState.Loading>(),
            addressSwapResultState.mapIsInstance<SwapPickUpDropOffPlacesInteractor.SwapResult.Loading>()
                .onStart { emit(false) },
            submissionResultState.mapIsInstance<SubmitSummaryInteractor.SubmissionResult.Loading>()
                .onStart { emit(false) },
        ) { isSummaryLoading, isSwapLoading, isSubmissionLoading ->
            isSummaryLoading || isSwapLoading || isSubmissionLoading
        }

    fun initialize() {
        // emit is a suspend function, so it must run inside a coroutine.
        viewModelScope.launch { summaryRequests.emit(Unit) }
    }

    fun onSubmitClick() {
        viewModelScope.launch { submissionRequests.emit(Unit) }
    }

    /**
     * If nothing is collecting navigationState at that moment, the event is lost.
     */
    fun onPriceDetailsClick(priceDetails: SummaryNavigationUiState.PriceDetails) {
        viewModelScope.launch { navigation.emit(priceDetails) }
    }

    fun onCurrentCarpoolerRoleClickAction() {
        viewModelScope.launch { navigation.emit(SummaryNavigationUiState.CarpoolerRole) }
    }

    fun onPickUpDateTimeClickAction() {
        viewModelScope.launch { navigation.emit(SummaryNavigationUiState.PickUpDateTime) }
    }

    fun onPickUpAddressAndTimeClickAction() {
        viewModelScope.launch { navigation.emit(SummaryNavigationUiState.PickUpAddressAndTime) }
    }

    fun onAddressSwapClickAction() {
        viewModelScope.launch { addressSwapRequests.emit(Unit) }
    }

    fun onDropOffAddressAndTimeClickAction() {
        viewModelScope.launch { navigation.emit(SummaryNavigationUiState.DropOffAddressAndTime) }
    }
}

/**
 * reified keeps T at runtime so the is check works. For example, it maps Loading, Success to true,
 * false.
 */
private inline fun <reified T> Flow<*>.mapIsInstance(): Flow<Boolean> = map { it is T }
