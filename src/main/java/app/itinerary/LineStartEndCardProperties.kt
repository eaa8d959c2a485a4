/*
 * Holds a line card's resource ids and layout flags, and lazily turns the colour and title-size
 * ids into concrete values through the held Context.
 */
package app.itinerary

import android.content.Context
import ag.R
import com.syleto.squirrel.common.getColorCompat

data class LineStartEndCardProperties(
        val context: Context,
        val lineColorRes: Int,
        val lineCircleColorRes: Int,
        /** Dimen res of title text size */
        val titleTextSizeDimenRes: Int? = null,
        val cardBackgroundColorRes: Int? = null,
        val hasSiblingWithTime: Boolean = false,
        val hasEstimatedContent: Boolean = false,
        val showPaddingBottom: Boolean = true,
        val showBottomDots: Boolean = false,
        val hasConnector: Boolean = false,
        val connectorColorRes: Int = R.color.connector,
        val canEditPickupMeetingPoint: Boolean = false,
        val canEditDropoffMeetingPoint: Boolean = false
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; resolved once on first read,
     * then cached.
     */
    val lineColorPx by lazy { context.getColorCompat(lineColorRes) }
    val lineCircleColorPx by lazy { context.getColorCompat(lineCircleColorRes) }
    /**
     * Null when no dimen id is given; otherwise the dimension rounded to whole pixels.
     */
    val titleTextSizePx by lazy { titleTextSizeDimenRes?.let { context.resources.getDimensionPixelSize(it) } }
}
