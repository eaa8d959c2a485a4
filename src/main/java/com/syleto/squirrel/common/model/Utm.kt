package com.syleto.squirrel.common.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * UTM tracking parameters.
 * @param source name of the source
 * @param medium medium of the source
 * @param campaign name of the campaign
 * @param term campaign term
 * @param content campaign content
 */
@Parcelize
data class Utm(
    @SerializedName("utm_source")
    val source: String,
    @SerializedName("utm_medium")
    val medium: String?,
    @SerializedName("utm_campaign")
    val campaign: String?,
    @SerializedName("utm_term")
    val term: String?,
    @SerializedName("utm_content")
    val content: String?

) : Parcelable {
    /**
     * Only source is required; medium, campaign, term and content may be null.
     */
    companion object {
        /**
         * JvmStatic lets Java call Utm.create without going through Companion.
         */
        @JvmStatic
        fun create(source: String, medium: String?, campaign: String?, term: String?, content: String?) =
            Utm(source, medium, campaign, term, content)
    }
}
