/*
 * Shows one vendor's details as a vertical list inside a dialog that cannot be cancelled. List
 * callbacks either update the view model or push a detail fragment onto the activity's back stack.
 * Device storage disclosures are appended to the list once the model reports them complete, either
 * at once or through an observed flag after an async save. The focused row index lives in the
 * model so that onComplete can refresh that same row later.
 */
package app.consent

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import io.didomi.sdk.Didomi
import io.didomi.sdk.Vendor
import io.didomi.sdk.view.ctv.CenterLayoutManager

@Suppress("TooManyFunctions")
internal class VendorDetailsDialog : AppCompatDialogFragment(), ConsentListener {
    /**
     * This is non-null only between onCreateView and onDestroyView, which is why every use goes
     * through safe calls.
     */
    private var binding: RecyclerFrameBinding? = null

    /**
     * Both lateinit fields must be assigned before onCreate reads model. Reading either one
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var model: VendorDetailsViewModel
    lateinit var disclosuresModel: DeviceStorageFormatter

    override fun getTheme(): Int = ConsentThemeRes.dialogTheme

    /**
     * Toggles are forwarded to the view model. Each click callback adds one detail fragment
     * through addFragment.
     */
    private val listener = object : VendorDetailAdapter.VendorDetailCallback {
        override fun onLegIntToggle(isChecked: Boolean) {
            model.onObjectToLegitimateInterestChanged(isChecked)
        }

        override fun onConsentToggle(isChecked: Boolean) {
            model.onVendorLegitInterestChanged(isChecked)
        }

        override fun onPurposeClicked() = openPrivacy()

        override fun onLegIntClicked() = openEssentialData()

        override fun onDetailsRequested() = openLegIntData()

        override fun onPrivacyPolicyClicked() = openAdditionalData()

        override fun onSettingsClicked() = openIabFragment()

        // The chosen index is stored in disclosuresModel before the detail fragment is added.
        override fun onItemSelected(index: Int) {
            disclosuresModel.selectDisclosure(index)
            showDisclosuresDetail()
        }

        override fun onRightKey() = openConsentData()

        // The index is stored so that onComplete can refresh this row later. runOnUiThread scrolls
        // immediately when already on the main thread and queues the scroll otherwise.
        override fun onItemFocused(position: Int) {
            model.setVendorItemIndex(position)
            requireActivity().runOnUiThread {
                binding?.recyclerView?.smoothScrollToPosition(position)
            }
        }
    }

    private fun showIabFragment() {
        addFragment(ConsentInfoFragment(), TV_VENDOR_IAB_FRAGMENT_TAG)
    }

    private fun showPrivacyFragment() {
        addFragment(TvPreviewFragment(), TV_VENDOR_PRIVACY_FRAGMENT_TAG)
    }

    private fun openPrivacy() {
        // open privacy policy fragment
        showPrivacyFragment()
    }

    private fun openIabFragment() {
        // open vendor iab data fragment
        showIabFragment()
    }

    private fun showConsentDataFragment() {
        addFragment(TvVendorConsentDataFragment(), TV_VENDOR_CONSENT_DATA_FRAGMENT_TAG)
    }

    private fun openConsentData() {
        showConsentDataFragment()
    }

    private fun showAdditionalDataFragment() {
        addFragment(AdditionalVendorFragment(), TV_VENDOR_ADDITIONAL_DATA_FRAGMENT_TAG)
    }

    private fun openAdditionalData() {
        showAdditionalDataFragment()
    }

    private fun showLegIntDataFragment() {
        addFragment(LegitimateInterestFragment(), TV_VENDOR_LEG_INT_DATA_FRAGMENT_TAG)
    }

    private fun showEssentialDataFragment() {
        addFragment(TvVendorLegalFragment(), TV_VENDOR_ESSENTIAL_DATA_FRAGMENT_TAG)
    }

    private fun openLegIntData() {
        showLegIntDataFragment()
    }

    private fun openEssentialData() {
        showEssentialDataFragment()
    }

    /**
     * Sub-screens are added on top of, not in place of, the content in the tv_purpose_detail
     * container. Each goes on the back stack under its own tag, so Back removes it using the
     * popEnter and popExit animations.
     */
    private fun addFragment(fragment: Fragment, tag: String) {
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimationRes.enter,
                AnimationRes.exit,
                AnimationRes.popEnter,
                AnimationRes.popExit
            )
            .add(R.id.tv_purpose_detail, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    private fun showDisclosuresDetailFragment() {
        addFragment(DeviceStorageFragment(), TV_VENDOR_DISCLOSURES_DETAIL_FRAGMENT_TAG)
    }

    private fun showDisclosuresDetail() {
        showDisclosuresDetailFragment()
    }

    /**
     * onAttach runs before onCreate, and the SDK component is handed this dialog before
     * super.onAttach is called.
     */
    override fun onAttach(context: Context) {
        Didomi.getInstance().component.showTvVendorDetail(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each creation resets the focused row to 0. onItemFocused then tracks it as focus moves.
        model.setVendorItemIndex(0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Turning off cancellation blocks dismissal by the back key and by touches outside the
        // dialog.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)

        // A transparent background with all four insets at 0 leaves only the inflated layout
        // visible.
        dialog.window?.setBackgroundDrawable(
            InsetDrawable(
                ColorDrawable(Color.TRANSPARENT),
                0,
                0,
                0,
                0
            )
        )
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.recyclerView?.apply {
            // Base items are built once per view. Disclosure rows are appended later by
            // handleDeviceStorageDisclosures.
            adapter = VendorDetailAdapter(listener, model.buildVendorDetailItems())
            // With no item animator, refreshItem and addDisclosures update rows without change
            // animations.
            itemAnimator = null
            layoutManager = CenterLayoutManager(context, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
        }

        // When the disclosures are already complete they are added now. Otherwise the flag is
        // observed and the save is started. The `as Vendor` cast throws if selectedVendor is null.
        if (model.isVendorDisclosureComplete()) {
            handleDeviceStorageDisclosures(true)
        } else {
            model.vendorDisclosureComplete.observe(viewLifecycleOwner, ::handleDeviceStorageDisclosures)
            model.saveVendorChoiceAsync(model.selectedVendor.value as Vendor)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept both in a local and in the field, so the root is returned without a
        // null check.
        val binding = RecyclerFrameBinding.inflate(inflater, parent, false).also {
            binding = it
        }
        return binding.root
    }

    /**
     * Does nothing if the adapter is missing or is not a VendorDetailAdapter.
     */
    private fun applyAdapterState(viewBinding: RecyclerFrameBinding) {
        val adapter = viewBinding.recyclerView.adapter as? VendorDetailAdapter

        adapter?.refreshItem(model.getVendorItemIndex())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers tied to the dying view lifecycle are removed so a late update cannot reach a
        // cleared binding.
        model.vendorDisclosureComplete.removeObservers(viewLifecycleOwner)
        binding?.apply {
            // The adapter and layout manager are detached before the binding reference is dropped.
            recyclerView?.let {
                it.adapter = null
                it.layoutManager = null
            }

        }
        binding = null
    }

    /**
     * Only true acts on the list. False, null, a missing vendor or a vendor without disclosures
     * leave it unchanged.
     */
    private fun handleDeviceStorageDisclosures(loaded: Boolean?) {
        if (loaded == true) {
            model.selectedVendor.value?.let { vendor ->
                vendor.deviceStorageDisclosures?.let { disclosures ->
                    disclosuresModel.setVendorData(vendor.name, disclosures)

                    (binding?.recyclerView?.adapter as? VendorDetailAdapter)?.apply {
                        addDisclosures(
                            disclosuresModel.buildItems(
                                title = model.labels.deviceStorage,
                                hasCookieSection = vendor.usesStorage()
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The refresh is posted 100 ms later on the root view. For example, if row 3 was last focused,
     * getVendorItemIndex returns 3 and row 3 is refreshed. If the view is already gone, nothing is
     * posted.
     */
    override fun onComplete() {
        binding?.let {
            it.root.postDelayed({ applyAdapterState(it) }, 100)
        }
    }

    /**
     * One tag per sub-screen serves as both the fragment tag and the back stack entry name.
     */
    companion object {
        private const val TV_VENDOR_IAB_FRAGMENT_TAG = "TVVendorIabFragment"
        private const val TV_VENDOR_PRIVACY_FRAGMENT_TAG = "TVVendorPrivacyFragment"
        private const val TV_VENDOR_CONSENT_DATA_FRAGMENT_TAG = "TVVendorConsentDataFragment"
        private const val TV_VENDOR_ADDITIONAL_DATA_FRAGMENT_TAG = "TVVendorAdditionalDataFragment"
        private const val TV_VENDOR_LEG_INT_DATA_FRAGMENT_TAG = "TVVendorLegIntDataFragment"
        private const val TV_VENDOR_ESSENTIAL_DATA_FRAGMENT_TAG = "TVVendorEssentialDataFragment"
        private const val TV_VENDOR_DISCLOSURES_DETAIL_FRAGMENT_TAG = "io.didomi.dialog.VENDOR_DISCLOSURES_DETAIL"
    }
}
