/*
 * Describes what accompanies a price: an ESC reward holding an already formatted amount, or
 * nothing; create picks the variant from a nullable amount.
 */
package com.syleto.squirrelv2.bralanex.data.item

sealed interface PriceInfoItemDescription {

    data class EscReward(
        val escRewardFormattedAmount: String,
    ) : PriceInfoItemDescription

    data object None : PriceInfoItemDescription

    companion object {
        fun create(
            escRewardFormattedAmount: String?,
        ): PriceInfoItemDescription = when (escRewardFormattedAmount) {
            // Only null selects None; an empty string still produces EscReward.
            null -> None
            else -> EscReward(escRewardFormattedAmount)
        }
    }
}
