/*
 * Immutable value holding a carpooler's identity, contact and activity details.
 */
package com.syleto.squirrelv2.mycarpooler.domain

import com.syleto.squirrel.common.model.PhoneNumber

/**
 * Omitted optional fields default to null, false or zero.
 */
data class MyCarpooler(
  val uuid: String,
  val firstName: String,
  val lastName: String?,
  val photoLocation: String? = null,
  val phoneNumber: PhoneNumber? = null,
  val isChatEnabled: Boolean = false,
  val lastSeenDelta: Int,
  val sharedRides: Int = 0
)
