/*
 * Shows the disclosures held by a VendorDataStorageViewModel in a RecyclerView. The model supplies
 * both the row count and each row's data. A row click stores the selection in the model and then
 * notifies the SelectionListener. Every view holder receives the same ButtonStyler.
 */
package app.consent

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class DisclosureAdapter(private val callback: SelectionListener,
                        private val model: VendorDataStorageViewModel,
                        private val themeProvider: ButtonStyler
) : RecyclerView.Adapter<DisclosureItemViewHolder>() {

    init {
        // Stable ids let RecyclerView match rows across updates. The ids come from getItemId
        // below.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisclosureItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return DisclosureItemViewHolder(DisclosureItemBinding.inflate(inflater, parent, false), themeProvider)
    }

    override fun getItemCount(): Int {
        return model.getDisclosuresCount()
    }

    override fun getItemId(position: Int): Long {
        val disclosure = model.getDisclosure(position)
        // The id is the disclosure's hashCode. A null disclosure gives -1.
        return disclosure?.hashCode()?.toLong() ?: -1
    }

    override fun onBindViewHolder(holder: DisclosureItemViewHolder, position: Int) {
        holder.bind(position, model)

        holder.itemView.setOnClickListener {
            // The selection is stored before the callback runs, so onItemSelected can already read
            // it from the model. The position is the one captured when the row was bound.
            model.selectDisclosure(value = position)
            callback.onItemSelected()
        }
    }

    interface SelectionListener {
        fun onItemSelected()
    }
}
