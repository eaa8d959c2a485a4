package card.encryption

import com.adyen.checkout.cse.exception.EncryptionException
import encryptor.Encryptor
import encryptor.EncryptorFactory

/**
 * Wrapper for [Encryptor]
 */
object CardEncryptor {

    /**
     * Created once, on first use of CardEncryptor, and shared by every encrypt call.
     */
    private val encryptor: Encryptor = EncryptorFactory.instance.create()

    /**
     * Encrypt the supplied [unencryptedCard] with the given [publicKey]
     */
    @Throws(EncryptionException::class)
    fun encrypt(unencryptedCard: UnencryptedCard, publicKey: String): EncryptedCard {
        return encryptor.encrypt(unencryptedCard, publicKey)
    }
}
