/*
 * Chooses the icon for one travel preference from its category and status, dispatching on the
 * category to a per-category function that then dispatches on the status. Every OK status gives a
 * DrawableIcon, as do all talking states, while the PARTIAL and NO states of music, smoking and
 * animals give an ImageIcon.
 */
package app.publicprofile3

import carpool.model.PreferenceCategory
import carpool.model.PreferenceStatus
import design.iteminfo.Icon
import designsystem.R.drawable

class TrustStatusMapper {

    private fun talkingState(status: PreferenceStatus): Icon {
        return when (status) {
            PreferenceStatus.PARTIAL -> Icon.DrawableIcon(drawable.icon_speech_bubble)
            PreferenceStatus.OK -> Icon.DrawableIcon(drawable.icon_speech_bubble_smile)
            PreferenceStatus.NO -> Icon.DrawableIcon(drawable.icon_speech_bubble_sleep)
        }
    }

    private fun musicState(status: PreferenceStatus): Icon {
        return when (status) {
            PreferenceStatus.PARTIAL -> Icon.ImageIcon(drawable.ic_music_1)
            PreferenceStatus.OK -> Icon.DrawableIcon(drawable.ic_music_selected)
            PreferenceStatus.NO -> Icon.ImageIcon(drawable.ic_music_2)
        }
    }

    private fun smokingState(status: PreferenceStatus): Icon {
        return when (status) {
            PreferenceStatus.PARTIAL -> Icon.ImageIcon(drawable.ic_no_smoking_selected)
            PreferenceStatus.OK -> Icon.DrawableIcon(drawable.ic_smoking_selected)
            PreferenceStatus.NO -> Icon.ImageIcon(drawable.ic_no_smoking_1)
        }
    }

    private fun animalsState(status: PreferenceStatus): Icon {
        return when (status) {
            // PARTIAL takes the selected animals image and NO the unselected one, while OK
            // switches to a separate drawable.
            PreferenceStatus.PARTIAL -> Icon.ImageIcon(drawable.ic_animals_selected)
            PreferenceStatus.OK -> Icon.DrawableIcon(drawable.icon_dog_cat)
            PreferenceStatus.NO -> Icon.ImageIcon(drawable.ic_animals_unselected)
        }
    }

    /**
     * Both levels of when are exhaustive over enums, so adding a category or status fails to
     * compile until every function covers it.
     */
    fun map(category: PreferenceCategory, status: PreferenceStatus): Icon {
        return when (category) {
            PreferenceCategory.TALKING -> talkingState(status)
            PreferenceCategory.MUSIC -> musicState(status)
            PreferenceCategory.SMOKING -> smokingState(status)
            PreferenceCategory.ANIMALS -> animalsState(status)
        }
    }
}
