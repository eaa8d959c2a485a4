/*
 * Lists the blockers on a balance transfer as a closed set, so a when over them can be exhaustive.
 * Every case holds only its explanation text.
 */
package app.banking

/** Why the balance cannot be transferred now, each with the server's explanation to show. */
sealed interface DisabledTransferReason {
    /**
     * Declared on the interface, so callers can show the text without matching on the case.
     */
    val explanationText: String

    data class MinimumAmountNotReachedRequirement(override val explanationText: String) : DisabledTransferReason

    data class IdentityCheckRequirement(override val explanationText: String) : DisabledTransferReason

    data class EmailCheckRequirement(override val explanationText: String) : DisabledTransferReason

    data class KycCheckRequiredRequirement(override val explanationText: String) : DisabledTransferReason

    data class KycCheckInProgressRequirement(override val explanationText: String) : DisabledTransferReason

    data class UnknownRequirement(override val explanationText: String) : DisabledTransferReason
}
