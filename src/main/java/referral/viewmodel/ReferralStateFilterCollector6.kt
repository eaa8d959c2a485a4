/*
 * Forwards RefereeInformationResult states downstream unchanged and drops every other referee
 * information state; its logic matches the collectors numbered 3, 4 and 8.
 */
package referral.viewmodel

import app.referral.GetRefereeInformationUseCase
import kotlinx.coroutines.flow.FlowCollector

class ReferralStateFilterCollector6(
       private val collector: FlowCollector<GetRefereeInformationUseCase.RefereeInformationState.RefereeInformationResult>
   ) : FlowCollector<GetRefereeInformationUseCase.RefereeInformationState> {
       override suspend fun emit(value: GetRefereeInformationUseCase.RefereeInformationState) {
           // States that do not match return without emitting, so they never reach downstream.
           if (value is GetRefereeInformationUseCase.RefereeInformationState.RefereeInformationResult) {
               collector.emit(value)
           }
       }
   }
