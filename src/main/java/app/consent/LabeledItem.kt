package app.consent

/**
 * Base interface for ui items that have a identifier and name
 */
interface LabeledItem {
    /**
     * Identifier
     */
    val identifier: String

    /**
     * Item's display name
     */
    val name: String
}
