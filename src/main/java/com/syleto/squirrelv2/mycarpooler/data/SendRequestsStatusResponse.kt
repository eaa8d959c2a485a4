/*
 * Lists the possible outcomes of sending trip requests.
 */
package com.syleto.squirrelv2.mycarpooler.data

enum class SendRequestsStatusResponse {
    OK,
    PARTIAL_OK,
    NOK,
    MISSING_CC,
    PAYMENT_FAILURE
}
