package com.syleto.squirrelv2.bralanex.error

/**
 * Exception used when not able to refuse request
 */
class RefuseRequestException : Exception()
