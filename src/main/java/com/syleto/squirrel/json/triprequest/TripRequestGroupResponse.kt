package com.syleto.squirrel.json.triprequest

/**
 * Unmatched uuids are dropped when the list response links groups.
 */
internal data class TripRequestGroupResponse(
  @Zl.c_2("title")
  val title: String,
  @Zl.c_2("trip_request_uuids")
  val uuids: List<String>
)
