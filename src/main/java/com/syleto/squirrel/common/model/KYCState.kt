package com.syleto.squirrel.common.model

/**
 * Requirement of a KYC field; the lowest priority value is the most urgent.
 */
enum class KYCState(val priority: Int) {
    MANDATORY(0),
    OPTIONAL(1),
    NONE(2)
}
