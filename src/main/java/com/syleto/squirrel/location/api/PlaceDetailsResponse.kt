/*
 * Response body carrying the details of one place, with its field marked @Expose for Gson.
 */
package com.syleto.squirrel.location.api

import com.syleto.squirrel.location.model.PlaceInfo
import com.google.gson.annotations.Expose

data class PlaceDetailsResponse(
    @field:Expose val placeInfo: PlaceInfo
)
