/*
 * Shows the additional-vendor detail screen. It fixes the legal type to ADDITIONAL and fills the
 * title and body text from the base class's model once the views exist.
 */
package app.consent

import android.content.Context
import io.didomi.sdk.Didomi
import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType

internal class AdditionalVendorFragment : BaseDetailsFragment() {
    override val legalType: TVVendorLegalType
        get() {
            return TVVendorLegalType.ADDITIONAL
        }

    override fun onReady() {
    }

    override fun initViews() {
        binding?.titleText?.text = model.getFeaturesSummary()
    }

    override fun observeModel() {
        binding?.bodyText?.text = model.getTitleForLegalType(legalType)
    }

    override fun onAttach(context: Context) {
        // The SDK component gets this fragment before super.onAttach runs, so whatever it sets up
        // is in place before the base class's attach logic.
        Didomi.getInstance().component.showTvVendorAdditionalData(this)
        super.onAttach(context)
    }

    companion object
}
