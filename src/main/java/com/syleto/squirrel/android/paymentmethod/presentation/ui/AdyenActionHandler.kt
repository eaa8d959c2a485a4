package com.syleto.squirrel.android.paymentmethod.presentation.ui

import androidx.fragment.app.Fragment
import app.payment3.EnvironmentProvider
import com.adyen.checkout.components.core.ActionComponentData
import app.paymentcard.Adyen3DS2ChallengeUiModel

/**
 * Each action builds its own component and callbacks from the data carried by that action.
 */
class AdyenActionHandler(
    private val fragment: Fragment,
    private val adyenEnvironmentProvider: EnvironmentProvider
) {

    private fun createActionComponent(actionUiModel: Adyen3DS2ChallengeUiModel): a4.a_2 {
        val componentConfiguration = buildComponentConfiguration(actionUiModel.clientKey)
        return a4.a_2.f.b(
            fragment,
            componentConfiguration,
            ActionCallbacks(actionUiModel),
        )
    }

    private fun buildComponentConfiguration(clientKey: String): a4.b_2 {
        return a4.b_2
            .a_2(adyenEnvironmentProvider.get(), clientKey)
            .a()
    }

    fun handleAction(actionUiModel: Adyen3DS2ChallengeUiModel) {
        // The caller is notified before the component is built, so it knows processing has started
        // before any callback fires.
        actionUiModel.onChallengeProcessingStarted.invoke()
        val actionComponent = createActionComponent(actionUiModel)
        // requireActivity throws if the fragment is not attached to an activity.
        actionComponent.F(actionUiModel.action, fragment.requireActivity())
    }

    private class ActionCallbacks(
        private val actionUiModel: Adyen3DS2ChallengeUiModel
    ) : h4.a_2 {
        override fun c(componentError: h4.e_2) { actionUiModel.onError(componentError) }
        override fun a(actionComponentData: ActionComponentData) {
            actionUiModel.onSuccess(actionComponentData)
        }
    }
}
