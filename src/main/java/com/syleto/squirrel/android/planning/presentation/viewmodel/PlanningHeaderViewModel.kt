/*
 * Maps each header state from the interactor's stream to a HeaderState and holds the latest one in
 * a StateFlow scoped to viewModelScope.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import planningui.HeaderState
import interactor.PlanningHeaderInteractor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import androidx.core.os.toStateFlow

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class PlanningHeaderViewModel(
    planningHeaderInteractor: PlanningHeaderInteractor,
) : ViewModel() {

    val state: StateFlow<HeaderState> = planningHeaderInteractor.observeState()
        .map { it.mapHeaderState() }
        .catch {
            emit(HeaderState.Hidden)
        }
        .toStateFlow(
            scope = viewModelScope,
            initialValue = null,
        )

    /**
     * Only Visible passes text on; Gone, Empty and Failed all become Hidden, so the UI cannot tell
     * those three apart.
     */
    private fun PlanningHeaderInteractor.State.mapHeaderState(): HeaderState = when (this) {
        is PlanningHeaderInteractor.State.Loading -> HeaderState.Loading
        is PlanningHeaderInteractor.State.Visible -> HeaderState.Visible(
            title = title,
            subtitle = subtitle,
        )
        is PlanningHeaderInteractor.State.Gone,
        is PlanningHeaderInteractor.State.Empty,
        is PlanningHeaderInteractor.State.Failed,
        -> HeaderState.Hidden
    }
}
