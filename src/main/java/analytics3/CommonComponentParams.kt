/*
 * Immutable bundle of settings shared by components: locale, environment, client key, analytics,
 * Drop-in origin and an optional amount.
 */
package analytics3

import checkoutcore.Environment
import com.adyen.checkout.components.core.Amount
import java.util.Locale

data class CommonComponentParams(
    val shopperLocale: Locale,
    val environment: Environment,
    val clientKey: String,
    val analyticsParams: AnalyticsParams,
    val isCreatedByDropIn: Boolean,
    val amount: Amount?
)
