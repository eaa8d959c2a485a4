/*
 * Turns a UserUpdate into an UpdateUserRequest by starting from a default request and copying in
 * only the fields of the given case. Every other field stays at its default. The when has no else
 * branch, so a new UserUpdate case must be handled here before the code compiles.
 */
package app.user

import com.syleto.squirrel.common.net.api.UpdateUserRequest
import java.util.Locale

fun UserUpdate.toUpdateRequest() = toRequest(this)

/**
 * Language tags use hyphens, so for example en-US becomes en_US.
 */
private val Locale.underscoredLanguageTag get() = toLanguageTag().replace("-", "_")

private fun toRequest(update: UserUpdate): UpdateUserRequest = when (update) {
    is UserUpdate.Unchanged -> UpdateUserRequest()
    is UserUpdate.UpdateEmail -> UpdateUserRequest().copy(
        email = update.email,
        posixLocale = Locale.getDefault().underscoredLanguageTag
    )
    is UserUpdate.UpdateBirthDate -> UpdateUserRequest().copy(
        birthDate = update.birthDate
    )
    is UserUpdate.UpdateOptoutEmailMarketing -> UpdateUserRequest().copy(
        optoutEmailMarketing = update.isOptout
    )
    is UserUpdate.UpdateOptoutPushMarketing -> UpdateUserRequest().copy(
        optoutPushMarketing = update.isOptout
    )
    is UserUpdate.UpdateCompanyCar -> UpdateUserRequest().copy(
        companyCar = update.companyCar
    )
    is UserUpdate.UpdateLocale -> UpdateUserRequest().copy(
        posixLocale = update.posixLocale,
        timeFormat = update.timeFormat
    )
    is UserUpdate.UpdateUserName -> UpdateUserRequest().copy(
        firstName = update.firstName,
        lastName = update.lastName
    )
}
