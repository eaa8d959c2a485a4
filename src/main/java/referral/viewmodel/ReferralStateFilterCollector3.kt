/*
 * Narrows a referee information state stream to its RefereeInformationResult states, passing
 * matches on unchanged and discarding the rest without emitting.
 */
package referral.viewmodel

import app.referral.GetRefereeInformationUseCase
import kotlinx.coroutines.flow.FlowCollector

class ReferralStateFilterCollector3(
       private val collector: FlowCollector<GetRefereeInformationUseCase.RefereeInformationState.RefereeInformationResult>
   ) : FlowCollector<GetRefereeInformationUseCase.RefereeInformationState> {
       override suspend fun emit(value: GetRefereeInformationUseCase.RefereeInformationState) {
           // The is-check smart-casts value to the narrower type the downstream collector expects.
           if (value is GetRefereeInformationUseCase.RefereeInformationState.RefereeInformationResult) {
               collector.emit(value)
           }
       }
   }
