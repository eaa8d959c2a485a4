/*
 * Represents either no company or one with a display name, optional logo URL and one of three
 * affiliation states.
 */
package company3

sealed interface Company2 {
    data object NoCompany : Company2

    data class HasCompany(
        val displayName: String,
        val logoUrl: String?,
        val affiliationState: AffiliationState
    ) : Company2 {
        enum class AffiliationState {
            NO_AFFILIATION_NEEDED,
            NOT_AFFILIATED,
            AFFILIATED;
        }
    }
}
