/*
 * Builds the success screen's content from one of two state streams, chosen by the onboarding
 * event, and maps each state to SuccessContent. The stream is chosen once per invoke call. flowOn
 * moves the mapping and the upstream collection onto the injected dispatcher, while the collector
 * keeps its own context.
 */
package app.esc.interactor

import app.carpooling.bonus.OnboardingEvent
import app.verification.ScreenStateSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetSuccessContentUseCase(
    private val repository: ScreenStateSource,
    private val defaultDispatcher: CoroutineDispatcher,
) {

    operator fun invoke(
        type: OnboardingEvent,
    ): Flow<SuccessContent> = selectSource(
        type = type,
    )
        .map { state ->
            state.toContent()
        }
        .flowOn(defaultDispatcher)

    /**
     * OnboardingCompleted reads the primary stream and VoucherRequested reads the secondary one.
     * The when has no else branch, so a new OnboardingEvent value must be handled here before the
     * code compiles.
     */
    private fun selectSource(
        type: OnboardingEvent,
    ) = when (type) {
        OnboardingEvent.OnboardingCompleted -> {
            repository.observePrimaryState()
        }

        OnboardingEvent.VoucherRequested -> {
            repository.observeSecondaryState()
        }
    }

    private fun ScreenStateSource.ScreenState.toContent(): SuccessContent = when (this) {
        is ScreenStateSource.ScreenState.Error -> SuccessContent.Error

        is ScreenStateSource.ScreenState.Success -> SuccessContent.Success(
            title = title,
            subtitle = subtitle,
            primaryCtaTitle = primaryCtaTitle,
            secondaryCtaTitle = secondaryCtaTitle,
        )

        is ScreenStateSource.ScreenState.InvalidAuthToken -> SuccessContent.InvalidAuthToken
    }

    sealed interface SuccessContent {

        data object InvalidAuthToken : SuccessContent

        data object Error : SuccessContent

        /**
         * All four strings are copied unchanged from the Success state.
         */
        data class Success(
            val title: String,
            val subtitle: String,
            val primaryCtaTitle: String,
            val secondaryCtaTitle: String,
        ) : SuccessContent
    }
}
