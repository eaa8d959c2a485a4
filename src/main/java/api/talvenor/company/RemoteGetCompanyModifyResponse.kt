/*
 * Carries the single required help_url string of the company-modify reply; a null or missing value
 * fails decoding.
 */
package api.talvenor.company

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.company.RemoteGetCompanyModifyResponse")
data class RemoteGetCompanyModifyResponse(@SerialName("help_url") val helpUrl: String)
