/*
 * Exposes the authenticated user's company as a flow of CompanyRepository results. It reads the
 * data source's company stream, converts each emission and runs that work on the injected
 * dispatcher. toCompanyState picks the repository result for each data-source outcome, and
 * toChatCompany turns the company payload into the chat model or null.
 */
package chat.data.repository

import app.chat3.CompanyRepository
import app.network3.logConfig
import company3.Company2
import company3.CompanyDatasource
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Implementation of [CompanyRepository] that manages the chat admin's company.
 */
class CompanyRepositoryImpl(
    private val companyDatasource: CompanyDatasource,
    private val defaultDispatcher: CoroutineDispatcher,
) : CompanyRepository {

    override fun watchCompany(): Flow<CompanyRepository.CompanyResult> {
        // flowOn affects the operators above it, so getCompany, the start log and the mapping run
        // on defaultDispatcher while the collector keeps its own context. onStart logs once per
        // collection, before any upstream value.
        return companyDatasource.getCompany()
            .onStart {
                logger.logConfig("💬 Get authenticated user's company")
            }
            .map { companyResult ->
                companyResult.toCompanyState()
            }
            .flowOn(defaultDispatcher)
    }

    /**
     * A user without a company yields null. CompanySuccess then carries a success with no company
     * rather than an error.
     */
    private fun Company2.toChatCompany(): app.chat2.Company? {
        return when (this) {
            is Company2.NoCompany -> null
            is Company2.HasCompany -> app.chat2.Company(
                displayName = this.displayName,
                logoUrl = this.logoUrl,
            )
        }
    }

    private fun CompanyDatasource.CompanyResult.toCompanyState(): CompanyRepository.CompanyResult {
        return when (this) {
            is CompanyDatasource.CompanyResult.ErrorResult -> {
                CompanyRepository.CompanyResult.CompanyError
            }
            is CompanyDatasource.CompanyResult.InvalidAuthTokenResult -> {
                CompanyRepository.CompanyResult.CompanyInvalidAuthToken
            }
            is CompanyDatasource.CompanyResult.SuccessResult -> {
                // Only a successful result reads the company payload; the error and invalid-token
                // cases carry no data.
                CompanyRepository.CompanyResult.CompanySuccess(this.company.toChatCompany())
            }
        }
    }

    companion object {
        private val logger = Logger.getLogger(CompanyRepositoryImpl::class.java.simpleName)
    }
}
