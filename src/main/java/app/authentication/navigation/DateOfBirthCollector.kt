/*
 * Maps each nullable date from upstream to exactly one step validation result, passed to the
 * downstream collector.
 */
package app.authentication.navigation

import app.network3.TestableCallback
import app.signin.StepValidation
import logging.Logger2
import java.time.LocalDate
import kotlinx.coroutines.flow.FlowCollector

internal class DateOfBirthCollector constructor(
	private val collector: FlowCollector<StepValidation>,
	private val viewModel: SignUpDateOfBirthStepViewModel
) : FlowCollector<LocalDate?> {

	override suspend fun emit(value: LocalDate?) {
		Logger2.d("\uD83D\uDD13 Date of birth: %s", value)

		// A null date counts as invalid, and the validator is called only for a non-null date.
		if (value == null || viewModel.dateValidator.isValidBirthDate(value).not()) {
			collector.emit(StepValidation.Invalid)
			return
		}

		// onSubmit is not called here; it is wrapped in a lambda together with the accepted date.
		collector.emit(StepValidation.Valid(TestableCallback(value) { viewModel.onSubmit() }))
	}
}
