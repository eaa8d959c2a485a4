/*
 * Translates the settings profile decorator into the UI decorator of the same name, one case per
 * value, with no else branch, so a new enum value will not compile until mapped here.
 */
package app.menu.mapping

import app.settings.SettingsScreenModel.UserProfileModel.ProfileDecorator
import settings2.ContentSettingsScreenUiState.UserProfileUiModel.ProfileDecorator as DecoratorUiModel

internal class DecoratorMapper :
    (ProfileDecorator) -> DecoratorUiModel {

    override fun invoke(from: ProfileDecorator): DecoratorUiModel = when (from) {
        ProfileDecorator.SUPER_DRIVER -> DecoratorUiModel.SUPER_DRIVER
        ProfileDecorator.IDENTITY_VERIFIED -> DecoratorUiModel.IDENTITY_VERIFIED
        ProfileDecorator.NONE -> DecoratorUiModel.NONE
    }
}
