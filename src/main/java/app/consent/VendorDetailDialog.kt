/*
 * Shows a TV vendor list dialog whose RecyclerView items are built by the model and shown by a
 * VendorListAdapter. adapterListener sends focus, click and toggle events to the model, then
 * replaces the affected adapter items with versions rebuilt from the model. Two LiveData observers
 * apply changes to the selected vendor's consent and legitimate-interest state, and are skipped
 * while the model reports updatingSelection. Between onResume and onPause a job watches the detail
 * state and dismisses the dialog when that state turns false; each dismiss calls the activity
 * listener's secondary action. model and uiProvider are lateinit, so they must be assigned before
 * onViewCreated and onResume read them.
 */
package app.consent

import android.content.Context
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.Didomi
import io.didomi.sdk.Vendor
import io.didomi.sdk.view.ctv.CenterLayoutManager
import io.didomi.sdk.view.mobile.DidomiToggle
import kotlinx.coroutines.Job

internal class VendorDetailDialog : AppCompatDialogFragment(), ConsentListener {
    lateinit var model: VendorDetailsViewModel
    lateinit var uiProvider: PromptController

    /**
     * Non-null only from onCreateView to onDestroyView, which is why every use goes through ?.
     * calls.
     */
    private var binding: RecyclerListBinding? = null
    private var listener: ConsentActionListener? = null
    private var job: Job? = null

    private val adapterListener = object : VendorListAdapter.Callback2 {
        // Positions 0 to 4 scroll to 0, so focusing position 3 scrolls to the top, while position
        // 7 scrolls to 7.
        override fun onItemFocused(position: Int) {
            model.setSectionIndex(position)
            requireActivity().runOnUiThread {
                // The first items keep the list anchored at its start
                binding?.listView?.smoothScrollToPosition(
                    when {
                        position <= 4 -> 0
                        else -> position
                    }
                )
            }
        }

        // The model's selection is set before the detail fragment is added.
        override fun onVendorClicked(vendor: Vendor) {
            model.selectVendor(vendor)
            model.updateSelectedVendor(vendor)
            showVendorDetailFragment()
        }

        // Maps the checkbox to ENABLED or DISABLED, rebuilds the vendor's own item, and then
        // rebuilds the bulk item through refreshAdapter.
        override fun onVendorToggled(vendor: Vendor, isChecked: Boolean) {
            val consentStatus =
                if (isChecked) DidomiToggle.State.ENABLED else DidomiToggle.State.DISABLED
            model.updateVendorState(vendor, consentStatus)
            // If the adapter is null or not a VendorListAdapter, the as? cast yields null and no
            // item is replaced.
            binding?.listView?.adapter.let {
                (it as? VendorListAdapter)
                    ?.replaceVendorItem(
                        model.buildVendorItem(vendor)
                    )
            }
            refreshAdapter()
        }

        // Replaces all vendor items at once. Unlike the single-vendor toggle, it does not rebuild
        // the bulk item.
        override fun onBulkToggled(isChecked: Boolean) {
            model.onVendorConsentChanged(isChecked)
            binding?.listView?.adapter.let {
                (it as? VendorListAdapter)
                    ?.replaceVendorItems(
                        model.buildVendorItems()
                    )
            }
        }

        override fun onLeftEdgeReached() {
            listener?.onPrimaryAction()
        }
    }


    /**
     * Rebuilds only the bulk toggle item from buildPurposesToggleItem.
     */
    private fun refreshAdapter() {
        binding?.listView?.adapter.let {
            (it as? VendorListAdapter)
                ?.replaceBulkItem(
                    model.buildPurposesToggleItem()
                )
        }
    }

    /**
     * Unlike updateConsentStatus, this does not rebuild the bulk item afterwards.
     */
    private fun updateLegIntState(vendor: Vendor, legIntState: DidomiToggle.State) {
        model.updateVendorLegIntState(vendor, legIntState)

        binding?.listView?.adapter.let {
            (it as? VendorListAdapter)
                ?.replaceVendorItem(
                    model.buildVendorItem(vendor)
                )
        }
    }

    /**
     * Adds the detail fragment into the tv_purpose_detail container of the activity's fragment
     * manager. Because it is on the back stack, Back pops it and returns to this list.
     */
    private fun showVendorDetailFragment() {
        requireActivity().supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                AnimationRes.enter,
                AnimationRes.exit,
                AnimationRes.popEnter,
                AnimationRes.popExit
            )
            .add(R.id.tv_purpose_detail, VendorDetailsDialog())
            .addToBackStack("TVVendorDetailFragment")
            .commit()
    }

    /**
     * Called by the consent-state observer. Applies the state to the model, then refreshes both
     * the vendor's item and the bulk item.
     */
    private fun updateConsentStatus(vendor: Vendor, consentStatus: DidomiToggle.State) {
        model.updateVendorConsent(
            vendor, consentStatus
        )
        binding?.listView?.adapter.let {
            (it as? VendorListAdapter)
                ?.replaceVendorItem(
                    model.buildVendorItem(vendor)
                )
        }
        refreshAdapter()
    }

    /**
     * The SDK component call comes before super.onAttach. listener is null when the activity does
     * not implement ConsentActionListener.
     */
    override fun onAttach(context: Context) {
        Didomi.getInstance().component.showTvVendors(this)
        super.onAttach(context)
        listener = activity as? ConsentActionListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding was set in onCreateView, which runs before this. The null itemAnimator removes
        // change animations when items are replaced, and the decoration targets items whose view
        // type is 2.
        binding?.listView?.apply {
            adapter = VendorListAdapter(adapterListener, model.buildItems())
            itemAnimator = null
            layoutManager = CenterLayoutManager(view.context, RecyclerView.VERTICAL, false)
            addItemDecoration(
                SpacingItemDecoration(this) { position ->
                    adapter?.getItemViewType(position) == 2
                }
            )
            setHasFixedSize(true)
        }

        // Clears the selection before the observers are registered. An observer does nothing
        // unless a vendor is selected, the model is not updatingSelection, the vendor has the
        // matching purposes and the state is non-null.
        model.clearSelectedVendor()
        model.selectedVendorConsentState.observe(viewLifecycleOwner) { consentStatus ->
            if (!model.updatingSelection) {
                model.selectedVendor.value?.let { vendor ->
                    if (model.hasPurposes(vendor) && consentStatus != null)
                        updateConsentStatus(vendor, consentStatus)
                }
            }
        }
        model.selectedVendorLegIntState.observe(viewLifecycleOwner) { legIntStatus ->
            if (!model.updatingSelection) {
                model.selectedVendor.value?.let { vendor ->
                    if (model.hasLegIntPurposes(vendor) && legIntStatus != null)
                        updateLegIntState(vendor, legIntStatus)
                }
            }
        }
    }


    override fun onPause() {
        super.onPause()
        // The detail state collection runs only between onResume and onPause, and each resume starts
        // a new job.
        job?.cancel()
    }

    /**
     * A new collection job starts on each resume. When the detail state emits false, the dialog
     * dismisses itself.
     */
    override fun onResume() {
        super.onResume()
        job = registerStateFlow(uiProvider.observeDetailState()) {
            if (!it) dismiss()
        }
    }

    /**
     * Waits 100 ms on the root view before refreshing the item at the current section index.
     * Nothing happens once the view has been destroyed.
     */
    override fun onComplete() {
        binding?.let { vb ->
            vb.root.postDelayed({
                vb.listView.adapter.let { adapter ->
                    (adapter as? VendorListAdapter)?.refreshItem(model.getSectionIndex())
                }
            }, 100)
        }
    }

    /**
     * The dialog cannot be cancelled by Back or an outside touch, and its window background is
     * transparent with no inset.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(
                InsetDrawable(
                    ColorDrawable(Color.TRANSPARENT),
                    0, 0, 0, 0
                )
            )
        }
    }

    override fun getTheme(): Int {
        return ConsentThemeRes.dialogTheme
    }

    /**
     * Keeps the binding so later callbacks can reach listView until onDestroyView clears it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ) = RecyclerListBinding.inflate(inflater, parent, false).also { vb ->
        binding = vb
    }.root

    override fun dismiss() {
        super.dismiss()
        // Runs after super.dismiss on every dismiss, including the one triggered by the detail state.
        listener?.onSecondaryAction()
    }

    /**
     * Detaches the adapter and layout manager and removes both observers. It resets the item and
     * section indices to 0, so a recreated view starts at the top.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.listView?.apply {
            adapter = null
            layoutManager = null
        }
        binding = null
        model.selectedVendorConsentState.removeObservers(viewLifecycleOwner)
        model.selectedVendorLegIntState.removeObservers(viewLifecycleOwner)
        model.setVendorItemIndex(0)
        model.setSectionIndex(0)
    }

    /**
     * Drops the activity reference so callbacks after detach do nothing.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object
}
