/*
 * Exception adding the given error text to a fixed unknown-status message.
 */
package com.syleto.squirrelv2.exception

class UnknownSendRequestStatusException(e: String) : Exception("Unknown send request status error: $e")
