package app.consent

import io.didomi.sdk.ConsentStatus
import io.didomi.sdk.ConsentToken
import io.didomi.sdk.models.UserStatus

/**
 * Builds a UserStatus snapshot from the current consent token and the vendor, purpose and user
 * repositories.
 */
internal class UserStatusBuilder(
        private val configurationRepository: ConfigurationRepository,
        private val consentRepository: ConsentManager,
        private val userRepository: UserIdStore,
        private val vendorRepository: VendorPurposeIndex
) {
    /**
     * The token is read anew on every access and is never cached.
     */
    private val consentToken: ConsentToken
        get() = consentRepository.getConsentToken()

    /**
     * Enabled means enabled in the token with full status ENABLE, plus the ids passed in. Disabled
     * means every other vendor with purposes. Example: with purposes {a,b,c}, token {a,b}, only a
     * ENABLE, passed {s}, enabled is {a,s} and disabled is {b,c}.
     */
    private fun consentedVendorIds(vendorIDsWithEssentialPurposesOnly: Set<String>): UserStatus.Ids {
        // Get all the vendors for which consent has been enabled
        val enabledVendorIds =
                consentToken.enabledVendors.keys
                        .toSet()
                        .filter {
                            consentRepository.getVendorFullStatus(it) == ConsentStatus.ENABLE
                        }
                        .toSet() + vendorIDsWithEssentialPurposesOnly

        return UserStatus.Ids(
                vendorRepository.getVendorIdsWithPurposes() subtract enabledVendorIds,
                enabledVendorIds
        )
    }

    /**
     * Same rule as consentedVendorIds, applied to legitimate interest and to vendors that have
     * legitimate-interest purposes.
     */
    private fun legitimateVendorIds(vendorIDsWithEssentialPurposesOnly: Set<String>): UserStatus.Ids {
        // Get all the vendors for which legitimate interest has been enabled
        val enabledVendorIds =
                consentToken.enabledLegitimateVendors.keys
                        .filter {
                            consentRepository.getVendorLegIntStatus(it) == ConsentStatus.ENABLE
                        }
                        .toSet() + vendorIDsWithEssentialPurposesOnly

        return UserStatus.Ids(
                vendorRepository.getVendorIdsWithLegInt() subtract enabledVendorIds,
                enabledVendorIds
        )
    }

    private fun purposeIds(): UserStatus.Ids {
        // A purpose is enabled if the repository lists it or the token enables it under either
        // consent or legitimate interest.
        val enabledPurposes =
                consentRepository.getPurposeIds().toSet() +
                        consentToken.enabledPurposes.keys.toSet() +
                        consentToken.enabledLegitimatePurposes.keys.toSet()

        // Every other known purpose counts as disabled
        return UserStatus.Ids(vendorRepository.getPurposeIds2() subtract enabledPurposes, enabledPurposes)
    }

    /**
     * A vendor is globally enabled if it is enabled under either basis and disabled under neither,
     * plus the extra ids. Example: consent enabled {a,b}, disabled {c}; legitimate interest
     * enabled {c,d}, disabled {b}; the result is {a,d}.
     */
    private fun combineVendorStatusIds(
            globalConsentVendorStatusIDs: UserStatus.Ids,
            globalLegitimateVendorStatusIDs: UserStatus.Ids,
            vendorsWithNoConsentNorLIPurposes: Set<String>
    ): UserStatus.Ids {
        val enabledVendorIds =
                globalConsentVendorStatusIDs.enabled + globalLegitimateVendorStatusIDs.enabled

        val notDisabledVendorIds =
                (enabledVendorIds subtract globalConsentVendorStatusIDs.disabled) subtract
                        globalLegitimateVendorStatusIDs.disabled

        val globalEnabledVendorIds = notDisabledVendorIds + vendorsWithNoConsentNorLIPurposes

        return UserStatus.Ids(
                (vendorRepository.getVendorIdsWithPurposes() +
                        vendorRepository.getVendorIdsWithLegInt()) subtract globalEnabledVendorIds,
                globalEnabledVendorIds
        )
    }

    fun buildUserStatus(): UserStatus {
        val standardVendorIds = vendorRepository.getStandardVendorIds()
        val customVendorIds = vendorRepository.getCustomVendorIds()
        // Standard vendors count as enabled under both consent and legitimate interest. Custom
        // vendors are added only to the global set.
        val globalConsentVendorStatusIDs = consentedVendorIds(standardVendorIds)
        val globalLegitimateVendorStatusIDs = legitimateVendorIds(standardVendorIds)

        val regulationType = configurationRepository.regulation

        val vendors = UserStatus.Vendors(
                combineVendorStatusIds(
                        globalConsentVendorStatusIDs,
                        globalLegitimateVendorStatusIDs,
                        customVendorIds
                ),
                globalConsentVendorStatusIDs,
                globalLegitimateVendorStatusIDs,
                UserStatus.Ids(
                        consentToken.disabledVendors.keys.toSet(),
                        consentToken.enabledVendors.keys.toSet()
                ),
                UserStatus.Ids(
                        consentToken.disabledLegitimateVendors.keys.toSet(),
                        consentToken.enabledLegitimateVendors.keys.toSet()
                )
        )

        val purposes = UserStatus.Purposes(
                purposeIds(),
                UserStatus.Ids(
                        consentToken.disabledPurposes.keys.toSet(),
                        consentToken.enabledPurposes.keys.toSet()
                ),
                UserStatus.Ids(
                        consentToken.disabledLegitimatePurposes.keys.toSet(),
                        consentToken.enabledLegitimatePurposes.keys.toSet()
                ),
                consentRepository.getPurposeIds()
        )

        return UserStatus(
                purposes,
                vendors,
                userRepository.userId,
                DateHelper.formatIsoDate(consentToken.created) ?: "",
                DateHelper.formatIsoDate(consentToken.updated) ?: "",
                consentRepository.getIabConsentString() ?: "",
                consentRepository.getStoredTcfString() ?: "",
                regulationType
        )
    }
}
