/*
 * Serializable enum of carpool preference categories, each with an explicit wire name except
 * UNSUPPORTED.
 */
package carpool

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CarpoolPreferenceCategoryType {
    @SerialName("TALKING")
    TALKING,

    @SerialName("MUSIC")
    MUSIC,

    @SerialName("SMOKING")
    SMOKING,

    @SerialName("ANIMALS")
    ANIMALS,

    UNSUPPORTED;
}
