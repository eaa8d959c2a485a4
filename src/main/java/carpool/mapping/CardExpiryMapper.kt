/*
 * Turns a remote saved-card response into a UserPaymentMethod or null. map reads the optional
 * card, and mapCard builds the result only when parseExpiry yields a YearMonth, so a missing card
 * and an unparseable expiry both give null.
 */
package carpool.mapping

import app.network3.logSevereThrowable
import app.talvenor.payment.RemoteUserPaymentMethod
import app.talvenor.payment.RemoteUserPaymentMethodResponse
import payment.UserPaymentMethod
import java.time.YearMonth
import java.util.logging.Logger

internal class CardExpiryMapper {

    /**
     * Any exception from toInt or YearMonth.of, for example month "13" or year "ab", is logged
     * together with the whole payment method and becomes null.
     */
    private fun parseExpiry(paymentMethod: RemoteUserPaymentMethod): YearMonth? =
        runCatching {
            YearMonth.of(
                paymentMethod.expiryYear.toInt(),
                paymentMethod.expiryMonth.toInt(),
            )
        }
            .onFailure { logger.logSevereThrowable(it, "💳 Invalid payment card expiry date: {0}", paymentMethod) }
            .getOrNull()

    private fun mapCard(paymentMethod: RemoteUserPaymentMethod): UserPaymentMethod? =
        parseExpiry(paymentMethod)?.let { expiry ->
            UserPaymentMethod(
                brandName = paymentMethod.brandName,
                brandLogoUrl = paymentMethod.logoUrl,
                expiry = expiry,
                lastFourDigits = paymentMethod.lastFourDigits,
            )
        }

    fun map(response: RemoteUserPaymentMethodResponse): UserPaymentMethod? =
        response.userPaymentMethod?.let { paymentMethod -> mapCard(paymentMethod) }

    companion object {

        private val logger = Logger.getLogger(CardExpiryMapper::class.java.name)
    }
}
