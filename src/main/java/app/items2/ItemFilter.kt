/*
 * A Filter that ignores the constraint and always returns the whole item list, then turns a chosen
 * result back into its label text.
 */
package app.items2

import android.widget.Filter

class ItemFilter(private val items: List<Item>) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        return FilterResults().apply {
            values = items
            count = items.size
        }
    }

    override fun convertResultToString(resultValue: Any?): CharSequence {
        // Any result that is not an Item, including null, becomes an empty string.
        return (resultValue as? Item)?.label ?: ""
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        // Nothing to publish: filtering always returns the full list.
    }
}
