package app.consent

/**
 * Base interface for ui items that have a identifier and name
 */
interface LabeledItem {
    /**
     * Identifier
     */
    fun getIdentifier(): String

    /**
     * Item's display name
     */
    fun getName(): String
}
