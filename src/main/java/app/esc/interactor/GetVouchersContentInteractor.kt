/*
 * Turns the voucher repository's observed state stream into a stream of VouchersResult values,
 * with one result per upstream state. For Success states, mapVouchersContent rewrites the content:
 * the helper text and each voucher's subtitle pass through nullIfBlank, and nothing else changes.
 */
package app.esc.interactor

import app.carpooling.bonus.VouchersContent
import app.verification.VoucherRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetVouchersContentInteractor(
    private val vouchersStepRepository: VoucherRepository,
) {
    /**
     * The mapping runs for each emitted state only while the returned flow is collected. The when
     * is exhaustive over the three VouchersUiState cases, so adding a new state case forces a
     * branch here.
     */
    operator fun invoke(): Flow<VouchersResult> =
        vouchersStepRepository
            .observeState()
            .map { state ->
                when (state) {
                    VoucherRepository.VouchersUiState.Idle -> { VouchersResult.Loading }
                    VoucherRepository.VouchersUiState.Loading -> { VouchersResult.Empty }
                    is VoucherRepository.VouchersUiState.Success -> {
                        VouchersResult.Success(mapVouchersContent(state.vouchersContent))
                    }
                }
            }

    /**
     * Returns a copy rather than changing the input, and keeps the order and count of vouchers.
     */
    private fun mapVouchersContent(
        vouchersContent: VouchersContent
    ): VouchersContent =
        vouchersContent.copy(
            helperText = vouchersContent.helperText.nullIfBlank(),
            vouchers = vouchersContent.vouchers.map(::mapVoucher),
        )

    private fun mapVoucher(
        voucher: VouchersContent.Voucher
    ): VouchersContent.Voucher =
        voucher.copy(
            subtitle = voucher.subtitle.nullIfBlank(),
        )

    sealed interface VouchersResult {
        object Empty : VouchersResult
        object Loading : VouchersResult
        data class Success(
            val vouchersContent: VouchersContent
        ): VouchersResult
    }
}
