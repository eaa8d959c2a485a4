package place.autocomplete

import app.network.StringValue

/**
 * Sent as the `location` query value of the autocomplete call.
 */
class PlaceAutocompleteItem : StringValue
