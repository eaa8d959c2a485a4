package com.syleto.squirrel.location.api

import com.syleto.squirrel.location.model.PlaceInfo
import serialization.ResponseField

data class PlaceDetailsResponse(
    @field:ResponseField val placeInfo: PlaceInfo
)
