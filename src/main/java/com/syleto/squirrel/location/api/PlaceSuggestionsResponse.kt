/*
 * Response body listing suggested places as autocomplete results, with its field marked @Expose
 * for Gson.
 */
package com.syleto.squirrel.location.api

import com.syleto.squirrel.location.model.PlaceAutocompleteResult
import com.google.gson.annotations.Expose

data class PlaceSuggestionsResponse(
    @field:Expose val places: List<PlaceAutocompleteResult>
)
