/*
 * Details fragment for the required legal type. It puts the data categories summary in the title
 * and the legal type's title in the body, and skips both while the binding is null.
 */
package app.consent

import android.content.Context
import io.didomi.sdk.Didomi
import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType

internal class TvVendorLegalFragment : BaseDetailsFragment() {

    override val legalType: TVVendorLegalType
        get() = TVVendorLegalType.REQUIRED

    override fun initViews() {
        binding?.titleText?.text = model.getDataCategoriesSummary()
    }

    override fun observeModel() {
        binding?.bodyText?.text = model.getTitleForLegalType(legalType)

    }

    override fun onAttach(context: Context) {
        Didomi.getInstance().component.showTvVendorEssentialData(this)
        super.onAttach(context)
    }

    override fun onReady() {}

    companion object
}
