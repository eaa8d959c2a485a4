package card.encryption

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Holder of card object that has encrypted fields
 */
@Parcelize
data class EncryptedCard(
    val encryptedCardNumber: String?,
    val encryptedExpiryMonth: String?,
    val encryptedExpiryYear: String?,
    val encryptedSecurityCode: String?
) : Parcelable
