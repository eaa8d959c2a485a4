/*
 * Result of sending a default request: a status, plus optional logo URLs and an optional label.
 */
package com.syleto.squirrelv2.domain.triprequest

data class SendDefaultRequestResult(override val status: SendRequestsStatus, val logoUrls: List<String>?, val label: String?) :
    SendRequestResult
