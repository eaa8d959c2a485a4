/*
 * Wraps upstream flows so that each collect call passes values to the downstream collector through
 * an intermediate collector. The state flow hands values to FeedbackMappingCollector along with
 * the view model, and the event flow turns each use-case result into its referee information.
 */
package referral.viewmodel

import app.referral.GetRefereeInformationUseCase
import app.referral.ui.RefereeExpiredUiState
import app.referral2.RefereeInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RefereeViewModel(
) {
    class RefereeStateFlow(
        private val flow: Flow<RefereeExpiredUiState>, private val refereeViewModel: RefereeViewModel
    ) : Flow<RefereeExpiredUiState> by flow {

        /**
         * Because this override replaces the collect that `by flow` delegation would forward, no
         * collection can skip the wrapping collector.
         */
        override suspend fun collect(collector: FlowCollector<RefereeExpiredUiState>) {
            flow.collect(FeedbackMappingCollector(collector, refereeViewModel))
        }

    }

    // Emits only the referee information carried by each result.
    class RefereeEventFlow(private val flow: Flow<GetRefereeInformationUseCase.RefereeInformationState.RefereeInformationResult>) :
        Flow<RefereeInformation> {

        override suspend fun collect(collector: FlowCollector<RefereeInformation>) {
            flow.collect(RefereeEventMapCollector(collector))
        }

        class RefereeEventMapCollector(private val collector: FlowCollector<RefereeInformation>) :
            FlowCollector<GetRefereeInformationUseCase.RefereeInformationState.RefereeInformationResult> {

            /**
             * Each upstream result produces exactly one downstream emission, and emit suspends
             * until the downstream collector has handled it.
             */
            override suspend fun emit(value: GetRefereeInformationUseCase.RefereeInformationState.RefereeInformationResult) {
                collector.emit(value.refereeInformation)
            }

        }
    }
}
