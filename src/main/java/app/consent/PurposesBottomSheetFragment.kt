/*
 * Dialog that lists purposes in a RecyclerView and keeps each row in step with PurposesViewModel.
 * Adapter callbacks and two LiveData toggle observers first change the model, then rebuild the
 * affected row; consent changes also rebuild the bulk action row. Detail screens replace
 * container_main through parentFragmentManager as back-stack entries. The binding exists only
 * between onCreateView and onDestroyView, and onDestroyView also resets the list, the observers
 * and the model's currentIndex and visibleCount. The host activity, if it implements
 * ConsentCallback, is told when the dialog is dismissed.
 */
package app.consent

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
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
import io.didomi.sdk.Purpose
import io.didomi.sdk.view.ctv.CenterLayoutManager
import io.didomi.sdk.view.mobile.DidomiToggle
import javax.inject.Inject

internal class PurposesBottomSheetFragment : AppCompatDialogFragment(), ConsentListener {

    @Inject
    lateinit var model: PurposesViewModel

    @Inject
    lateinit var uiProvider: PromptController

    /**
     * Non-null only between onCreateView and onDestroyView; most uses go through ?. so that
     * callbacks arriving later are dropped.
     */
    private var binding: ListScreenBinding? = null
    /**
     * Set in onAttach only when the activity implements ConsentCallback, and cleared in onDetach.
     */
    private var listener: ConsentCallback? = null
    private val dismissHelper = DialogJobHolder()

    /**
     * The listener is notified after the dialog is dismissed; nothing is sent once onDetach has
     * cleared it.
     */
    override fun dismiss() {
        super.dismiss()
        listener?.onConsentDismissed()
    }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach. The @Inject fields model and uiProvider are read from
        // onViewCreated and onResume onward, so they must be filled by then.
        Didomi.getInstance().component.showTvPurposes(this)
        super.onAttach(context)
        listener = activity as? ConsentCallback
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside touches do not cancel this dialog. The transparent window
        // background with zero insets leaves only the inflated layout visible.
        return Dialog(requireContext(), ConsentThemeRes.dialogTheme).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 0, 0, 0, 0))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return ListScreenBinding.inflate(inflater, parent, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.binding?.listView?.let {
            // The adapter starts with model.buildItems(); later changes replace single rows rather
            // than rebuilding the whole list.
            it.adapter = PurposeListAdapter(purposeCallback, model.buildItems().toMutableList())
            // With no item animator, replaced rows swap in without change animations.
            it.itemAnimator = null
            it.layoutManager = CenterLayoutManager(it.context, RecyclerView.VERTICAL, false)
            // Rows whose view type is 2 are reported to the decoration as disclaimer rows.
            it.addItemDecoration(
                SpacingItemDecoration(
                    recyclerView = it,
                    disclaimerItemPredicate = { position -> (it.adapter as PurposeListAdapter).getItemViewType(position) == 2 },
                )
            )
            it.setHasFixedSize(true)
        }

        // Cleared before the observers below are registered, because those observers act only on
        // the selected purpose.
        model.clearSelectedItems()

        // A consent toggle is applied only when a purpose is selected and the state is non-null.
        model.purposeToggleLiveData.observe(viewLifecycleOwner) { state ->
            model.selectedPurposeLiveData.value?.let { purpose ->
                if (state != null) {
                    applyConsentStatus(purpose, state)
                }
            }
        }

        // Legitimate-interest changes are also skipped when the model says the selected purpose
        // cannot have that toggle.
        model.legIntToggleLiveData.observe(viewLifecycleOwner) { state ->
            model.selectedPurposeLiveData.value?.let { purpose ->
                if (model.isLegitimateInterestToggleable(purpose) && state != null) {
                    applyLegIntStatus(purpose, state)
                }
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        model.dismissPreferences()
    }

    override fun onPause() {
        super.onPause()
        // The dismissal job is bound only while the fragment is resumed: onResume binds it with
        // uiProvider and onPause cancels it.
        dismissHelper.cancelJob()
    }

    override fun onResume() {
        super.onResume()
        dismissHelper.bindDismissal(this, uiProvider)
    }

    override fun onComplete() {
        binding?.let {
            // After 100 ms, refreshes the row at model.visibleCount, which onItemFocused sets to
            // the last focused position.
            it.root.postDelayed({ refreshLegIntCounts(it) }, 100L)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.listView?.let {
            it.adapter = null
            it.layoutManager = null
        }
        this.binding = null
        model.purposeToggleLiveData.removeObservers(viewLifecycleOwner)
        model.legIntToggleLiveData.removeObservers(viewLifecycleOwner)
        // Resets the model's list position so the next view starts from currentIndex -1 and
        // visibleCount 0.
        model.currentIndex = -1
        model.visibleCount = 0
    }

    private val purposeCallback = object : PurposeListAdapter.Callback2 {
        override fun onItemFocused(position: Int) {
            // Stores the focused position, which refreshLegIntCounts reads later.
            model.visibleCount = position
            requireActivity().runOnUiThread {
                // Positions 0 to 4 scroll to the top. For example, focusing 3 scrolls to 0, while
                // focusing 7 scrolls to 7.
                this@PurposesBottomSheetFragment.binding?.listView?.smoothScrollToPosition(if (position <= 4) 0 else position)
            }
        }

        override fun onBulkToggled(isChecked: Boolean) {
            // Once the model has handled the bulk toggle, every purpose row is replaced from
            // model.getPurposeItems().
            model.onAllPurposesToggled(isChecked)
            (this@PurposesBottomSheetFragment.binding?.listView?.adapter as? PurposeListAdapter)?.replacePurposeItems(model.getPurposeItems())
        }

        override fun onDataProcessingSelected(index: Int, dataProcessing: DataProcessing) {
            // Remembers which row opened the detail; onDestroyView later resets it to -1.
            model.currentIndex = index
            showDataProcessingDetail(dataProcessing)
        }

        override fun onPurposeConsentChanged(purpose: Purpose, isChecked: Boolean) {
            // The model changes first so the rebuilt row and the bulk row both show the new
            // choice.
            model.onPurposeToggled(purpose, isChecked)
            (this@PurposesBottomSheetFragment.binding?.listView?.adapter as? PurposeListAdapter)?.replacePurposeItem(model.toPurposeItem(purpose))
            refreshVendorCounts()
        }

        override fun onPurposeDetailsRequested(purpose: Purpose) {
            // The selection is stored before the transaction, so it is already set when the detail
            // fragment is created.
            model.setSelectedItem(purpose)
            model.setSelectedPurposeState(purpose)
            showDetailDialog()
        }

        override fun onBackToMenu() {
            // Only notifies the activity; this dialog itself is not dismissed here.
            listener?.onConsentDismissed()
        }
    }

    private fun showDetailDialog() {
        // Replaces container_main in the parent's manager; the back-stack entry lets back return
        // to the list.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimationRes.enter,
                AnimationRes.exit,
                AnimationRes.popEnter,
                AnimationRes.popExit,
            )
            .replace(
                R.id.container_main,
                PurposeDetailTvFragment(),
            )
            .addToBackStack("io.didomi.dialog.DETAIL")
            .commit()
    }

    private fun showDataProcessingDetail(dataProcessing: DataProcessing) {
        // Same as showDetailDialog, except the fragment is also tagged with the back-stack name so
        // it can be found by tag.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimationRes.enter,
                AnimationRes.exit,
                AnimationRes.popEnter,
                AnimationRes.popExit,
            )
            .replace(
                R.id.container_main,
                DataProcessingDetailFragment.newInstance(dataProcessing),
                "io.didomi.dialog.ADDITIONAL_DATA_PROCESSING_DETAIL",
            )
            .addToBackStack("io.didomi.dialog.ADDITIONAL_DATA_PROCESSING_DETAIL")
            .commit()
    }

    /**
     * Rebuilds the bulk action row from the model after a single consent change.
     */
    private fun refreshVendorCounts() {
        (this@PurposesBottomSheetFragment.binding?.listView?.adapter as? PurposeListAdapter)?.replaceBulkItem(model.buildBulkActionItem())
    }

    private fun refreshLegIntCounts(thisApply: ListScreenBinding) {
        (thisApply.listView.adapter as? PurposeListAdapter)?.refreshItem(model.visibleCount)
    }

    private fun applyConsentStatus(purpose: Purpose, consentStatus: DidomiToggle.State) {
        // The model is updated first so toPurposeItem builds the row from the new state.
        model.applyConsentStatus(purpose, consentStatus)
        (this@PurposesBottomSheetFragment.binding?.listView?.adapter as? PurposeListAdapter)?.replacePurposeItem(
            model.toPurposeItem(purpose)
        )
        refreshVendorCounts()
    }

    private fun applyLegIntStatus(purpose: Purpose, legIntState: DidomiToggle.State) {
        // Unlike applyConsentStatus, this does not refresh the bulk row after a
        // legitimate-interest change.
        model.updateLegIntChoice(purpose, legIntState)
        (this@PurposesBottomSheetFragment.binding?.listView?.adapter as? PurposeListAdapter)?.replacePurposeItem(
            model.toPurposeItem(purpose)
        )
    }

}
