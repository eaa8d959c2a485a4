/*
 * Splits one stream of repository results into separate UI streams: a loading flag, an error
 * message resource, a not-found event, a screen mode, the raw status and models for in-progress
 * and completed statuses. Each property filters the shared results flow by type, so a Failure
 * reaches only isLoading and errorMessage. No state is held, and each collector of any property
 * collects results on its own.
 */
package com.syleto.squirrel.android.referral.presentation.viewmodel

import com.syleto.squirrel.android.referral.R
import data.RefereeRepository
import domain.RefereeStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import uimodel.CompletedUiModel
import uimodel.InProgressUiModel
import uimodel.RefereeScreenMode

class RefereeViewModel(
    private val results: Flow<RefereeRepository.Result>,
) {
    // Every result, whatever its kind, ends the loading state.
    val isLoading: Flow<Boolean> = results.map { false }

    /**
     * Failure details are dropped, so every failure yields the same string resource id.
     */
    val errorMessage: Flow<Int> = results
        .filterIsInstance<RefereeRepository.Result.Failure>()
        .map { R.string.referee_error_message }

    /**
     * Emits Unit once per NotFound result, as a one-off event.
     */
    val notFound: Flow<Unit> = results
        .filterIsInstance<RefereeRepository.Result.NotFound>()
        .map { }

    val screenMode: Flow<RefereeScreenMode> = results
        .filterIsInstance<RefereeRepository.Result.Success>()
        .map { result ->
            when (result.status) {
                is RefereeStatus.Pending -> RefereeScreenMode.Pending
                is RefereeStatus.NotEligible -> RefereeScreenMode.NotEligible
                is RefereeStatus.InProgress -> RefereeScreenMode.InProgress
                is RefereeStatus.Completed -> RefereeScreenMode.Completed
            }
        }

    val refereeStatus: Flow<RefereeStatus> = results
        .filterIsInstance<RefereeRepository.Result.Success>()
        .map { it.status }

    /**
     * Built on refereeStatus, so only Success results carrying a Completed status emit; Pending
     * emits nothing here.
     */
    val completedUiModel: Flow<CompletedUiModel> = refereeStatus
        .filterIsInstance<RefereeStatus.Completed>()
        .map { toCompletedUiModel(it) }

    val inProgressUiModel: Flow<InProgressUiModel> = results
        .filterIsInstance<RefereeRepository.Result.Success>()
        .map { it.status }
        .filterIsInstance<RefereeStatus.InProgress>()
        .map { toInProgressUiModel(it) }

    private fun toInProgressUiModel(status: RefereeStatus.InProgress): InProgressUiModel =
        InProgressUiModel(status)

    private fun toCompletedUiModel(status: RefereeStatus.Completed): CompletedUiModel =
        CompletedUiModel(status)
}
