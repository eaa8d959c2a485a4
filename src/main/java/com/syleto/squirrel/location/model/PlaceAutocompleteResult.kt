/*
 * Parcelable autocomplete entry for a place: its id, one or two text lines, its address type and
 * an optional precise-address flag.
 */
package com.syleto.squirrel.location.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.syleto.squirrel.common.model.AddressType
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the CREATOR, so this lint check is silenced.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class PlaceAutocompleteResult(
    val id: String,
    val line1: String,
    val line2: String?,
    val type: AddressType,
    val askPreciseAddress: Boolean?
) : Parcelable
