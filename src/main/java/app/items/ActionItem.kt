/*
 * Binds a list row with an optional oval photo and badge drawable, a title, an optional
 * description and, unless expanded, a single action button. The item keeps the last binding it was
 * given, and its id falls back to the base id when no tag is given. Content equality compares the
 * constructor values plus the expanded flag, so a change in any of them redraws the row.
 */
package app.items

import android.view.View
import com.syleto.squirrel.base.item.model.ItemAction
import com.syleto.squirrel.base.item.model.ItemImage
import com.syleto.squirrel.base.item.model.ItemImageLoader
import com.syleto.tally.BindingItem
import com.syleto.tally.TallyItem
import com.syleto.squirrel.common.getDrawable
import ui.items.BadgeToolbarBaseBinding

class ActionItem<T : ItemAction>(
    private val tag: String?,
    private val image: ItemImage?,
    private val imageLoader: ItemImageLoader?,
    private val title: CharSequence,
    private val description: CharSequence?,
    private val action: T?,
    private val actionClick: ItemActionClickListener<in T>?
) : BindingItem<BadgeToolbarBaseBinding>() {

    /**
     * Only this class can change isExpanded. When it is true, bind hides the action button, shows
     * the icon view, and makes the row clickable and focusable.
     */
    var isExpanded = false
        private set

    private var binding: BadgeToolbarBaseBinding? = null

    override val id: String get() = tag ?: super.id

    override val layoutRes: Int get() = ItemLayoutIds.actionLayout

    override val isClickable: Boolean get() = false

    override fun bind(binding: BadgeToolbarBaseBinding, position: Int) {
        this.binding = binding
        image?.let { itemImage ->
            imageLoader?.setOvalPhotoTo(itemImage, binding.badge)
            binding.badge.apply {
                if (itemImage.badge == null) {
                    badgeDrawable = null
                } else {
                    // The badge string is looked up as a drawable resource name in the app
                    // package, and getIdentifier returns 0 when no such name exists.
                    val badgeId = context.resources.getIdentifier(
                        itemImage.badge,
                        "drawable",
                        context.packageName
                    )
                    val drawable = context.getDrawable(badgeId)
                    badgeDrawable = drawable
                }
            }
        }

        binding.apply {
            secondaryText.text = title
            primaryText.text = description
            primaryText.visibility = if (description == null) View.GONE else View.VISIBLE
            root.isClickable = isExpanded
            root.isFocusable = isExpanded
            if (isExpanded) {
                button.visibility = View.GONE
                iconView.visibility = View.VISIBLE
            } else {
                // The button and its listener are reset before the action branch, so a recycled
                // binding from a row that had an action keeps neither when this row has none.
                iconView.visibility = View.GONE
                button.visibility = View.GONE
                button.setOnClickListener(null)

                action?.let { itemAction ->
                    button.visibility = View.VISIBLE
                    button.apply {
                        val resId = context.resources.getIdentifier(
                            itemAction.icon,
                            "drawable",
                            context.packageName
                        )
                        val drawable = context.getDrawable(resId)
                        setImageDrawable(drawable)
                    }
                    // The click passes the view and the action to the listener, and a null
                    // listener makes the click do nothing.
                    binding.button.setOnClickListener { view ->
                        actionClick?.onActionClick(view, itemAction)
                    }
                }
            }
        }
    }

    protected override fun checkSameContent(other: TallyItem): Boolean =
        other is ActionItem<*> &&
                tag == other.tag && image == other.image && title == other.title && description == other.description &&
                action == other.action && isExpanded == other.isExpanded
}
