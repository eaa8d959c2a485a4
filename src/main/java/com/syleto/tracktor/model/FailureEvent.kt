/*
 * Event named tk_failure, with version 1 by default, whose message holds the events it wraps.
 */
package com.syleto.tracktor.model

import java.io.Serializable

class FailureEvent(
  name: String = "tk_failure",
  version: Int = 1,
  val message: List<Event>,
  createdAtClientLocal: String
) : Event(name, version, createdAtClientLocal), Serializable
