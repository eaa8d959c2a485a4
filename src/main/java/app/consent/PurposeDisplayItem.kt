/*
 * Holds the display data for one purpose row, exposed through ConfigurationProvider2. Equality,
 * hashing and the string form are written by hand over all thirteen constructor properties, so two
 * items match only when every field, toggle state included, is the same. Because state and
 * accessibilityAnnounceState are mutable, an item's equality and hash change when they are
 * reassigned.
 */
package app.consent

import io.didomi.sdk.view.mobile.DidomiToggle

/**
 * UI item for a purpose.
 */
class PurposeDisplayItem(
    override val id: Long,
    override val type: VendorListItem.ItemType2,

    /**
     * The purpose id.
     */
    val dataId: String,

    val iconId: Int,
    val label: String,
    val labelEssential: String,
    val isEssential: Boolean,
    val hasTwoStates: Boolean,
    val accessibilityActionDescription: String,

    override var state: DidomiToggle.State,

    override val accessibilityStateActionDescription: List<String>,
    override val accessibilityStateDescription: List<String>,
    override var accessibilityAnnounceState: Boolean,
) : ConfigurationProvider2 {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any other type fails here, even another ConfigurationProvider2 with the same id and
        // type.
        if (other !is PurposeDisplayItem) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (dataId != other.dataId) return false
        if (iconId != other.iconId) return false
        if (label != other.label) return false
        if (labelEssential != other.labelEssential) return false
        if (isEssential != other.isEssential) return false
        if (hasTwoStates != other.hasTwoStates) return false
        if (accessibilityActionDescription != other.accessibilityActionDescription) return false
        // The mutable toggle state is part of equality, so an item compared before and after a
        // state change no longer equals its earlier copy.
        if (state != other.state) return false
        // Lists compare element by element, in order.
        if (accessibilityStateActionDescription !=
            other.accessibilityStateActionDescription
        ) return false
        if (accessibilityStateDescription != other.accessibilityStateDescription) return false
        if (accessibilityAnnounceState != other.accessibilityAnnounceState) return false

        return true
    }

    /**
     * Uses exactly the fields that equals checks, so equal items always get equal hashes. For
     * example, id = 1L gives a start of 1, and the next step gives 31 * 1 + type.hashCode().
     * Booleans add 1 or 0, and iconId is added as is.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + dataId.hashCode()
        result = 31 * result + iconId
        result = 31 * result + label.hashCode()
        result = 31 * result + labelEssential.hashCode()
        result = 31 * result + (if (isEssential) 1 else 0)
        result = 31 * result + (if (hasTwoStates) 1 else 0)
        result = 31 * result + accessibilityActionDescription.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + accessibilityStateActionDescription.hashCode()
        result = 31 * result + accessibilityStateDescription.hashCode()
        result = 31 * result + (if (accessibilityAnnounceState) 1 else 0)
        return result
    }

    /**
     * Prints every field, in the same order as equals.
     */
    override fun toString(): String {
        return "PurposeDisplayItem(id=$id, type=$type, dataId=$dataId, iconId=$iconId, label=$label, " +
            "labelEssential=$labelEssential, isEssential=$isEssential, hasTwoStates=$hasTwoStates, " +
            "accessibilityActionDescription=$accessibilityActionDescription, state=$state, " +
            "accessibilityStateActionDescription=$accessibilityStateActionDescription, " +
            "accessibilityStateDescription=$accessibilityStateDescription, " +
            "accessibilityAnnounceState=$accessibilityAnnounceState)"
    }
}
