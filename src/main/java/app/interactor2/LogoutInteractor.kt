/*
 * Turns the checker's isEligible answer into a result: true gives Success and false gives Failure,
 * with no other outcome.
 */
package app.interactor2

import carpool2.TripEligibilityChecker

internal class LogoutInteractor(
    private val logOutRepository: TripEligibilityChecker,
) {
    sealed interface Result {
        object Success : Result
        object Failure : Result
    }

    suspend fun invoke(): LogoutInteractor.Result {
        return if (logOutRepository.isEligible()) {
            LogoutInteractor.Result.Success
        } else {
            LogoutInteractor.Result.Failure
        }
    }
}
