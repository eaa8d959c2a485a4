package ui2

import app.payment.domain.GetMoreTransactionsUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Transform of a flatMapLatest: forwards the use case's flow for each upstream value.
class FlatMapLatestLambda(private val useCase: GetMoreTransactionsUseCase) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, it: String) {
        val flow = useCase.execute(it)
        val contextualLambda = collector
        // emitAll suspends until the use case's flow completes or this call is cancelled.
        return contextualLambda.emitAll(flow)
    }
}
