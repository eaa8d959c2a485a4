/*
 * Binds an empty-state row with an optional icon, resolved from a drawable resource name, and an
 * optional label, hiding each view when its value is absent.
 */
package app.items

import android.view.View
import com.syleto.squirrel.base.item.model.ItemImage
import com.syleto.tally.BindingItem
import com.syleto.squirrel.common.getDrawable
import ui.items.IconLabelBaseBinding

class EmptyItem(
    private val title: CharSequence?,
    private val itemImage: ItemImage?
) : BindingItem<IconLabelBaseBinding>() {
    override val layoutRes: Int get() = ItemLayoutIds.emptyLayout

    override fun bind(binding: IconLabelBaseBinding, position: Int) = with(binding) {
        val image = itemImage
        if (image == null) {
            icon.visibility = View.GONE
        } else {
            icon.visibility = View.VISIBLE
            icon.apply {
                // The icon is shown only when both the image and its source name are non-null, so
                // a null source overrides the VISIBLE set just above.
                if (image.source == null) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    val resId = context.resources.getIdentifier(
                        image.source,
                        "drawable",
                        context.packageName
                    )
                    val drawable = context.getDrawable(resId)
                    setImageDrawable(drawable)
                }
            }
        }
        // Visibility is set on both paths so a reused binding never keeps the previous row's label
        // state.
        if (title == null) {
            label.visibility = View.GONE
        } else {
            label.visibility = View.VISIBLE
            label.text = title
        }
    }
}
