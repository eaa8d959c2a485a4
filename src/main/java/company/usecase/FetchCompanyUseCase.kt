/*
 * Turns the repository's stream of company lookups into this layer's own result type. Each emitted
 * repository result maps one-to-one onto Error, InvalidAuthToken or Success, so callers never see
 * repository types.
 */
package company.usecase

import company2.Company
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import onboarding.OnboardingRepository

class FetchCompanyUseCase(
    private val companyRepository: OnboardingRepository
) {

    operator fun invoke(): Flow<FetchCompanyResult> =

        companyRepository.observeCompany().map { companyResult ->
            when (companyResult) {
                is OnboardingRepository.CompanyResult.Error -> FetchCompanyResult.Error
                is OnboardingRepository.CompanyResult.InvalidAuthToken -> FetchCompanyResult.InvalidAuthToken
                is OnboardingRepository.CompanyResult.Success -> FetchCompanyResult.Success(companyResult.company)
            }
        }


    sealed interface FetchCompanyResult {
        data object Error : FetchCompanyResult
        data object InvalidAuthToken : FetchCompanyResult
        /**
         * The company is nullable, so a Success can still carry no company, and callers must
         * handle null separately from Error.
         */
        data class Success(val company: Company?) : FetchCompanyResult
    }
}
