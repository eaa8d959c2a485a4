/*
 * Maps each referee information value to a pending-normal UI state through viewModel.mapProgress
 * and emits the result downstream.
 */
package referral.viewmodel

import app.referral2.RefereeInformation
import app.referral.ui.RefereePendingNormalUiState
import kotlinx.coroutines.flow.FlowCollector

class MappedReferralUiCollector10(
       private val collector: FlowCollector<RefereePendingNormalUiState>,
       private val viewModel: RefereeViewModel,
   ) : FlowCollector<RefereeInformation> {
       override suspend fun emit(value: RefereeInformation) {
           // Every value must be PendingNormal, which is what RefereeEventFilterFlow9 produces;
           // any other subtype makes this cast throw.
           val event = value as RefereeInformation.PendingNormal
           collector.emit(viewModel.mapProgress(event))
       }
   }
