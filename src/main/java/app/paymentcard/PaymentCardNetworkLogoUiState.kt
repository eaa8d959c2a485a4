package app.paymentcard

import androidx.annotation.DrawableRes

/**
 * Holds data models required to handle card network logo part of the registration form UI.
 *
 * @param cardNetworkLogoUrl URL for card network logo image.
 * @param fallbackLogoResId local resource id for card network logo image to be used as fallback.
 */
data class PaymentCardNetworkLogoUiState(
    val cardNetworkLogoUrl: String? = null,
    @DrawableRes val fallbackLogoResId: Int
)
