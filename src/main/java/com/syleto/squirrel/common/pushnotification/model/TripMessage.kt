package com.syleto.squirrel.common.pushnotification.model

/**
 * A message tied to a trip instance.
 */
interface TripMessage {
    /**
     * The id of the relevant trip instance.
     */
    val lanriNoId: String
}
