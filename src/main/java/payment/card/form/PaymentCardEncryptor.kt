/*
 * Turns plain card data into encrypted strings under a given public key by building an
 * UnencryptedCard and passing it to the injected CardEncryptor. One method encrypts the number
 * alone; the other encrypts number, expiry and security code in one call and returns them together
 * as a Result.
 */
package payment.card.form

import app.payment3.CardEncryptor
import java.time.YearMonth
import card.encryption.UnencryptedCard

internal class PaymentCardEncryptor(
    private val adyenPaymentCardEncryptor: CardEncryptor,
) {

    /**
     * Holds the four values exactly as the encryptor returned them, one string per card element.
     */
    internal data class Result(
        val encryptedCardNumber: String,
        val encryptedCardExpiryYear: String,
        val encryptedCardExpiryMonth: String,
        val encryptedCardSecurityCode: String,
    )

    fun encryptCardNumber(publicKey: String, cardNumber: String): String {
        val unencryptedCard = UnencryptedCard.UnencryptedCardBuilder()
            .setNumber(cardNumber)
            .build()
        val encryptedCard = adyenPaymentCardEncryptor.encrypt(
            publicKey = publicKey,
            unencryptedCard = unencryptedCard,
        )
        /**
         * The encryptor result must hold an encrypted number here; if it is null, !! throws
         * NullPointerException.
         */
        return encryptedCard.encryptedCardNumber!!
    }

    fun encryptCardDetails(
        publicKey: String,
        cardNumber: String,
        cardExpiry: YearMonth,
        cardSecurityCode: String
    ): Result {
        // The month is passed as monthValue with no padding, so March becomes "3", and the year as
        // its full number.
        val unencryptedCard = UnencryptedCard.UnencryptedCardBuilder()
            .setNumber(cardNumber)
            .setExpiry(
                cardExpiry.monthValue.toString(),
                cardExpiry.year.toString(),
            )
            .setCvc(cardSecurityCode)
            .build()
        val encryptedCard = adyenPaymentCardEncryptor.encrypt(
            publicKey = publicKey,
            unencryptedCard = unencryptedCard,
        )
        // Each of the four encrypted values must be non-null or its !! throws, so a partly filled
        // Result is never returned.
        return Result(
            encryptedCardNumber = encryptedCard.encryptedCardNumber!!,
            encryptedCardExpiryYear = encryptedCard.encryptedExpiryYear!!,
            encryptedCardExpiryMonth = encryptedCard.encryptedExpiryMonth!!,
            encryptedCardSecurityCode = encryptedCard.encryptedSecurityCode!!,
        )
    }
}
