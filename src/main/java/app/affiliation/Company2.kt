/*
 * Holds a company's display name, optional logo URL and affiliation state.
 */
package app.affiliation

data class Company(val displayName: String, val logoUrl: String?, val affiliationState: AffiliationState) {
  enum class AffiliationState {
    NO_AFFILIATION_NEEDED,
    NOT_AFFILIATED,
    AFFILIATED,
  }
}
