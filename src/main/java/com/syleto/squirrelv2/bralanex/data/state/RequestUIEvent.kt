/*
 * Defines the closed set of request events as a sealed subtype of UiFailure. Cases that need data
 * are data classes holding a payload, such as a trip request, an error text or the input for
 * another flow. Cases that only signal are objects. Because the hierarchy is sealed, a when over
 * RequestUIEvent can cover every case without an else branch.
 */
package com.syleto.squirrelv2.bralanex.data.state

import app.identitycheck.AddPaymentContract
import app.identitycheck.IdentityCheckRoute
import carpooling.flow.EnergySavingCertificatesContract
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.net.api.BralaNexInfo
import com.syleto.squirrelv2.bralanex.data.item.TripRequestDetailsItem
import ui.state.UiFailure

sealed class RequestUIEvent : UiFailure() {
    data class OpenTripRequest(
        val bralaNexInfo: BralaNexInfo,
        val tripRequestUuid: String
    ) : RequestUIEvent()
    data class UpdatedTripRequestDetailsItem(val updatedItems: List<TripRequestDetailsItem>) : RequestUIEvent()
    data class DisplayErrorMessage(val errorMessage: String) : RequestUIEvent()
    data class DisplayNegociateTripRequest(val tripRequest: TripRequest) : RequestUIEvent()
    /**
     * These three cases each carry the input type declared by another flow's contract or route.
     */
    data class IdentityCheckOnboarding(val navigationInput: AddPaymentContract.AddPaymentInput) : RequestUIEvent()
    data class PendingIdentityCheck(val navigationInput: IdentityCheckRoute.PendingIdentityCheckInput) : RequestUIEvent()
    data class OpenEscFlow(val escFlowInput: EnergySavingCertificatesContract.Input) : RequestUIEvent()
    data class OpenConfirmedRequests(val lanriNo: LanriNo) : RequestUIEvent()
    /**
     * The objects below carry no data, and each is one shared instance, so equality is identity.
     */
    object DisplayGenericError : RequestUIEvent()
    object DisplayFirstUsagePopup : RequestUIEvent()
    object DisplayAddCreditCard : RequestUIEvent()
    object FirstUsagePopupSeen : RequestUIEvent()
    object RequestMissed : RequestUIEvent()
    object RequestAccepted : RequestUIEvent()
    object RequestListRefreshed : RequestUIEvent()
    object LastItemAccepted : RequestUIEvent()
    object LastItemWithMessageSent : RequestUIEvent()
    object SaveOpenDetailsItem : RequestUIEvent()
    object SaveAcceptItem : RequestUIEvent()
}
