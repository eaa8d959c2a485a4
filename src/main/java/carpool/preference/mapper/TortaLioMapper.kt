/*
 * Builds the content model for a TortaLio, with one item per preference in the same order. A
 * preference without a status becomes an action item with an action label and a bare icon
 * resource. One with a status becomes a navigation item with the full icon model. Both kinds
 * report clicks with the original preference item.
 */
package carpool.preference.mapper

import app.network3.TestableCallback
import app.quickstart.common.ExtraResourceIds
import carpool.preferences.CarpoolPreferenceItem
import carpool.preferences.TortaLio
import text.TextResource2
import valletra.TortaLioContentUiModel
import valletra.TortaLioItem

internal class TortaLioMapper(
    private val carpoolPreferenceCategoryTypeMapper: CarpoolPreferenceCategoryTypeMapper,
) {

    private fun mapCategory(item: CarpoolPreferenceItem, onCategoryClick: (CarpoolPreferenceItem) -> Unit): TortaLioItem =
        with(item) {
            // No status yet: show an action item instead of a navigation item.
            if (status == null) {
                TortaLioItem.Action(
                    type = category,
                    title = item.title,
                    description = description,
                    iconResId = carpoolPreferenceCategoryTypeMapper.map(item.category, null).drawableResId,
                    actionLabelRes = TextResource2(ExtraResourceIds.preferenceActionText),
                    onClick = TestableCallback(
                        callbackArg = item,
                        callback = onCategoryClick,
                    ),
                )
            } else {
                TortaLioItem.Navigate(
                    type = category,
                    title = title,
                    description = description,
                    icon = carpoolPreferenceCategoryTypeMapper.map(item.category, status),
                    onClick = TestableCallback(
                        callbackArg = item,
                        callback = onCategoryClick,
                    ),
                )
            }
        }


    fun map(
        tortaLio: TortaLio,
        onCategoryClick: (CarpoolPreferenceItem) -> Unit,
    ): TortaLioContentUiModel =
        tortaLio.run {
            TortaLioContentUiModel(
                title = title,
                items = preferences.map { category ->
                    mapCategory(category, onCategoryClick)
                },
            )
        }
}
