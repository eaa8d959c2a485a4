/*
 * Turns the benefits datasource's state stream into menu-entry states. observeEntry maps the
 * requested incentive types to redirection screens and asks the datasource for that state flow. It
 * then wraps the flow in BenefitsMenuFlow, which translates each emitted value through
 * BenefitsMenuCollector before passing it downstream. flowOn moves the upstream collection onto
 * the injected dispatcher. Each datasource variant maps to the entry variant of the same name, and
 * Enabled keeps only the menu entry title.
 */
package app.repository2

import app.paymentmethod.authstate.EntryStateSource
import app.settings.content.IncentiveType
import benefits.BenefitsStateDatasource
import benefits.RedirectionScreen
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

class BenefitsStateRepositoryImpl(
    private val benefitsStateDatasource: BenefitsStateDatasource,
    private val defaultDispatcher: CoroutineDispatcher
): EntryStateSource {

    /**
     * The when has no else branch, so it must cover every IncentiveType value, and a new value
     * must be mapped here before the code compiles.
     */
    private fun IncentiveType.toBenefitType(): RedirectionScreen {
        return when (this) {
            IncentiveType.COMPANY_AFFILIATION -> RedirectionScreen.COMPANY_AFFILIATION
            IncentiveType.REFERRAL -> RedirectionScreen.REFERRAL
            IncentiveType.ENERGY_SAVING_CERTIFICATES -> RedirectionScreen.ENERGY_SAVING_CERTIFICATES
        }
    }

    /**
     * This is a hand-written map operator that implements collect directly. Nothing runs until the
     * flow is collected, and each collection collects the wrapped flow again.
     */
    class BenefitsMenuFlow(
        private val flow: Flow<BenefitsStateDatasource.StateResult>
    ) : Flow<EntryStateSource.EntryState> {
        override suspend fun collect(collector: FlowCollector<EntryStateSource.EntryState>) {
            flow.collect(BenefitsMenuCollector(collector))
        }

        class BenefitsMenuCollector(
            private val collector: FlowCollector<EntryStateSource.EntryState>
        ) : FlowCollector<BenefitsStateDatasource.StateResult> {
            /**
             * This runs once per upstream value. The translated state is emitted downstream in the
             * same coroutine, so ordering and suspension follow the upstream flow.
             */
            override suspend fun emit(value: BenefitsStateDatasource.StateResult) {
                val result: EntryStateSource.EntryState = when (value) {
                    is BenefitsStateDatasource.StateResult.Progress -> {
                        EntryStateSource.EntryState.Progress
                    }
                    is BenefitsStateDatasource.StateResult.InvalidAuthToken -> {
                        EntryStateSource.EntryState.InvalidAuthToken
                    }
                    is BenefitsStateDatasource.StateResult.Error -> {
                        EntryStateSource.EntryState.Error
                    }
                    is BenefitsStateDatasource.StateResult.Enabled -> {
                        EntryStateSource.EntryState.Enabled(
                            entryTitle = value.state.menuEntryTitle
                        )
                    }
                    is BenefitsStateDatasource.StateResult.Disabled -> {
                        EntryStateSource.EntryState.Disabled
                    }
                }
                collector.emit(result)
            }
        }
    }

    /**
     * map keeps the order and any duplicates of supportedRedirections, and an empty list is passed
     * on as an empty list.
     */
    override fun observeEntry(supportedRedirections: List<IncentiveType>): Flow<EntryStateSource.EntryState> {
        return BenefitsMenuFlow(
            benefitsStateDatasource.getBenefitsState(supportedRedirections.map { it.toBenefitType() })
        ).flowOn(defaultDispatcher)
    }
}
