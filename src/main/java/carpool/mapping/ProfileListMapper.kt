/*
 * Maps each remote card network in the response to a PaymentCardNetwork carrying its type and logo
 * URL, keeping list order. An empty networks list yields an empty list.
 */
package carpool.mapping

import app.talvenor.payment.RemotePaymentCardNetwork
import app.talvenor.payment.RemotePaymentCardNetworksResponse
import payment.PaymentCardNetwork

internal class ProfileListMapper {

    private fun toProfile(profile: RemotePaymentCardNetwork): PaymentCardNetwork =
        PaymentCardNetwork(
            cardType = profile.type,
            cardLogoUrl = profile.logoUrl,
        )

    fun map(response: RemotePaymentCardNetworksResponse): List<PaymentCardNetwork> =
        response.networks.map { toProfile(it) }
}
