/*
 * Feeds a RecyclerView with the vendor list. Position 0 is the main header. Position 1 is an
 * all-vendors toggle row only when the model reports multiple selectable vendors. Every later
 * position is a vendor row whose index in sortedVendors is the position minus headerCount.
 * getItemCount, getItemId, getItemViewType and both bind paths depend on that same offset. Vendor
 * rows share two lazily drawn bitmaps, and notifyVendorChanged sends the changed Vendor as a
 * payload so that only the row's switch is refreshed.
 */
package app.consent

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.Vendor

/**
 * Adapter responsible for rendering vendor list.
 */
internal class VendorListAdapter2(
    context: Context,
    private val model: VendorPreferencesViewModel,
    private val themeProvider: ButtonStyler,
    private val listener: VendorListListener
) : RecyclerView.Adapter<BaseConsentViewHolder>() {

    /**
     * Listener for header actions, footer actions and vendor selection.
     */
    interface VendorListListener {
        fun onHeaderAction()
        fun onFooterAction()
        fun onVendorClick(vendorPosition: Int)
        fun onSelectionChanged()
    }

    /**
     * Draws the label layout once, off screen, into a bitmap on first use, and then hands that
     * same bitmap to every vendor row.
     */
    private val labelBitmap: Bitmap by lazy {
        val root = FrameLayout(context)
        val layoutInflater = LayoutInflater.from(context)
        val binding = LabelItemBinding.inflate(layoutInflater, root, true)
        binding.label.setTextColor(themeProvider.translucentTextColor)
        root.measure(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        root.layout(root.left, root.top, root.right, root.bottom)
        // The bitmap takes the root's measured width and height.
        val bitmap = Bitmap.createBitmap(
            root.measuredWidth,
            root.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        bitmap
    }

    /**
     * A transparent bitmap one pixel high whose width comes from a dimension resource. Vendor rows
     * receive it as the margin next to the tag.
     */
    private val marginBitmap: Bitmap by lazy {
        val width = context.resources.getDimensionPixelOffset(ColorIds.colorFour)
        Bitmap.createBitmap(width, 1, Bitmap.Config.ARGB_8888)
    }

    /**
     * Fixed on first access, so a later change to hasMultipleSelectableVendors does not change the
     * offset. With 2, vendor index 0 sits at position 2.
     */
    private val headerCount: Int by lazy {
        if (model.hasMultipleSelectableVendors) 2 else 1
    }

    /**
     * Stable ids make RecyclerView use getItemId to match items across updates.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * For example, 5 vendors with the toggle row give 5 + 2 = 7 items.
     */
    override fun getItemCount(): Int {
        return model.sortedVendors.size + headerCount
    }

    /**
     * The main header always gets id 1. The toggle row's id follows the hash of the whole vendor
     * list, so it changes when the list content changes. Vendor rows use the vendor's hash, and a
     * position past the end gives -1.
     */
    override fun getItemId(position: Int): Long {
        val id = when (position) {
            0 -> 1L
            1 -> {
                if (model.hasMultipleSelectableVendors) {
                    model.sortedVendors.hashCode()
                } else {
                    // Without the toggle row, position 1 is the first vendor, at index 1 - 1 = 0.
                    model.sortedVendors.getOrNull(position - headerCount)?.hashCode() ?: return -1L
                }
            }
            else -> model.sortedVendors.getOrNull(position - headerCount)?.hashCode() ?: return -1L
        }
        return id.toLong()
    }

    /**
     * Must use the same position rules as getItemId and getItemCount, or rows would get the wrong
     * holder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VIEW_TYPE_MAIN_HEADER
            1 -> if (model.hasMultipleSelectableVendors) {
                VIEW_TYPE_ALL_VENDORS_HEADER
            } else {
                VIEW_TYPE_VENDOR_ITEM
            }
            else -> VIEW_TYPE_VENDOR_ITEM
        }
    }

    /**
     * Any view type not listed in the companion object throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseConsentViewHolder =
        when (viewType) {
            VIEW_TYPE_MAIN_HEADER -> {
                VendorsSectionViewHolder(
                    binding = VendorsBinding.inflate(
                        /* inflater = */
                        LayoutInflater.from(parent.context),
                        /* parent = */
                        parent,
                        /* attachToParent = */ false
                    ),
                    model = model,
                    themeProvider = themeProvider,
                    listener = listener
                )
            }
            VIEW_TYPE_VENDOR_ITEM -> {
                VendorViewHolder(
                    binding = VendorItemBinding.inflate(
                        /* inflater = */
                        LayoutInflater.from(parent.context),
                        /* parent = */
                        parent,
                        /* attachToParent = */ false
                    ),
                    model = model,
                    listener = listener,
                    iabTagBitmap = labelBitmap,
                    iabTagMargin = marginBitmap,
                    themeProvider = themeProvider
                )
            }
            VIEW_TYPE_ALL_VENDORS_HEADER -> {
                ConsentToggleViewHolder(
                    binding = FooterItemBinding.inflate(
                        /* inflater = */
                        LayoutInflater.from(parent.context),
                        /* parent = */
                        parent,
                        /* attachToParent = */ false
                    ),
                    model = model,
                    themeConfig = themeProvider,
                    listener = listener
                )
            }
            else -> throw Throwable("viewType '$viewType' is unknown")
        }

    /**
     * When recycled, only holders that implement ActionListener get onAction; other holders get
     * nothing.
     */
    override fun onViewRecycled(holder: BaseConsentViewHolder) {
        (holder as? BaseConsentViewHolder.ActionListener)?.onAction()
    }

    /**
     * Only vendor rows need the header offset; both header rows read everything from the model.
     */
    override fun onBindViewHolder(holder: BaseConsentViewHolder, position: Int) {
        when (holder) {
            is ConsentToggleViewHolder -> holder.bind()
            is VendorViewHolder -> holder.bind(position = position - headerCount)
            is VendorsSectionViewHolder -> holder.bindVendors()
        }
    }

    /**
     * Partial bind path, used when notifyVendorChanged passes a Vendor payload.
     */
    override fun onBindViewHolder(
        holder: BaseConsentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked. Any other payload, or a non-vendor holder, falls back
        // to a full bind.
        if (payloads.isNotEmpty() && payloads[0] is Vendor && holder is VendorViewHolder) {
            holder.updateSwitch(position, payloads[0] as Vendor)
        } else {
            this.onBindViewHolder(holder, position)
        }
    }

    /**
     * Updates vendor item.
     */
    fun notifyVendorChanged(vendor: Vendor) {
        // The toggle row is rebound without a payload, so it goes through a full bind.
        if (model.hasMultipleSelectableVendors) {
            notifyItemChanged(1)
        }
        // indexOf uses equals. A vendor missing from sortedVendors gives -1, so the row just
        // before the first vendor (a header) is notified instead. The payload path then does a
        // full bind, since that holder is not a VendorViewHolder.
        notifyItemChanged(
            model.sortedVendors.indexOf(vendor) + headerCount, vendor
        )
    }

    /**
     * The three values must stay distinct, because onCreateViewHolder chooses the holder by them.
     */
    companion object {
        private const val VIEW_TYPE_MAIN_HEADER = 1
        private const val VIEW_TYPE_ALL_VENDORS_HEADER = 2
        private const val VIEW_TYPE_VENDOR_ITEM = 3
    }
}
