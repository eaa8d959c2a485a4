package com.syleto.squirrel.location.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.model.AddressType
import kotlinx.parcelize.Parcelize

/**
 * Unlike an autocomplete result, this carries a location; only line2 is nullable.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class PlaceInfo(
    val id: String,
    val line1: String,
    val line2: String?,
    val location: LatLng,
    val type: AddressType
) : Parcelable
