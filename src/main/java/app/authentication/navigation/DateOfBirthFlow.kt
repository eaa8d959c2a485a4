/*
 * Adapts a flow of nullable dates into a flow of step validations; nothing runs until collected.
 */
package app.authentication.navigation

import app.signin.StepValidation
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DateOfBirthFlow(
	private val flow: Flow<LocalDate?>,
	private val viewModel: SignUpDateOfBirthStepViewModel
) : Flow<StepValidation> {

	override suspend fun collect(collector: FlowCollector<StepValidation>) {
		// Each collection builds a new collector and subscribes to the source again.
		flow.collect(DateOfBirthCollector(collector, viewModel))
	}
}
