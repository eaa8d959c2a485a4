/*
 * Callbacks that receive submitted names and the chosen birth date.
 */
package app.resources

import com.syleto.android.localdatetime.LocalDate

interface UserNameAgeView {

    fun saveName(name: String, lastName: String)
    fun setBirthDate(birthDate: LocalDate)

}
