/*
 * Sealed set of four referee states, each carrying its own text fields, so a when over
 * RefereeInformation must cover every variant.
 */
package app.referral2

sealed interface RefereeInformation {
    data class Expired(
        val title: String,
        val description: ExpiredDescription,
    ) : RefereeInformation

    data class Completed(
        val title: String,
        val description: String,
    ) : RefereeInformation

    data class PendingNormal(
        val title: String,
        val description: String,
        val ctaTitle: String,
    ) : RefereeInformation

    /**
     * The only variant whose CTA title and steps may be null; its payment details live in
     * paymentsDescription.
     */
    data class PendingEsc(
        val title: String,
        val ctaTitle: String?,
        val paymentsDescription: RefereePaymentsDescription,
        val steps: List<RefereeStep>?,
    ) : RefereeInformation
}
