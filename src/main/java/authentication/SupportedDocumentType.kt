/*
 * Sign-up steps, each encoded by the listed wire name; the enum's serial descriptor name differs
 * from its Kotlin class name.
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSignUpNextStep")
enum class SupportedDocumentType {
    @SerialName("PHONE_NUMBER_VERIFICATION")
    PHONE_NUMBER_VERIFICATION,
    @SerialName("NAME")
    NAME,
    @SerialName("DATE_OF_BIRTH")
    DATE_OF_BIRTH,
    @SerialName("EMAIL")
    EMAIL,
    @SerialName("PROFILE_PICTURE")
    PROFILE_PICTURE,
    @SerialName("COMPANY")
    COMPANY,
    @SerialName("GALRATRA_TRANSFER")
    GALRATRA_TRANSFER,
    /**
     * With no annotation, kotlinx.serialization encodes this entry as its own constant name,
     * UNSUPPORTED.
     */
    UNSUPPORTED,
}
