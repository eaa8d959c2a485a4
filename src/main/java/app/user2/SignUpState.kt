package app.user2

sealed interface SignUpState{
    data class Completed(
        val nextFlow: HomeState,
        val authenticatedUser: AuthenticatedUser,
    ) : SignUpState

    /**
     * Unfinished sign-up: both the token and the next step are non-null.
     */
    data class InProgress(
        val signUpToken: String,
        val nextStep: SignUpStep
    ) : SignUpState
}
