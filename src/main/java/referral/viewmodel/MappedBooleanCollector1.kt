/*
 * Adapts a Boolean collector to take referee information states, emitting false for every state it
 * receives whatever that state holds.
 */
package referral.viewmodel

import app.referral.GetRefereeInformationUseCase
import kotlinx.coroutines.flow.FlowCollector

class MappedBooleanCollector1(
       private val collector: FlowCollector<Boolean>,
   ) : FlowCollector<GetRefereeInformationUseCase.RefereeInformationState> {
       override suspend fun emit(value: GetRefereeInformationUseCase.RefereeInformationState) {
           collector.emit(false)
       }
   }
