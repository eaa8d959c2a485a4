/*
 * Category header row for the vendor list holding a title and a description; every instance has id
 * -1.
 */
package app.consent

internal data class PurposeDisplayCategoryHeader(
    val titleLabel: String,
    val descriptionLabel: String
) : VendorListItem {
    override val id: Long = -1L
    override val type: VendorListItem.ItemType2 = VendorListItem.ItemType2.CategoryHeader
}
