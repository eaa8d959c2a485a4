/*
 * Builds the send-request view model for a trip request from the event it was given.
 */
package feature.triprequest.viewmodel

import app.search.analytics.SearchResultsAnalytics
import app.triprequest.SendTripRequests

class TripRequestSubmitter (
    private val tripRequestData: SendDefaultRequestEvent?,
    private val sendTripRequests: SendTripRequests,
    private val tracker: SearchResultsAnalytics
){
    fun createSender() :BaseSendRequestViewModel {
        // Only a SendDefaultRequestInit event is passed through. Any other event, including null,
        // still gives a SendDefaultRequestViewModel, but with null data.
        return when (tripRequestData) {
            is SendDefaultRequestInit -> SendDefaultRequestViewModel(tripRequestData, sendTripRequests, tracker)
            else -> SendDefaultRequestViewModel(null, sendTripRequests, tracker)
        }
    }
}
