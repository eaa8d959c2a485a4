/*
 * Screen contract the presenter drives: navigation to payment info, contact, conversation,
 * identity onboarding and the pending identity check, plus display of acceptance outcomes, route
 * results and messages. Each of the three acceptance callbacks receives both the mapped update and
 * the request that was accepted.
 */
package com.syleto.squirrelv2.bralanex

import chat.navigation.ChatChannelCarpoolerNavigationContract
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import app.identitycheck.AddPaymentContract.AddPaymentInput
import app.identitycheck.IdentityCheckRoute.PendingIdentityCheckInput
import app.lifecycle.LoadingView
import app.carpool.navigation2.NavigationInput as PaymentInfoNavigationInput
import text.TextResource

interface BralaNexView : LoadingView {
    fun openPaymentInfo(navigationInput: PaymentInfoNavigationInput)
    fun navigateToContact(navigationInput: ChatChannelCarpoolerNavigationContract.NavigationInput)
    fun navigateToPendingIdentityCheck(navigationInput: PendingIdentityCheckInput)
    fun showMessageSent()
    /**
     * Used for error and unknown statuses; timeout, already taken and cancelled go to
     * showLanriNoFailure.
     */
    fun showLanriNoError(lanriNoUpdate: LanriNoUpdate, originalTripRequest: TripRequest)
    fun showLanriNoFailure(lanriNoUpdate: LanriNoUpdate, originalTripRequest: TripRequest)
    fun showLanriNoSuccess(lanriNoUpdate: LanriNoUpdate, originalTripRequest: TripRequest)
    fun showRouteError()
    fun showRoute(route: Route)
    fun openConversation(userUuid: String, tripRequestUuid: String)
    fun showMessage(messageRes: TextResource)
    fun navigateToIdentityOnboarding(navigationInput: AddPaymentInput)
}
