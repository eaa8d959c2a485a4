/*
 * Delivers one-shot navigation events from the photo check screens through a shared flow: each
 * public callback emits its matching state, and Initial is sent once, after the first collector
 * subscribes.
 */
package com.syleto.squirrel.android.live.presentation.viewmodel.photocheck

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import model.PhotoCheckNavigationState

class PhotoCheckNavigationViewModel : ViewModel() {

    /**
     * With no replay, a state emitted while nothing collects is dropped, so Initial is sent only
     * once the first collector subscribes.
     */
    private val mutableNavigationState = MutableSharedFlow<PhotoCheckNavigationState>()
    val navigationState: SharedFlow<PhotoCheckNavigationState>
        get() = mutableNavigationState

    init {
        viewModelScope.launch {
            // first completes on the first count above zero, so Initial is emitted only once per
            // ViewModel.
            mutableNavigationState.subscriptionCount.first { it > 0 }
            mutableNavigationState.emit(value = PhotoCheckNavigationState.Initial)
        }
    }

    /**
     * Each event gets its own coroutine because emit suspends until collectors take the value,
     * while these callbacks are plain functions.
     */
    private fun emitNavigationState(state: PhotoCheckNavigationState) {
        viewModelScope.launch {
            mutableNavigationState.emit(value = state)
        }
    }

    fun onRetry() {
        emitNavigationState(state = PhotoCheckNavigationState.Retry)
    }

    fun onClose() {
        emitNavigationState(state = PhotoCheckNavigationState.Close)
    }

    fun onDone() {
        emitNavigationState(state = PhotoCheckNavigationState.Done)
    }

    fun onNext() {
        emitNavigationState(state = PhotoCheckNavigationState.Next)
    }
}
