/*
 * Holds one full set of spacing, size, control, card, avatar, icon and grid dimensions as Dp
 * values, all fixed at construction. The class gives itself value semantics by hand: toString
 * prints every field by name, equals compares every field in declaration order, and hashCode folds
 * the same fields in that same order. All three methods must list the same fields. A new
 * constructor parameter has to be added to each of them, or two instances that differ only in it
 * would compare equal and print alike. PixarTheme.measure returns an instance of this type, read
 * from a composition local.
 */
package app.theme

import androidx.compose.ui.unit.Dp

/**
 * Every property is a read-only val of type Dp, so an instance never changes after construction
 * and can be shared freely. There are 42 of them and none has a default, so every caller must pass
 * each one.
 */
class PixarMeasures(
    val spacingMin: Dp,
    val spacingXS: Dp,
    val spacingS: Dp,
    val spacingM: Dp,
    val spacingL: Dp,
    val spacingXL: Dp,
    val spacingXXL: Dp,
    val spacingXXXL: Dp,
    val spacingStackXS: Dp,
    val spacingStackXDefault: Dp,
    val spacingStackYMin: Dp,
    val spacingStackYS: Dp,
    val spacingStackYDefault: Dp,
    val spacingStackYM: Dp,
    val spacingStackYL: Dp,
    val sizeMin: Dp,
    val sizeXS: Dp,
    val sizeS: Dp,
    val sizeM: Dp,
    val sizeL: Dp,
    val sizeXL: Dp,
    val sizeXXL: Dp,
    val sizeXXXL: Dp,
    val sizeControlsButton: Dp,
    val sizeControlsInputS: Dp,
    val sizeControlsInputL: Dp,
    val sizeCardDefaultHeight: Dp,
    val sizeAvatarXS: Dp,
    val sizeAvatarS: Dp,
    val sizeAvatarM: Dp,
    val sizeAvatarL: Dp,
    val sizeAvatarXL: Dp,
    val sizeIconMin: Dp,
    val sizeIconS: Dp,
    val sizeIconDefault: Dp,
    val sizeIconM: Dp,
    val sizeIconL: Dp,
    val sizeIconXL: Dp,
    val sizeIconXXL: Dp,
    val sizeIconMaxMobile: Dp,
    val gridPaddingMobile: Dp,
    val gridGapMobile: Dp,
) {
    /**
     * Builds the text in a single template by interpolating each field through Dp's own toString,
     * in constructor order. It allocates a new string on every call.
     */
    override fun toString(): String {
        return "PixarMeasures(spacingMin=${spacingMin}, spacingXS=${spacingXS}, spacingS=${spacingS}, spacingM=${spacingM}, spacingL=${spacingL}, spacingXL=${spacingXL}, spacingXXL=${spacingXXL}, spacingXXXL=${spacingXXXL}, spacingStackXS=${spacingStackXS}, spacingStackXDefault=${spacingStackXDefault}, spacingStackYMin=${spacingStackYMin}, spacingStackYS=${spacingStackYS}, spacingStackYDefault=${spacingStackYDefault}, spacingStackYM=${spacingStackYM}, spacingStackYL=${spacingStackYL}, sizeMin=${sizeMin}, sizeXS=${sizeXS}, sizeS=${sizeS}, sizeM=${sizeM}, sizeL=${sizeL}, sizeXL=${sizeXL}, sizeXXL=${sizeXXL}, sizeXXXL=${sizeXXXL}, sizeControlsButton=${sizeControlsButton}, sizeControlsInputS=${sizeControlsInputS}, sizeControlsInputL=${sizeControlsInputL}, sizeCardDefaultHeight=${sizeCardDefaultHeight}, sizeAvatarXS=${sizeAvatarXS}, sizeAvatarS=${sizeAvatarS}, sizeAvatarM=${sizeAvatarM}, sizeAvatarL=${sizeAvatarL}, sizeAvatarXL=${sizeAvatarXL}, sizeIconMin=${sizeIconMin}, sizeIconS=${sizeIconS}, sizeIconDefault=${sizeIconDefault}, sizeIconM=${sizeIconM}, sizeIconL=${sizeIconL}, sizeIconXL=${sizeIconXL}, sizeIconXXL=${sizeIconXXL}, sizeIconMaxMobile=${sizeIconMaxMobile}, gridPaddingMobile=${gridPaddingMobile}, gridGapMobile=${gridGapMobile})"
    }

    /**
     * Structural equality over all 42 Dp fields. Each check returns false at the first field that
     * differs, so the order of the checks only changes how soon a mismatch is found, never the
     * result.
     */
    override fun equals(other: Any?): Boolean {
        // The same reference means every field matches, so the field comparisons are skipped.
        if ((this === other)) return true
        // Rejects null and any other type. The smart cast that follows this check is what lets the
        // lines below read other's fields.
        if ((other !is PixarMeasures)) return false
        if (spacingMin != other.spacingMin) return false
        if (spacingXS != other.spacingXS) return false
        if (spacingS != other.spacingS) return false
        if (spacingM != other.spacingM) return false
        if (spacingL != other.spacingL) return false
        if (spacingXL != other.spacingXL) return false
        if (spacingXXL != other.spacingXXL) return false
        if (spacingXXXL != other.spacingXXXL) return false
        if (spacingStackXS != other.spacingStackXS) return false
        if (spacingStackXDefault != other.spacingStackXDefault) return false
        if (spacingStackYMin != other.spacingStackYMin) return false
        if (spacingStackYS != other.spacingStackYS) return false
        if (spacingStackYDefault != other.spacingStackYDefault) return false
        if (spacingStackYM != other.spacingStackYM) return false
        if (spacingStackYL != other.spacingStackYL) return false
        if (sizeMin != other.sizeMin) return false
        if (sizeXS != other.sizeXS) return false
        if (sizeS != other.sizeS) return false
        if (sizeM != other.sizeM) return false
        if (sizeL != other.sizeL) return false
        if (sizeXL != other.sizeXL) return false
        if (sizeXXL != other.sizeXXL) return false
        if (sizeXXXL != other.sizeXXXL) return false
        if (sizeControlsButton != other.sizeControlsButton) return false
        if (sizeControlsInputS != other.sizeControlsInputS) return false
        if (sizeControlsInputL != other.sizeControlsInputL) return false
        if (sizeCardDefaultHeight != other.sizeCardDefaultHeight) return false
        if (sizeAvatarXS != other.sizeAvatarXS) return false
        if (sizeAvatarS != other.sizeAvatarS) return false
        if (sizeAvatarM != other.sizeAvatarM) return false
        if (sizeAvatarL != other.sizeAvatarL) return false
        if (sizeAvatarXL != other.sizeAvatarXL) return false
        if (sizeIconMin != other.sizeIconMin) return false
        if (sizeIconS != other.sizeIconS) return false
        if (sizeIconDefault != other.sizeIconDefault) return false
        if (sizeIconM != other.sizeIconM) return false
        if (sizeIconL != other.sizeIconL) return false
        if (sizeIconXL != other.sizeIconXL) return false
        if (sizeIconXXL != other.sizeIconXXL) return false
        if (sizeIconMaxMobile != other.sizeIconMaxMobile) return false
        if (gridPaddingMobile != other.gridPaddingMobile) return false
        if (gridGapMobile != other.gridGapMobile) return false
        // Reached only when all 42 fields compared equal.
        return true
    }

    /**
     * Combines the fields with a multiply-by-31 fold, in the same order that equals uses, so equal
     * instances always hash alike; Int overflow simply wraps around. For just two fields a and b
     * this gives 31 * a.hashCode() + b.hashCode(), and each further field multiplies the running
     * value by 31 before adding its own hash.
     */
    override fun hashCode(): Int {
        // Seeds the fold with the first field's hash. Because Dp wraps a Float, this is the hash
        // of that underlying Float value.
        var result = spacingMin.hashCode()
        result = 31 * result + spacingXS.hashCode()
        result = 31 * result + spacingS.hashCode()
        result = 31 * result + spacingM.hashCode()
        result = 31 * result + spacingL.hashCode()
        result = 31 * result + spacingXL.hashCode()
        result = 31 * result + spacingXXL.hashCode()
        result = 31 * result + spacingXXXL.hashCode()
        result = 31 * result + spacingStackXS.hashCode()
        result = 31 * result + spacingStackXDefault.hashCode()
        result = 31 * result + spacingStackYMin.hashCode()
        result = 31 * result + spacingStackYS.hashCode()
        result = 31 * result + spacingStackYDefault.hashCode()
        result = 31 * result + spacingStackYM.hashCode()
        result = 31 * result + spacingStackYL.hashCode()
        result = 31 * result + sizeMin.hashCode()
        result = 31 * result + sizeXS.hashCode()
        result = 31 * result + sizeS.hashCode()
        result = 31 * result + sizeM.hashCode()
        result = 31 * result + sizeL.hashCode()
        result = 31 * result + sizeXL.hashCode()
        result = 31 * result + sizeXXL.hashCode()
        result = 31 * result + sizeXXXL.hashCode()
        result = 31 * result + sizeControlsButton.hashCode()
        result = 31 * result + sizeControlsInputS.hashCode()
        result = 31 * result + sizeControlsInputL.hashCode()
        result = 31 * result + sizeCardDefaultHeight.hashCode()
        result = 31 * result + sizeAvatarXS.hashCode()
        result = 31 * result + sizeAvatarS.hashCode()
        result = 31 * result + sizeAvatarM.hashCode()
        result = 31 * result + sizeAvatarL.hashCode()
        result = 31 * result + sizeAvatarXL.hashCode()
        result = 31 * result + sizeIconMin.hashCode()
        result = 31 * result + sizeIconS.hashCode()
        result = 31 * result + sizeIconDefault.hashCode()
        result = 31 * result + sizeIconM.hashCode()
        result = 31 * result + sizeIconL.hashCode()
        result = 31 * result + sizeIconXL.hashCode()
        result = 31 * result + sizeIconXXL.hashCode()
        result = 31 * result + sizeIconMaxMobile.hashCode()
        result = 31 * result + gridPaddingMobile.hashCode()
        result = 31 * result + gridGapMobile.hashCode()
        return result
    }
}
