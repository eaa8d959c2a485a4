/*
 * Converts a nullable remote profile decorator into the settings screen's decorator, mapping each
 * known value to its same-named counterpart.
 */
package app.mapper

import app.navigation7.RemoteSettingsResponse.UserProfileDataModel.DecoratorDataModel
import app.settings.SettingsScreenModel.UserProfileModel.ProfileDecorator

internal class DecoratorMapper : (DecoratorDataModel?) -> ProfileDecorator {

    override fun invoke(from: DecoratorDataModel?): ProfileDecorator {
        return when (from) {
            DecoratorDataModel.IDENTITY_VERIFIED -> ProfileDecorator.IDENTITY_VERIFIED
            DecoratorDataModel.SUPER_DRIVER -> ProfileDecorator.SUPER_DRIVER
            // A missing decorator becomes NONE instead of failing, so profiles without one still
            // map.
            null -> ProfileDecorator.NONE
        }
    }
}
