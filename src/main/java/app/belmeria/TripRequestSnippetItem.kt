/*
 * Data for one trip request row. As a data class, its equality covers every field, which drives
 * the binder's content check.
 */
package app.belmeria

import com.syleto.squirrel.base.item.model.ItemAction
import com.syleto.squirrel.base.item.model.ItemImage
import com.syleto.squirrel.common.model.IsDriving

data class TripRequestSnippetItem(
    override val id: String,
    override val state: ItemState,
    override val userPhotoLocation: ItemImage,
    override val userName: String,
    val isDriving: IsDriving,
    val description : String,
    val orderRequestStateIcon: ItemImage?,
    val orderRequestStateText : String?,
    val action: ItemAction): SnippetItem() {
    /**
     * Every instance reports the same type, whose actionClass points back to this class.
     */
    override val type: SnippetItemType = SnippetItemType.TRIP_REQUEST_SNIPPET
}
