package payment.card.form

import app.payment3.CardEncryptor
import java.time.YearMonth
import card.encryption.c_2

internal class PaymentCardEncryptor(
    private val adyenPaymentCardEncryptor: CardEncryptor,
) {

    internal data class Result(
        val encryptedCardNumber: String,
        val encryptedCardExpiryYear: String,
        val encryptedCardExpiryMonth: String,
        val encryptedCardSecurityCode: String,
    )

    /**
     * Only the card number is set here; the `!!` throws a NullPointerException if the encrypted
     * result has no value for it.
     */
    fun encryptCardNumber(publicKey: String, cardNumber: String): String {
        val unencryptedCard = c_2.a_2()
            .e(cardNumber)
            .a()
        val encryptedCard = adyenPaymentCardEncryptor.encrypt(
            publicKey = publicKey,
            unencryptedCard = unencryptedCard,
        )
        return encryptedCard.a()!!
    }

    fun encryptCardDetails(
        publicKey: String,
        cardNumber: String,
        cardExpiry: YearMonth,
        cardSecurityCode: String
    ): Result {
        val unencryptedCard = c_2.a_2()
            .e(cardNumber)
            .d(
                cardExpiry.monthValue.toString(),
                cardExpiry.year.toString(),
            )
            .c(cardSecurityCode)
            .a()
        val encryptedCard = adyenPaymentCardEncryptor.encrypt(
            publicKey = publicKey,
            unencryptedCard = unencryptedCard,
        )
        // Each `!!` throws if the encryptor left that value null.
        return Result(
            encryptedCardNumber = encryptedCard.a()!!,
            encryptedCardExpiryYear = encryptedCard.c()!!,
            encryptedCardExpiryMonth = encryptedCard.b()!!,
            encryptedCardSecurityCode = encryptedCard.d()!!,
        )
    }
}
