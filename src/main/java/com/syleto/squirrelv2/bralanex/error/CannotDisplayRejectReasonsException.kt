package com.syleto.squirrelv2.bralanex.error

/**
 * Exception used when reject reasons cannot be displayed.
 */
class CannotDisplayRejectReasonsException : Exception()
