/*
 * Exposes a referee information state flow as a flow of RefereeInformationResult states by routing
 * upstream emissions through ReferralStateFilterCollector3. Each collect call starts a new
 * collection of the upstream flow.
 */
package referral.viewmodel

import app.referral.GetRefereeInformationUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Classe 3: Filtra emissões para manter apenas RefereeInformationResult
   class ReferralStateFilterFlow3(
       private val flow: Flow<GetRefereeInformationUseCase.RefereeInformationState>
   ) : Flow<GetRefereeInformationUseCase.RefereeInformationState.RefereeInformationResult> {
       override suspend fun collect(collector: FlowCollector<GetRefereeInformationUseCase.RefereeInformationState.RefereeInformationResult>) {
           flow.collect(ReferralStateFilterCollector3(collector))
       }
   }
