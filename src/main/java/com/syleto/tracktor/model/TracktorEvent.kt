/*
 * Event whose payload is a flat map of string keys to string values.
 */
package com.syleto.tracktor.model

import java.io.Serializable

class TracktorEvent(
  name: String,
  version: Int,
  val payload: Map<String, String>,
  createdAtClientLocal: String
) : Event(name, version, createdAtClientLocal), Serializable
