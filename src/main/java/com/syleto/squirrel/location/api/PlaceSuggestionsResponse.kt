package com.syleto.squirrel.location.api

import com.syleto.squirrel.location.model.PlaceAutocompleteResult
import serialization.ResponseField

/**
 * Same result type as search, but read from the places field.
 */
data class PlaceSuggestionsResponse(
    @field:ResponseField val places: List<PlaceAutocompleteResult>
)
