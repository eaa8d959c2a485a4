/*
 * Resolves a carpooler id in one suspend call to unauthorized, not found, or an onboarding step.
 */
package carpool.flow

import app.carpool.model.OnboardingStep

interface CarpoolerIdResolver {

    suspend fun resolve(carpoolerId: String): ResolveResult

    sealed interface ResolveResult {
        object Unauthorized : ResolveResult
        object NotFound : ResolveResult
        data class Success(val nextStep: OnboardingStep) : ResolveResult
    }
}
