/*
 * Event whose payload can be any Serializable object.
 */
package com.syleto.tracktor.model

import java.io.Serializable

class TracktorGraphEvent(
  name: String,
  version: Int,
  val payload: Serializable,
  createdAtClientLocal: String
) : Event(name, version, createdAtClientLocal)
