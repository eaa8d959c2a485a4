/*
 * Builds the card Encryptor through one shared factory instance. The returned object copies the
 * card fields into Adyen's card builder and encrypts them together with the given public key. It
 * then repackages the four encrypted strings in the app's own EncryptedCard.
 */
package encryptor

import card.encryption.EncryptedCard
import card.encryption.UnencryptedCard
import com.adyen.checkout.cse.CardEncrypter

/** Creates the card [Encryptor]: Adyen's client-side encryption of each card field. */
class EncryptorFactory private constructor() {

    fun create(): Encryptor = object : Encryptor {
        override fun encrypt(unencryptedCard: UnencryptedCard, publicKey: String): EncryptedCard {
            val card = com.adyen.checkout.cse.UnencryptedCard.Builder().apply {
                // Null fields are skipped, so only the fields the user filled in are set on the
                // builder.
                unencryptedCard.number?.let { setNumber(it) }
                unencryptedCard.expiryMonth?.let { setExpiryMonth(it) }
                unencryptedCard.expiryYear?.let { setExpiryYear(it) }
                unencryptedCard.cvc?.let { setCvc(it) }
            }.build()
            val encrypted = CardEncrypter.encryptFields(card, publicKey)
            return EncryptedCard(
                encrypted.encryptedCardNumber,
                encrypted.encryptedExpiryMonth,
                encrypted.encryptedExpiryYear,
                encrypted.encryptedSecurityCode
            )
        }
    }

    companion object {
        val instance = EncryptorFactory()
    }
}
