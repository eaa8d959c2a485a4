/*
 * Exposes the name step's repository state as NameContent and re-maps it on each repository
 * emission. A Success keeps its helper text only when it has a non-whitespace character, so an
 * empty or blank string such as "  " reaches the caller as null.
 */
package app.esc.interactor

import app.verification.NameRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetNameContentInteractor(
    private val nameStepRepository: NameRepository,
) {

    operator fun invoke(): Flow<NameContent> = nameStepRepository.observeState()
        .map { state ->
            when (state) {
                is NameRepository.NameState.NameLoading -> NameContent.Error

                is NameRepository.NameState.NameCompleted -> NameContent.InvalidAuthToken

                is NameRepository.NameState.Success -> NameContent.Success(
                    helperText = state.helperText?.takeUnless { it.isBlank() },
                )
            }
        }

    /**
     * Values invoke can emit; Success.helperText is either null or non-blank.
     */
    sealed interface NameContent {

        object InvalidAuthToken : NameContent

        object Error : NameContent

        data class Success(
            val helperText: String?,
        ) : NameContent
    }
}
