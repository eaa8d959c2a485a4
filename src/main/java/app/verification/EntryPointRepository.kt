/*
 * Declares an entry-point step where a flow supplies a CarpoolingBonusSummary or a failure, and
 * submitEntryPoint returns the next OnboardingStep on success. Both sets keep an invalid auth
 * token apart from other errors.
 */
package app.verification

import app.carpooling.bonus.CarpoolingBonusSummary
import app.carpooling.bonus.OnboardingStep
import app.carpooling.bonus.ScreenState
import kotlinx.coroutines.flow.Flow

interface EntryPointRepository {

    sealed interface EntryPointSubmitResult {
        data object Error : EntryPointSubmitResult
        data object InvalidAuthToken : EntryPointSubmitResult
        data class Success(val nextStep: OnboardingStep) : EntryPointSubmitResult
    }

    sealed interface EntryPointState {
        data class Success(val entryPointContent: CarpoolingBonusSummary) : EntryPointState
        data object InvalidAuthToken : EntryPointState
        data object Error : EntryPointState
    }

    /**
     * This ScreenState is the app.carpooling.bonus type, not ScreenStateSource.ScreenState.
     */
    suspend fun submitEntryPoint(submittingEntryPointType: ScreenState): EntryPointSubmitResult
    fun observeEntryPointState(): Flow<EntryPointState>
}
