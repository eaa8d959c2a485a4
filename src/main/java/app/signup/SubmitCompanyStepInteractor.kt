/*
 * Sends the company choice during sign-up and turns the repository's join outcome into a step
 * result for the caller. submit takes the flow from joinCompany, logs once when collection starts,
 * and maps each join state to a SubmitCompanyStepResult. That upstream work runs on the injected
 * dispatcher. Only a successful join consults ProcessSignUpStatusInteractor, whose answer toResult
 * narrows to either another required step or a finished sign-up.
 */
package app.signup

import app.network3.logConfig
import app.user2.HomeState
import app.user2.SignUpStep
import auth.onboarding.CompanyRepository
import auth.onboarding.CompanyRepository.CompanyJoinState.CompanyJoinError
import auth.onboarding.CompanyRepository.CompanyJoinState.CompanyJoinInvalidAuthToken
import auth.onboarding.CompanyRepository.CompanyJoinState.CompanyJoinSuccess
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class SubmitCompanyStepInteractor(
    private val signUpCompanyRepository: CompanyRepository,
    private val processSignUpStatusInteractor: ProcessSignUpStatusInteractor,
    private val defaultDispatcher: CoroutineDispatcher,
) {

    /**
     * Four outcomes for the caller: failure, rejected auth token, sign-up finished with the home
     * state to open, or another step still required.
     */
    sealed interface SubmitCompanyStepResult {
        data object Error : SubmitCompanyStepResult
        data object InvalidAuthToken : SubmitCompanyStepResult
        data class SignUpCompleted(val nextFlow: HomeState) : SubmitCompanyStepResult
        data class SignUpNecessary(val nextStep: SignUpStep) : SubmitCompanyStepResult
    }

    /**
     * Nothing runs until the flow is collected, and each collection calls joinCompany again. A
     * null companyId is passed on unchanged. flowOn moves the repository flow, the log and the
     * mapping onto defaultDispatcher, while the collector keeps its own context.
     */
    fun submit(companyId: String?): Flow<SubmitCompanyStepResult> =
        signUpCompanyRepository.joinCompany(companyId)
            .onStart {
                // Runs at collection start, before the repository flow emits, with companyId
                // filling the {0} placeholder.
                logger.logConfig(
                    "🔓 Submit the sign up company step with company id `{0}`",
                    companyId
                )
            }.map { companyResult ->
                when (companyResult) {
                    is CompanyJoinInvalidAuthToken -> {
                        SubmitCompanyStepResult.InvalidAuthToken
                    }

                    is CompanyJoinError -> {
                        SubmitCompanyStepResult.Error
                    }

                    is CompanyJoinSuccess -> {
                        // Only success carries a sign-up status, which is handed to the status
                        // interactor and then converted below.
                        processSignUpStatusInteractor(companyResult.signUpStatus).toResult()
                    }
                }
            }.flowOn(defaultDispatcher)


    /**
     * The when has no else branch, so a new ProcessResult kind must get a case here before this
     * compiles; nextStep and nextFlow are carried over unchanged.
     */
    private fun ProcessSignUpStatusInteractor.ProcessResult.toResult(): SubmitCompanyStepResult {
        return when (this) {
            is ProcessSignUpStatusInteractor.ProcessResult.SignUpNecessary -> {
                SubmitCompanyStepResult.SignUpNecessary(nextStep = nextStep)
            }

            is ProcessSignUpStatusInteractor.ProcessResult.Authenticated -> {
                SubmitCompanyStepResult.SignUpCompleted(nextFlow = nextFlow)
            }
        }
    }

    companion object {
        /**
         * One logger is shared by all instances, named after the class's simple name.
         */
        private val logger = Logger.getLogger(SubmitCompanyStepInteractor::class.java.simpleName)
    }

}
