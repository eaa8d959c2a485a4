/*
 * Builds the shared component parameters from a checkout configuration and returns them together
 * with any session parameters. Drop-in overrides and the device locale fill in values the
 * configuration lacks.
 */
package analytics3

import checkoutconfig.CheckoutConfiguration
import java.util.Locale

class CommonComponentParamsMapper {

    fun create(
        checkoutConfiguration: CheckoutConfiguration,
        deviceLocale: Locale,
        dropInOverrideParams: DropInOverrideParams?,
        componentSessionParams: ComponentSessionParams?
    ): CommonComponentParamsMapperData {
        // The shopper locale falls back to the device locale. Non-null Drop-in overrides mark the
        // component as Drop-in-created. Their amount wins when set, else the configuration's
        // amount is used; for example, with null overrides the flag is false and the configuration
        // amount applies.
        val commonComponentParams = CommonComponentParams(
            shopperLocale = checkoutConfiguration.shopperLocale ?: deviceLocale,
            environment = checkoutConfiguration.environment,
            clientKey = checkoutConfiguration.clientKey,
            analyticsParams = AnalyticsParams(checkoutConfiguration.analyticsConfiguration, checkoutConfiguration.clientKey),
            isCreatedByDropIn = dropInOverrideParams != null,
            amount = dropInOverrideParams?.amount ?: checkoutConfiguration.amount
        )
        // Session parameters pass through unchanged, including null.
        return CommonComponentParamsMapperData(commonComponentParams, componentSessionParams)
    }
}
