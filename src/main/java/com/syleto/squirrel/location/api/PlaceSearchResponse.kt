package com.syleto.squirrel.location.api

import com.syleto.squirrel.location.model.PlaceAutocompleteResult
import serialization.ResponseField

/**
 * Search results are read from predictions, unlike suggestions, which use places.
 */
data class PlaceSearchResponse(
    @field:ResponseField val predictions: List<PlaceAutocompleteResult>
)
