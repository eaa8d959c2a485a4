/*
 * Converts carpool preference data into carpool.preferences domain objects and drops whatever the
 * domain cannot represent. mapPreferences passes each item to mapPreference. An item survives only
 * with a supported category and a form that has at least one proposal with a supported status. A
 * null result moves upward, so an emptied level makes its parent drop too.
 */
package app.preferences

import carpool.preferences.CarpoolCategory
import carpool.preferences.CarpoolPreferenceForm
import carpool.preferences.CarpoolPreferenceItem
import carpool.preferences.CarpoolPreferenceItem2 as CarpoolPreferenceProposal
import carpool.preferences.TortaLio
import carpool.preferences.CarpoolStatus
import app.carpool4.ApiPreferenceItem
import app.carpool4.CarpoolCategory as CarpoolCategoryData
import app.carpool4.CarpoolPreferenceFormData
import app.carpool4.CarpoolPreferenceItemData
import app.carpool4.CarpoolPreferenceStatus
import app.carpool4.TortaLioData

class PreferenceMapper {
    /**
     * Returns null instead of a titled container with no entries. For example, two items that both
     * have an UNSUPPORTED category give null.
     */
    fun mapPreferences(data: TortaLioData): TortaLio? {
        val preferences = data.preferences.mapNotNull { mapPreference(it) }
        return if (preferences.isEmpty()) null else {
            TortaLio(
                title = data.title,
                preferences = preferences
            )
        }
    }

    private fun mapPreferenceGroup(form: CarpoolPreferenceFormData): CarpoolPreferenceForm? {
        val proposals: List<CarpoolPreferenceProposal> =
            form.proposals.mapNotNull { mapPreferenceItem(it) }
        return if (proposals.isEmpty()) null else {
            CarpoolPreferenceForm(
                title = form.title,
                proposals = proposals
            )
        }
    }

    private fun mapPreference(preferenceItem: CarpoolPreferenceItemData): CarpoolPreferenceItem? {
        // An UNSUPPORTED category or a form left with no proposals drops the whole item. An absent
        // or UNSUPPORTED status only sets the status field to null.
        val category = mapRidePreference(preferenceItem.category) ?: return null
        val form = mapPreferenceGroup(preferenceItem.form) ?: return null
        return CarpoolPreferenceItem(
            category = category,
            status = preferenceItem.status?.let { mapPreferenceLevel(it) },
            title = preferenceItem.title,
            description = preferenceItem.description,
            form = form,
        )
    }

    private fun mapRidePreference(ridePreference: CarpoolCategoryData): CarpoolCategory? {
        return when (ridePreference) {
            CarpoolCategoryData.ANIMALS -> CarpoolCategory.ANIMALS
            CarpoolCategoryData.MUSIC -> CarpoolCategory.MUSIC
            CarpoolCategoryData.SMOKING -> CarpoolCategory.SMOKING
            CarpoolCategoryData.TALKING -> CarpoolCategory.TALKING
            CarpoolCategoryData.UNSUPPORTED -> null
        }
    }

    /**
     * The elvis return inside the argument list exits before the constructor runs, so a proposal
     * with UNSUPPORTED status is dropped.
     */
    private fun mapPreferenceItem(preferenceItem: ApiPreferenceItem): CarpoolPreferenceProposal? {
        return CarpoolPreferenceProposal(
            status = mapPreferenceLevel(preferenceItem.status) ?: return null,
            title = preferenceItem.title,
        )
    }

    /**
     * The when is exhaustive over the enum, so a new status constant needs a branch here.
     * UNSUPPORTED maps to null, which callers treat as drop or absent.
     */
    private fun mapPreferenceLevel(preferenceLevel: CarpoolPreferenceStatus): CarpoolStatus? {
        return when (preferenceLevel) {
            CarpoolPreferenceStatus.OK -> CarpoolStatus.OK
            CarpoolPreferenceStatus.PARTIAL -> CarpoolStatus.PARTIAL
            CarpoolPreferenceStatus.NO -> CarpoolStatus.NO
            CarpoolPreferenceStatus.UNSUPPORTED -> null
        }
    }
}
