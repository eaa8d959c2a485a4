/*
 * Pairs a send-requests status with the count of unconfirmed requests, which is read from its
 * snake_case key.
 */
package com.syleto.squirrelv2.mycarpooler.data

import com.google.gson.annotations.SerializedName

class MyCarpoolerSendRequestResponse(
    val status: SendRequestsStatusResponse,
    @SerializedName("nb_trip_requests_not_confirmed") val numberOfTripRequestNotConfirmed: Int
)
