/*
 * Presenter for a name and birth-date step. Name checks go through the name validator. A chosen
 * birth date and submitted names go to the UserNameAgeView passed in at construction, not to the
 * attached screen. Birth dates are converted to java.time before validation, and messages for the
 * screen are built as text resources.
 */
package app.resources

import app.network3.BirthDateValidator
import app.network3.NameValidator
import app.quickstart.common.ExtraResourceIds
import com.syleto.android.localdatetime.LocalDate
import com.syleto.squirrel.common.BasePresenter
import referral.navigation.TripRequestNavigator
import text.TextResource2

class UserNameAgePresenter(
    navigator: TripRequestNavigator,
    private val userNameAgeView: UserNameAgeView,
    private val dateOfBirthValidator: BirthDateValidator,
    private val nameValidator: NameValidator
) : BasePresenter<UserNameAgeScreen, TripRequestNavigator>(navigator) {


    /**
     * Copies year, month and day field by field; java.time.LocalDate.of throws if they do not form
     * a real date, such as a month of 13.
     */
    private fun toJavaLocalDate(localDate: LocalDate): java.time.LocalDate =
        java.time.LocalDate.of(localDate.year, localDate.month, localDate.day)

    fun isNameValid(name: String): Boolean = nameValidator.isValidName(name)

    fun onBirthDateSelected(birthDate: LocalDate) {
        userNameAgeView.setBirthDate(birthDate)
    }

    fun validateBirthDate(currDate: LocalDate) {
        val convertDate = toJavaLocalDate(currDate)
        if (dateOfBirthValidator.isValidBirthDate(convertDate)) {
            getView().showInvalidBirthDate()
        } else {
            // In this branch, a date later than endInclusive of the validator's range gets the minimum-age
            // message with 18 as its argument. Any other date gets the generic message.
            val resError =
                if (convertDate.isAfter(dateOfBirthValidator.validBirthDateRange.endInclusive))
                    TextResource2(ExtraResourceIds.minimumAgeError, 18L)
                else
                    TextResource2(ExtraResourceIds.invalidBirthDateError)

            getView().showBirthDateError(resError)
        }
    }

    /**
     * Does no validation here; UserInfoFormBinder checks both names before calling this.
     */
    fun submitName(name: String, lastName: String) {
        userNameAgeView.saveName(name, lastName)
    }
}
