/*
 * Shows the details of one device-storage disclosure from the injected view model: a header, then
 * rows for name, type, domain, expiration and purposes. Fields are injected at attach time and the
 * view is inflated in onCreateView. onViewCreated fills the rows only when the model has a
 * selected disclosure. Each row is a title and value pair: a missing value hides both views, and
 * every shown text gets the styler's light text color.
 */
package app.consent

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.didomi.sdk.Didomi
import io.didomi.sdk.models.DeviceStorageDisclosure
import javax.inject.Inject

class DeviceStorageFragment2() : Fragment() {

    /**
     * Holds the selected disclosure and supplies both the row labels and the values for each
     * disclosure.
     */
    @Inject
    internal lateinit var model: VendorDataStorageViewModel

    /**
     * Supplies the light text color that is applied to the header and to every shown title and
     * value.
     */
    @Inject
    internal lateinit var themeProvider: ButtonStyler

    /**
     * Assigned in onCreateView; the bind helpers go through ?.apply, so they do nothing while it
     * is null.
     */
    private var _binding: DisclosureContentBinding? = null

    override fun onAttach(context: Context) {
        // Hands this fragment to the SDK component before super.onAttach. The lateinit @Inject
        // fields are first read in onViewCreated, and reading one that is still unset throws
        // UninitializedPropertyAccessException.
        Didomi.getInstance().component.showSelectedDisclosureContent(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DisclosureContentBinding.inflate(inflater, container, false)
        // Non-null here because it was assigned on the line above.
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no selected disclosure nothing is bound, so even the header keeps whatever the
        // layout gives it.
        model.selectedDisclosure?.let { disclosure ->
            bindHeader()
            bindName(disclosure)
            bindType(disclosure)
            bindDomain(disclosure)
            bindExpiration(disclosure)
            bindPurposes(disclosure)
        }
    }

    private fun bindHeader() {
        _binding?.disclosureHeader?.apply {
            setTextColor(themeProvider.lightTextColor)
            text = model.getVendorsDataStorageTitle()
        }
    }

    private fun bindName(disclosure: DeviceStorageDisclosure) {
        _binding?.apply {
            // This pattern repeats in the next three helpers. A null value hides both the title
            // and the value, and the non-null branch sets no visibility, so it relies on the
            // layout's default. For example, if only getDomain returns null, just the domain pair
            // goes GONE and the other rows are unaffected.
            model.getIdentifier(disclosure)?.let { text ->
                disclosureNameTitle.setTextColor(themeProvider.lightTextColor)
                disclosureNameTitle.text = model.getNameLabel()

                disclosureName.setTextColor(themeProvider.lightTextColor)
                disclosureName.text = text
            } ?: run {
                disclosureNameTitle.visibility = View.GONE
                disclosureName.visibility = View.GONE
            }
        }
    }

    private fun bindType(disclosure: DeviceStorageDisclosure) {
        _binding?.apply {
            model.getTypeText(disclosure)?.let { text ->
                disclosureTypeTitle.setTextColor(themeProvider.lightTextColor)
                disclosureTypeTitle.text = model.getTypeLabel()

                disclosureType.setTextColor(themeProvider.lightTextColor)
                disclosureType.text = text
            } ?: run {
                disclosureTypeTitle.visibility = View.GONE
                disclosureType.visibility = View.GONE
            }
        }
    }

    private fun bindDomain(disclosure: DeviceStorageDisclosure) {
        _binding?.apply {
            model.getDomain(disclosure)?.let { text ->
                disclosureDomainTitle.setTextColor(themeProvider.lightTextColor)
                disclosureDomainTitle.text = model.getDomainLabel()

                disclosureDomain.setTextColor(themeProvider.lightTextColor)
                disclosureDomain.text = text
            } ?: run {
                disclosureDomainTitle.visibility = View.GONE
                disclosureDomain.visibility = View.GONE
            }
        }
    }

    private fun bindExpiration(disclosure: DeviceStorageDisclosure) {
        _binding?.apply {
            model.getMaxAgeText(disclosure)?.let { text ->
                disclosureExpirationTitle.setTextColor(themeProvider.lightTextColor)
                disclosureExpirationTitle.text = model.getExpirationLabel()

                disclosureExpiration.setTextColor(themeProvider.lightTextColor)
                disclosureExpiration.text = text
            } ?: run {
                disclosureExpirationTitle.visibility = View.GONE
                disclosureExpiration.visibility = View.GONE
            }
        }
    }

    private fun bindPurposes(disclosure: DeviceStorageDisclosure) {
        _binding?.apply {
            val purposesCharSequence = model.getPurposesText(disclosure)
            // Unlike the other rows, this one is decided by emptiness rather than null: an empty
            // sequence from getPurposesText hides both the title and the value.
            if (purposesCharSequence.isNotEmpty()) {
                disclosurePurposesTitle.setTextColor(themeProvider.lightTextColor)
                disclosurePurposesTitle.text = model.getUsedForPurposesLabel()

                disclosurePurposes.setTextColor(themeProvider.lightTextColor)
                disclosurePurposes.text = purposesCharSequence
            } else {
                disclosurePurposesTitle.visibility = View.GONE
                disclosurePurposes.visibility = View.GONE
            }
        }
    }

    companion object
}
