/*
 * Turns each carpooler id from an upstream flow into one UI state. It asks the repository to
 * update the role and maps the result to an error, maintenance or navigation state. It publishes
 * that state on the view model's event flow, and only then emits Unit downstream.
 */
package quickstart.viewmodel

import app.carpool.model.UserRole
import app.onboarding2.DrivingModeSubmissionUiState
import app.quickstart.common.ExtraResourceIds
import carpool.flow.CarpoolerRoleUpdater
import kotlinx.coroutines.flow.FlowCollector

class CarpoolerRoleMapCollector(
    private val collector: FlowCollector<Unit>,
    private val viewModel: CarpoolerRoleViewModel,
    private val role: UserRole,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // A missing carpooler id is reported as an error without updating the role
        val event = value?.let {
            // The update runs inside emit, so the upstream waits, and the next id is handled only
            // after this one finishes.
            when (val result = viewModel.carpoolerRoleRepository.updateRole(it, role)) {
                is CarpoolerRoleUpdater.RoleUpdateResult.Failure -> {
                    DrivingModeSubmissionUiState.ShowError(ExtraResourceIds.errorMessage)
                }
                is CarpoolerRoleUpdater.RoleUpdateResult.InProgress -> {
                    DrivingModeSubmissionUiState.Maintenance
                }
                is CarpoolerRoleUpdater.RoleUpdateResult.Success -> {
                    val nextStepAction = viewModel.nextStepMapper.map(result.nextStep)
                    DrivingModeSubmissionUiState.NavigateToStep(nextStepAction)
                }
            }
        } ?: DrivingModeSubmissionUiState.ShowError(ExtraResourceIds.errorMessage)

        viewModel.roleEvents.emit(event)

        // Unit carries no data; it only signals that one id was handled.
        collector.emit(Unit)
    }
}
