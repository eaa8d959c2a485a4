/*
 * Contract for list rows that expose an id and one of seven row kinds.
 */
package app.consent

interface VendorListItem {
    val type: ItemType2

    val id: Long

    enum class ItemType2 {
        AdditionalDataProcessing,
        BulkAction,
        Category,
        CategoryHeader,
        Footer,
        Header,
        Purpose,
    }
}
