/*
 * Bottom sheet showing one selected purpose: title, description, legal text, a consent toggle and,
 * when it applies, a legitimate-interest toggle. onViewCreated snapshots the model's choices, and
 * closing or cancelling restores that snapshot. Every consent change goes to the model and then
 * refreshes the save area, whose visibility and enabled state come from the model. The binding
 * exists only between onCreateView and onDestroyView. A dismissal job is bound on each resume and
 * cancelled on each pause.
 */
package app.consent

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import consent.ConsentViewModel
import io.didomi.sdk.Log
import io.didomi.sdk.config.notice.display.TextStyle
import io.didomi.sdk.view.mobile.DidomiToggle
import javax.inject.Inject

internal class PurposeDetailFragment : BaseBottomSheetFragment() {
    /**
     * Holds the dismissal job started in onResume and cancelled in onPause.
     */
    private val visibilityTracker = DialogJobHolder()

    companion object Launcher {
        const val FRAGMENT_TAG_NAME = "io.didomi.dialog.PURPOSE_DETAIL"

        // Adds the sheet under FRAGMENT_TAG_NAME in a new transaction.
        fun show(fragmentManager: FragmentManager) {
            fragmentManager.beginTransaction().add(PurposeDetailFragment(), FRAGMENT_TAG_NAME).commit()
        }
    }

    @Inject
    lateinit var themeProvider: ButtonStyler

    @Inject
    lateinit var model: ConsentViewModel

    /**
     * Non-null only between onCreateView and onDestroyView; callers that can run outside that
     * window return early when it is null.
     */
    private var binding: PurposeDetailBinding? = null

    /**
     * Used by the save button; dismisses without calling saveChoices.
     */
    private fun dismissOnClick(f: PurposeDetailFragment, view: View) {
        f.dismiss()
    }

    /**
     * Used by the close button; saves first, then dismisses.
     */
    private fun saveAndDismiss(f: PurposeDetailFragment, view: View) {
        f.saveChoices()
        f.dismiss()
    }

    /**
     * Restores the snapshot taken by saveCancelSnapshot in onViewCreated, then refreshes the save
     * area so it matches the restored state.
     */
    private fun saveChoices() {
        model.restoreCancelSnapshot()
        updateSaveButtons()
    }

    private fun updateSaveButtons() {
        // Returns without effect once the view has been destroyed.
        val b = binding ?: return

        // Save buttons are hidden for essential purposes
        if (model.isEssentialPurposeSelected()) {
            b.viewPurposeDetailBottomDivider.visibility = View.GONE
            b.savePurposeDetail.visibility = View.GONE
        } else {
            b.viewPurposeDetailBottomDivider.visibility = View.VISIBLE
            b.savePurposeDetail.visibility = View.VISIBLE
            // Outside essential purposes, save stays enabled only while the selected purpose has a
            // consent choice.
            if (model.hasSelectedPurposeConsentChoice()) {
                b.savePurposeDetail.enableSaveButton()
            } else {
                b.savePurposeDetail.disableSaveButton()
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so model and themeProvider are set before the
        // later lifecycle callbacks read them; when no component is returned, nothing is injected.
        getComponentOrDismiss(this)?.showPurposeDetail(this)
        super.onAttach(context)
    }

    override fun onCancel(dialog: DialogInterface) {
        // the notice will be dismissed, save choices
        saveChoices()
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val purposeDetailBinding = PurposeDetailBinding.inflate(
            inflater,
            container,
            false
        )
        binding = purposeDetailBinding
        return purposeDetailBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Uses viewLifecycleOwner, the same owner header.bind received in onViewCreated.
        model.logoProvider.removeObservers(viewLifecycleOwner)

        // Reset variable
        binding = null
    }

    override fun onPause() {
        // Cancelled before the fragment pauses; onResume binds the job again.
        visibilityTracker.cancelJob()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Scroll back to the top
        binding?.scrollView?.scrollTo(0, 0)

        // Binds a dismissal job tied to model.uiProvider on every resume, pairing with the cancel
        // in onPause.
        visibilityTracker.bindDismissal(this, model.uiProvider)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The snapshot is taken before anything else, so saveChoices has a state to restore even
        // if the sheet aborts right after.
        model.saveCancelSnapshot()
        val purpose = model.selectedPurposeLiveData.value
        if (purpose == null) {
            Log.e("Purpose not initialized, abort.")
            dismiss()
            return
        }

        binding?.let { b ->
            b.closeButton.applyAccessibility(model.buildCloseButtonItem())
            b.closeButton.tintImage(themeConfig.lightTextColor)
            b.closeButton.setOnClickListener { saveAndDismiss(this, it) }
            b.header.bind(model.logoProvider, viewLifecycleOwner, model.getPreferencesTitle())
            val consentToggle = b.consentToggle
            consentToggle.applyAccessibility(model.getSelectedPurposeConsentAccessibility())
            // Falls back to UNKNOWN when the live data has no value yet.
            consentToggle.state = model.purposeToggleLiveData.value ?: DidomiToggle.State.UNKNOWN

            // Registered after the initial state is assigned, so that assignment does not reach
            // this callback.
            consentToggle.setCallback(object : DidomiToggle.Callback {
                override fun onStateChanged(
                    toggle: DidomiToggle,
                    state: DidomiToggle.State
                ) {
                    model.applyPurposeConsentWithEvent(purpose, state)
                    // A consent change can switch the save button between enabled and disabled, so
                    // the save area is refreshed.
                    updateSaveButtons()

                    consentToggle.applyAccessibility(
                        model.getSelectedPurposeConsentAccessibility(true)
                    )
                }
            })

            b.titleText.setTextColor(themeConfig.lightTextColor)
            b.titleText.text = model.purposeName(purpose)

            val descriptionText = b.descriptionText
            if (purpose.description.isNotBlank()) {
                descriptionText.visibility = View.VISIBLE
                descriptionText.setTextColor(themeConfig.lightTextColor)
                descriptionText.text = model.purposeDescription(purpose)
            } else {
                descriptionText.visibility = View.GONE
            }

            val statusText = b.statusText
            if (model.hasLegalDescription()) {
                statusText.visibility = View.VISIBLE
                statusText.setTextColor(themeConfig.lightTextColor)
                statusText.text = model.selectedDescriptionLegal()
            } else {
                statusText.visibility = View.GONE
            }

            b.footerText.setTextColor(themeConfig.lightTextColor)
            b.footerText.text = model.getConsentSectionTitle()

            // Shown only for a purpose that is not essential and whose consent is not essential.
            b.dataProcessingGroup.visibility =
                if (!purpose.isEssential && purpose.isConsentNotEssential) View.VISIBLE else View.GONE
            // The legitimate-interest section appears only when that basis is not essential and no
            // additional data processing exists; otherwise the whole group is hidden.
            if (purpose.isLegitimateInterestNotEssential && !model.hasAdditionalDataProcessing()) {
                val legIntToggle = b.legIntToggle
                legIntToggle.applyAccessibility(model.getSelectedPurposeLegIntAccessibility())
                // Only ENABLED or DISABLED here; unlike the consent toggle, this one never starts
                // as UNKNOWN.
                legIntToggle.state = if (model.isLegIntPurposeSelected(purpose)) {
                    DidomiToggle.State.ENABLED
                } else {
                    DidomiToggle.State.DISABLED
                }

                legIntToggle.setCallback(object : DidomiToggle.Callback {
                    override fun onStateChanged(
                        toggle: DidomiToggle,
                        state: DidomiToggle.State
                    ) {
                        // Unlike the consent toggle, this change does not refresh the save area.
                        model.setPurposeAndLegIntState(purpose, state)

                        legIntToggle.applyAccessibility(
                            model.getSelectedPurposeLegIntAccessibility(true)
                        )
                    }
                })

                val legIntDescriptionText = b.legIntDescriptionText
                legIntDescriptionText.setTextColor(themeConfig.lightTextColor)
                legIntDescriptionText.text = model.legIntLabel()
            } else {
                b.groupPurposeDetailLegitimateInterest.visibility = View.GONE
            }

            // The separator's background depends on whether the purpose is selectable and has
            // legitimate interest.
            b.viewPurposeDetailSwitchesSeparator.applyThemedBackground(
                themeConfig,
                model.isPurposeSelectableAndLegInt(purpose)
            )

            b.savePurposeDetail.setDescriptionText(model.disabledSaveDescription())
            // When the save area has no save button, no label or click listener is set.
            b.savePurposeDetail.saveButton?.let { saveButton ->
                saveButton.applyTheme(
                    b.savePurposeDetail.themeProvider,
                    TextStyle.PRIMARY
                )

                saveButton.text = model.saveButtonLabel()
                saveButton.setOnClickListener { dismissOnClick(this, it) }

                b.savePurposeDetail.setSaveButtonLabels(
                    model.saveButtonLabel(),
                    model.saveVendorLabel()
                )
            }

            // The logo is hidden (INVISIBLE, keeping its space) when canCloseScreen(false) is
            // true.
            b.savePurposeDetail.logoImage?.visibility =
                if (model.canCloseScreen(false)) View.INVISIBLE else View.VISIBLE

            b.viewPurposeDetailBottomDivider.applyBackgroundColor(themeConfig)
            // Runs last, so the save area's first visibility and enabled state match the model.
            updateSaveButtons()
        }
    }

    /**
     * Reads the lateinit themeProvider, so it throws if read before injection in onAttach.
     */
    override val themeConfig: ButtonStyler
        get() = themeProvider
}
