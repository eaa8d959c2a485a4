/*
 * Wraps the library's static card encryptor as an instance method, passing the card first and the
 * public key second.
 */
package app.payment3

import card.encryption.EncryptedCard
import card.encryption.UnencryptedCard

internal class CardEncryptor {

    fun encrypt(publicKey: String, unencryptedCard: UnencryptedCard): EncryptedCard {
        return card.encryption.CardEncryptor.encrypt(unencryptedCard, publicKey)
    }
}
