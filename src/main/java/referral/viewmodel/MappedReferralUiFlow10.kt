package referral.viewmodel

import app.referral2.RefereeInformation
import app.referral.ui.RefereePendingNormalUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Classe 10: Mapeia cada PendingNormalInformation para o UI state através do view model
   class MappedReferralUiFlow10(
       private val flow: Flow<RefereeInformation>,
       private val viewModel: RefereeViewModel,
   ) : Flow<RefereePendingNormalUiState> {
       /**
        * Upstream must emit only PendingNormalInformation. The same viewModel maps values for
        * every collection started here.
        */
       override suspend fun collect(collector: FlowCollector<RefereePendingNormalUiState>) {
           flow.collect(MappedReferralUiCollector10(collector, viewModel))
       }
   }
