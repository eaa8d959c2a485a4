/*
 * Models the two reward panels a price view can show. A contribution shows a final price, with an
 * optional price before discount. An earning shows an amount, with an optional hint and an
 * optional incentive reward. Both carry a text resource for the action description and a callback
 * for the price details click.
 */
package priceinfo

import text.TextResource

sealed interface RewardUiModel {

    /**
     * As a data class, its equals and hashCode include onPriceDetailsClick along with the other
     * properties.
     */
    data class Contribution(
        val titleRes: TextResource,
        val priceBeforeDiscount: String?,
        val finalPriceRes: TextResource,
        val priceDetailsActionDescriptionRes: TextResource,
        val onPriceDetailsClick: () -> Unit
    ) : RewardUiModel {

        override fun toString(): String {
            return "Contribution(titleRes=$titleRes, priceBeforeDiscount=$priceBeforeDiscount, finalPriceRes=$finalPriceRes, priceDetailsActionDescriptionRes=$priceDetailsActionDescriptionRes, onPriceDetailsClick=$onPriceDetailsClick)"
        }
    }

    data class Earning(
        val titleRes: TextResource,
        val amount: String,
        val incentiveHint: String?,
        val incentiveReward: IncentiveReward?,
        val priceDetailsActionDescriptionRes: TextResource,
        val onPriceDetailsClick: () -> Unit
    ) : RewardUiModel {

        /**
         * Sealed, with two variants, each giving its amount as a String through the shared
         * property.
         */
        sealed interface IncentiveReward {

            val amount: String

            data class Referral(override val amount: String) : IncentiveReward {
                override fun toString(): String {
                    return "Referral(amount=$amount)"
                }
            }

            data class EnergySavingCertificates(override val amount: String) : IncentiveReward {
                override fun toString(): String {
                    return "EnergySavingCertificates(amount=$amount)"
                }
            }
        }

        /**
         * Prints the nested incentiveReward through its variant's own toString.
         */
        override fun toString(): String {
            return "Earning(titleRes=$titleRes, amount=$amount, incentiveHint=$incentiveHint, incentiveReward=$incentiveReward, priceDetailsActionDescriptionRes=$priceDetailsActionDescriptionRes, onPriceDetailsClick=$onPriceDetailsClick)"
        }
    }
}
