/*
 * Serializable BlaBlaCar profile summary whose snake_case JSON keys are mapped through SerialName.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteBlaBlaCarInfo(
    @SerialName("user_grade") val userGrade: RemoteBlablacarUserGrade? = null,
    @SerialName("id_checked") val isIdentityChecked: Boolean?,
    val rating: Double?,
    @SerialName("rating_count") val ratingCount: Int?,
)
