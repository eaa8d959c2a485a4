/*
 * A bottom-sheet dialog that shows the name, description and legal text of one DataProcessing item
 * passed in through its arguments bundle. show() stores the item under the "data_processing" key.
 * onViewCreated reads it back, puts it in model.selectedItem and fills the views from the model.
 * The lateinit model, themeProvider and uiProvider must be set before onViewCreated and onResume
 * read them; onAttach passes the dialog to showAdditionalDataProcessingDetail on the component
 * from getComponentOrDismiss before super.onAttach. The binding exists only between onCreateView
 * and onDestroyView, and visibilityTracker's job is bound in each onResume and cancelled in each
 * onPause.
 */
package app.consent

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager

internal class AdditionalDataProcessingDialog : BaseBottomSheetFragment() {
    /**
     * Cleared in onDestroyView so views are not kept after the view is gone; the safe calls in
     * onResume and onViewCreated skip work while it is null.
     */
    private var binding: PurposeDetailBinding? = null
    private val visibilityTracker = DialogJobHolder()

    companion object {
        // The "data_processing" key must match the one onViewCreated reads; passing the item
        // through arguments lets a recreated fragment find it again.
        fun show(fragmentManager: FragmentManager, dataProcessing: DataProcessing) {
            val additionalDataProcessingDialog = AdditionalDataProcessingDialog()
            val bundle = Bundle()
            bundle.putParcelable("data_processing", dataProcessing)
            additionalDataProcessingDialog.arguments = bundle
            additionalDataProcessingDialog.show(fragmentManager, "io.didomi.dialog.ADDITIONAL_DATA_PROCESSING_DETAIL")
        }
    }

    /**
     * Read in onViewCreated and onDestroyView; reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: DataProcessingDetailViewModel
    lateinit var themeProvider: ButtonStyler
    lateinit var uiProvider: PromptController

    private fun dismissOnClick(dialog: AdditionalDataProcessingDialog, view: View) {
        dialog.dismiss()
    }

    override fun onAttach(context: Context) {
        // When getComponentOrDismiss returns null the call is skipped, and the lateinit fields are
        // not set here.
        getComponentOrDismiss(this)?.showAdditionalDataProcessingDetail(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PurposeDetailBinding.inflate(inflater, container, false)
            .also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes every observer that viewLifecycleOwner holds on the logo provider before the
        // binding is dropped.
        model.getLogoProvider().removeObservers(viewLifecycleOwner)
        binding = null
    }

    override fun onPause() {
        // Cancels the job bound in onResume, so each pause and resume pair stops and starts one
        // job.
        visibilityTracker.cancelJob()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        visibilityTracker.bindDismissal(this, uiProvider)

        // Resets the scroll position to the top each time the dialog resumes.
        binding?.scrollView?.scrollTo(0, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dataProcessing = arguments?.let {
            it.getParcelable<DataProcessing>("data_processing")
        }

        // With no item, because the arguments or the key are missing, the dialog closes itself and
        // binds nothing, leaving model.selectedItem unset.
        if (dataProcessing == null) {
            dismiss()
            return
        }

        // Set before any model getter below is called.
        model.selectedItem = dataProcessing

        this.binding?.let { binding ->

            binding.closeButton.also { view ->
                val closeLabel = model.getCloseLabel()
                // The same label is passed for both arguments.
                view.setAccessibilityLabel(closeLabel, closeLabel)
                view.tintImage(themeConfig.lightTextColor)
                // dismissOnClick ignores the clicked view and only dismisses the dialog.
                view.setOnClickListener { this.dismissOnClick(this, it) }
            }

            binding.header.bind(model.getLogoProvider(), viewLifecycleOwner, model.getPrivacyLabel())

            binding.titleText.also { view ->
                view.setTextColor(themeConfig.lightTextColor)
                view.text = model.getName2()
            }

            binding.descriptionText.also { view ->
                view.setTextColor(themeConfig.lightTextColor)
                view.text = model.getDescription2()
                // Hidden when the text has length 0, so an empty description leaves no blank gap;
                // the status text below follows the same rule.
                view.isVisible = view.length() > 0
            }

            binding.statusText.also { view ->
                view.setTextColor(themeConfig.lightTextColor)
                view.text = model.getDescriptionLegal2()
                view.isVisible = view.length() > 0
            }

            // The data-processing group, legitimate-interest group, bottom divider and save button
            // are hidden, so only the header, title and two texts are shown.
            binding.dataProcessingGroup.isGone = true
            binding.groupPurposeDetailLegitimateInterest.isGone = true
            binding.viewPurposeDetailBottomDivider.isGone = true
            binding.savePurposeDetail.isGone = true
        }
    }

    /**
     * Backed by themeProvider, so that field must be set before the close button and text colours
     * read it.
     */
    override val themeConfig: ButtonStyler
        get() = themeProvider
}
