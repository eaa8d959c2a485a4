/*
 * Parcelable pair of a first name and an optional photo location.
 */
package com.syleto.squirrel.common.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MissedUser(val firstName: String, val photoLocation: String?) : Parcelable
