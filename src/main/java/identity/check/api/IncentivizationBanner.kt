/*
 * Describes a serializable banner made of a content description and an incentivization level.
 */
package identity.check.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When incentivization_level is absent from the input, decoding falls back to LOW.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.identitycheck.IncentivizationBanner")
data class IncentivizationBanner(
    @SerialName("content_description")
    val contentDescription: String,
    @SerialName("incentivization_level")
    val incentivizationLevel: IncentivizationLevel = IncentivizationLevel.LOW,
) {
    /**
     * Constants decode from their names, such as "HIGH".
     */
    @Serializable
    @SerialName("com.syleto.squirrel.android.api.talvenor.identitycheck.IncentivizationBanner.IncentivizationLevel")
    enum class IncentivizationLevel {
        LOW, MEDIUM, HIGH
    }
}
