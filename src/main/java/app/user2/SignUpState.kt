package app.user2

sealed interface SignUpState{
    /**
     * Finished sign-up or sign-in: the user with the tokens of its session (the user token, and the
     * phone number token that gets a new one).
     */
    data class Completed(
        val nextFlow: HomeState,
        val authenticatedUser: AuthenticatedUser,
        val accessToken: String,
        val refreshToken: String,
    ) : SignUpState

    /**
     * Unfinished sign-up: both the token and the next step are non-null.
     */
    data class InProgress(
        val signUpToken: String,
        val nextStep: SignUpStep
    ) : SignUpState
}
