/*
 * An item's title, optional description, icon and badge, plus its action label and click callback.
 */
package app.ui3

import androidx.annotation.DrawableRes

data class ItemActionUiModel(
    val title: String,
    val description: String? = null,
    @DrawableRes val iconResId: Int? = null,
    val badge: String? = null,
    val actionLabel: String,
    val actionClick: () -> Unit,
)
