package identitycheck

/**
 * The identity check flow's navigation input: where the document capture was opened from.
 * Only the members the home actions use; the flow itself is identitycheck3's.
 */
class IdentityCheckContract {
    sealed interface DocumentCaptureNavigation {
        enum class Origin : DocumentCaptureNavigation { PUSH_NOTIFICATION }
    }
}
