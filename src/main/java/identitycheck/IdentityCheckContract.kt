package identitycheck

/**
 * The identity check flow's navigation input: where the document capture was opened from.
 * Only the members the home actions use (part 18); the flow itself is part 20's.
 */
class IdentityCheckContract {
    sealed interface DocumentCaptureNavigation {
        enum class Origin : DocumentCaptureNavigation { PUSH_NOTIFICATION }
    }
}
