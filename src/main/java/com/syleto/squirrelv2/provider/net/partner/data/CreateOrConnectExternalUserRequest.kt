/*
 * Holds the fields for a create-or-connect external user request. The companion factory fills
 * posixLocale from the device's default locale, so callers never pass it.
 */
package com.syleto.squirrelv2.provider.net.partner.data

import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrel.common.model.TimeFormat
import java.util.Locale

data class CreateOrConnectExternalUserRequest(
    val externalUserId: String,
    val deviceId: String,
    val phoneNumberToken: String,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val posixLocale: String,
    val timeFormat: TimeFormat,
    val birthDate: LocalDate?
) {
    companion object {
        @JvmStatic
        fun create(
            externalUserId: String,
            firstName: String?,
            lastName: String?,
            email: String?,
            phoneNumberToken: String,
            deviceId: String,
            timeFormat: TimeFormat,
            birthDate: LocalDate?
        ): CreateOrConnectExternalUserRequest {
            // Reads the JVM default locale when create runs and swaps hyphens for underscores, so
            // en-US becomes en_US.
            val locale = Locale.getDefault().getServerFormattedLanguageTag()
            // Arguments are positional, and the factory takes deviceId and phoneNumberToken in a
            // different order from the constructor. Keep this list in step with the constructor
            // when you add fields.
            return CreateOrConnectExternalUserRequest(
                externalUserId,
                deviceId,
                phoneNumberToken,
                firstName,
                lastName,
                email,
                locale,
                timeFormat,
                birthDate
            )
        }
    }
}
