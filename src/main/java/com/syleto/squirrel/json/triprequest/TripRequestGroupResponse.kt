/*
 * Gson form of a titled group that names its trip requests only by uuid.
 */
package com.syleto.squirrel.json.triprequest

import com.google.gson.annotations.SerializedName

internal data class TripRequestGroupResponse(
  @SerializedName("title")
  val title: String,
  @SerializedName("trip_request_uuids")
  val uuids: List<String>
)
