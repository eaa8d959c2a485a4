/*
 * Adapts upstream flows of untyped values into typed UI streams, one adapter per output, each
 * mapping every upstream item to exactly one emission. Some emit a constant, whether a resource
 * id, EscOnboarding or Logout. Others cast the item and read a field, or test its type. Inner
 * adapters reach into the enclosing view model for its repository, mapper or mapping function.
 * Every adapter is cold: nothing runs until collect, and each new collection collects the upstream
 * again.
 */
package quickstart.viewmodel

import app.interactor.SummaryUseCase
import app.interactor.SwapPickUpDropOffPlacesInteractor
import app.onboarding2.NavigationEvent
import app.onboarding2.OnboardingState
import app.quickstart.common.ExtraResourceIds
import carpool.flow.CarpoolerDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class SummaryViewModel : Any() {

    // Forwards everything from the quickstart flow for the latest (text, flag) pair.
    private inner class SummaryQueryFlowFn() {
        /**
         * Passes the pair's text and flag as the two arguments to observeQuickstart. It stays
         * suspended until that flow completes, so every value of one query is forwarded before
         * invoke returns.
         */
        suspend fun invoke(collector: FlowCollector<Any?>, value: Pair<String, Boolean>) {
            val first = value.component1()
            val second = value.component2()
            collector.emitAll(summaryRepository.observeQuickstart(first, second))
        }
    }
    // Emits the same resource id for every upstream value.
    private class PageCountFlow(private val flow: Flow<Any?>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            flow.collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    // The upstream value is ignored and only its arrival counts, so three upstream
                    // items give three identical ids.
                    collector.emit(ExtraResourceIds.summaryResId)
                }
            })
        }
    }
    private class TitleFlow(private val flow: Flow<Any?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            flow.collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    // Throws ClassCastException unless every upstream item is a TitleHolder, so
                    // the upstream must contain only that type.
                    collector.emit((value as SwapPickUpDropOffPlacesInteractor.Result.TitleHolder).title)
                }
            })
        }
    }
    private class NameFlow(private val flow: Flow<Any?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            flow.collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    // Reads errorMessage from InvalidQuickstart; any other state, such as Success,
                    // fails the cast.
                    collector.emit((value as CarpoolerDataSource.QuickstartState.InvalidQuickstart).errorMessage)
                }
            })
        }
    }
    private class StatusFlow(private val flow: Flow<Any?>) : Flow<OnboardingState.EscOnboarding> {
        override suspend fun collect(collector: FlowCollector<OnboardingState.EscOnboarding>) {
            flow.collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    collector.emit(OnboardingState.EscOnboarding)
                }
            })
        }
    }
    private inner class DetailFlow(private val flow: Flow<Any?>) : Flow<OnboardingState> {
        override suspend fun collect(collector: FlowCollector<OnboardingState>) {
            flow.collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    // Uses the enclosing instance's nextStepMapper, which is why this class is
                    // inner; only Success states carry nextStep.
                    collector.emit(nextStepMapper.map((value as CarpoolerDataSource.QuickstartState.Success).nextStep))
                }
            })
        }
    }
    private class ActionFlow(private val flow: Flow<Any?>) : Flow<NavigationEvent.Logout> {
        override suspend fun collect(collector: FlowCollector<NavigationEvent.Logout>) {
            flow.collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    // Like StatusFlow, maps each item to the same Logout object whatever its
                    // content.
                    collector.emit(NavigationEvent.Logout)
                }
            })
        }
    }
    private inner class ViewStateFlow(private val flow: Flow<Any?>) : Flow<NavigationEvent> {
        override suspend fun collect(collector: FlowCollector<NavigationEvent>) {
            flow.collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    // Expects items that are already OnboardingState, such as DetailFlow's output;
                    // the outer mapNavigationState picks the event.
                    collector.emit(mapNavigationState((value as OnboardingState)))
                }
            })
        }
    }
    private class IsInstanceFlow(private val flow: Flow<Any?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    // Never casts, so null or any item other than LoadingState yields false
                    // instead of an exception.
                    collector.emit(value is SummaryUseCase.SummaryState.LoadingState)
                }
            })
        }
    }
}
