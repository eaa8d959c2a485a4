/*
 * Function object that forwards each date to the view model's date-change handler.
 */
package app.authentication.navigation

import java.time.LocalDate

internal class OnDateOfBirthChangeRef constructor(
	private val receiver: SignUpDateOfBirthStepViewModel
) : (LocalDate) -> Unit {
	override fun invoke(p1: LocalDate) {
		receiver.onDateOfBirthChange(p1)
	}
}
