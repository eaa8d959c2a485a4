/*
 * Describes a payment card by its brand and last four digits.
 */
package payment.request

import com.syleto.squirrel.common.model.CardBrand

interface CardInfo {
    val lastFourDigits: String
    val brandName: CardBrand
}
