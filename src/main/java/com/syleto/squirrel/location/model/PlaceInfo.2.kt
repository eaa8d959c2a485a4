package com.syleto.squirrel.location.model

import com.syleto.squirrel.common.model.Address

fun PlaceInfo.toAddress(): Address {
  return Address(
      placeId = id,
      addressType = type,
      line1 = line1,
      line2 = line2,
      location = location)
}

/**
 * Throws NullPointerException when placeId or line1 is null; isEstablishment is always false,
 * whatever the address type.
 */
fun Address.toPlaceAutocompleteResult(): PlaceAutocompleteResult {
  return PlaceAutocompleteResult(
      placeId = placeId ?: throw NullPointerException("place id is required"),
      primaryDescription = line1 ?: throw NullPointerException("line1 is required"),
      secondaryDescription = line2,
      addressType = addressType,
      isEstablishment = false)
}
