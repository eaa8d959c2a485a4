/*
 * Works like the banner row but uses the image-text item layout and binding: it shows the
 * pluralized pending-request count and passes itself to the click callback.
 */
package app.ui2

import app.quickstart.common.ResourceIds
import com.syleto.tally.NestedItem
import com.syleto.tally.TallyItem
import ui.binding3.ImageTextItemBinding

/**
 * Shows the number of pending requests.
 */
internal class PendingRequestsItem(private val numOfNTRPendingRequest: Int,
                                   private val onClickListener: (TallyItem) -> Unit) : NestedItem<ImageTextItemBinding>() {

    /**
     * Content equality rests on the count alone; the listener is ignored.
     */
    override fun checkSameContent(other: TallyItem) = other is PendingRequestsItem
            && numOfNTRPendingRequest == other.numOfNTRPendingRequest

    override fun bind(binding: ImageTextItemBinding, position: Int) {
        with(binding) {
            textView.text = root.context.resources.getQuantityString(ResourceIds.pendingRequests, numOfNTRPendingRequest, numOfNTRPendingRequest)
            root.setOnClickListener { onClickListener(this@PendingRequestsItem) }
        }
    }

    override val layoutRes: Int
        get() = LayoutIds.imageTextItem
}
