/*
 * Converts the send-request response into the domain result, pairing the mapped status with the
 * count of unconfirmed trip requests.
 */
@file:JvmName("MyCarpoolerSendRequestStateMappingKt")

package com.syleto.squirrelv2.mycarpooler.data.mapper

import com.syleto.squirrelv2.domain.triprequest.SendMyCarpoolerRequestResult
import com.syleto.squirrelv2.domain.triprequest.SendRequestsStatus
import com.syleto.squirrelv2.mycarpooler.data.MyCarpoolerSendRequestResponse
import com.syleto.squirrelv2.mycarpooler.data.SendRequestsStatusResponse

fun MyCarpoolerSendRequestResponse.mapToMyCarpoolerSendRequestResult() =
    SendMyCarpoolerRequestResult(
        this.status.mapToSendRequestsStatus(),
        this.numberOfTripRequestNotConfirmed
    )

/**
 * The enum is matched by name through toString, so an unknown status text makes valueOf throw
 * IllegalArgumentException.
 */
fun SendRequestsStatusResponse.mapToSendRequestsStatus() = SendRequestsStatus.valueOf(this.toString())
