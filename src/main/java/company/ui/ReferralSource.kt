package company.ui

/**
 * The source from which the company selection was initiated.
 */
sealed interface ReferralSource {
    /**
     * Data objects carry no fields, so equal instances compare by type alone.
     */
    data object None : ReferralSource

    data object CompanyAffiliation : ReferralSource

    data object ReferralScreen : ReferralSource
}
