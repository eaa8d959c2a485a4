/*
 * Binds a non-clickable header row with a title and an optional description, which is hidden when
 * null. Two headers are the same item when their tags match, even when both are null, and have the
 * same content when tag, title and description all match.
 */
package app.items

import android.view.View
import com.syleto.tally.BindingItem
import com.syleto.tally.TallyItem
import ui.items.TwoTextBaseBinding

class HeaderItem(
    private val tag: String?,
    private val title: CharSequence,
    private val description: CharSequence?
) : BindingItem<TwoTextBaseBinding>() {
    override val layoutRes get() = ItemLayoutIds.headerLayout

    override val isClickable get() = false

    override fun bind(binding: TwoTextBaseBinding, position: Int) {
        binding.secondText.text = title
        binding.firstText.text = description
        binding.firstText.visibility = if (description == null) View.GONE else View.VISIBLE
    }

    override val isHeader: Boolean get() = true

    override fun checkSameId(other: TallyItem): Boolean {
        return other is HeaderItem && tag == other.tag
    }

    override fun checkSameContent(other: TallyItem): Boolean {
        return other is HeaderItem
                && tag == other.tag && title == other.title && description == other.description
    }
}
