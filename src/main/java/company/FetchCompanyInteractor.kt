/*
 * Turns the company stream from CompanySource into a stream of FetchCompanyResult values, folding
 * every non-success case into None. Invoking the interactor wraps observeCompany() in
 * MappedCompanyFlow. When that flow is collected, it collects the source through
 * MappedCompanyCollector, which maps each CompanyResult and passes it straight on to the
 * downstream collector.
 */
package company

import accountflow.CompanySource
import accountflow.CompanySource.CompanyResult
import app.affiliation.Company
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FetchCompanyInteractor(private val companyRepository: CompanySource) {

    operator fun invoke(): Flow<FetchCompanyResult> =
        MappedCompanyFlow(companyRepository.observeCompany())

    private class MappedCompanyFlow(
        private val flow: Flow<CompanyResult>
    ) : Flow<FetchCompanyResult> {
        override suspend fun collect(collector: FlowCollector<FetchCompanyResult>) {
            flow.collect(MappedCompanyCollector(collector))
        }

        private class MappedCompanyCollector(
            private val collector: FlowCollector<FetchCompanyResult>
        ) : FlowCollector<CompanyResult> {
            override suspend fun emit(value: CompanyResult) {
                // A Success whose company is null yields None, as do InvalidAuthToken and Error,
                // so collectors see Success only when a company is present.
                val result = when (value) {
                    is CompanyResult.Success -> value.company?.let { FetchCompanyResult.Success(it) }
                        ?: FetchCompanyResult.None
                    is CompanyResult.InvalidAuthToken -> FetchCompanyResult.None
                    is CompanyResult.Error -> FetchCompanyResult.None
                }

                collector.emit(result)
            }
        }
    }

    sealed interface FetchCompanyResult {
        data class Success(val company: Company): FetchCompanyResult
        data object None: FetchCompanyResult
    }
}
