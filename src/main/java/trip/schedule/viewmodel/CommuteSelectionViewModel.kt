/*
 * Tracks when each of two text inputs becomes non-blank, including after it is cleared and
 * refilled. Each setter writes to a state flow, its blank-to-filled transitions become Unit
 * events, and collectors launched in init report them to the tracker.
 */
package trip.schedule.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import planning.analytics.PlanningAnalytics
import flows.shareEvents
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CommuteSelectionViewModel(
    private val tracker: PlanningAnalytics,
) : ViewModel() {

    /**
     * The flow starts blank, so its initial value maps to true and is filtered out, and no event
     * fires until text is entered.
     */
    private val firstText: MutableStateFlow<String> = MutableStateFlow("")

    // Emits once each time the text changes from blank to non-blank.
    private val firstEvents: SharedFlow<Unit> = firstText
        .map(String::isBlank)
        .distinctUntilChanged()
        .filterNot { it }
        .map(Boolean::normalize)
        .shareEvents(viewModelScope)

    private val secondText: MutableStateFlow<String> = MutableStateFlow("")

    // Emits once each time the text changes from blank to non-blank.
    private val secondEvents: SharedFlow<Unit> = secondText
        .map(String::isBlank)
        .distinctUntilChanged()
        .filterNot { it }
        .map(Boolean::normalize)
        .shareEvents(viewModelScope)

    init {
        // Both collectors run in viewModelScope and stop when the view model is cleared.
        viewModelScope.launch {
            firstEvents.collect {
                tracker.trackPublicationAddressHomeClick()
            }
        }
        viewModelScope.launch {
            secondEvents.collect {
                tracker.trackPublicationAddressWorkClick()
            }
        }
    }

    fun setFirstText(input: String) {
        // Further non-blank inputs keep the mapped value false, so distinctUntilChanged suppresses
        // repeat events.
        firstText.update { input }
    }

    fun setSecondText(input: String) {
        secondText.update { input }
    }

}

/**
 * Drops the flag, because only the arrival of an event matters.
 */
private fun Boolean.normalize(): Unit =
    Unit
