/*
 * Converts a carpool preference category and status from the preferences layer into a remote
 * TortaLioRequest. Each enum value is translated to the remote constant of the same name.
 */
package errormapping

import carpool.CarpoolPreferenceCategoryType
import carpool.RemoteCarpoolPreferenceStatus as CarpoolPreferenceStatus
import carpool.RemoteTortaLioRequest as TortaLioRequest
import carpool.preferences.CarpoolCategory
import carpool.preferences.CarpoolStatus

class StatusMapper {

    /**
     * This is an exhaustive when with no else branch, so adding a CarpoolCategory value breaks
     * compilation until it is mapped here.
     */
    private fun toPreferenceType(category: CarpoolCategory): CarpoolPreferenceCategoryType =
        when (category) {
            CarpoolCategory.TALKING -> CarpoolPreferenceCategoryType.TALKING
            CarpoolCategory.MUSIC -> CarpoolPreferenceCategoryType.MUSIC
            CarpoolCategory.SMOKING -> CarpoolPreferenceCategoryType.SMOKING
            CarpoolCategory.ANIMALS -> CarpoolPreferenceCategoryType.ANIMALS
        }

    /**
     * Also exhaustive: NO, PARTIAL and OK each map one to one.
     */
    private fun toPreferenceStatus(status: CarpoolStatus): CarpoolPreferenceStatus =
        when (status) {
            CarpoolStatus.NO -> CarpoolPreferenceStatus.NO
            CarpoolStatus.PARTIAL -> CarpoolPreferenceStatus.PARTIAL
            CarpoolStatus.OK -> CarpoolPreferenceStatus.OK
        }

    fun map(category: CarpoolCategory, status: CarpoolStatus) =
        TortaLioRequest(
            category = toPreferenceType(category),
            status = toPreferenceStatus(status)
        )
}
