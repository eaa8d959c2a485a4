package referral.viewmodel

import app.referral2.RefereeInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Classe 7: Filtra o flow de informações do referee para manter apenas ExpiredInformation
   class RefereeEventFilterFlow7(
       private val flow: Flow<RefereeInformation>
   ) : Flow<RefereeInformation.Expired> {
       /**
        * Each call re-collects the upstream flow with a new filter, so collectors share no state.
        */
       override suspend fun collect(collector: FlowCollector<RefereeInformation.Expired>) {
           flow.collect(RefereeEventFilterCollector7(collector))
       }
   }
