/*
 * Holds four corner radii as Dp plus a whole-number rounded percentage. Hand-written toString,
 * equals and hashCode all cover the same five fields in constructor order.
 */
package app.theme

import androidx.compose.ui.unit.Dp

class PixarRadius(
    val default: Dp,
    val weak: Dp,
    val moderate: Dp,
    val strong: Dp,
    val roundedPercentage: Int,
) {
    override fun toString(): String {
        return "PixarRadius(default=${default}, weak=${weak}, moderate=${moderate}, strong=${strong}, roundedPercentage=${roundedPercentage})"
    }

    override fun equals(other: Any?): Boolean {
        if ((this === other)) return true
        if ((other !is PixarRadius)) return false
        if (default != other.default) return false
        if (weak != other.weak) return false
        if (moderate != other.moderate) return false
        if (strong != other.strong) return false
        // The last field's comparison is returned directly instead of falling through to a final
        // true.
        return roundedPercentage == other.roundedPercentage
    }

    override fun hashCode(): Int {
        var result = default.hashCode()
        result = 31 * result + weak.hashCode()
        result = 31 * result + moderate.hashCode()
        result = 31 * result + strong.hashCode()
        // An Int hashes to itself, so for defaultRadius this last step simply adds 50.
        result = 31 * result + roundedPercentage.hashCode()
        return result
    }
}
