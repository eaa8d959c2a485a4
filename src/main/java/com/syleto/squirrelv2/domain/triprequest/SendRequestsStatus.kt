/*
 * Three outcomes of sending requests: success or two failure kinds.
 */
package com.syleto.squirrelv2.domain.triprequest

enum class SendRequestsStatus {
    OK,
    MISSING_CC,
    PAYMENT_FAILURE
}
