/*
 * Bridges the repository's report stream into view model state; nothing is written until the flow
 * is collected, and the collector only learns that an update happened.
 */
package com.syleto.squirrel.android.syvitra.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import presentation.CarpoolReportState
import repository.CarpoolReportStateRepository
import resources.StringResources

// Writes each repository result into the view model's state and emits Unit downstream.
class ReportStateFlow(
    private val upstream: Flow<CarpoolReportStateRepository.Result>,
    private val viewModel: SyviTraViewModel
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.map {
            // Success gives Idle, Failure and NetworkError share the generic error, and Data goes
            // through toReportState; the lambda ends in an assignment, so it yields Unit.
            viewModel.stateFlow.value = when (it) {
                is CarpoolReportStateRepository.Result.Success -> CarpoolReportState.Idle
                is CarpoolReportStateRepository.Result.Failure,
                is CarpoolReportStateRepository.Result.NetworkError ->
                    CarpoolReportState.Error(StringResources.genericError)
                is CarpoolReportStateRepository.Result.Data -> viewModel.toReportState(it.data)
            }
        }.collect(collector)
    }
}
