/*
 * The in-app screens a ScreenRedirection call-to-action can open.
 */
package app.benefits

internal enum class RedirectionScreen {
    COMPANY_AFFILIATION,
    REFERRAL,
    ENERGY_SAVING_CERTIFICATES
}
