/*
 * Updates a carpooler's role in one suspending call, returning Success with the next onboarding
 * step, InProgress or Failure.
 */
package carpool.flow

import app.carpool.model.OnboardingStep
import app.carpool.model.UserRole

fun interface CarpoolerRoleUpdater {
    suspend fun updateRole(carpoolerId: String, carpoolerRole: UserRole): RoleUpdateResult

    sealed interface RoleUpdateResult {
        data class Success(val nextStep: OnboardingStep) : RoleUpdateResult
        object InProgress : RoleUpdateResult
        object Failure : RoleUpdateResult
    }
}
