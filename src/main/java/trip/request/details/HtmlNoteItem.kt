/*
 * A list row that puts a prepared CharSequence, such as the Spanned from Html.fromHtml, into the
 * titleText of the HTML note layout.
 */
package trip.request.details

import app.binding.useritem.SingleTextBaseBinding
import app.ui.resources.LayoutResources
import com.syleto.tally.HeaderItem

class HtmlNoteItem(private val title: CharSequence) : HeaderItem<SingleTextBaseBinding>() {

    override fun getLayoutRes(): Int = LayoutResources.htmlNoteItemLayout

    override fun bind(binding: SingleTextBaseBinding, position: Int) {
        binding.titleText.text = title
    }

    override fun getId(): String = title.toString()
}
