/*
 * A hand-built map operator: collecting it routes each id through CarpoolerRoleMapCollector,
 * giving one role update and one Unit per id.
 */
package quickstart.viewmodel

import app.carpool.model.UserRole
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CarpoolerRoleMapFlow(
    private val flow: Flow<String?>,
    private val viewModel: CarpoolerRoleViewModel,
    private val role: UserRole,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(CarpoolerRoleMapCollector(collector, viewModel, role))
    }
}
