/*
 * Filters an untyped stream of values by their runtime type and loads drop-off place suggestions.
 * Each FilterInstanceFlowN wraps a source flow. When it is collected, it collects the source
 * through the matching FilterInstanceCollectorN, which passes on values of one type and drops the
 * rest, so results of several kinds can share one Flow<Any?> and be split per kind. Wrapping one
 * filter flow inside another applies both tests in turn. The suggestion lookup streams the
 * interactor's values into the caller's collector.
 */
package pickupplace.flow

import app.interactor.EmptyResult
import app.interactor.InvalidAuthTokenSuggestion
import app.interactor.PlaceStateEvent
import app.interactor.SubmitCurrentLocationInteractor
import carpool.flow.PlaceSelectionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Its only state is the suggestions interactor; the filter classes are nested rather than inner,
 * so they hold no reference to it.
 */
class DropOffPlaceViewModel(
    private val getDropOffPlaceSuggestionsInteractor: GetDropOffPlaceSuggestionsInteractor
) {

    /**
     * Passes on only validation errors from place selection. A null value matches no is-check
     * here, so it is dropped like any other unmatched type.
     */
    class FilterInstanceCollector3(val collector: FlowCollector<Any?>): FlowCollector<Any?>{
        override suspend fun emit(value: Any?) {
            // Forwarding happens inside the source's emit call, so the source suspends until the
            // downstream collector has handled the value.
            when(value){
                    is PlaceSelectionRepository.PlaceSelectionValidationResult.PlaceSelectionValidationError -> collector.emit(value)
                else->{}
            }
        }
    }

    /**
     * The flow is cold: each collect call collects source again from the start, through a new
     * filtering collector.
     */
    class FilterInstanceFlow3(val source: Flow<Any?>) : Flow<Any?>{
        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(FilterInstanceCollector3(collector))
        }
    }

    /**
     * Keeps only the invalid-address results of a drop-off submission.
     */
    class FilterInstanceCollector4(val collector: FlowCollector<Any?>): FlowCollector<Any?>{
        override suspend fun emit(value: Any?) {
            when(value){
                    is SubmitCurrentLocationInteractor.DropOffResult.InvalidAddress -> collector.emit(value)
                else->{}
            }
        }
    }

    class FilterInstanceFlow4(val source: Flow<Any?>) : Flow<Any?>{
        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(FilterInstanceCollector4(collector))
        }
    }

    /**
     * Keeps only invalid-address results from place selection validation, a different type from
     * the one FilterInstanceCollector4 matches.
     */
    class FilterInstanceCollector5(val collector: FlowCollector<Any?>): FlowCollector<Any?>{
        override suspend fun emit(value: Any?) {
            when(value){
                    is PlaceSelectionRepository.PlaceSelectionValidationResult.PlaceSelectionInvalidAddress -> collector.emit(value)
                else->{}
            }
        }
    }

    class FilterInstanceFlow5(val source: Flow<Any?>) : Flow<Any?>{
        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(FilterInstanceCollector5(collector))
        }
    }

    /**
     * Keeps any PlaceStateEvent, subtypes included.
     */
    class FilterInstanceCollector6(val collector: FlowCollector<Any?>): FlowCollector<Any?>{
        override suspend fun emit(value: Any?) {
            when(value){
                    is PlaceStateEvent -> collector.emit(value)
                else->{}
            }
        }
    }

    class FilterInstanceFlow6(val source: Flow<Any?>) : Flow<Any?>{
        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(FilterInstanceCollector6(collector))
        }
    }

    /**
     * Keeps only EmptyResult values.
     */
    class FilterInstanceCollector7(val collector: FlowCollector<Any?>): FlowCollector<Any?>{
        override suspend fun emit(value: Any?) {
            when(value){
                    is EmptyResult -> collector.emit(value)
                else->{}
            }
        }
    }

    class FilterInstanceFlow7(val source: Flow<Any?>) : Flow<Any?>{
        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(FilterInstanceCollector7(collector))
        }
    }

    /**
     * Applies the same PlaceStateEvent test as FilterInstanceCollector6.
     */
    class FilterInstanceCollector8(val collector: FlowCollector<Any?>): FlowCollector<Any?>{
        override suspend fun emit(value: Any?) {
            when(value){
                    is PlaceStateEvent -> collector.emit(value)
                else->{}
            }
        }
    }

    class FilterInstanceFlow8(val source: Flow<Any?>) : Flow<Any?>{
        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(FilterInstanceCollector8(collector))
        }
    }

    /**
     * Keeps only InvalidAuthTokenSuggestion values.
     */
    class FilterInstanceCollector9(val collector: FlowCollector<Any?>): FlowCollector<Any?>{
        override suspend fun emit(value: Any?) {
            when(value){
                    is InvalidAuthTokenSuggestion -> collector.emit(value)
                else->{}
            }
        }
    }

    class FilterInstanceFlow9(val source: Flow<Any?>) : Flow<Any?>{
        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(FilterInstanceCollector9(collector))
        }
    }

    /**
     * Keeps only the error results of a drop-off submission.
     */
    class FilterInstanceCollector2(val collector: FlowCollector<Any?>): FlowCollector<Any?>{
        override suspend fun emit(value: Any?) {
            when(value){
                    is SubmitCurrentLocationInteractor.DropOffResult.Error -> collector.emit(value)
                else->{}
            }
        }
    }

    class FilterInstanceFlow2(val source: Flow<Any?>) : Flow<Any?>{
        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(FilterInstanceCollector2(collector))
        }
    }

    /**
     * The pair's first element is sent as the current input and the second as the currently
     * selected place.
     */
    private suspend fun FlowCollector<Any?>.flatMapLatestFunction(it:Pair<String, String>){
        // emitAll collects the interactor's flow to completion into this collector, so the call
        // suspends until that flow ends, and cancelling the caller's coroutine stops it partway.
        emitAll(getDropOffPlaceSuggestionsInteractor.getSuggestions(currentInput = it.first, currentSelectedPlace = it.second))
    }
}
