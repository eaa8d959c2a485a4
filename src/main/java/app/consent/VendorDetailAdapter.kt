/*
 * Fills a TV-oriented RecyclerView from a mutable list of ConsentItem entries. It picks a view
 * holder from each item's typeId, binds the matching item subtype, and routes clicks, focus
 * changes and D-pad right releases to a VendorDetailCallback. A bind that carries a payload, as
 * sent by refreshItem, does not rebind the row and only requests focus on it again. addDisclosures
 * inserts rows into the list passed to the constructor, so a caller holding that same list sees
 * the insertions.
 */
package app.consent

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class VendorDetailAdapter(
    private val callback: VendorDetailCallback,
    private val items: MutableList<ConsentItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Stable ids come from getItemId, so ConsentItem ids need to be unique across the list;
        // RecyclerView rejects this call once an observer is registered, which is why it runs in
        // init.
        setHasStableIds(true)
    }

    fun refreshItem(position: Int) {
        // The non-empty payload (true) sends the bind to the three-argument onBindViewHolder,
        // which only requests focus instead of rebinding the row.
        notifyItemChanged(position, true)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts the item at position to the subtype its holder expects, so an item
        // whose typeId and subtype disagree throws ClassCastException. The focus listeners report
        // the position passed to this bind.
        when {
            // Disclaimer rows get no listeners.
            holder is DisclaimerViewHolder -> holder.bind(items[position] as ConsentItem.Disclaimer)
            holder is PrivacyPolicyViewHolder -> {
                // A tap calls onPurposeClicked; a D-pad right release triggers the same click, and
                // gaining focus reports the row's position.
                holder.itemView.let { view ->
                    view.setOnClickListener { callback.onPurposeClicked() }

                    // Only the ACTION_UP of DPAD_RIGHT is consumed; the key-down event and every
                    // other key return false and go to default handling.
                    view.setOnKeyListener { _, keyCode, event ->
                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                            // callOnClick runs the click listener set just above, so a D-pad press
                            // and a tap take the same path.
                            view.callOnClick()
                            true
                        } else false
                    }

                    view.setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) callback.onItemFocused(position)
                    }
                }

                holder.bind(items[position] as ConsentItem.PrivacyPolicy)
            }
            holder is TextViewHolder -> {
                // A tap calls onSettingsClicked, and the row binds an Iab item.
                holder.itemView.let { view ->
                    view.setOnClickListener { callback.onSettingsClicked() }

                    view.setOnKeyListener { _, keyCode, event ->
                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                            view.callOnClick()
                            true
                        } else false
                    }

                    view.setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) callback.onItemFocused(position)
                    }
                }

                holder.bind(items[position] as ConsentItem.Iab)
            }
            // Settings rows are bound with bindSettings and get no listeners.
            holder is SettingsItemViewHolder -> holder.bindSettings(items[position] as ConsentItem.Settings)
            // On a consent row, D-pad right calls onRightKey instead of clicking the row. Switch
            // changes reach the host through the onConsentToggle reference given to bind.
            holder is ConsentViewHolder -> holder.apply {
                itemView.let { view ->
                    view.setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) callback.onItemFocused(position)
                    }

                    view.setOnKeyListener { _, keyCode, event ->
                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                            callback.onRightKey()
                            true
                        } else false
                    }
                }

                bind(
                    items[position] as ConsentItem.Consent,
                    callback::onConsentToggle
                )
            }
            holder is LegitimateInterestViewHolder -> holder.apply {
                // This row has no click listener; D-pad right asks for details, and toggles go to
                // onLegIntToggle.
                itemView.let { view ->
                    view.setOnKeyListener { _, keyCode, event ->
                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                            callback.onDetailsRequested()
                            true
                        } else false
                    }

                    view.setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) callback.onItemFocused(position)
                    }
                }

                bind(
                    item = items[position] as ConsentItem.LegitimateInterest,
                    callback = callback::onLegIntToggle
                )
            }
            holder is DataProcessingViewHolder -> {
                // A tap calls onPrivacyPolicyClicked, and the row binds an
                // AdditionalDataProcessing item.
                holder.itemView.let { view ->
                    view.setOnClickListener { callback.onPrivacyPolicyClicked() }

                    view.setOnKeyListener { _, keyCode, event ->
                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                            view.callOnClick()
                            true
                        } else false
                    }

                    view.setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) callback.onItemFocused(position)
                    }
                }

                holder.bind(items[position] as ConsentItem.AdditionalDataProcessing)
            }
            holder is DataProcessingViewHolder2 -> {
                // This holder uses the same binding class as type 7, but a tap calls
                // onLegIntClicked and the row binds an EssentialPurpose item.
                holder.itemView.let { view ->
                    view.setOnClickListener { callback.onLegIntClicked() }

                    view.setOnKeyListener { _, keyCode, event ->
                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                            view.callOnClick()
                            true
                        } else false
                    }

                    view.setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) callback.onItemFocused(position)
                    }
                }

                holder.bind(items[position] as ConsentItem.EssentialPurpose)
            }
            // Cookie rows and disclosure title rows only bind their model, with no listeners.
            holder is CookieItemHolder -> holder.bind(items[position] as ConsentItem.Cookie)
            holder is DeviceStorageDisclosureViewHolder -> {
                holder.bindModel(items[position] as ConsentItem.DeviceStorageDisclosureTitle)
            }
            holder is DeviceStorageViewHolder -> {
                // The click reports the item's own index field, not the adapter position: a row at
                // position 7 whose index is 2 calls onItemSelected(2).
                val storageItem = items[position] as ConsentItem.DeviceStorageDisclosure
                holder.itemView.let { view ->
                    view.setOnClickListener { callback.onItemSelected(index = storageItem.index) }

                    view.setOnKeyListener { _, keyCode, event ->
                        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP) {
                            view.callOnClick()
                            true
                        } else false
                    }

                    view.setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) callback.onItemFocused(position)
                    }
                }

                holder.bindDisclosure(storageItem)
            }
        }
    }

    /**
     * A call with no payloads falls back to the two-argument bind through the base implementation;
     * any payload only requests focus.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Payload update only restores focus on the item
            holder.itemView.post {
                holder.itemView.requestFocus()
            }
        }
    }

    /**
     * Inserts the rows just before the final item and announces that range. With 5 items and 3
     * disclosures, the insert is at index 4 and the old last item moves to 7. An empty list does
     * nothing. The list needs at least one item already, because index -1 makes addAll throw
     * IndexOutOfBoundsException.
     */
    fun addDisclosures(deviceStorageDisclosureList: List<ConsentItem>) {
        if (deviceStorageDisclosureList.isNotEmpty()) {
            // Inserted before the last item
            val index = items.size - 1
            items.addAll(index, deviceStorageDisclosureList)
            notifyItemRangeInserted(index, deviceStorageDisclosureList.size)
        }
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].id

    /**
     * typeId selects the layout in onCreateViewHolder and the holder class that the two-argument
     * bind checks.
     */
    override fun getItemViewType(position: Int) = items[position].typeId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Values 1 to 12 each create one holder; types 7 and 8 inflate the same binding class but
        // use different holders. Any other value throws ClassCastException.
        return when (viewType) {
            1 -> DisclaimerViewHolder(DisclaimerBinding.inflate(inflater, parent, false))
            2 -> PrivacyPolicyViewHolder(PrivacyPolicyBinding.inflate(inflater, parent, false))
            3 -> TextViewHolder(TextViewBinding.inflate(inflater, parent, false))
            4 -> SettingsItemViewHolder(LinearTextBinding2.inflate(inflater, parent, false))
            5 -> ConsentViewHolder(TvSwitchBinding.inflate(inflater, parent, false))
            6 -> LegitimateInterestViewHolder(LegitimateInterestBinding.inflate(inflater, parent, false))
            7 -> DataProcessingViewHolder(LinearTextBinding.inflate(inflater, parent, false))
            8 -> DataProcessingViewHolder2(LinearTextBinding.inflate(inflater, parent, false))
            9 -> CookieItemHolder(CookieBinding.inflate(inflater, parent, false))
            10 -> DeviceStorageDisclosureViewHolder(LinearTextViewBinding.inflate(inflater, parent, false))
            11 -> DeviceStorageViewHolder(DeviceStorageBinding.inflate(inflater, parent, false))
            12 -> TvBindingHolder(TvRowBinding.inflate(inflater, parent, false))
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    /**
     * The host implements this to receive row events. Toggles pass the switch's new value,
     * onItemSelected gets a disclosure's index field, and onItemFocused gets the adapter position.
     */
    internal interface VendorDetailCallback {
        fun onConsentToggle(newValue: Boolean)
        fun onDetailsRequested()
        fun onLegIntToggle(newValue: Boolean)
        fun onRightKey()
        fun onSettingsClicked()
        fun onItemSelected(index: Int)
        fun onLegIntClicked()
        fun onPurposeClicked()
        fun onPrivacyPolicyClicked()
        fun onItemFocused(index: Int)
    }

}
