/*
 * Shows the selected purpose of a PurposesViewModel on a TV screen: its name, its description, an
 * optional read-more button, a consent switch, an object-to-legitimate-interest toggle and a
 * settings notice. onCreateView inflates the main layout and binds the two switch rows inside it.
 * onViewCreated then fills each part once from the model's current LiveData values and registers
 * no observers. User changes on the switches go back to the model through onDetailConsentToggled
 * and onDetailLegitimateInterestToggled, and the read-more button swaps in VendorDetailFragment.
 * Every binding is nulled in onDestroyView, so every update method checks it first.
 */
package app.consent

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBinding
import io.didomi.sdk.Didomi
import io.didomi.sdk.view.ctv.DidomiTVSwitch
import io.didomi.sdk.view.mobile.DidomiToggle
import javax.inject.Inject

internal class PurposeDetailTvFragment : Fragment() {
    /**
     * Set only between onCreateView and onDestroyView. The getter returns null outside that span.
     */
    private var _binding: PurposeDetailTvBinding? = null
    private val binding get() = _binding

    private var _consentBinding: LayoutTvConsentViewBinding? = null
    private val consentBinding get() = _consentBinding

    private var _legitimateInterestBinding: LegitimateInterestBinding? = null
    private val legitimateInterestBinding get() = _legitimateInterestBinding

    /**
     * Every update method reads this, so it must be filled before onViewCreated runs.
     */
    @Inject
    lateinit var model: PurposesViewModel

    override fun onAttach(context: Context) {
        // The Didomi component receives this fragment before super.onAttach. This is the only call
        // here that hands the fragment out before model is read.
        Didomi.getInstance().component.showTvPurposeDetail(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = PurposeDetailTvBinding.inflate(inflater, container, false)
        // Both sub-bindings bind their rows in the already inflated layout instead of inflating
        // their own layouts. bind throws if a view it needs is not found under its row.
        _legitimateInterestBinding = LegitimateInterestBinding.bind(binding?.containerCtvPurposeDetailLegitimateInterest?.root!!)
        _consentBinding = LayoutTvConsentViewBinding.bind(binding?.containerCtvPurposeDetailConsent?.root!!)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping all three bindings stops the fragment from holding the destroyed view tree.
        _binding = null
        _legitimateInterestBinding = null
        _consentBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the consent and legitimate interest switches must be updated before
        // updateNoticeText, because the notice reads the visibility those two methods set on their
        // rows.
        updateLegalDescription()

        updateDescription()

        updateReadMoreButton()
        updateConsentSwitch()
        updateLegitimateInterestSwitch()
        updateNoticeText()
    }

    private fun updateLegalDescription() {
        // With no view there is nothing to update, so the method returns early.
        val labelView = binding?.textCtvPurposeDetailTitle ?: return

        val purpose = model.selectedPurposeLiveData.value
        val content = purpose?.let { model.purposeName(it) }

        // Update the visibility
        labelView.apply {
            // A null purpose, or a name that is null or blank, hides the title.
            if (content.isNullOrBlank()) {
                visibility = View.GONE
            } else {
                text = content
                visibility = View.VISIBLE
            }
        }
    }

    private fun updateDescription() {
        val labelView = binding?.textCtvPurposeDetailDescription ?: return

        val purpose = model.selectedPurposeLiveData.value
        val content = purpose?.let { model.purposeDescription(it) }

        // Update the visibility
        labelView.apply {
            if (content.isNullOrBlank()) {
                visibility = View.GONE
            } else {
                text = content
                visibility = View.VISIBLE
            }
        }
    }

    private fun updateReadMoreButton() {
        // Without a legal description, both the read-more button and its divider are hidden.
        if (!model.hasLegalDescription()) {
            binding?.let {
                it.buttonCtvPurposeDetailReadMore.visibility = View.GONE
                it.viewCtvPurposeDetailDivider.visibility = View.GONE
            }
        } else {
            binding?.buttonCtvPurposeDetailReadMore?.apply {
                text = model.getReadMoreLabel()
                visibility = View.VISIBLE

                setOnClickListener { showAdditionalInfoDialog() }
                // On the remote, D-pad right on key up also opens the dialog and consumes the
                // event. Every other key returns false, so normal focus movement still works.
                setOnKeyListener { _, keyCode, event ->
                    when {
                        keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_UP -> {
                            showAdditionalInfoDialog()
                            true
                        }
                        else -> false
                    }
                }
            }
            binding?.viewCtvPurposeDetailDivider?.visibility = View.VISIBLE
        }
    }

    private fun updateNoticeText() {
        fun hasVisibleBinding(viewBinding: ViewBinding?): Boolean {
            // True when the binding is null or its root is not GONE. For example, if both switch
            // rows were set GONE the notice is hidden, and if one row is still visible it is
            // shown.
            return viewBinding?.root == null || viewBinding.root.visibility != View.GONE
        }

        val shouldDisplayNotice = hasVisibleBinding(legitimateInterestBinding) // Check that the leg int binding is null or visible
            || hasVisibleBinding(consentBinding) // Check that the consent binding is null or visible

        val labelView = binding?.textCtvPurposeDetailSettings ?: return

        // Update the visibility
        labelView.apply {
            if (shouldDisplayNotice) {
                text = model.getSettingsLabel()
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun updateLegitimateInterestSwitch() {
        val purpose = model.selectedPurposeLiveData.value
        // A null purpose, or any additional data processing, hides the row.
        val shouldShowObjectToLegitimateInterestSwitch = !model.hasAdditionalDataProcessing() && purpose?.isLegitimateInterestNotEssential == true

        if (!shouldShowObjectToLegitimateInterestSwitch) {
            binding?.containerCtvPurposeDetailLegitimateInterest?.root?.visibility = View.GONE
        } else {
            legitimateInterestBinding?.let { objectToLegitBinding ->
                objectToLegitBinding.titleText.text = model.getObjectToLegitimateInterestLabel()

                objectToLegitBinding.toggle.apply { // The label is related to the leg int so we need to use a reverse check
                    // Checked means objecting, so the toggle is on when the legitimate interest
                    // purpose is not selected. A null purpose leaves it off.
                    isChecked = purpose?.let { !model.isLegIntPurposeSelected(it) } ?: false
                    setOnClickListener {
                        // The click flips the toggle by hand, then reports the new state and
                        // refreshes the status text. For example, checked true becomes false, the
                        // model receives false and the off label is shown.
                        objectToLegitBinding.toggle.isChecked = !objectToLegitBinding.toggle.isChecked

                        model.onDetailLegitimateInterestToggled(objectToLegitBinding.toggle.isChecked)
                        objectToLegitBinding.statusText.text = if (objectToLegitBinding.toggle.isChecked) {
                            model.getObjectToLegitimateInterestOnLabel()
                        } else {
                            model.getObjectToLegitimateInterestOffLabel()
                        }
                    }
                }

                // Set the label depending on the value of the switch
                objectToLegitBinding.statusText.text = if (objectToLegitBinding.toggle.isChecked) {
                    // Sets the initial label to match the state that was just set.
                    model.getObjectToLegitimateInterestOnLabel()
                } else {
                    model.getObjectToLegitimateInterestOffLabel()
                }

                // callOnClick runs the toggle's own listener above, so a click on the row also
                // flips the toggle.
                binding?.containerCtvPurposeDetailLegitimateInterest?.root?.setOnClickListener {
                    // Pass the click to the actual switch
                    objectToLegitBinding.toggle.callOnClick()
                }
            }
        }
    }

    private fun updateConsentSwitch() {
        val purpose = model.selectedPurposeLiveData.value
        // A missing purpose or an essential consent hides the row and returns before any switch
        // listener is attached.
        if (purpose == null || !purpose.isConsentNotEssential) {
            binding?.containerCtvPurposeDetailConsent?.root?.visibility = View.GONE
            return
        }

        // Null only after onDestroyView.
        val consentBinding = consentBinding ?: return

        // Display the current state of the toggle
        val toggleState = model.purposeToggleLiveData.value

        consentBinding.descriptionText.text = model.getConsentSectionTitle()

        // Only ENABLED shows the on label. Any other state, including a null LiveData value, shows
        // the off label.
        consentBinding.stateText.text = if (toggleState == DidomiToggle.State.ENABLED) {
            model.getConsentOnLabel()
        } else {
            model.getConsentOffLabel()
        }

        consentBinding.switchView.apply {
            // To avoid a second listener firing, set the callback to null before setting the state
            setCallback(null)

            // Change the toggle state depending on the purpose status
            isChecked = toggleState == DidomiToggle.State.ENABLED

            // Bind event to listen to changes
            setCallback(object : DidomiTVSwitch.Callback {
                override fun onCheckedChanged(dtvSwitch: DidomiTVSwitch, isChecked: Boolean) {
                    // Runs only for changes made after this callback is set. It updates the model
                    // first and then the label.
                    model.onDetailConsentToggled(isChecked)

                    consentBinding.stateText.text = if (isChecked){
                        model.getConsentOnLabel()
                    } else {
                        model.getConsentOffLabel()
                    }
                }
            })
        }

        // Register the clicks on the header directly to forward them to the switch
        binding?.containerCtvPurposeDetailConsent?.root?.setOnClickListener {
            // Forwards header clicks to the switch, which then fires the callback above.
            consentBinding.switchView.callOnClick()
        }
    }

    private fun showAdditionalInfoDialog() {
        // Replaces the container's content with VendorDetailFragment and adds the change to the
        // back stack, so Back pops it and brings this fragment back.
        requireActivity().supportFragmentManager.commit {
            setCustomAnimations(AnimationRes.enter, AnimationRes.exit, AnimationRes.popEnter, AnimationRes.popExit)
            replace(FragmentIds.containerId, VendorDetailFragment())
            addToBackStack("io.didomi.dialog.TV_PURPOSE_ADDITIONAL_INFO_FRAGMENT")
        }
    }

    companion object
}
