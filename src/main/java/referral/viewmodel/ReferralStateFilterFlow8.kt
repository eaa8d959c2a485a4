/*
 * Restricts a referee information state flow to RefereeInformationResult states by sending
 * upstream emissions through ReferralStateFilterCollector8 into the caller's collector.
 */
package referral.viewmodel

import app.referral.GetRefereeInformationUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Classe 8: Filtra emissões para manter apenas RefereeInformationResult
   class ReferralStateFilterFlow8(
       private val flow: Flow<GetRefereeInformationUseCase.RefereeInformationState>
   ) : Flow<GetRefereeInformationUseCase.RefereeInformationState.RefereeInformationResult> {
       /**
        * Each collect call builds a fresh filter collector and restarts upstream collection, so no
        * state is shared between collections.
        */
       override suspend fun collect(collector: FlowCollector<GetRefereeInformationUseCase.RefereeInformationState.RefereeInformationResult>) {
           flow.collect(ReferralStateFilterCollector8(collector))
       }
   }
