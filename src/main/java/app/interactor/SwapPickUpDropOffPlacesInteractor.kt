/*
 * Turns a carpooler's address updates into a stream of swap outcomes. Each address state from the
 * data source either maps straight to a result or, on success, switches to the summary use case's
 * stream for the same carpooler, whose states toResult translates. The whole upstream chain runs
 * on the injected dispatcher.
 */
package app.interactor

import app.carpool.model.RideSummary
import app.network3.logConfig
import carpool.flow.CarpoolerDataSource
import carpool.flow.CarpoolerDataSource.AddressState
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Swaps a carpooler's pick-up and drop-off places.
 */
class SwapPickUpDropOffPlacesInteractor(
    private val summaryRepository: CarpoolerDataSource,
    private val getSummaryUseCase: SummaryUseCase,
    private val defaultDispatcher: CoroutineDispatcher,
) {
    /**
     * Outcomes the caller can observe; Progress can come from address loading as well as from
     * summary loading.
     */
    sealed interface SwapResult {
        data object Progress : SwapResult
        data object Error : SwapResult
        data object InvalidAuthToken : SwapResult
        data class InvalidAddress(val errorMessage: String, val trackingTag: String?) : SwapResult
        data class Success(val summaryDetails: RideSummary) : SwapResult
    }

    /**
     * flatMapLatest cancels a running summary stream whenever a new address state arrives, so only
     * results for the latest address state are emitted.
     */
    operator fun invoke(carpoolerId: String): Flow<SwapResult> =

            summaryRepository.observeAddress(carpoolerId)
                .onStart {
                    // Logged once per collection, before the first address state is requested.
                    LOGGER.logConfig("\uD83C\uDFCE\uFE0F Swap pickup and drop-off places for carpooler: {0}", carpoolerId)
                }.flatMapLatest {
                    // Covers every AddressState case; only Success starts a summary fetch, and
                    // each other state emits exactly one result.
                    when (it) {
                        is AddressState.Loading -> flowOf(SwapResult.Progress)
                        is AddressState.Error -> flowOf(SwapResult.Error)
                        is AddressState.InvalidAddress -> flowOf(SwapResult.InvalidAddress(it.errorMessage, it.trackingTag))
                        is AddressState.InvalidAuthToken -> flowOf(SwapResult.InvalidAuthToken)
                        is AddressState.Success -> getSummaryUseCase.getSummary(carpoolerId).map(::toResult)
                    }
                }.flowOn(defaultDispatcher)

    /**
     * Maps summary states one to one onto SwapResult; summary states carry no address message, so
     * they never become InvalidAddress.
     */
    private fun toResult(state: SummaryUseCase.SummaryState) = when (state) {
        is SummaryUseCase.SummaryState.Loading -> SwapResult.Progress
        is SummaryUseCase.SummaryState.InvalidAuthToken -> SwapResult.InvalidAuthToken
        is SummaryUseCase.SummaryState.Error -> SwapResult.Error
        is SummaryUseCase.SummaryState.Success -> SwapResult.Success(state.details)
    }

    companion object {
        private val LOGGER = Logger.getLogger(CarpoolerDataSource::class.java.simpleName)
    }
}
