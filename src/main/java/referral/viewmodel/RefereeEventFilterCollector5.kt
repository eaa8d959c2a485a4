/*
 * Passes only Completed referee information values to the downstream collector and drops every
 * other subtype, so downstream may receive no emissions at all.
 */
package referral.viewmodel

import app.referral2.RefereeInformation
import kotlinx.coroutines.flow.FlowCollector

class RefereeEventFilterCollector5(
       private val collector: FlowCollector<RefereeInformation.Completed>
   ) : FlowCollector<RefereeInformation> {
       override suspend fun emit(value: RefereeInformation) {
           if (value is RefereeInformation.Completed) {
               collector.emit(value)
           }
       }
   }
