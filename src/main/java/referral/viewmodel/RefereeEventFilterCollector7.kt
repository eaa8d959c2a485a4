/*
 * Forwards only Expired referee information values downstream and drops other subtypes without
 * emitting; the is-check gives the value its narrower type.
 */
package referral.viewmodel

import app.referral2.RefereeInformation
import kotlinx.coroutines.flow.FlowCollector

class RefereeEventFilterCollector7(
       private val collector: FlowCollector<RefereeInformation.Expired>
   ) : FlowCollector<RefereeInformation> {
       override suspend fun emit(value: RefereeInformation) {
           if (value is RefereeInformation.Expired) {
               collector.emit(value)
           }
       }
   }
