/*
 * Forwards only PendingNormal referee information values downstream and drops all other subtypes;
 * MappedReferralUiCollector10's cast depends on a stream narrowed like this.
 */
package referral.viewmodel

import app.referral2.RefereeInformation
import kotlinx.coroutines.flow.FlowCollector

class RefereeEventFilterCollector9(
       private val collector: FlowCollector<RefereeInformation.PendingNormal>
   ) : FlowCollector<RefereeInformation> {
       override suspend fun emit(value: RefereeInformation) {
           if (value is RefereeInformation.PendingNormal) {
               collector.emit(value)
           }
       }
   }
