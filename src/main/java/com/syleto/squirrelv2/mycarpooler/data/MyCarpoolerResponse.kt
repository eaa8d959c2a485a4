/*
 * Carries carpooler entries, and the list defaults to empty rather than null.
 */
package com.syleto.squirrelv2.mycarpooler.data

data class MyCarpoolerResponse(
    val users: List<MyCarpoolerJson> = emptyList()
)
