/*
 * Shows a vendor's legitimate-interest details and adds a checkbox through which the user objects
 * to that interest. The fragment is handed to the SDK component on attach. onReady then inflates a
 * stub whose listener captures extraBinding and wires the checkbox, its labels and the root click.
 * A checked box means objection. Each toggle reports the new state to the model and switches the
 * first label between the on and off texts.
 */
package app.consent

import android.content.Context
import android.view.View
import android.view.ViewStub

import io.didomi.sdk.Didomi
import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType
import io.didomi.sdk.view.mobile.DidomiToggle

@Suppress("MemberVisibilityCanBePrivate", "unused")
internal class LegitimateInterestFragment : BaseDetailsFragment() {

    override val legalType: TVVendorLegalType
        get() = TVVendorLegalType.LEGINT

    override fun onReady() {
        // Inflate the extra layout
        binding?.stub?.apply {
            // The listener must be set before inflate() so that extraBinding is assigned during
            // inflation; otherwise the block below would see null and be skipped.
            setOnInflateListener(::onStubInflated)
            layoutResource = LayoutIds.checkBoxLayout
            inflate()
        }

        extraBinding?.apply {
            checkBox.setOnClickListener { onToggleClick(this, it) }
            model.selectedVendorLegIntState.value?.let {
                // The mapping is inverted because checked means objecting. An ENABLED state shows
                // an unchecked box, and any other known state shows a checked one. When the state
                // is null, the checkbox keeps its layout default.
                checkBox.isChecked = it != DidomiToggle.State.ENABLED
            }
            secondText.text = model.getObjectToLegitimateInterestLabel()
            firstText.text = if (checkBox.isChecked) model.getObjectToLegitimateInterestOnLabel() else model.getObjectToLegitimateInterestOffLabel()
            root.setOnClickListener { onRootClick(this, it) }
            postConsentViewResize(root)
        }
    }

    private fun onStubInflated(stub: ViewStub, view: View) {
        extraBinding = CheckBoxBinding.bind(view)
    }

    private fun onToggleClick(checkBoxBinding: CheckBoxBinding, view: View) {
        checkBoxBinding.apply {
            checkBox.isChecked = !checkBox.isChecked
        }
        // The model receives the value after the flip, and the label is refreshed after that so it
        // matches the new state.
        model.onObjectToLegitimateInterestChanged(checkBoxBinding.checkBox.isChecked)
        checkBoxBinding.apply {
            firstText.text = if (checkBox.isChecked) model.getObjectToLegitimateInterestOnLabel() else model.getObjectToLegitimateInterestOffLabel()
        }
    }

    /**
     * callOnClick invokes the checkbox listener directly, so a tap anywhere on the row goes
     * through onToggleClick.
     */
    private fun onRootClick(checkBoxBinding: CheckBoxBinding, view: View) {
        checkBoxBinding.apply {
            checkBox.callOnClick()
        }
    }

    override fun initViews() {
        binding?.apply {
            titleText.text = model.getLegIntPurposesSummary()
        } ?: return
    }

    override fun observeModel() {
        binding?.apply {
            bodyText.text = model.getTitleForLegalType(legalType)
        } ?: return
    }

    override fun onAttach(context: Context) {
        // Passes this fragment to the SDK component before the base class attach runs.
        Didomi.getInstance().component.showTvVendorLegIntData(this)
        super.onAttach(context)
    }

    companion object
}
