/*
 * Shows the vendor list as a bottom sheet. show() adds it under a fixed tag, onAttach injects the
 * view model, theme and prompt controller, and onCreateView and onViewCreated inflate a
 * header-and-list layout and wire the header, close button, RecyclerView and footer. Toggle
 * changes reach the fragment as LiveData on the view model; the observers write them back into the
 * model and then ask the adapter to redraw that vendor. View references and observers are released
 * in onDestroyView, and the dialog job is bound in onResume and cancelled in onPause.
 */
package app.consent

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.Vendor
import io.didomi.sdk.config.notice.display.TextStyle
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.view.mobile.DidomiToggle
import javax.inject.Inject

internal class VendorsDialogFragment : BaseBottomSheetFragment() {

    companion object {
        /**
         * Returns commit's result; addToBackStack is never called, so this is a negative number
         * rather than a back-stack id.
         */
        fun show(fragmentManager: FragmentManager): Int {
            return fragmentManager.beginTransaction()
                .add(VendorsDialogFragment(), "io.didomi.dialog.VENDORS")
                .commit()
        }
    }

    @Inject
    lateinit var model: VendorPreferencesViewModel

    @Inject
    lateinit var themeProvider: ButtonStyler

    /**
     * Reading this before onAttach has injected themeProvider throws
     * UninitializedPropertyAccessException.
     */
    override val themeConfig: ButtonStyler
        get() = themeProvider

    @Inject
    lateinit var uiProvider: PromptController

    /**
     * Both bindings are set in onCreateView and nulled in onDestroyView, so every use goes through
     * a safe call and does nothing while no view exists.
     */
    private var binding: HeaderRecyclerBinding? = null
    private var stateBinding: FooterBinding? = null

    /**
     * Stays null when accessibility services are enabled, because the decoration is only created
     * otherwise; the listener callbacks then only notify the adapter.
     */
    private var itemDecoration: SectionDividerDecoration? = null
    private val saveClickListener = View.OnClickListener { onSaveChoicesClick(it) }
    private val adapterListener = object : VendorListAdapter2.VendorListListener {
        override fun onSelectionChanged() {
            VendorDetailDialog2.showDialog(childFragmentManager)
        }
        override fun onFooterAction() {
            UserInfoDialogFragment.show(childFragmentManager)
        }

        // Flags the decoration before a full rebind, so both the decoration and every row redraw.
        @SuppressLint("NotifyDataSetChanged")
        override fun onHeaderAction() {
            itemDecoration?.setFirstDraw(true)
            binding?.list?.adapter?.notifyDataSetChanged()
        }

        // Redraws only adapter position 1 and only when several vendors are selectable; the
        // clicked position is not used.
        override fun onVendorClick(vendorPosition: Int) {
            if (model.hasMultipleSelectableVendors) {
                itemDecoration?.setFirstDraw(true)
                (binding?.list?.adapter as? VendorListAdapter2)?.notifyItemChanged(1)
            }
        }
    }
    /**
     * Its job is bound in onResume and cancelled in onPause, so it is active only while the
     * fragment is resumed.
     */
    private val dialogHelper = DialogJobHolder()

    override fun onAttach(context: Context) {
        // Inject fragment dependencies
        component?.showVendor(this)
        // Injection runs first so the lateinit fields are set before anything else in the fragment
        // reads them.
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = HeaderRecyclerBinding.inflate(inflater, container, false)
        binding = newBinding
        val stateBinding = newBinding.headerBinding
        this.stateBinding = stateBinding

        return newBinding.root
    }

    /**
     * Observers are removed from the view lifecycle owner, and the adapter and layout manager are
     * detached so the list drops its references before the bindings are nulled.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        model.selectedVendorConsentState.removeObservers(viewLifecycleOwner)
        model.selectedVendorLegIntState.removeObservers(viewLifecycleOwner)

        model.logoProvider.removeObservers(viewLifecycleOwner)

        binding?.list?.apply {
            adapter = null
            layoutManager = null
        }
        binding = null
        stateBinding = null

        itemDecoration = null
    }

    override fun onPause() {
        super.onPause()

        dialogHelper.cancelJob()
    }

    override fun onResume() {
        super.onResume()

        dialogHelper.bindDismissal(this@VendorsDialogFragment, uiProvider)
    }

    /**
     * The two model calls run before any label is read below, so the header and footer bind
     * whatever labels they leave in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        model.resetLabelsIfNeeded()
        model.onPreferencesSaved()

        binding?.let {
            // Set dialog header labels and logo
            val headerView = it.header
            headerView.bind(
                model.logoProvider,
                viewLifecycleOwner,
                model.labels.partnersDescription
            )

            // Setup close button
            val closeButton = it.button
            closeButton.applyAccessibility(model.getCloseToPurposesAccessibility())
            closeButton.tintImage(themeProvider.lightTextColor)
            closeButton.setOnClickListener {
                dismiss()
            }

            // Setup recycler view
            val listView = it.list
            val accessibilityManager =
                listView.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // With accessibility on, no section divider decoration is added and itemDecoration
            // remains null.
            if (!accessibilityManager.isEnabled) {
                val decoration =
                    SectionDividerDecoration(listView, model, themeProvider, adapterListener)
                itemDecoration = decoration
                listView.addItemDecoration(decoration)
            }
            listView.setHasFixedSize(true)
            listView.adapter =
                VendorListAdapter2(listView.context, model, themeProvider, adapterListener)
            // With no item animator, notifyItemChanged and notifyVendorChanged redraw rows at once
            // instead of animating.
            listView.itemAnimator = null

            // Center the list when the screen is wider than the maximum dialog width
            listView.layoutManager = LinearLayoutManager(
                listView.context, RecyclerView.VERTICAL, false
            )
            // Example: a 1600 px screen with a 1000 px maximum gives (1600 - 1000) / 2 = 300 px of
            // padding per side, leaving 1000 px of content; 1601 px also gives 300 because integer
            // division drops the odd pixel. Screens at or below the maximum get no padding.
            val desiredDialogWidth =
                listView.resources.getDimensionPixelSize(R.dimen.didomi_max_dialog_width)
            val screenWidth = listView.resources.displayMetrics.widthPixels
            if (screenWidth > desiredDialogWidth) {
                val extraOffset = (screenWidth - desiredDialogWidth) / 2
                listView.setPadding(extraOffset, 0, extraOffset, 0)
            }
            listView.setupScrollAccessibility(model.sortedVendors.size)
            listView.setupHeaderScrollAccessibility(headerView)

            // Setup the divider
            it.divider.applyBackgroundColor(themeProvider)
        }

        // The footer text is hidden when privacyPolicyText is null or blank, so an absent label
        // takes up no space.
        stateBinding?.let {
            // Setup footer description text
            val descriptionTextView = it.vendorsSubtext
            descriptionTextView.setTextColor(themeProvider.lightTextColor)
            descriptionTextView.text = model.labels.privacyPolicyText
            descriptionTextView.visibility =
                if (model.labels.privacyPolicyText.isNullOrBlank()) View.GONE else View.VISIBLE

            // Setup save button
            val saveButton = it.buttonSave
            saveButton.applyAccessibility(model.labels.saveVendorPreferences)
            saveButton.applyTheme(themeProvider, TextStyle.PRIMARY)
            saveButton.text = model.labels.saveButton
            saveButton.setOnClickListener(saveClickListener)

            // Setup logo
            val logoImageView = it.footerIcon
            // The footer icon appears and is tinted only when the legitimate-interest section is
            // not shown.
            val showLegInt = model.showVendorLegIntSection
            logoImageView.visibility = if (showLegInt) View.GONE else View.VISIBLE
            if (!showLegInt) {
                logoImageView.tintImage(themeProvider.contrastColor)
            }
        }

        // Observe the selected vendor consent
        model.selectedVendorConsentState.observe(viewLifecycleOwner) { consentState ->
            consentState?.let { state ->
                if (model.updatingSelection) {
                    // do nothing
                } else {
                    // Changes are skipped while updatingSelection is true or no vendor is
                    // selected, and are applied only to a vendor that hasPurposes accepts.
                    model.selectedVendor.value?.let { vendor ->
                        if (model.hasPurposes(vendor)) {
                            applyVendorConsent(vendor, state)
                        }
                    }
                }
            }
        }

        // Observe the selected vendor leg int
        model.selectedVendorLegIntState.observe(viewLifecycleOwner) { legIntState ->
            legIntState?.let { state ->
                if (model.updatingSelection) {
                    // do nothing
                } else {
                    // Same guard as the consent observer, with hasLegIntPurposes deciding whether
                    // the selected vendor is updated.
                    model.selectedVendor.value?.let { vendor ->
                        if (model.hasLegIntPurposes(vendor)) {
                            applyVendorLegInt(vendor, state)
                        }
                    }
                }
            }
        }
    }

    /**
     * Tracks the save event and then dismisses; the clicked view is not used.
     */
    private fun onSaveChoicesClick(view: View) {
        model.trackEvent(PreferencesClickVendorSaveChoicesEvent())
        dismiss()
    }

    /**
     * The model is updated before the refresh, so the redrawn row reads the new state.
     */
    private fun applyVendorConsent(vendor: Vendor, consentStatus: DidomiToggle.State) {
        // Update view model selection
        model.updateVendorConsent(vendor, consentStatus)

        // Update the list
        refreshVendor(vendor)
    }

    private fun applyVendorLegInt(vendor: Vendor, legIntState: DidomiToggle.State) {
        // Update view model selection
        model.updateVendorLegIntState(vendor, legIntState)

        // Update the list
        refreshVendor(vendor)
    }

    /**
     * Does nothing once the view is destroyed or when the adapter is not a VendorListAdapter2.
     */
    fun refreshVendor(vendor: Vendor) {
        (binding?.list?.adapter as? VendorListAdapter2)?.notifyVendorChanged(vendor)
    }
}
