/*
 * Converts a stream of referee-information states into values for the screen, using hand-written
 * Flow wrappers that each collect their upstream and emit one mapped value per item. Most wrappers
 * cast each item to the one subtype they expect, so any other subtype throws ClassCastException
 * and ends the collection. The upstream therefore has to be filtered by state or subtype first.
 * The unwrapping flows turn a RefereeInformationResult into its RefereeInformation, and the three
 * flows holding a RefereeViewModel pass that to its private mapping methods. Error and
 * invalid-token streams become constants, and nothing runs until collect is called.
 */
package referral.viewmodel

import app.quickstart.common.ExtraResourceIds
import app.referral.GetRefereeInformationUseCase
import app.referral.GetRefereeInformationUseCase.RefereeInformationState.InvalidAuthTokenState
import app.referral.GetRefereeInformationUseCase.RefereeInformationState.RefereeInformationError
import app.referral.GetRefereeInformationUseCase.RefereeInformationState.RefereeInformationResult
import app.referral.ui.RefereeCompletedUiState
import app.referral.ui.RefereeExpiredUiState
import app.referral.ui.RefereePendingEscUiState
import app.referral.ui.RefereeStatus
import app.referral2.RefereeInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RefereeViewModel {

    /**
     * The seconds remaining go through getHrsToDays unchanged; only RewardMappingFlow calls this.
     */
    private fun mapRewardCard(input: RefereeInformation.PendingEscalatedInformation): RefereePendingEscUiState {
        return RefereePendingEscUiState(getHrsToDays(input.secsRemaining))
    }

    /**
     * Copies the reward type and earned date into a single component; only StatusMappingFlow calls
     * this.
     */
    private fun mapActionCard(input: RefereeInformation.CompletedInformation): RefereeCompletedUiState {
        return RefereeCompletedUiState(
            RefereeCompletedUiStateComponent(
                rewardType = input.rewardType,
                rewardEarnedDate = input.rewardEarnedDate
            )
        )
    }

    /**
     * All three lower messages read the same experiences list and differ only in the level passed:
     * WEEK, MONTH, then YEAR. Only FeedbackMappingCollector calls this.
     */
    private fun mapStepCard(input: RefereeInformation.ExpiredInformation): RefereeExpiredUiState {
        return RefereeExpiredUiState(
            refereeName = getRefereeName(input.refereeEmail),
            primaryMessage = getExpiredDataInfo(input.secsRemaining),
            secondaryMessage = getPopularExpiredDisplayInfo(PopularExperiencesExpLevel.WEEK, input.experiences),
            thirdMessage = getPopularExpiredDisplayInfo(PopularExperiencesExpLevel.MONTH, input.experiences),
            fourthMessage = getPopularExpiredDisplayInfo(PopularExperiencesExpLevel.YEAR, input.experiences)
        )
    }

    /**
     * Emits exactly one RefereeStatus for each upstream result, keeping order.
     */
    class ActionMappingFlow(
        private val upstream: Flow<GetRefereeInformationUseCase.RefereeInformationState>
    ) : Flow<RefereeStatus> {
        override suspend fun collect(collector: FlowCollector<RefereeStatus>) {
            // An error or invalid-token state reaching this cast throws ClassCastException, so
            // only result states may arrive.
            upstream.collect { state ->
                val result = (state as RefereeInformationResult).refereeInformation
                // With no else branch, this when expression compiles only while these four cases
                // cover every RefereeInformation subtype, so a new subtype forces a new status
                // here.
                val type = when (result) {
                    is RefereeInformation.ExpiredInformation -> RefereeStatus.Expired
                    is RefereeInformation.CompletedInformation -> RefereeStatus.Completed
                    is RefereeInformation.PendingNormalInformation -> RefereeStatus.PendingNormal
                    is RefereeInformation.PendingEscalatedInformation -> RefereeStatus.PendingEsc
                }
                collector.emit(type)
            }
        }
    }

    // Every error state is shown as the same message resource.
    class CountMappingFlow(
        private val upstream: Flow<RefereeInformationError>
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect {
                // The error's content is ignored, so two upstream errors produce two emissions of
                // the same id.
                collector.emit(ExtraResourceIds.errorMessage)
            }
        }
    }

    /**
     * Each invalid-token state becomes a bare Unit signal, and its payload is dropped.
     */
    class UnitMappingFlow(
        private val upstream: Flow<InvalidAuthTokenState>
    ) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            upstream.collect {
                collector.emit(Unit)
            }
        }
    }

    /**
     * Unwraps each result state into its RefereeInformation, and a non-result state throws on the
     * cast.
     */
    class EventMappingFlow(
        private val upstream: Flow<GetRefereeInformationUseCase.RefereeInformationState>
    ) : Flow<RefereeInformation> {
        override suspend fun collect(collector: FlowCollector<RefereeInformation>) {
            upstream.collect { state ->
                val data = (state as RefereeInformationResult).refereeInformation
                collector.emit(data)
            }
        }
    }

    /**
     * Despite its name it removes nothing: like EventMappingFlow, it unwraps every item and throws
     * on non-result states.
     */
    class EventFilterFlow(
        private val upstream: Flow<GetRefereeInformationUseCase.RefereeInformationState>
    ) : Flow<RefereeInformation> {
        override suspend fun collect(collector: FlowCollector<RefereeInformation>) {
            upstream.collect { state ->
                collector.emit((state as RefereeInformationResult).refereeInformation)
            }
        }
    }

    /**
     * Behaves the same as EventMappingFlow and EventFilterFlow.
     */
    class EventForwardingFlow(
        private val upstream: Flow<GetRefereeInformationUseCase.RefereeInformationState>
    ) : Flow<RefereeInformation> {
        override suspend fun collect(collector: FlowCollector<RefereeInformation>) {
            upstream.collect { state ->
                val payload = (state as RefereeInformationResult).refereeInformation
                collector.emit(payload)
            }
        }
    }

    class FeedbackMappingFlow(
        private val upstream: Flow<RefereeInformation>,
        private val viewModel: RefereeViewModel
    ) : Flow<RefereeExpiredUiState> {
        override suspend fun collect(collector: FlowCollector<RefereeExpiredUiState>) {
            // A named collector stands in for a lambda and behaves the same, one emission per
            // upstream item.
            upstream.collect(FeedbackMappingCollector(collector, viewModel))
        }
    }

    class FeedbackMappingCollector(
        private val collector: FlowCollector<RefereeExpiredUiState>,
        private val viewModel: RefereeViewModel
    ) : FlowCollector<RefereeInformation> {
        override suspend fun emit(value: RefereeInformation) {
            // Only ExpiredInformation is accepted, and a Completed or Pending item throws here.
            val refereeInfo = value as RefereeInformation.ExpiredInformation
            collector.emit(viewModel.mapStepCard(refereeInfo))
        }
    }

    class RewardMappingFlow(
        private val upstream: Flow<RefereeInformation>,
        private val viewModel: RefereeViewModel
    ) : Flow<RefereePendingEscUiState> {
        override suspend fun collect(collector: FlowCollector<RefereePendingEscUiState>) {
            // Every item must be PendingEscalatedInformation, and PendingNormalInformation fails
            // the cast too.
            upstream.collect { state ->
                val input = state as RefereeInformation.PendingEscalatedInformation
                val status = viewModel.mapRewardCard(input)
                collector.emit(status)
            }
        }
    }

    class StatusMappingFlow(
        private val upstream: Flow<RefereeInformation>,
        private val viewModel: RefereeViewModel
    ) : Flow<RefereeCompletedUiState> {
        override suspend fun collect(collector: FlowCollector<RefereeCompletedUiState>) {
            // Every item must be CompletedInformation, and anything else throws before
            // mapActionCard runs.
            upstream.collect { state ->
                val casted = state as RefereeInformation.CompletedInformation
                val uiState = viewModel.mapActionCard(casted)
                collector.emit(uiState)
            }
        }
    }

}
