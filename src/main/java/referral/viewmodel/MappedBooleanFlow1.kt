/*
 * Turns a referee information state flow into a Boolean flow that emits one false per upstream
 * state, keeping the number of emissions but dropping their content.
 */
package referral.viewmodel

import app.referral.GetRefereeInformationUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Classe 1: Mapeia cada estado recebido para false
class MappedBooleanFlow1(
       private val flow: Flow<GetRefereeInformationUseCase.RefereeInformationState>,
   ) : Flow<Boolean> {
       override suspend fun collect(collector: FlowCollector<Boolean>) {
           flow.collect(MappedBooleanCollector1(collector))
       }
   }
