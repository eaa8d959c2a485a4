package app.consent

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter of the TV purpose additional info list (VendorDetailFragment), built from
 * PurposesViewModel.buildDetailItems: a header row (type 0), the purpose's title and legal
 * description (type 1) and its description (type 2). Any other type throws.
 */
internal class PurposeAdapter(private val items: List<ListItem2>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int = items[position].typeId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> TvBindingHolder(TvRowBinding.inflate(inflater, parent, false))
            1 -> TitleViewHolder4(ConstraintTextPairBinding.inflate(inflater, parent, false))
            2 -> DescriptionItemViewHolder(ItemDescriptionBinding.inflate(inflater, parent, false))
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder4 -> holder.bindTitle(items[position] as ListItem2.Title)
            is DescriptionItemViewHolder -> holder.bind(items[position] as ListItem2.Description)
        }
    }

    override fun getItemCount(): Int = items.size

    /** Shows a description item's text in the root text view. */
    internal class DescriptionItemViewHolder(private val binding: ItemDescriptionBinding) : BaseBindingViewHolder(binding) {
        fun bind(item: ListItem2.Description) {
            binding.root.text = item.text
        }
    }
}
