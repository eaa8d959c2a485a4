/*
 * Loads the vouchers step from a remote energy saving service and posts the chosen voucher type.
 * Both calls go through talveNorApiCallHandler's authenticated call, and its three result cases
 * are turned into domain types. observeState builds a flow that makes one GET per collection on
 * defaultDispatcher and emits a single VouchersUiState. resolveNextStep suspends for one POST and
 * returns a NextStepResult. The private extension mappers hold the conversion from remote results
 * to domain objects, so new result cases or response fields are handled there.
 */
package app.esc.repository

import api.entrypoint.EnergySavingService
import api.entrypoint.RoundTripNavigationInput
import api.entrypoint.RemoteVouchersStepRequest
import api.entrypoint.RemoteVouchersStepResponse
import api.entrypoint.RemoteVouchersStepResponse.RemoteVoucher
import app.carpooling.bonus.VoucherType
import app.carpooling.bonus.VouchersContent
import app.carpooling.bonus.VouchersContent.Voucher
import app.network.TalveNorApiCallHandler
import app.network.TalveNorApiCallHandler.AuthenticatedApiResult
import app.verification.VoucherRepository
import app.verification.VoucherRepository.NextStepResult
import app.verification.VoucherRepository.VouchersUiState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.logging.Logger

/**
 * Vouchers Esc step implementation using remote API.
 */
class VouchersStepRepositoryImpl internal constructor(
    private val escApi: EnergySavingService,
    private val talveNorApiCallHandler: TalveNorApiCallHandler,
    private val defaultDispatcher: CoroutineDispatcher,
) : VoucherRepository {

    /**
     * The raw type string is wrapped in a VoucherType. The other fields pass through
     * unchanged.
     */
    private fun RemoteVoucher.mapVoucherItem(): Voucher = Voucher(
        type = VoucherType(this.type),
        iconUrl = this.icon,
        title = this.title,
        subtitle = this.subtitle,
    )

    /**
     * An API error yields Idle and an invalid token yields Loading, so both failure paths still
     * emit a state. Only a success carries voucher content.
     */
    private fun AuthenticatedApiResult<RemoteVouchersStepResponse>.mapVouchersStep(): VouchersUiState =
        when (this) {
            is AuthenticatedApiResult.AuthenticatedApiError -> VouchersUiState.Idle
            is AuthenticatedApiResult.InvalidAuthToken -> VouchersUiState.Loading
            is AuthenticatedApiResult.AuthenticatedSuccess ->
                this.response
                    .run {
                        // Each remote type becomes one Voucher in the same order, and an empty
                        // types list still gives Success with no vouchers.
                        VouchersContent(
                            helperText = this.helperText,
                            partnerLogoLabel = this.partnerLogoLabel,
                            partnerLogoUrl = this.partnerLogoUrl,
                            vouchers = this.types.map { it.mapVoucherItem() }
                        )
                    }
                    .run { VouchersUiState.Success(this@run) }
        }

    /**
     * An API error maps to Failure and an invalid token to Cancelled. A success wraps the
     * converted navigation input in Success.
     */
    private fun AuthenticatedApiResult<RoundTripNavigationInput>.mapPostVouchersStep(): NextStepResult =
        when (this) {
            is AuthenticatedApiResult.AuthenticatedApiError -> NextStepResult.Failure
            is AuthenticatedApiResult.InvalidAuthToken -> NextStepResult.Cancelled
            is AuthenticatedApiResult.AuthenticatedSuccess -> NextStepResult.Success(
                this.response.toDomainState()
            )
        }

    /**
     * The selected type string is sent unchanged as the request's type field. Nothing here checks
     * it against the vouchers that were loaded.
     */
    override suspend fun resolveNextStep(selectedVoucherType: String): NextStepResult =
        talveNorApiCallHandler
            .callAuthenticatedApi { escApi.postVouchers(RemoteVouchersStepRequest(type = selectedVoucherType)) }
            .mapPostVouchersStep()

    /**
     * The flow is cold, so every collection repeats the network call, emits exactly one value and
     * completes. flowOn runs the call and mapping on defaultDispatcher while collectors keep their
     * own context.
     */
    override fun observeState(): Flow<VouchersUiState> =
        flow {
            LOGGER.info("⛽ Get Esc vouchers step from remote API")
            emit(
                talveNorApiCallHandler
                    .callAuthenticatedApi { escApi.getVouchers() }
                    .mapVouchersStep()
            )
        }
            .flowOn(defaultDispatcher)

    companion object {
        // The logger is named after the class's simple name.
        private val LOGGER: Logger = Logger.getLogger(VouchersStepRepositoryImpl::class.java.simpleName)
    }
}
