/*
 * Folds a profile-loading result into the screen state by copying the current state, so any field
 * a branch doesn't name keeps its previous value.
 */
package app.publicprofile3

import app.publicprofile2.PublicProfileNavigation
import app.publicprofile2.PublicProfileUiState
import text.TextResource2
import localization.R.string
import publicprofile2.GetPublicProfileUseCase.PublicProfileResult

class ProfileReducer(
    private val publicProfileMapper: PublicProfileMapper
) {

    fun reduce(
        currentState: PublicProfileUiState,
        result: PublicProfileResult,
        actionsHandler: PublicProfileContactMapper.ActionsHandler
    ): PublicProfileUiState {
        // Error keeps any earlier content and shows a generic message; Success clears the error
        // and replaces content; an invalid token only stops loading and requests logout
        // navigation, leaving the error field as it was.
        return when (result) {
            is PublicProfileResult.Error -> currentState.copy(
                errorMessageRes = TextResource2(string.oops_error),
                isLoading = false
            )
            is PublicProfileResult.Success -> currentState.copy(
                errorMessageRes = null,
                isLoading = false,
                content = publicProfileMapper.map(result.publicProfile, actionsHandler)
            )
            is PublicProfileResult.InvalidAuthToken -> currentState.copy(
                isLoading = false,
                navigation = PublicProfileNavigation.Logout
            )
        }
    }
}
