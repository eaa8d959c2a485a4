package app.consent

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType

/**
 * Base fragment for the TV vendor data screens.
 *
 * It shows the name of the selected vendor and an action button that opens the vendor additional
 * info screen for [legalType]. Subclasses set up their own views and observers.
 */
internal abstract class BaseDetailsFragment : Fragment() {

    /**
     * ViewModel holding the selected vendor and the labels shown.
     */
    lateinit var model: VendorDetailsViewModel

    /**
     * Non-null only between onCreateView and onDestroyView. It is cleared there so no destroyed
     * views are kept.
     */
    protected var binding: ButtonStubBinding? = null
        private set

    protected var extraView: LayoutTvConsentViewBinding? = null
    protected var extraBinding: CheckBoxBinding? = null

    /**
     * The legal type of the vendor data shown, passed on to the vendor additional info screen.
     *
     * @return The [TVVendorLegalType] of this screen
     */
    abstract val legalType: TVVendorLegalType

    /**
     * Called last in [onViewCreated], once the other views are set up.
     */
    abstract fun onReady()

    /**
     * Sets up the views specific to the subclass.
     */
    abstract fun initViews()

    /**
     * Sets up observers for the ViewModel data changes.
     */
    abstract fun observeModel()

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ButtonStubBinding.inflate(inflater, parent, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        extraView = null
        extraBinding = null
    }

    /**
     * The button is bound after initViews so subclass views exist first, and onReady runs last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showVendorName()
        observeModel()
        initViews()
        bindActionButton()
        onReady()
    }

    /**
     * Binds the "Read More" action button with appropriate text and click behavior.
     *
     * The button is at least half as wide as the divider and opens the vendor additional info
     * screen on click or on release of the center key.
     */
    private fun bindActionButton() {
        val binding = binding ?: return
        binding.actionButton?.apply {
            // measuredWidth is 0 before the first layout pass, so there is no minimum until then.
            minWidth = (binding.divider.measuredWidth / 2)
            text = model.getReadMoreLabel()
            setOnClickListener { onButtonClicked(it) }
            // Other keys and key-down events return false, so default handling such as back still
            // runs.
            setOnKeyListener { v, keyCode, event -> onBackKeyPressed(v, keyCode, event) }
        }
    }

    /**
     * Displays the name of the currently selected vendor in the footer.
     */
    private fun showVendorName() {
        val vendorNameLabel = binding?.footerText ?: return
        vendorNameLabel.text = model.selectedVendor.value?.name
    }

    /**
     * Navigates to the vendor additional information screen.
     *
     * Replaces the fragment in the purposes slot with a [VendorListFragment] for [legalType] and
     * adds the transaction to the back stack.
     */
    private fun showVendorAdditionalInfo() {
        // This uses the activity's fragment manager and back stack, so back returns to this
        // screen.
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimationRes.enter, AnimationRes.exit,
                AnimationRes.popEnter, AnimationRes.popExit
            )
            .replace(
                R.id.tv_purposes_slot,
                VendorListFragment.newInstance(legalType)
            )
            .addToBackStack("io.didomi.dialog.TV_VENDOR_ADDITIONAL_INFO_FRAGMENT")
            .commit()
    }

    /**
     * Posts a resize operation to the consent view to ensure proper layout after the view is
     * created.
     *
     * @param consentView The view to be resized
     */
    protected fun postConsentViewResize(consentView: View) {
        val binding = binding ?: return
        // Posted so it runs after layout, once divider.measuredWidth is set. A divider of 800 px
        // gives a view and button each 400 px wide.
        binding.root.post { consentView.sizeConsentViewHalves(binding) }
    }

    companion object {

        /**
         * Handles "Read More" button clicks.
         *
         * @param view The button view that was clicked
         */
        private fun BaseDetailsFragment.onButtonClicked(view: View) {
            showVendorAdditionalInfo()
        }

        /**
         * Opens the vendor additional info screen when the center key is released.
         *
         * @param keyCode The keyboard key that was pressed
         * @param event The key event
         * @return True if the event was handled
         */
        private fun BaseDetailsFragment.onBackKeyPressed(v: View, keyCode: Int, event: KeyEvent): Boolean {
            // Only the release is handled, so one press opens the screen once. The down event
            // passes on.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.action == KeyEvent.ACTION_UP) {
                showVendorAdditionalInfo()
                return true
            }
            return false
        }

        /**
         * Sets this view and the action button to half the width of the divider.
         */
        private fun View.sizeConsentViewHalves(binding: ButtonStubBinding) {
            updateLayoutParams<ViewGroup.LayoutParams> {
                width = binding.divider.measuredWidth / 2
            }

            binding.actionButton.updateLayoutParams<ViewGroup.LayoutParams> {
                // This copies the width set just above, so the two updates must stay in this
                // order.
                width = this@sizeConsentViewHalves.layoutParams.width
            }
        }
    }
}
