package app.user2

/**
 * The method a user signs in with, and the credential it brings: a partner account's access token,
 * an IDFM Connect access and refresh token, or a verified phone number token (own number or
 * partner-connected number).
 */
sealed interface SignInMethod2 {
    data class SignInMethodApple(val accessToken: String) : SignInMethod2
    data class SignInMethodGoogle(val accessToken: String, val refreshToken: String) : SignInMethod2
    data class SignInMethodFacebook(val phoneNumberToken: String) : SignInMethod2
    data class SignInMethodEmail(val phoneNumberToken: String) : SignInMethod2
}
