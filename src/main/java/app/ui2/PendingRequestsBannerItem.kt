/*
 * List row that shows the pending-request count as pluralized text and has a click callback, laid
 * out with the image-text row layout.
 */
package app.ui2

import app.quickstart.common.ResourceIds
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem
import ui.binding3.ImageTextRowBinding

/**
 * Shows the number of pending requests.
 */
internal class PendingRequestsBannerItem(private val numOfNTRPendingRequest: Int,
                                         private val onClickListener: (TallyItem) -> Unit) : NestedItem<ImageTextRowBinding>() {

    /**
     * Only the count is compared, so a new click lambda alone does not count as changed content.
     */
    override fun checkSameContent(other: TallyItem) = other is PendingRequestsBannerItem
            && numOfNTRPendingRequest == other.numOfNTRPendingRequest

    override fun bind(binding: ImageTextRowBinding, position: Int) {
        with(binding) {
            // The count picks the plural form and also fills the number placeholder.
            textView.text = root.context.resources.getQuantityString(ResourceIds.pendingRequests, numOfNTRPendingRequest, numOfNTRPendingRequest)
            root.setOnClickListener { onClickListener(this@PendingRequestsBannerItem) }
        }
    }

    override val layoutRes: Int
        get() = LayoutIds.imageTextRow
}
