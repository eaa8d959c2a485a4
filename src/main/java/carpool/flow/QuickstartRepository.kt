/*
 * Submits a contact name, which may be null, and a required phone number. It reports over a Flow
 * that can show Progress before ending in Success with the next onboarding step, or in a failure.
 */
package carpool.flow

import app.carpool.model.OnboardingStep
import kotlinx.coroutines.flow.Flow

interface QuickstartRepository {
    fun submitContactDetails(contactName: String?, phoneNumber: String): Flow<QuickstartResult>
    sealed interface QuickstartResult {
        data object Progress : QuickstartResult
        data class Success(val nextStep: OnboardingStep) : QuickstartResult
        data class InvalidQuickstart(val errorMessage: String, val trackingTag: String?) : QuickstartResult
        data object Error : QuickstartResult
        data object InvalidAuthToken : QuickstartResult
    }
}
