package unnamed

/**
 * Where a tap on a benefit's call to action leads the benefits list.
 */
sealed interface BenefitsNavigationState {
    /** Shares [content] through the system's share sheet. */
    data class Share(val content: String) : BenefitsNavigationState

    data class OpenBrowser(val url: String) : BenefitsNavigationState

    /** Opens the company affiliation screen. */
    data object OpenResult : BenefitsNavigationState

    data class ShowMessage(val message: String) : BenefitsNavigationState
}
