/*
 * Groups the SDK initialize parameters and three repositories into one open holder, so subclasses
 * can override any of the four properties.
 */
package app.consent

import io.didomi.sdk.DidomiInitializeParameters

internal open class SdkDependencies(
    open val parameters: DidomiInitializeParameters,
    open val userAgentRepository: UserAgent,
    open val organizationUserRepository: ItemHolder,
    open val localPropertiesRepository: ConfigParams
)
