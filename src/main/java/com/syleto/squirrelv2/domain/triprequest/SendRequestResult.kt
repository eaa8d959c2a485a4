/*
 * Sealed result type for sending requests, so every implementation must expose a status.
 */
package com.syleto.squirrelv2.domain.triprequest

sealed interface SendRequestResult {
    val status: SendRequestsStatus
}
