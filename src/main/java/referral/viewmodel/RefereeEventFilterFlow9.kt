package referral.viewmodel

import app.referral2.RefereeInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Classe 9: Filtra o flow de informações do referee para manter apenas PendingNormalInformation
   class RefereeEventFilterFlow9(
       private val flow: Flow<RefereeInformation>
   ) : Flow<RefereeInformation.PendingNormal> {
       /**
        * Each call re-collects the upstream flow. Its output meets MappedReferralUiFlow10's
        * requirement of PendingNormalInformation only.
        */
       override suspend fun collect(collector: FlowCollector<RefereeInformation.PendingNormal>) {
           flow.collect(RefereeEventFilterCollector9(collector))
       }
   }
