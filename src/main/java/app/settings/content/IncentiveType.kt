/*
 * Lists three incentive kinds: company affiliation, referral and energy saving certificates.
 */
package app.settings.content

enum class IncentiveType {
    COMPANY_AFFILIATION,
    REFERRAL,
    ENERGY_SAVING_CERTIFICATES,
}
