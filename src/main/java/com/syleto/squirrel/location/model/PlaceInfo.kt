/*
 * Holds a resolved place with its coordinates, and converts between it and the Address model.
 * toAddress copies the fields that PlaceInfo carries into an Address. toPlaceAutocompleteResult
 * maps an Address to a PlaceAutocompleteResult, which has no location field.
 */
package com.syleto.squirrel.location.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.AddressType
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class PlaceInfo(
    val id: String,
    val line1: String,
    val line2: String?,
    val location: LatLng,
    val type: AddressType
) : Parcelable

/**
 * Address fields that PlaceInfo lacks (line3, city, postal code, country, country code) are all
 * set to null, so code reading them from the returned Address must handle null.
 */
fun PlaceInfo.toAddress(): Address {
  return Address(
      placeId = id,
      type = type,
      line1 = line1,
      line2 = line2,
      line3 = null,
      city = null,
      postalCode = null,
      country = null,
      countryCode = null,
      location = location)
}

/**
 * Throws NullPointerException when placeId or line1 is null; askPreciseAddress is always false,
 * whatever the address type.
 */
fun Address.toPlaceAutocompleteResult(): PlaceAutocompleteResult {
  // Any location, city or postal code on the Address is dropped, because PlaceAutocompleteResult
  // has no fields for them.
  return PlaceAutocompleteResult(
      id = placeId ?: throw NullPointerException("place id is required"),
      line1 = line1 ?: throw NullPointerException("line1 is required"),
      line2 = line2,
      type = addressType,
      askPreciseAddress = false)
}
