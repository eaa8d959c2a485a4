package encryptor

import card.encryption.EncryptedCard
import card.encryption.UnencryptedCard

/** Encrypts a card's fields with the payment provider's public key. */
interface Encryptor {
    fun encrypt(unencryptedCard: UnencryptedCard, publicKey: String): EncryptedCard
}
