/*
 * Decodes a settings menu with kotlinx.serialization and checks how each item maps: navigation
 * items and action items, external URL links, in-app targets and targets the app does not know. An
 * unknown navigation type decodes to Unsupported instead of failing, but
 * NavigationDataModelSerializer refuses to encode that value back.
 */
package app.navigation7

import app.navigation7.RemoteSettingsResponse.SectionDataModel.ItemDataModel
import app.navigation7.RemoteSettingsResponse.SectionDataModel.ItemDataModel.NavigationDataModel
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class RemoteSettingsResponseTest {
    /**
     * Lets decoding skip fields that the models do not declare instead of throwing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun settingsMenuDecodesLinksScreensAndUnknownTargets() {
        val body = """
            {"title":"Settings","user_profile":{"name":"Ana","decorator":"SUPER_DRIVER"},
             "sections":[{"title":"Account","items":[
               {"type":"NAVIGATION","title":"Help","icon_type":"HELP_CENTER","navigation":{"type":"URL","url":"https://help.example"}},
               {"type":"NAVIGATION","title":"Schedule","navigation":{"type":"SCHEDULE_CREATION"}},
               {"type":"ACTION","title":"Teleport","action_label":"Go","badge_label":2,"navigation":{"type":"TELEPORT"}}]}]}
        """.trimIndent()

        val response = json.decodeFromString(RemoteSettingsResponse.serializer(), body)

        assertEquals(RemoteSettingsResponse.UserProfileDataModel.DecoratorDataModel.SUPER_DRIVER, response.userProfile.decorator)
        // The body has no top-level badge_label; the one on the TELEPORT item is a separate field.
        assertNull(response.badgeLabel)
        // single() fails unless there is exactly one section, and the destructuring takes the
        // first three items in body order.
        val (help, schedule, teleport) = response.sections.single().items
        help as ItemDataModel.ItemNavigationDataModel
        assertEquals(ItemDataModel.IconType.HELP_CENTER, help.iconType)
        // A URL navigation becomes an external model that holds the url.
        assertEquals(NavigationDataModel.ExternalNavigationDataModel("https://help.example"), help.navigation)
        schedule as ItemDataModel.ItemNavigationDataModel
        // No icon_type reads as UNSUPPORTED.
        assertEquals(ItemDataModel.IconType.UNSUPPORTED, schedule.iconType)
        // A known in-app type maps to its target enum.
        assertEquals(NavigationDataModel.InAppNavigationDataModel(NavigationDataModel.NavigationTargetDataModel.SCHEDULE_CREATION), schedule.navigation)
        teleport as ItemDataModel.ItemActionDataModel
        assertEquals("Go", teleport.actionLabel)
        // TELEPORT is not a known type, so only this item's navigation becomes Unsupported and the
        // rest of the menu still decodes.
        assertEquals(NavigationDataModel.Unsupported, teleport.navigation)
    }

    @Test
    fun unsupportedNavigationCannotBeWrittenBack() {
        // Encoding Unsupported throws, so a decoded menu that contains it cannot be written back
        // as is.
        assertThrows(SerializationException::class.java) {
            json.encodeToString(NavigationDataModelSerializer, NavigationDataModel.Unsupported)
        }
    }
}
