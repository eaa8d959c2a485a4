/*
 * Models the benefits state as a serializable value: a menu entry title, named menu_entry_title,
 * plus its list of benefits.
 */
package benefits.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.benefits.RemoteBenefitsState")
data class RemoteBenefitsState(
    @SerialName("menu_entry_title")
    val menuEntryTitle: String,
    val benefits: List<RemoteBenefit>
)
