/*
 * Result of sending a request to my carpooler: a status, plus the count of trip requests not
 * confirmed.
 */
package com.syleto.squirrelv2.domain.triprequest

data class SendMyCarpoolerRequestResult(override val status: SendRequestsStatus, val numberOfTripRequestNotConfirmed: Int) : SendRequestResult
