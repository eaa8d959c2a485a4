package bellevex

import androidx.annotation.DrawableRes

/**
 * Leading icon of a BelleVex row: a drawable tinted with the theme's icon colour, a drawable drawn
 * as it is, or a colour swatch given as a "#RRGGBB" string.
 */
sealed interface BelleVexIcon {
    data class Tinted(@DrawableRes val icon: Int) : BelleVexIcon

    data class Plain(@DrawableRes val icon: Int) : BelleVexIcon

    data class Colored(val color: String) : BelleVexIcon
}
