/*
 * Turns every planning error into one fixed message resource. The error state's contents are never
 * read, so all errors show the same text.
 */
package planning.viewmodel

import app.quickstart.common.ExtraResourceIds
import text.TextResource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import planning.interactor.PlanningUseCase.PlanningState

class MappedMessageFlow(
    private val flow: Flow<PlanningState.PlanningErrorState>,
) : Flow<TextResource2> {
    override suspend fun collect(
        collector: FlowCollector<TextResource2>,
    ) {
        flow
            .collect {
                // Spreading an empty array passes no format arguments to the resource.
                collector.emit(
                    TextResource2(
                        ExtraResourceIds.planningErrorMessage,
                        *arrayOf<Any>(),
                    ),
                )
            }
    }
}
