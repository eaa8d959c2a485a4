/*
 * Holds one card's icon drawable id plus its title and info text resources.
 */
package carddata.ui

import androidx.annotation.DrawableRes
import text.TextResource

data class CardDataUiModel(@DrawableRes val iconResId: Int, val titleRes: TextResource, val infoRes: TextResource)
