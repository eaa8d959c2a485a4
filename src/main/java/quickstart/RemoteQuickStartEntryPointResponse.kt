/*
 * Decodes the quick-start entry point response with kotlinx.serialization.
 */
package quickstart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * carpoolers keeps its property name as JSON key while the other three map to snake_case names; no
 * field has a default, so each key must be present.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.quickstart.RemoteQuickStartEntryPointResponse")
data class RemoteQuickStartEntryPointResponse(
    val carpoolers: List<RemoteQuickStartCarpooler>,
    @SerialName("cta_label") val ctaLabel: String,
    @SerialName("informative_text") val informativeText: String,
    @SerialName("invite_by_sms_enabled") val inviteBySmsEnabled: Boolean,
)
