/*
 * Turns the three kinds of remote confirmation response into SendTripRequests results: a default
 * response is narrowed by its status, and the two identity-check responses have their texts and
 * flags copied field by field.
 */
package triprequests

import app.triprequest.SendTripRequests.Result
import com.syleto.squirrel.common.net.api.RemoteConfirmTripRequestsResponse
import com.syleto.squirrel.common.viewmodel.DataUpdate
import com.syleto.squirrelv2.domain.triprequest.SendRequestsStatus

/**
 * The answer to sending trip requests as SendTripRequests reports it. A default answer whose
 * status is none of the send statuses is an error.
 */
class ConfirmTripRequestsResponseMapper {

    /**
     * The outer when has no else, so it must cover every response subtype; a new subtype stops
     * compilation here until it is mapped.
     */
    operator fun invoke(response: RemoteConfirmTripRequestsResponse): Result = when (response) {
        is RemoteConfirmTripRequestsResponse.Default -> when (response.status) {
            // Each send status passes null for both extra fields; for example, Status.MISSING_CC
            // gives Result.Default(MISSING_CC, null, null).
            DataUpdate.Status.OK -> Result.Default(SendRequestsStatus.OK, null, null)
            DataUpdate.Status.MISSING_CC -> Result.Default(SendRequestsStatus.MISSING_CC, null, null)
            DataUpdate.Status.PAYMENT_FAILURE -> Result.Default(SendRequestsStatus.PAYMENT_FAILURE, null, null)
            else -> Result.ErrorResult
        }
        is RemoteConfirmTripRequestsResponse.IdentityCheckOnboarding -> Result.IdentityCheckOnboarding(
            description = response.description,
            isMandatory = response.isMandatory,
            primaryCtaTitle = response.primaryCtaTitle,
            secondaryCtaTitle = response.secondaryCtaTitle,
            title = response.title
        )
        is RemoteConfirmTripRequestsResponse.PendingIdentityCheck -> Result.PendingIdentityCheck(
            description = response.description,
            ctaTitle = response.ctaTitle,
            title = response.title
        )
    }
}
