/*
 * Wraps a trip entry's id string as a typed, parcelable identifier.
 */
package com.syleto.squirrel.common.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class LanriNoId(
    val value: String
) : Parcelable
