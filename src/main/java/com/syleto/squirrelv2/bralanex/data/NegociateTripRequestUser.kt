package com.syleto.squirrelv2.bralanex.data

import android.os.Parcelable
import com.syleto.squirrel.common.model.TripRequest
import kotlinx.parcelize.Parcelize

/**
 * The carpooler a trip request is negotiated with (the request's other member) and the request itself, as the
 * negotiation screen receives them. A request without a carpooler gives no user id and an empty name.
 */
@Parcelize
data class NegociateTripRequestUser(
    val userUuid: String?,
    val userName: String,
    val userPictureStr: String?,
    val tripRequest: TripRequest,
) : Parcelable {
    companion object {
        fun create(tripRequest: TripRequest) = NegociateTripRequestUser(
            userUuid = tripRequest.carpooler?.uuid,
            userName = tripRequest.carpooler?.firstName.orEmpty(),
            userPictureStr = tripRequest.carpooler?.photoLocation,
            tripRequest = tripRequest,
        )
    }
}
