/*
 * Models one row on the screen, tagged with a carpool category. Action rows show a drawable and a
 * text-resource action label, while Navigate rows use an icon model instead. Both carry a click
 * handler.
 */
package valletra

import androidx.annotation.DrawableRes
import carpool.preferences.CarpoolCategory
import text.TextResource

internal sealed interface TortaLioItem {
    val type: CarpoolCategory

    data class Action(
        override val type: CarpoolCategory,
        val title: String,
        val description: String,
        @DrawableRes val iconResId: Int,
        val actionLabelRes: TextResource,
        val onClick: () -> Unit,
    ) : TortaLioItem

    data class Navigate(
        override val type: CarpoolCategory,
        val title: String,
        val description: String,
        val icon: TortaLioItemIconUiModel,
        val onClick: () -> Unit,
    ) : TortaLioItem
}
