package design.iteminfo

import text.TextResource

/**
 * Represents information about a specific item.
 *
 * @property icon An optional [Icon] associated with the item.
 */
sealed interface ItemInfo {
    /**
     * The icon sits on the interface so the row can draw it before checking the variant. Null
     * leaves no icon slot, so the text starts at the row padding.
     */
    val icon: Icon?

    /**
     * Represents primary item information with optional description.
     *
     * @property icon An optional [Icon] associated with the item.
     * @property titleRes The string resource for the item's title.
     * @property descriptionRes The optional string resource for the item's description.
     */
    data class Primary(
        override val icon: Icon? = null,
        val titleRes: TextResource,
        val descriptionRes: TextResource? = null,
    ) : ItemInfo

    /**
     * Represents secondary item information.
     *
     * @property icon An optional [Icon] associated with the item.
     * @property title The title of the item.
     */
    data class Secondary(
        override val icon: Icon? = null,
        val title: String,
    ) : ItemInfo
}
