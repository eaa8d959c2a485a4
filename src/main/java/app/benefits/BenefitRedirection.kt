package app.benefits

/**
 * Where a benefit's call to action leads: a web page, or one of the app's screens.
 */
internal sealed interface BenefitRedirection {
    data class Url(val url: String) : BenefitRedirection

    data object CompanyAffiliation : BenefitRedirection

    data object Referral : BenefitRedirection

    data object EnergySavingCertificates : BenefitRedirection
}
