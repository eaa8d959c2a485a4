/*
 * Serializable set of screens a benefit's call-to-action can redirect to, carried by
 * ScreenRedirection.
 */
package benefits.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.benefits.RemoteBenefitsRedirectionScreen")
enum class RedirectionScreen {
    COMPANY_AFFILIATION,
    REFERRAL,
    ENERGY_SAVING_CERTIFICATES,
}
