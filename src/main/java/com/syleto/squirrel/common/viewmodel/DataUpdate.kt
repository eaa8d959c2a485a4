/*
 * Pairs an updated object with a result Status and a Source, which is OTHER unless given; isMissed
 * is true only for ALREADY_TAKEN, CANCELLED and TIMEOUT.
 */
package com.syleto.squirrel.common.viewmodel

import java.util.EnumSet

open class DataUpdate<out T>(
    open val status: Status,
    private val source: Source,
    val updatedObject: T
) {

    constructor(status: Status, updatedObject: T) : this(status, Source.OTHER, updatedObject)

    enum class Source {
        PUSH_NOTIFICATION, OTHER
    }

    enum class Status {
        OK, ALREADY_TAKEN, CANCELLED, TIMEOUT, MISSING_CC, PAYMENT_FAILURE, ERROR, UNKNOWN;

        fun isMissed(): Boolean {
            return EnumSet.of(ALREADY_TAKEN, CANCELLED, TIMEOUT).contains(this)
        }
    }
}
