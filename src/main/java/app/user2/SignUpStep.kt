/*
 * Closed set of singleton sign-up steps; a when over it must cover every case or use an else
 * branch.
 */
package app.user2

sealed interface SignUpStep {
    data object Name : SignUpStep
    data object Email : SignUpStep
    data object ProfilePicture : SignUpStep
    data object PhoneNumberVerification : SignUpStep
    data object DateOfBirth : SignUpStep
    data object Company : SignUpStep
    data object GalratraTransfer : SignUpStep
    data object Unsupported : SignUpStep
}
