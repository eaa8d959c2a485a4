package app.banking

/**
 * The identity check's progress as the KYC steps read it: retry means the last check was not
 * verified, so the identity check step is offered again.
 */
data class IdentityCheckStatus(val state: IdentityCheckModelState) {
    sealed interface IdentityCheckModelState {
        data object IdentityCheckModelStarted : IdentityCheckModelState
        data object IdentityCheckModelRetry : IdentityCheckModelState
        data object IdentityCheckModelDone : IdentityCheckModelState
    }
}
