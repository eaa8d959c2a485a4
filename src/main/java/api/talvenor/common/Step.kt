/*
 * Models one serializable step with a status, a title, and an optional description and action.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When the status key is missing from decoded input, status falls back to UNAVAILABLE.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.common.RemoteEscStep")
data class RemoteEscStep(
    val status: RemoteTaskStatus = RemoteTaskStatus.UNAVAILABLE,
    val title: String,
    val description: String?,
    val action: RemoteEscAction?,
)
