package app.partner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.partner.RemotePartner")
enum class RemotePartner {
    /**
     * Encoded and decoded as the plain string "ALTETRO".
     */
    ALTETRO,
}
