/*
 * Turns entry-point repository results into the EntryPointContent the caller renders. When the
 * entry point is skipped, it submits the summary screen state and emits one Step, Error or
 * InvalidAuthToken value. Otherwise it follows the repository's state stream and maps each
 * emission, splitting Success by the kind of summary it carries. The submit call runs only when
 * the returned flow is collected, and runs again for each new collector.
 */
package app.esc.interactor

import app.carpooling.bonus.CarpoolingBonusSummary
import app.carpooling.bonus.OnboardingStep
import app.carpooling.bonus.ScreenState
import app.verification.EntryPointRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetEntryPointContentUseCase(
    private val entryPointRepository: EntryPointRepository,
) {

    operator fun invoke(
        isEntryPointSkipped: Boolean,
    ): Flow<EntryPointContent> = when (isEntryPointSkipped) {
        // Emits exactly one value and then completes; nothing here catches an exception thrown by
        // submitEntryPoint, so it reaches the collector.
        true -> flow {
            val result = entryPointRepository.submitEntryPoint(
                submittingEntryPointType = ScreenState.Summary,
            )

            emit(
                result.toContent()
            )
        }

        // One content value per repository state change. The nested when has no else branch, so a
        // new CarpoolingBonusSummary subtype fails to compile until it is mapped here.
        false -> entryPointRepository.observeEntryPointState()
            .map { state ->
                when (state) {
                    is EntryPointRepository.EntryPointState.Error -> EntryPointContent.Error

                    is EntryPointRepository.EntryPointState.InvalidAuthToken -> EntryPointContent.InvalidAuthToken

                    is EntryPointRepository.EntryPointState.Success -> when (state.entryPointContent) {
                        is CarpoolingBonusSummary.SummaryInProgress -> EntryPointContent.SummaryInProgress(
                            data = state.entryPointContent
                        )

                        is CarpoolingBonusSummary.SummaryCompleted -> EntryPointContent.SummaryCompleted(
                            data = state.entryPointContent,
                        )

                        is CarpoolingBonusSummary.Welcome -> EntryPointContent.Welcome(
                            data = state.entryPointContent
                        )
                    }
                }
            }
    }

    /**
     * Only Success carries data; its nextStep is passed through unchanged as Step.
     */
    private fun EntryPointRepository.EntryPointSubmitResult.toContent(): EntryPointContent = when (this) {
        is EntryPointRepository.EntryPointSubmitResult.Error -> EntryPointContent.Error

        is EntryPointRepository.EntryPointSubmitResult.Success -> EntryPointContent.Step(
            nextStep = nextStep
        )

        is EntryPointRepository.EntryPointSubmitResult.InvalidAuthToken -> EntryPointContent.InvalidAuthToken
    }

    /**
     * Every value invoke can emit; the three summary variants keep the concrete summary subtype,
     * so the caller needs no cast.
     */
    sealed interface EntryPointContent {

        data class Welcome(
            val data: CarpoolingBonusSummary.Welcome,
        ) : EntryPointContent

        data class SummaryInProgress(
            val data: CarpoolingBonusSummary.SummaryInProgress,
        ) : EntryPointContent

        data class SummaryCompleted(
            val data: CarpoolingBonusSummary.SummaryCompleted,
        ) : EntryPointContent

        data class Step(
            val nextStep: OnboardingStep,
        ) : EntryPointContent

        data object Error : EntryPointContent

        data object InvalidAuthToken : EntryPointContent
    }
}
