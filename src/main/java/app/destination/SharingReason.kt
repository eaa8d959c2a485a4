/*
 * Fixed set of sharing reasons; ordinals follow this declaration order.
 */
package app.destination

public enum class SharingReason {
    COMPANY_AFFILIATION,
    REFERRAL,
    ENERGY_SAVING_CERTIFICATES
}
