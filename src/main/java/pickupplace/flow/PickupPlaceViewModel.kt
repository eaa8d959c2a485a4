/*
 * Turns place-search, empty-result, error and submit-result flows into flows the screen can use:
 * suggestion UI state, booleans, Unit ticks and logout events. Each adapter pairs a Flow class,
 * whose collect wraps the downstream collector, with a FlowCollector class whose emit converts one
 * upstream value and forwards it. Nothing runs until the returned flow is collected, and each
 * collection collects the source again. The only state held is the downstream collector, plus a
 * view model reference for suggestion mapping.
 */
package pickupplace.flow

import app.interactor.EmptySuggestionsState
import app.interactor.ErrorState
import app.interactor.PlaceItem
import app.interactor.SubmitCurrentLocationAsPickupPlaceInteractor
import app.onboarding2.AccountEvent
import app.onboarding2.PlaceSuggestionsUiState
import carpool.flow.PlaceSearchRepository
import logging.Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PickupPlaceViewModel {

    /**
     * Map flows using the custom flow operators
     */
    private fun Flow<PlaceItem>.mapWithPlaces(): Flow<PlaceSuggestionsUiState> {
        // The view model is passed in because the nested classes are not inner classes and cannot
        // reach its members otherwise.
        return PlacesMapFlow(this, this@PickupPlaceViewModel)
    }

    /**
     * A cold wrapper: building it does no work, and every collect call starts a new collection of
     * source.
     */
    private class PlacesMapFlow<T>(
        private val source: Flow<T>,
        private val viewModel: PickupPlaceViewModel
    ) : Flow<PlaceSuggestionsUiState> {
        override suspend fun collect(collector: FlowCollector<PlaceSuggestionsUiState>) {
            // A new collector is created per collection, so concurrent collections never share a
            // downstream collector.
            val placesMapCollector = PlacesMapCollector<T>(collector, viewModel)
            source.collect(placesMapCollector)
        }
    }

    private class PlacesMapCollector<T>(
        private val collector: FlowCollector<PlaceSuggestionsUiState>,
        private val viewModel: PickupPlaceViewModel
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The cast expects PlaceItem values; the extension above only accepts Flow<PlaceItem>,
            // so that is what it receives.
            val placeItem = value as PlaceItem
            // Each suggestion is mapped through the view model's mapPlaceSuggestion in order, so
            // three suggestions give three items in the same order.
            val suggestions = placeItem.suggestions.map {
                viewModel.mapPlaceSuggestion(it)
            }
            // A non-empty search result marks places available and text result unavailable, the
            // opposite flags to the empty case below.
            collector.emit(
                PlaceSuggestionsUiState(
                    isPlaceAvailable = true,
                    isTextResultAvailable = false,
                    items = suggestions,
                )
            )
        }
    }

    /**
     * Every empty-suggestions value yields the same state with no items, whatever the value holds.
     */
    private fun Flow<EmptySuggestionsState>.emptyResultWithPlaces(): Flow<PlaceSuggestionsUiState> {
        return EmptyResultFlow(this)
    }

    private class EmptyResultFlow<T>(
        private val source: Flow<T>
    ) : Flow<PlaceSuggestionsUiState> {
        override suspend fun collect(collector: FlowCollector<PlaceSuggestionsUiState>) {
            val emptyResultCollector = EmptyResultCollector<T>(collector)
            source.collect(emptyResultCollector)
        }
    }

    private class EmptyResultCollector<T>(
        private val collector: FlowCollector<PlaceSuggestionsUiState>
    ) : FlowCollector<T> {
        /**
         * Emits one state per upstream value, so two empty results in a row give two identical
         * states.
         */
        override suspend fun emit(value: T) {
            val emptyState = value as EmptySuggestionsState
            collector.emit(
                PlaceSuggestionsUiState(
                    isPlaceAvailable = false,
                    isTextResultAvailable = true,
                    items = listOf(),
                )
            )
        }
    }

    /**
     * Drops the place data and keeps only the timing, one Unit per PlaceItem.
     */
    private fun Flow<PlaceItem>.unit(): Flow<Unit> {
        return UnitFlow(this)
    }

    private class UnitFlow<T>(
        private val source: Flow<T>
    ) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            val unitCollector = UnitCollector<T>(collector)
            source.collect(unitCollector)
        }
    }

    private class UnitCollector<T>(
        private val collector: FlowCollector<Unit>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            value as PlaceItem
            collector.emit(Unit)
        }
    }

    /**
     * Each upstream UI state, of any content, produces one AccountEvent.LogoutEvent downstream.
     */
    private fun Flow<PlaceSuggestionsUiState>.setLoadingState(): Flow<AccountEvent.LogoutEvent> {
        return LoadingStateFlow(this)
    }

    private class LoadingStateFlow<T>(
        private val source: Flow<T>
    ) : Flow<AccountEvent.LogoutEvent> {
        override suspend fun collect(collector: FlowCollector<AccountEvent.LogoutEvent>) {
            val loadingCollector = LoadingStateCollector<T>(collector)
            source.collect(loadingCollector)
        }
    }

    private class LoadingStateCollector<T>(
        private val collector: FlowCollector<AccountEvent.LogoutEvent>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            collector.emit(AccountEvent.LogoutEvent)
        }
    }

    /**
     * A property returning an extension lambda, so it is applied as flow.isErrorType().
     */
    private val isErrorType: Flow<ErrorState>.() -> Flow<Boolean>
        get() = {
            ErrorTypeCheckFlow(this)
        }

    private class ErrorTypeCheckFlow<T>(
        private val source: Flow<T>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val errorCheckCollector = ErrorTypeCheckCollector<T>(collector)
            source.collect(errorCheckCollector)
        }
    }

    private class ErrorTypeCheckCollector<T>(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<T> {
        /**
         * Emits true when the value is an ErrorState and false otherwise, one Boolean per upstream
         * value.
         */
        override suspend fun emit(value: T) {
            collector.emit(value is ErrorState)
        }
    }

    /**
     * Maps each search result to true only when it is the PlaceSearchLoading variant.
     */
    private val isLoading: Flow<PlaceSearchRepository.PlaceSearchValidationResult.PlaceSearchLoading>.() -> Flow<Boolean>
        get() = {
            ResultTypeCheckFlow(this)
        }

    private class ResultTypeCheckFlow<T>(
        private val source: Flow<T>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val typeCheckCollector = ResultTypeCheckCollector<T>(collector)
            source.collect(typeCheckCollector)
        }
    }

    private class ResultTypeCheckCollector<T>(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            collector.emit(value is PlaceSearchRepository.PlaceSearchValidationResult.PlaceSearchLoading)
        }
    }

    /**
     * Maps each submit result to a progress flag.
     */
    private val isLoadingStateFlow: Flow<SubmitCurrentLocationAsPickupPlaceInteractor.Result>.() -> Flow<Boolean>
        get() = {
            SubmitTypeCheckFlow(this)
        }

    private class SubmitTypeCheckFlow<T>(
        private val source: Flow<T>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val submitCheckCollector = SubmitTypeCheckCollector<T>(collector)
            source.collect(submitCheckCollector)
        }
    }

    private class SubmitTypeCheckCollector<T>(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Only ProgressResult gives true; any other Result, ErrorResult included, gives false.
            collector.emit(value is SubmitCurrentLocationAsPickupPlaceInteractor.Result.ProgressResult)
        }
    }

    /**
     * Takes two arguments and ignores the Unit one, so (Unit, "Home") returns "Home".
     */
    private val currentLocationToPlaceLocationName: suspend (Unit, String) -> String = { _, currentLocationName ->
        currentLocationName
    }

    /**
     * Logs the cause first, then emits ErrorResult to the given collector, so the failure arrives
     * as a value rather than only as a log line.
     */
    private val onError: suspend (FlowCollector<SubmitCurrentLocationAsPickupPlaceInteractor.Result>, Throwable) -> Unit = { collector, cause ->
        Logger2.error(cause, "🏎️ Error when submitting current location as pick-up place")
        collector.emit(SubmitCurrentLocationAsPickupPlaceInteractor.Result.ErrorResult)
    }
}
