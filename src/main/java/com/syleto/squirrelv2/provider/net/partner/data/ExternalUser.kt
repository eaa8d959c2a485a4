/*
 * Holds an external user's profile: name and email are always present, while birth date, photo,
 * phone number and token may be null.
 */
package com.syleto.squirrelv2.provider.net.partner.data

import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrel.common.model.PhoneNumber

data class ExternalUser(
    val externalUserId: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val birthDate: LocalDate?,
    val photoLocation: String?,
    val phoneNumber: PhoneNumber?,
    val phoneNumberToken: String?
) {
    /**
     * True only when the token is non-null and not blank. This ignores whether phoneNumber itself
     * is set.
     */
    val hasValidatedPhoneNumber: Boolean
        get() = !phoneNumberToken.isNullOrBlank()
}
