package summary

import app.format.ThemeAttributeResolver
import com.syleto.squirrel.common.model.TripSummaryState

/** Reads how a trip summary row of a given state is drawn from the state's theme. */
class TripSummaryItemHelper(private val attributeUtil: ThemeAttributeResolver) {

    /** The row's opacity: the state theme's alpha, 1 when the theme sets none. */
    fun resolveAlpha(tripSummaryState: TripSummaryState): Float =
        attributeUtil.getThemeFloat(tripSummaryState.themeRes, android.R.attr.alpha, 1f)
}
