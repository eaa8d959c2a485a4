/*
 * Filters the same way as ReferralStateFilterCollector3: only RefereeInformationResult states go
 * downstream and any other state is dropped, so an upstream that has no result states produces
 * nothing.
 */
package referral.viewmodel

import app.referral.GetRefereeInformationUseCase
import kotlinx.coroutines.flow.FlowCollector

class ReferralStateFilterCollector4(
       private val collector: FlowCollector<GetRefereeInformationUseCase.RefereeInformationState.RefereeInformationResult>
   ) : FlowCollector<GetRefereeInformationUseCase.RefereeInformationState> {
       override suspend fun emit(value: GetRefereeInformationUseCase.RefereeInformationState) {
           if (value is GetRefereeInformationUseCase.RefereeInformationState.RefereeInformationResult) {
               collector.emit(value)
           }
       }
   }
