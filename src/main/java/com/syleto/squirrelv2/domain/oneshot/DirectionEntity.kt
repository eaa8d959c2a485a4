/*
 * Immutable value pairing a departure string with an arrival string.
 */
package com.syleto.squirrelv2.domain.oneshot

data class DirectionEntity(
    val departure: String,
    val arrival: String
)
