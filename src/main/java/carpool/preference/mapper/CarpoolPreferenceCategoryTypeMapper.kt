/*
 * Chooses the icon model shown for a carpool preference from its category and optional status by
 * sending each category to its own status mapper. For animals, music and smoking, PARTIAL and NO
 * pick dedicated icons built with true as the second argument, while OK and null both fall back to
 * the plain category icon. Talking differs: OK, NO and PARTIAL each have their own icon, none
 * passes that second argument, and null shares the partial icon.
 */
package carpool.preference.mapper

import app.ui.snackbar.ResourceIds
import carpool.preferences.CarpoolCategory
import carpool.preferences.CarpoolStatus
import valletra.TortaLioItemIconUiModel

internal class CarpoolPreferenceCategoryTypeMapper {

    /**
     * The when covers every CarpoolCategory without an else, so adding a category fails
     * compilation until a branch is added here.
     */
    fun map(category: CarpoolCategory, status: CarpoolStatus?): TortaLioItemIconUiModel =
        when (category) {
            CarpoolCategory.TALKING -> mapTalkingStatus(status)
            CarpoolCategory.MUSIC -> mapMusicStatus(status)
            CarpoolCategory.SMOKING -> mapSmokingStatus(status)
            CarpoolCategory.ANIMALS -> mapAnimalsStatus(status)
        }

    private fun mapAnimalsStatus(status: CarpoolStatus?): TortaLioItemIconUiModel =
        when (status) {
            CarpoolStatus.PARTIAL -> TortaLioItemIconUiModel(ResourceIds.animalsPartial, true)
            CarpoolStatus.NO -> TortaLioItemIconUiModel(ResourceIds.animalsNo, true)
            CarpoolStatus.OK, null -> TortaLioItemIconUiModel(ResourceIds.animals)
        }

    private fun mapMusicStatus(status: CarpoolStatus?): TortaLioItemIconUiModel =
        when (status) {
            CarpoolStatus.PARTIAL -> TortaLioItemIconUiModel(ResourceIds.musicPartial, true)
            CarpoolStatus.NO -> TortaLioItemIconUiModel(ResourceIds.musicNo, true)
            CarpoolStatus.OK, null -> TortaLioItemIconUiModel(ResourceIds.music)
        }

    private fun mapSmokingStatus(status: CarpoolStatus?): TortaLioItemIconUiModel =
        when (status) {
            CarpoolStatus.PARTIAL -> TortaLioItemIconUiModel(ResourceIds.smokingPartial, true)
            CarpoolStatus.NO -> TortaLioItemIconUiModel(ResourceIds.smokingNo, true)
            CarpoolStatus.OK, null -> TortaLioItemIconUiModel(ResourceIds.smoking)
        }

    private fun mapTalkingStatus(status: CarpoolStatus?): TortaLioItemIconUiModel =
        when (status) {
            CarpoolStatus.OK -> TortaLioItemIconUiModel(ResourceIds.talkingOk)
            CarpoolStatus.NO -> TortaLioItemIconUiModel(ResourceIds.talkingNo)
            CarpoolStatus.PARTIAL, null -> TortaLioItemIconUiModel(ResourceIds.talkingPartial)
        }
}
