/*
 * A partner user's profile, read from JSON and passed between screens as a Parcelable.
 */
package com.syleto.squirrel.common.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BlablacarUserInfo(
    @SerializedName("user_grade") val userGrade: BlablacarUserGrade?,
    @SerializedName("id_checked") val idChecked: Boolean?,
    val rating: Double?,
    @SerializedName("rating_count") val ratingCount: Int?
) : Parcelable {

    /**
     * A null count counts as 0, so a rating of 4.5 with a null count gives false.
     */
    val hasRating: Boolean
        get() = rating != null && (ratingCount ?: 0) > 0
}
