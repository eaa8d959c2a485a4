/*
 * Submits the onboarding entry point. The caller's ProgressState is reduced to a ScreenState and
 * sent to EntryPointRepository. The repository's three outcomes are then mapped one to one onto
 * EntryPointResult, and Success carries the next onboarding step.
 */
package app.esc.interactor

import app.carpooling.bonus.OnboardingStep
import app.carpooling.bonus.ProgressState
import app.carpooling.bonus.ScreenState
import app.verification.EntryPointRepository

class SubmitEntryPointInteractor(
    private val entryPointRepository: EntryPointRepository
) {
    suspend operator fun invoke(
        fetchingEntryPointType: ProgressState
    ): EntryPointResult {
        val entryPointType = mapEntryPointType(fetchingEntryPointType)
        val result =
            entryPointRepository
                .submitEntryPoint(
                    submittingEntryPointType = entryPointType
                )
        return when (result) {
            is EntryPointRepository.EntryPointSubmitResult.Error -> {
                EntryPointResult.Error
            }
            is EntryPointRepository.EntryPointSubmitResult.InvalidAuthToken -> {
                EntryPointResult.InvalidAuthToken
            }
            is EntryPointRepository.EntryPointSubmitResult.Success -> {
                EntryPointResult.Success(result.nextStep)
            }
        }
    }

    /**
     * Both summary progress states, completed and in progress, collapse to ScreenState.Summary, so
     * the repository receives the same value for either; Welcome maps to Welcome.
     */
    private fun mapEntryPointType(
        fetchingEntryPointType: ProgressState
    ): ScreenState =
        when (fetchingEntryPointType) {
            is ProgressState.Welcome -> {
                ScreenState.Welcome
            }
            is ProgressState.SummaryCompleted,
            is ProgressState.SummaryInProgress -> {
                ScreenState.Summary
            }
        }

    /**
     * Error and InvalidAuthToken are data objects, which gives them readable toString output,
     * unlike the plain objects used in the other step results.
     */
    sealed interface EntryPointResult {
        data object Error: EntryPointResult
        data object InvalidAuthToken: EntryPointResult
        data class Success(
            val nextStep: OnboardingStep,
        ): EntryPointResult
    }
}
