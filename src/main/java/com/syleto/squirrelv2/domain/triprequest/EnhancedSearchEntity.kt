/*
 * Carries one enhanced search result: request groups, preselected request ids, a more-requests
 * flag, optional bonus and payment data, and one banner.
 */
package com.syleto.squirrelv2.domain.triprequest

import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.common.model.PaymentInformation
import com.syleto.squirrel.common.model.LanriNoId

data class EnhancedSearchEntity(
    val isDriving: Boolean,
    val groups: List<EnhancedSearchGroupEntity> = listOf(),
    val preSelectedRequests: List<String>,
    val hasMoreRequest: Boolean,
    val banner: Banner,
    val bonusInfo: EnhancedSearchBonusInfo?,
    val paymentInformation: PaymentInformation? = null,
    val lanriNoId: LanriNoId,
    val date: LocalDateTime
) {
    /**
     * Sealed, so a when can cover every banner; the three objects carry no data, while the three
     * data classes carry their own display strings.
     */
    sealed interface Banner {
        data object None : Banner

        data object TelbeLor : Banner

        data object IdentityCheck : Banner

        data class EnergySavingCertificates(
            val title: String,
            val description: String,
            val reward: String
        ) : Banner

        data class CompanyAffiliation(
            val logoUrl: String?,
            val description: String
        ) : Banner

        data class Idfm(
            val title: String
        ) : Banner
    }
}
