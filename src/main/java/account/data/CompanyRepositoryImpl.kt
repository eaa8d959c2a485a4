/*
 * Turns the company datasource's result stream into the CompanySource results that collectors
 * expect. observeCompany passes each datasource result through toState. A success goes through
 * toCompany and, for a company, through toAffiliationStatus. Any exception from upstream is logged
 * and replaced by a single Error emission, after which the flow completes. The datasource flow,
 * the mapping and the catch all run on defaultDispatcher.
 */
package account.data

import accountflow.CompanySource
import app.affiliation.Company as Company2
import app.network3.logSevereThrowable
import company3.Company2 as Company
import company3.CompanyDatasource
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class CompanyRepositoryImpl(
    private val companyDatasource: CompanyDatasource,
    private val defaultDispatcher: CoroutineDispatcher
) : CompanySource {

    /**
     * Maps the three affiliation constants one-to-one by name. The when has no else branch, so a
     * new source constant will not compile until it gets a mapping here.
     */
    private fun Company.HasCompany.AffiliationState.toAffiliationStatus(): Company2.AffiliationState =
        when (this) {
            Company.HasCompany.AffiliationState.NO_AFFILIATION_NEEDED ->
                Company2.AffiliationState.NO_AFFILIATION_NEEDED
            Company.HasCompany.AffiliationState.NOT_AFFILIATED ->
                Company2.AffiliationState.NOT_AFFILIATED
            Company.HasCompany.AffiliationState.AFFILIATED ->
                Company2.AffiliationState.AFFILIATED
        }

    /**
     * NoCompany becomes null, so a Success carrying null means no company rather than a failure.
     */
    private fun Company.toCompany(): Company2? {
        return when (this) {
            is Company.HasCompany -> Company2(
                displayName = this.displayName,
                logoUrl = this.logoUrl,
                affiliationState = this.affiliationState.toAffiliationStatus()
            )

            is Company.NoCompany -> null
        }
    }

    override fun observeCompany(): Flow<CompanySource.CompanyResult> =
        companyDatasource.getCompany()
            .map { result -> result.toState() }
            .catch { cause ->
                logger.logSevereThrowable(cause, "👤 Failed to fetch company")
                // Emitting here ends the flow, and nothing retries, so later company changes are
                // not observed after a failure.
                emit(CompanySource.CompanyResult.Error)
            }
            .flowOn(defaultDispatcher)

    /**
     * The two error cases map to different results, so callers can tell an expired token from
     * other failures.
     */
    private fun CompanyDatasource.CompanyResult.toState(): CompanySource.CompanyResult {
        return when (this) {
            is CompanyDatasource.CompanyResult.ErrorResult -> CompanySource.CompanyResult.Error
            is CompanyDatasource.CompanyResult.InvalidAuthTokenResult -> CompanySource.CompanyResult.InvalidAuthToken
            is CompanyDatasource.CompanyResult.SuccessResult -> CompanySource.CompanyResult.Success(
                company.toCompany()
            )
        }
    }

    companion object {
        /**
         * The logger is shared by all instances and named after the simple class name.
         */
        private val logger: Logger = Logger.getLogger(CompanyRepositoryImpl::class.java.simpleName)
    }
}
