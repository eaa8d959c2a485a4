/*
 * A closed set of next-step values; decoded JSON strings must match one name exactly.
 */
package api.talvenor.company

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.company.RemoteCompanyNextStep")
enum class RemoteCompanyNextStep { NONE, REFERRAL_SCREEN, COMPANY_AFFILIATION }
