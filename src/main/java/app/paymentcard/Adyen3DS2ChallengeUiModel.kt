package app.paymentcard

import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.ComponentError
import com.adyen.checkout.components.model.payments.response.Threeds2Action

/**
 * Holds data models required to handle Adyen native 3-D Secure 2 challenge flow UI.
 *
 * @param clientKey client key required to start Adyen component.
 * @param action information about the required 3DS2 action for the current payment.
 * @param onChallengeProcessingStarted callback to be invoked when Adyen component starts to run challenge flow.
 * @param onSuccess callback to be invoked with returned [ActionComponentData].
 * @param onError callback to be invoked with occurred error.
 */
data class Adyen3DS2ChallengeUiModel(
    val clientKey: String,
    val action: Threeds2Action,
    val onChallengeProcessingStarted: () -> Unit,
    val onSuccess: (ActionComponentData) -> Unit,
    val onError: (ComponentError) -> Unit,
)
