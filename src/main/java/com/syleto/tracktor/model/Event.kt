/*
 * Base event with a name, a version and a client-local creation time, which Gson writes under
 * created_at_client_local.
 */
package com.syleto.tracktor.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class Event(
  val name: String,
  val version: Int,
  @SerializedName("created_at_client_local") val createdAtClientLocal: String
) : Serializable
