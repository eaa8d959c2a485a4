/*
 * Lists three verification states as singleton objects, so when checks can be exhaustive.
 */
package app.identity2

sealed interface VerificationState {
    data object NotVerified : VerificationState
    data object Verified : VerificationState
    data object Pending : VerificationState
}
