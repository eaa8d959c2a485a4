/*
 * A bottom-sheet dialog showing the vendor currently selected in the injected preferences model.
 * It shows the vendor's name, consent and legitimate-interest toggles, purpose summaries,
 * additional and essential data-processing sections, cookie details, a privacy disclaimer and
 * device-storage disclosures. Injection happens in onAttach, views are filled in onViewCreated,
 * and each bind helper returns early once the binding is gone. If the model already reports the
 * disclosures complete, they are shown at once. Otherwise a loader is shown, and a LiveData
 * observer kept in consentObserver binds them when completion arrives. Toggle changes go straight
 * to the model, and dismissal asks the parent vendors dialog to refresh the vendor.
 */
package app.consent

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import io.didomi.sdk.Log
import io.didomi.sdk.Vendor
import io.didomi.sdk.models.DeviceStorageDisclosures
import io.didomi.sdk.view.mobile.DidomiToggle
import javax.inject.Inject

/**
 * The dialog is the disclosure adapter's selection listener, so tapping a disclosure row opens the
 * device-storage disclosure fragment.
 */
internal class VendorDetailDialog2 : BaseBottomSheetFragment(), DisclosureAdapter.SelectionListener {
    /**
     * Reads the injected themeProvider, so it is usable only after injection in onAttach.
     */
    override val themeConfig: ButtonStyler
        get() = themeProvider

    @Inject
    lateinit var model: VendorPreferencesViewModel

    @Inject
    lateinit var disclosuresModel: VendorDataStorageViewModel

    @Inject
    lateinit var uiProvider: PromptController

    @Inject
    lateinit var themeProvider: ButtonStyler

    /**
     * Both bindings exist only from onCreateView to onDestroyView, and the bind helpers read them
     * as nullable so they do nothing once cleared.
     */
    private var binding: VendorDetailBinding? = null
    private var footerBinding: FooterBinding? = null
    /**
     * The dismissal binding is made in onResume and its job cancelled in onPause, so it is active
     * only while the dialog is resumed.
     */
    private val stateHolder = DialogJobHolder()

    /**
     * The completion observer added by observeConsent is kept here so it can be removed after the
     * disclosures are bound or when the view is destroyed.
     */
    private var consentObserver: Observer<Boolean>? = null

    override fun onItemSelected() {
        DeviceStorageDisclosureFragment.show(childFragmentManager)
    }

    override fun onAttach(context: android.content.Context) {
        // Injection runs before super.onAttach. If component is null nothing is injected, and
        // reading the lateinit fields later throws.
        component?.showVendorDetail(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = VendorDetailBinding.inflate(inflater, container, false)
        val root = binding!!.root
        // The footer is bound from the same root, so its views belong to the vendor-detail layout.
        footerBinding = FooterBinding.bind(root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // observeConsent registers with the fragment rather than the view lifecycle, so its
        // observer must be removed here or it would outlive these views.
        removeConsentObserver()
        model.logoProvider.removeObservers(viewLifecycleOwner)
        // The list's adapter and layout manager are detached so they no longer hold the destroyed
        // views.
        binding?.vendorDeviceStorageDisclosuresList?.apply {
            adapter = null
            layoutManager = null
        }
        binding = null
        footerBinding = null
        model.updatingSelection = true
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        // Nothing is refreshed when no vendor is selected or when the parent is not a
        // VendorsDialogFragment.
        val currentVendor = model.selectedVendor.value ?: return
        val vendorsDialog = parentFragment as? VendorsDialogFragment
        vendorsDialog?.refreshVendor(currentVendor)
    }

    override fun onPause() {
        super.onPause()
        stateHolder.cancelJob()
    }

    override fun onResume() {
        super.onResume()
        // The dismissal binding is redone on every resume because onPause cancels it.
        stateHolder.bindDismissal(this, uiProvider)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vendor = model.selectedVendor.value
        // Without a selected vendor nothing can be shown, so the dialog closes itself and skips
        // all binding.
        if (vendor == null) {
            Log.e("Vendor not initialized, abort")
            dismiss()
            return
        }
        binding?.let { bindings: VendorDetailBinding ->
            bindings.vendorDetailHeader.bind(
                model.logoProvider,
                viewLifecycleOwner,
                model.labels.selectPartners
            )
            bindings.vendorCloseButton.apply {
                applyAccessibility(model.getCloseToPartnersAccessibility())
                tintImage(themeConfig.lightTextColor)
                setOnClickListener { dismiss() }
            }

            bindings.vendorTitle.apply {
                setTextColor(themeConfig.lightTextColor)
                text = vendor.name
            }

            bindings.vendorConsentToggle.apply {
                applyAccessibility(model.getSelectedVendorConsentAccessibility())
                // On each change the state is written to the model, then onPreferencesClosed runs,
                // then the accessibility text is refreshed with the flag set to true.
                setCallback(object : DidomiToggle.Callback {
                    override fun onStateChanged(toggle: DidomiToggle, state: DidomiToggle.State) {
                        model.setSelectedVendorConsentState(state)
                        model.onPreferencesClosed()

                        this@apply.applyAccessibility(model.getSelectedVendorConsentAccessibility(true))
                    }
                })
                // A missing consent state in the model shows the toggle as UNKNOWN.
                setState(model.selectedVendorConsentState.value ?: DidomiToggle.State.UNKNOWN)
            }

            bindings.vendorLegIntToggle.apply {
                applyAccessibility(model.getSelectedVendorLegIntAccessibility())
                // With no legitimate-interest state in the model, the toggle keeps its current
                // state. Here the state is applied before the callback is attached.
                model.selectedVendorLegIntState.value?.let { state ->
                    setState(state)
                }
                setCallback(object : DidomiToggle.Callback {
                    override fun onStateChanged(toggle: DidomiToggle, state: DidomiToggle.State) {
                        model.setSelectedVendorLegIntState(state)
                        model.onPreferencesClosed()

                        this@apply.applyAccessibility(model.getSelectedVendorLegIntAccessibility(true))
                    }
                })
            }

            // bindCookies runs before observeConsent, so the disclaimer's visibility is settled
            // before syncCookieTitleVisibility copies it to the title.
            bindConsentData(vendor)
            bindLegitimateInterest(vendor)
            bindAdditionalData(vendor)
            bindEssentialPurposes(vendor)
            bindPrivacyLink(vendor)
            bindCookies(vendor)
            observeConsent(vendor)
            bindFooter()
        }
    }

    private fun bindConsentData(vendor: Vendor) {
        val bindings = binding ?: return
        val dataProcessingSummary = model.getPurposesSummary(vendor)

        // The summary is used only with exactly two entries, the title text and the list text. A
        // null summary or any other size hides the header, list and separator.
        if (dataProcessingSummary != null && dataProcessingSummary.size == 2) {
            bindings.vendorConsentDataprocessingTitle.apply {
                setTextColor(themeConfig.lightTextColor)
                text = dataProcessingSummary[0]
            }
            bindings.vendorConsentDataprocessingList.apply {
                setTextColor(themeConfig.lightTextColor)
                text = dataProcessingSummary[1]
            }
            bindings.vendorConsentSeparator.apply {
                applyThemedBackground(themeConfig)
            }
        } else {
            bindings.vendorConsentDataprocessingHeader.visibility = View.GONE
            bindings.vendorConsentDataprocessingList.visibility = View.GONE
            bindings.vendorConsentSeparator.visibility = View.GONE
        }
    }

    private fun bindLegitimateInterest(vendor: Vendor) {
        val bindings = binding ?: return
        val legitimateInterest = model.getLegIntPurposesSummary(vendor)
        // Same two-entry rule as the consent summary, applied to legitimate-interest purposes.
        if (legitimateInterest != null && legitimateInterest.size == 2) {
            bindings.vendorLiDataprocessingTitle.apply {
                setTextColor(themeConfig.lightTextColor)
                text = legitimateInterest[0]
            }
            bindings.vendorLiDataprocessingList.apply {
                setTextColor(themeConfig.lightTextColor)
                text = legitimateInterest[1]
            }
            bindings.vendorLiSeparator.apply {
                applyThemedBackground(themeConfig)
            }
        } else {
            bindings.vendorLiDataprocessingHeader.visibility = View.GONE
            bindings.vendorLiDataprocessingList.visibility = View.GONE
            bindings.vendorLiSeparator.visibility = View.GONE
        }
    }

    private fun bindFooter() {
        binding?.vendorFooterBackground?.applyBackgroundColor(themeConfig)

        footerBinding?.apply {
            // The subtext is GONE but the save button is INVISIBLE, so the button still takes up
            // its space in the layout.
            vendorsSubtext.visibility = View.GONE
            buttonSave.visibility = View.INVISIBLE

            val hasLi = model.showVendorLegIntSection
            // The icon is shown and tinted only when the legitimate-interest section is not shown.
            // Otherwise it stays INVISIBLE.
            footerIcon.visibility = if (hasLi) View.INVISIBLE else View.VISIBLE
            if (!hasLi) {
                footerIcon.tintImage(themeConfig.contrastColor)
            }
        }
    }

    private fun bindAdditionalData(vendor: Vendor) {
        val bindings = binding ?: return
        // Vendors without data-storage disclosures have the title, list and separator hidden
        // together.
        if (!model.hasDataStorageDisclosures(vendor)) {
            bindings.vendorAdditionalDataprocessingTitle.visibility = View.GONE
            bindings.vendorAdditionalDataprocessingList.visibility = View.GONE
            bindings.vendorAdditionalDataprocessingSeparator.visibility = View.GONE
            return
        }

        bindings.vendorAdditionalDataprocessingTitle.apply {
            setTextColor(themeConfig.lightTextColor)
            text = model.labels.additionalDataProcessing
        }
        bindings.vendorAdditionalDataprocessingList.apply {
            setTextColor(themeConfig.lightTextColor)
            text = model.getDataStorageDisclosuresText(vendor)
        }
        bindings.vendorAdditionalDataprocessingSeparator.apply {
            applyThemedBackground(themeConfig)
        }
    }

    /**
     * Picks one of three layouts: the disclosure list if the vendor has disclosures, else a link
     * if it has a disclosure URL, else neither. The loader is hidden in every case.
     */
    private fun bindDeviceStorage(vendor: Vendor) {
        val bindings = binding ?: return
        bindings.vendorDeviceStorageDisclosuresLoader.visibility = View.GONE
        if (!model.hasDeviceStorageDisclosures(vendor)) {
            bindings.vendorDeviceStorageDisclosuresList.visibility = View.GONE
            if (!model.hasDeviceStorageDisclosureUrl(vendor)) {
                bindings.vendorDeviceStorageDisclosuresLink.visibility = View.GONE
                // With neither list nor link, the cookie title is matched to the disclaimer's
                // visibility.
                syncCookieTitleVisibility()
                return
            }

            bindings.vendorDeviceStorageDisclosuresLink.apply {
                setTextColor(themeConfig.lightTextColor)
                text = model.getDeviceStorageDisclosureSpan(vendor)
                movementMethod = LinkMovementMethod.getInstance()
                // The link colour is overridden only when the theme sets a text colour.
                if (themeConfig.isTextColorSet) {
                    setLinkTextColor(themeConfig.linkColor)
                }
            }
        } else {
            bindings.vendorDeviceStorageDisclosuresLink.apply {
                visibility = View.GONE
            }
            // The non-null cast needs the vendor's disclosures to be set. This branch runs only
            // after hasDeviceStorageDisclosures returned true.
            disclosuresModel.setVendorData(
                vendor.name,
                vendor.deviceStorageDisclosures as DeviceStorageDisclosures,
            )
            bindings.vendorDeviceStorageDisclosuresList.apply {
                // The adapter gets this dialog as its listener, so row taps reach onItemSelected.
                adapter = DisclosureAdapter(this@VendorDetailDialog2, disclosuresModel, themeConfig)
                layoutManager = LinearLayoutManager(bindings.vendorDeviceStorageDisclosuresList.context)
                addItemDecoration(
                    DividerItemDecoration(
                        ColorDrawable(
                            ContextCompat.getColor(
                                bindings.vendorDeviceStorageDisclosuresList.context,
                                if (themeConfig.isLightColorMissing) {
                                    DimenIds.dimenTwo
                                } else {
                                    DimenIds.dimenFour
                                },
                            ),
                        ),
                    ),
                )
                visibility = View.VISIBLE
            }
        }
    }

    private fun bindCookies(vendor: Vendor) {
        val bindings = binding ?: return
        // Vendors with no storage disclosure hide both the cookie title and the disclaimer.
        if (!vendor.hasStorageDisclosure()) {
            bindings.vendorCookiesSectionTitle.visibility = View.GONE
            bindings.vendorCookiesSectionDisclaimer.visibility = View.GONE
            return
        }

        bindings.vendorCookiesSectionTitle.apply {
            setTextColor(themeConfig.lightTextColor)
            text = model.labels.deviceStorage
        }
        bindings.vendorCookiesSectionDisclaimer.apply {
            when {
                // The disclaimer text appears only for vendors that use storage. Otherwise the
                // disclaimer is GONE while the title stays, until syncCookieTitleVisibility
                // matches them.
                vendor.usesStorage() -> {
                    setTextColor(themeConfig.lightTextColor)
                    text = model.getCookieDurationText(vendor)
                }

                else -> visibility = View.GONE
            }
        }
    }

    private fun observeConsent(vendor: Vendor) {
        // When disclosures are already complete, they are bound at once and no observer is
        // registered.
        if (model.isVendorDisclosureComplete()) {
            bindDeviceStorage(vendor)
            return
        }

        // Disclosures are still loading: show the loader until they are ready
        binding?.vendorDeviceStorageDisclosuresLoader?.apply {
            indeterminateTintList = ColorStateList.valueOf(themeConfig.translucentTextColor)
            visibility = View.VISIBLE
        }

        // A false or null value keeps the loader and syncs the cookie title. The first true value
        // removes the observer before binding, so the disclosures are bound only once.
        val observer =
            Observer<Boolean> { isComplete: Boolean? ->
                if (isComplete ?: false) {
                    removeConsentObserver()
                    bindDeviceStorage(vendor)
                } else {
                    syncCookieTitleVisibility()
                }
            }
        // The owner is the fragment rather than viewLifecycleOwner, so onDestroyView must remove
        // this observer explicitly.
        model.vendorDisclosureComplete.observe(this, observer)
        consentObserver = observer
        model.saveVendorChoiceAsync(vendor)
    }

    private fun removeConsentObserver() {
        // A second call does nothing because the field is already null.
        consentObserver?.let { model.vendorDisclosureComplete.removeObserver(it) }
        consentObserver = null
    }

    private fun bindEssentialPurposes(vendor: Vendor) {
        val bindings = binding ?: return
        // Vendors without essential purposes hide the title, list and separator together.
        if (!model.hasEssentialPurposes(vendor)) {
            bindings.vendorEssentialPurposesTitle.visibility = View.GONE
            bindings.vendorEssentialPurposesList.visibility = View.GONE
            bindings.vendorEssentialPurposesSeparator.visibility = View.GONE
            return
        }

        bindings.vendorEssentialPurposesTitle.apply {
            setTextColor(themeConfig.lightTextColor)
            text = model.labels.requiredDataProcessing
        }
        bindings.vendorEssentialPurposesList.apply {
                setTextColor(themeConfig.lightTextColor)
                text = model.getPurposesText(vendor)
            }
        bindings.vendorEssentialPurposesSeparator.apply {
                applyThemedBackground(themeConfig)
            }
    }

    private fun syncCookieTitleVisibility() {
        val bindings = binding ?: return
        // The title takes the disclaimer's visibility: a GONE disclaimer hides the title, a
        // VISIBLE one shows it.
        bindings.vendorCookiesSectionTitle.visibility = bindings.vendorCookiesSectionDisclaimer.visibility
    }

    private fun bindPrivacyLink(vendor: Vendor) {
        binding?.vendorPrivacyLink?.apply {
            movementMethod = LinkMovementMethod.getInstance()
            if (themeConfig.isTextColorSet) {
                setLinkTextColor(themeConfig.linkColor)
            }
            setTextColor(themeConfig.translucentTextColor)
            // The disclaimer is parsed as HTML, and LinkMovementMethod makes its links clickable.
            text = model.getIabDisclaimer(vendor).parseHtml()
        }
    }

    companion object Launcher {
        fun showDialog(
            fragmentManager: androidx.fragment.app.FragmentManager,
        ) {
            // Each call adds a new instance under a fixed tag. commit runs the transaction
            // asynchronously, so the dialog appears later.
            fragmentManager.beginTransaction()
                .add(VendorDetailDialog2(), "io.didomi.dialog.VENDOR_DETAIL")
                .commit()
        }
    }
}
