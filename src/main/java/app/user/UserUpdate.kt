/*
 * Describes one change to the user profile as a closed set of cases, each carrying only the fields
 * that change, while Unchanged carries none. toUpdateRequest turns each case into a network
 * request.
 */
package app.user

import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrel.common.model.TimeFormat

sealed class UserUpdate {
    object Unchanged : UserUpdate()
    data class UpdateEmail(val email: String) : UserUpdate()
    data class UpdateBirthDate(val birthDate: LocalDate) : UserUpdate()
    data class UpdateOptoutEmailMarketing(val isOptout :Boolean) : UserUpdate()
    data class UpdateOptoutPushMarketing(val isOptout :Boolean) : UserUpdate()
    data class UpdateCompanyCar(val companyCar: Boolean) : UserUpdate()
    data class UpdateLocale(val posixLocale: String, val timeFormat: TimeFormat) : UserUpdate()
    data class UpdateUserName(val firstName: String, val lastName: String) : UserUpdate()
}
