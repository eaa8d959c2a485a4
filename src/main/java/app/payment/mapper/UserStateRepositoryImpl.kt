/*
 * Turns the user state datasource stream into payment SyncState values describing the KYC
 * requirements. Reading syncState builds a chain that logs once when collection starts and reduces
 * each result. It then drops the null results and runs upstream on defaultDispatcher. A Success
 * carries a KycState whose five fields are each converted from FieldRequirement to
 * RequirementLevel by toVerificationLevel.
 */
package app.payment.mapper

import app.banking.KycState
import app.banking.KycState.RequirementLevel
import app.network3.logInfo
import app.payments.StateSource
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import user.state.UserState
import user.state.UserStateDatasource
import user.state.UserStateDatasource.UserStateResult

internal class UserStateRepositoryImpl(
    private val userStateDatasource: UserStateDatasource,
    private val defaultDispatcher: CoroutineDispatcher
) : StateSource {

  /**
   * The custom getter calls getUserState and builds a new flow on every read, so each read and
   * each collection gets its own chain and its own start log.
   */
  override val syncState: Flow<StateSource.SyncState> get() =
      userStateDatasource.getUserState()
          .onStart {
            // onStart sits before flowOn, so this log runs on defaultDispatcher before the first
            // datasource value arrives.
            logger.logInfo("💳 Fetch authenticated user's KYC state")
          }
          .map { state ->
            reduce(state)
          }
          // Pending results map to null and are skipped
          .filterNotNull()
          .flowOn(defaultDispatcher)

  /**
   * Returns null only for Pending. For example, the datasource sequence Pending, Pending, Success
   * reaches collectors as a single Success.
   */
  private fun reduce(result: UserStateResult): StateSource.SyncState? =
      when (result) {
        is UserStateResult.Error -> StateSource.SyncState.Error

        is UserStateResult.InvalidAuthToken -> StateSource.SyncState.InvalidAuthToken

        is UserStateResult.Pending -> null

        is UserStateResult.Success ->
            StateSource.SyncState.Success(
                KycState(
                    address =
                        result.userState.paymentState.kycState.address.toVerificationLevel(),
                    firstName =
                        result.userState.paymentState.kycState.firstName
                            .toVerificationLevel(),
                    lastName =
                        result.userState.paymentState.kycState.lastName
                            .toVerificationLevel(),
                    uploadIdentityDocument =
                        result.userState.paymentState.kycState.uploadIdentityDocument
                            .toVerificationLevel(),
                    uploadBankStatement =
                        result.userState.paymentState.kycState.uploadBankStatement
                            .toVerificationLevel(),
                ))
      }

  /**
   * Maps the three requirement constants one-to-one by name, for example OPTIONAL to
   * RequirementLevel.OPTIONAL. The exhaustive when forces a mapping for any new constant.
   */
  private fun UserState.PaymentState.KycState.FieldRequirement.toVerificationLevel(): RequirementLevel =
      when (this) {
        UserState.PaymentState.KycState.FieldRequirement.NONE -> RequirementLevel.NONE
        UserState.PaymentState.KycState.FieldRequirement.MANDATORY -> RequirementLevel.MANDATORY
        UserState.PaymentState.KycState.FieldRequirement.OPTIONAL -> RequirementLevel.OPTIONAL
      }

  companion object {

    /**
     * The logger is shared by all instances and named after the simple class name.
     */
    private val logger: Logger = Logger.getLogger(UserStateRepositoryImpl::class.java.simpleName)
  }
}
