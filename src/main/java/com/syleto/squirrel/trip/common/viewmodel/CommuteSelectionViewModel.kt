/*
 * Reports to the tracker each time the origin or destination text turns from blank to non-blank.
 * Setters write into state flows, each flow is reduced to a blank flag, and init collects the
 * derived flows to make the matching tracker call.
 */
package com.syleto.squirrel.trip.common.viewmodel

import tracking.Tracker
import sharing.toSharedFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class CommuteSelectionViewModel(
    private val tracker: Tracker,
) : ViewModel() {
    private val originText = MutableStateFlow("")

    /**
     * The blank flag only passes when it changes, so typing "a" then "ab" tracks once, while
     * clearing to "" and typing "x" tracks again. The starting "" gives true, which is filtered
     * out.
     */
    private val originValidated = originText
        .map(String::isBlank)
        .distinctUntilChanged()
        .filter { isBlank -> isBlank.not() }
        .map {}
        .toSharedFlow(viewModelScope)

    private val destinationText = MutableStateFlow("")

    /**
     * Follows the same blank-to-non-blank rule as the origin, but separately, so each field is
     * tracked on its own.
     */
    private val destinationValidated = destinationText
        .map(String::isBlank)
        .distinctUntilChanged()
        .filter { isBlank -> isBlank.not() }
        .map {}
        .toSharedFlow(viewModelScope)

    fun setOriginText(input: String) {
        originText.value = input
    }

    fun setDestinationText(input: String) {
        destinationText.value = input
    }

    /**
     * Both collectors run in viewModelScope, so tracking stops when the ViewModel is cleared.
     */
    init {
        viewModelScope.launch {
            originValidated.collect {
                tracker.trackOriginValidated()
            }
        }
        viewModelScope.launch {
            destinationValidated.collect {
                tracker.trackDestinationValidated()
            }
        }
    }
}
