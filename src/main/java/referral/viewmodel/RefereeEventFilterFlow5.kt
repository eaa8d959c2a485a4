package referral.viewmodel

import app.referral2.RefereeInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Classe 5: Filtra o flow de informações do referee para manter apenas CompletedInformation
   class RefereeEventFilterFlow5(
       private val flow: Flow<RefereeInformation>
   ) : Flow<RefereeInformation.Completed> {
       /**
        * Each call re-collects the upstream flow with a new filter, so collectors share no state.
        */
       override suspend fun collect(collector: FlowCollector<RefereeInformation.Completed>) {
           flow.collect(RefereeEventFilterCollector5(collector))
       }
   }
