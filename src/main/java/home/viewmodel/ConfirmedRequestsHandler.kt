/*
 * Builds accepted screen navigation input from the trip request, the confirmed list and the
 * referral, and sends it to the collector as a confirmed requests action.
 */
package home.viewmodel

import action.BottomBarAction
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.model.TripRequestCampaign
import com.syleto.squirrel.referral.model.Referral
import navigation3.AcceptedScreenContract
import effect.ActionCollector
import ui.state.UiStatus

class ConfirmedRequestsHandler(
    private val actionPayload: TripRequest,
    private val value: List<TripRequest>,
    private val initialValue: TripRequestCampaign,
    private val referral: Referral,
) {
    suspend operator fun invoke(
        collector: ActionCollector,
        state: UiStatus,
    ) {
        // A null lanriNo emits nothing; the banner texts are null when the referral has no reward,
        // and the count is the list size, so three confirmed requests give 3.
        actionPayload.lanriNo?.let { lanriNo ->
            AcceptedScreenContract.NavigationInput(
                lanriNo.isDriving(),
                value.size,
                initialValue == TripRequestCampaign.REFERRAL,
                referral.reward?.bannerTitle,
                referral.reward?.bannerDescription,
            ).let {
                collector(BottomBarAction.ConfirmedRequestsAction(it))
            }
        }
    }
}
