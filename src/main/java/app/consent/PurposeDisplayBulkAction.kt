/*
 * A bulk-action row for the purpose list whose toggle state and announce flag can change after
 * creation.
 */
package app.consent

import io.didomi.sdk.view.mobile.DidomiToggle

data class PurposeDisplayBulkAction(
    val essentialLabel: String? = null,
    val label: String,
    val accessibilityLabel: String,
    override var state: DidomiToggle.State,
    override val accessibilityStateActionDescription: List<String>,
    override val accessibilityStateDescription: List<String>,
    override var accessibilityAnnounceState: Boolean
) : ConfigurationProvider2 {
    /**
     * id and type live in the body, so they are fixed for every instance and left out of the data
     * class equals, hashCode and copy.
     */
    override val id = -3L
    override val type = VendorListItem.ItemType2.BulkAction
}
