/*
 * Shows a fixed list of ListItem3 entries in a RecyclerView, choosing a holder from each item's
 * typeId: 1 gives a section view, 2 a title holder and 3 a description holder. Ids come from each
 * item's getItemId and are declared stable. Only title and description holders receive data;
 * section rows are only inflated.
 */
package app.consent

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class VendorInfoAdapter(private val items: List<ListItem3>) :
    RecyclerView.Adapter<BaseBindingViewHolder>() {
    init {
        // Stable ids must be set before the adapter is attached to a RecyclerView, so this is done
        // in init.
        setHasStableIds(true)
    }

    override fun getItemViewType(position: Int): Int = items[position].typeId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
        return when (viewType) {
            3 ->
                TextItemViewHolder(
                    ItemDescriptionBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )

            1 ->
                SectionViewHolder(
                    ViewOnlyBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )

            2 -> {
                TextItemViewHolder2(
                    ConstraintTextBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )
            }

            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: BaseBindingViewHolder, position: Int) {
        val item = items[position]
        if (holder is TextItemViewHolder2) {
            // An item whose class does not match its typeId fails here with ClassCastException.
            holder.bind(item as ListItem3.Title)
        } else if (holder is TextItemViewHolder) {
            holder.bindItem(item as ListItem3.Description)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].getItemId()
}
