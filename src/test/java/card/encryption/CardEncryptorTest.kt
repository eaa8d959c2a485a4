/*
 * Encrypts a test card with a freshly generated RSA key through the payment CardEncryptor and
 * checks every encrypted field. A second test hands a malformed key to this package's
 * CardEncryptor, which must throw EncryptionException.
 */
package card.encryption

import app.payment3.CardEncryptor as PaymentCardEncryptor
import com.adyen.checkout.cse.exception.EncryptionException
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPublicKey
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardEncryptorTest {

    private val card = UnencryptedCard.UnencryptedCardBuilder()
        .setNumber("4111 1111 4555 1142").setExpiry("03", "2030").setCvc("737").build()

    @Test
    fun eachCardFieldIsEncryptedWithThePublicKey() {
        val key = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().public as RSAPublicKey
        // The key string is the public exponent and the modulus, each in hex, joined by a pipe and
        // upper-cased. With Java's default exponent of 65537, the part before the pipe is 10001.
        val publicKey = (key.publicExponent.toString(16) + "|" + key.modulus.toString(16)).uppercase()

        val encrypted = PaymentCardEncryptor().encrypt(publicKey, card)

        listOf(encrypted.encryptedCardNumber, encrypted.encryptedExpiryMonth, encrypted.encryptedExpiryYear, encrypted.encryptedSecurityCode)
            .forEach { assertTrue(it!!.startsWith("adyen")) }
        // The encrypted number must not contain the card's leading digits in clear.
        assertTrue(!encrypted.encryptedCardNumber!!.contains("4111"))
        // Two different fields must not produce the same ciphertext.
        assertNotEquals(encrypted.encryptedCardNumber, encrypted.encryptedSecurityCode)
    }

    @Test(expected = EncryptionException::class)
    fun aMalformedKeyIsRefused() {
        CardEncryptor.encrypt(card, "not-a-key")
    }
}
