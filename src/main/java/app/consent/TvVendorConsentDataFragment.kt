/*
 * Shows the consent section of a TV vendor detail screen. It inflates a consent layout into the
 * base fragment's stub and sets a switch from the view model's selected vendor consent state. It
 * also keeps the on/off label matched to the switch. It overrides the base fragment's hooks to
 * supply the CONSENT legal type and the texts.
 */
package app.consent

import android.content.Context
import android.view.View
import android.view.ViewStub
import io.didomi.sdk.Didomi
import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType
import io.didomi.sdk.view.ctv.DidomiTVSwitch
import io.didomi.sdk.view.mobile.DidomiToggle

internal class TvVendorConsentDataFragment : BaseDetailsFragment() {

    companion object {
    }

    private fun onInflate(stub: ViewStub, view: View) {
        extraView = LayoutTvConsentViewBinding.bind(view)
    }

    private fun onSwitchClick(consentBinding: LayoutTvConsentViewBinding, view: View) {
        consentBinding.switchView.callOnClick()
    }

    override val legalType: TVVendorLegalType get() {
        return TVVendorLegalType.CONSENT
    }

    /**
     * The inflate listener is set before inflate() so that onInflate fills extraView before it is
     * read below. When binding is null, nothing is inflated.
     */
    override fun onReady() {
        binding?.stub?.run {
            setOnInflateListener { viewStub, view -> onInflate(viewStub, view) }
            layoutResource = R.layout.layout_tv_consent_view
            inflate()
        }
        val consentBinding = extraView

        consentBinding?.let {
            val consentState = model.selectedVendorConsentState.value

            with(it.switchView) {
                // The callback is cleared while the initial checked state is applied, so restoring
                // that state reports no change to the model.
                setCallback(null)
                // Only ENABLED checks the switch; any other state, or null, leaves it unchecked.
                isChecked = consentState == DidomiToggle.State.ENABLED

                setCallback(object : DidomiTVSwitch.Callback {
                    override fun onCheckedChanged(switch: DidomiTVSwitch, isChecked: Boolean) {
                        model.onVendorLegitInterestChanged(isChecked)
                        it.stateText.text = if (isChecked) model.getConsentOnLabel() else model.getConsentOffLabel()
                    }
                })
            }

            it.descriptionText.text = model.getConsentLabel()
            it.stateText.text = if (it.switchView.isChecked) model.getConsentOnLabel() else model.getConsentOffLabel()

            // A click anywhere on the row is forwarded to the switch's own click handling.
            it.root.setOnClickListener { view -> onSwitchClick(it, view) }

            postConsentViewResize(it.root)
        }
    }

    override fun initViews() {
        binding?.titleText?.run {
            text = model.getConsentPurposesSummary()
        }
    }

    override fun observeModel() {
        binding?.bodyText?.run {
            text = model.getTitleForLegalType(legalType)
        }
    }

    override fun onAttach(context: Context) {
        Didomi.getInstance().component.showTvVendorConsentData(this)

        super.onAttach(context)
    }
}
