/*
 * A heading row that shows a fixed CharSequence in the alt single-text layout; its id is the text,
 * so equal titles get equal ids.
 */
package trip.request.details

import app.binding.useritem.SingleTextAltBaseBinding
import app.ui.resources.LayoutResources
import com.syleto.tally.HeaderItem

class TitleItem(private val title: CharSequence) : HeaderItem<SingleTextAltBaseBinding>() {

    override fun getLayoutRes(): Int = LayoutResources.titleItemLayout

    override fun bind(binding: SingleTextAltBaseBinding, position: Int) {
        binding.titleText.text = title
    }

    override fun getId(): String = title.toString()
}
