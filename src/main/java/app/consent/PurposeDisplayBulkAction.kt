package app.consent

import io.didomi.sdk.view.mobile.DidomiToggle

data class PurposeDisplayBulkAction(
    val essentialLabel: String? = null,
    val label: String,
    val accessibilityLabel: String,
    override var state: DidomiToggle.b_2,
    override val accessibilityStateActionDescription: List<String>,
    override val accessibilityStateDescription: List<String>,
    override var accessibilityAnnounceState: Boolean
) : ConfigurationProvider2 {
    /**
     * Every instance reports the same fixed id, -3, whatever its label or state.
     */
    private val id = -3L
    override val type = ItemType2.BulkAction

    override fun getId(): Long {
        return id
    }
}
