/*
 * Response body for a place search, holding the autocomplete predictions as one Gson-exposed list.
 */
package com.syleto.squirrel.location.api

import com.syleto.squirrel.location.model.PlaceAutocompleteResult
import com.google.gson.annotations.Expose

data class PlaceSearchResponse(
    @field:Expose val predictions: List<PlaceAutocompleteResult>
)
