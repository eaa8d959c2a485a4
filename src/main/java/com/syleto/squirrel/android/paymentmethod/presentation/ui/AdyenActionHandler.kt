/*
 * Runs an Adyen 3DS2 challenge on behalf of a fragment. handleAction first tells the model that
 * processing has started. It then builds a 3DS2 component from the model's client key and the
 * provider's environment, wires the component's results back to the model, and hands it the
 * model's action. Details the component emits go to the model's onSuccess, and component errors go
 * to its onError.
 */
package com.syleto.squirrel.android.paymentmethod.presentation.ui

import androidx.fragment.app.Fragment
import app.payment3.EnvironmentProvider
import com.adyen.checkout.adyen3ds2.Adyen3DS2Component
import com.adyen.checkout.adyen3ds2.Adyen3DS2Configuration
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.ComponentError
import app.paymentcard.Adyen3DS2ChallengeUiModel

class AdyenActionHandler(
    private val fragment: Fragment,
    private val adyenEnvironmentProvider: EnvironmentProvider
) {

    private fun createActionComponent(actionUiModel: Adyen3DS2ChallengeUiModel): Adyen3DS2Component {
        val componentConfiguration = buildComponentConfiguration(actionUiModel.clientKey)
        val component = Adyen3DS2Component.PROVIDER.get(
            fragment,
            fragment.requireActivity().application,
            componentConfiguration,
        )
        val callbacks = ActionCallbacks(actionUiModel)
        // Earlier observers are removed first, so that when the component is reused for the
        // fragment only this model's callbacks receive its results and errors.
        component.removeObservers(fragment)
        component.removeErrorObservers(fragment)
        component.observe(fragment, callbacks::onAdditionalDetails)
        component.observeErrors(fragment, callbacks::onError)
        return component
    }

    private fun buildComponentConfiguration(clientKey: String): Adyen3DS2Configuration {
        return Adyen3DS2Configuration
            .Builder(fragment.requireContext(), clientKey)
            .setEnvironment(adyenEnvironmentProvider.get())
            .build()
    }

    fun handleAction(actionUiModel: Adyen3DS2ChallengeUiModel) {
        // This callback runs before the component is built, so it fires even if creating the
        // component fails.
        actionUiModel.onChallengeProcessingStarted.invoke()
        val actionComponent = createActionComponent(actionUiModel)
        actionComponent.handleAction(fragment.requireActivity(), actionUiModel.action)
    }

    /**
     * Forwards component output unchanged to the lambdas of the model it was built with.
     */
    private class ActionCallbacks(
        private val actionUiModel: Adyen3DS2ChallengeUiModel
    ) {
        fun onError(componentError: ComponentError) { actionUiModel.onError(componentError) }
        fun onAdditionalDetails(actionComponentData: ActionComponentData) {
            actionUiModel.onSuccess(actionComponentData)
        }
    }
}
