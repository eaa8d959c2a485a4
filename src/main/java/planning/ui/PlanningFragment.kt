/*
 * Nested helpers for PlanningFragment: function objects that supply the fragment, a
 * ViewModelStoreOwner, its ViewModelStore, CreationExtras and a ViewModelProvider.Factory; a
 * Compose holder that draws the identity-check banner; small click and analytics callbacks; and
 * coroutine jobs that collect state flows. The store, extras and factory suppliers each read a
 * shared Lazy owner, so the owner is resolved on the first read of its value and reused after
 * that. Each collecting job passes every emitted value through a chain of private steps that ends
 * in a PlanningFragment callback.
 */
package planning.ui

import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics2.PlanningAnalyticsTracker
import app.carpool.quickstart.IdfmSubscriptionSuggestionUiState
import app.carpool.quickstart.PlanningBanner
import app.carpool.quickstart.PlanningBannerUiState
import app.theme.PixarTheme
import flowutils.asFlow
import identitycheck.banner.IdentityCheckBanner
import identitycheck.banner.IdentityCheckBannerModel
import kotlinx.coroutines.flow.FlowCollector

internal class PlanningFragment : Fragment() {
    /**
     * Returns the same fragment on every call, so it can fill any slot typed as () -> Fragment.
     */
    private class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    /**
     * Calls the wrapped supplier on each invoke, so the owner is looked up only when invoked, not
     * when this object is built.
     */
    private class OwnerSupplier(private val supplier: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner = supplier()
    }

    /**
     * The first call reads owner.value and so runs the Lazy; later calls reuse that owner and
     * return its viewModelStore.
     */
    private class StoreFromLazyOwner(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore = owner.value.viewModelStore
    }

    // Explicit extras first, then the owner's defaults, else empty extras.
    private class ExtrasSupplier(
        private val extras: (() -> CreationExtras)?,
        private val owner: Lazy<ViewModelStoreOwner>,
    ) : () -> CreationExtras {
        /**
         * Worked case: with extras null and an owner that implements
         * HasDefaultViewModelProviderFactory, the owner's defaultViewModelCreationExtras are
         * returned; with extras null and an owner that does not, the safe cast gives null and
         * CreationExtras.Empty is returned.
         */
        override fun invoke(): CreationExtras = extras?.invoke()
            ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }

    /**
     * Same deferral as OwnerSupplier: the supplier runs on every invoke.
     */
    private class FallbackOwnerSupplier(private val supplier: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner = supplier()
    }

    // The owner's default factory, else the fragment's own.
    private class FactorySupplier(
        private val fragment: Fragment,
        private val owner: Lazy<ViewModelStoreOwner>,
    ) : () -> ViewModelProvider.Factory {
        /**
         * If the owner is a plain ViewModelStoreOwner, the as? cast yields null and the fragment's
         * defaultViewModelProviderFactory is used instead.
         */
        override fun invoke(): ViewModelProvider.Factory = (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }

    /**
     * Same behaviour as StoreFromLazyOwner: the first call forces the Lazy.
     */
    private class StoreFromLazyOwnerAlt(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore = owner.value.viewModelStore
    }

    /**
     * Same fallback chain as ExtrasSupplier: explicit extras, then the owner's defaults, then
     * CreationExtras.Empty.
     */
    private class ExtrasSupplierAlt(
        private val extras: (() -> CreationExtras)?,
        private val owner: Lazy<ViewModelStoreOwner>,
    ) : () -> CreationExtras {
        override fun invoke(): CreationExtras = extras?.invoke()
            ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }

    /**
     * Same choice as FactorySupplier: the owner's default factory when it has one, otherwise the
     * fragment's.
     */
    private class FactorySupplierAlt(
        private val fragment: Fragment,
        private val owner: Lazy<ViewModelStoreOwner>,
    ) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }

    /**
     * Returns the fragment held at construction on every call.
     */
    private class FragmentSupplierAlt(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    /**
     * Runs the wrapped supplier on each invoke.
     */
    private class OwnerSupplierAlt(private val supplier: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner = supplier()
    }

    /**
     * Reads the Lazy owner's store; the owner is resolved on the first call.
     */
    private class StoreSupplierAlt(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore = owner.value.viewModelStore
    }

    /**
     * Falls back in the same order as ExtrasSupplier.
     */
    private class ExtrasSupplierFallback(
        private val extras: (() -> CreationExtras)?,
        private val owner: Lazy<ViewModelStoreOwner>,
    ) : () -> CreationExtras {
        override fun invoke(): CreationExtras = extras?.invoke()
            ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }

    /**
     * Maps the fields of a PlanningBanner.IdentityCheck into an IdentityCheckBannerModel and
     * renders it.
     */
    private class IdentityCheckBannerContent(private val identityCheck: PlanningBanner.IdentityCheck) {
        @Composable
        fun showContent() {
            // Wrapping in PixarTheme lets the banner read that theme's values.
            PixarTheme {
                IdentityCheckBanner(
                    model = IdentityCheckBannerModel(
                        titleRes = identityCheck.titleRes,
                        imageRes = identityCheck.imageRes,
                        priority = if (identityCheck.isHighLevel) {
                            IdentityCheckBannerModel.Priority.HIGH
                        } else {
                            IdentityCheckBannerModel.Priority.LOW
                        },
                        onClick = identityCheck.onClick,
                    ),
                )
            }
        }
    }

    /**
     * Adapts onPendingRequestsBannerClick to a () -> Unit so it can be passed where a plain
     * callback is expected.
     */
    private class PendingRequestsBannerClickHandler(private val fragment: PlanningFragment) : () -> Unit {
        override fun invoke() {
            fragment.onPendingRequestsBannerClick()
        }
    }

    /**
     * Each invoke records one planning home screen view, so calling it twice logs two views.
     */
    private class PlanningHomeTracker(private val tracker: PlanningAnalyticsTracker) : () -> Unit {
        override fun invoke() {
            tracker.trackPlanningHomeScreenView()
        }
    }

    /**
     * Each emitted PlanningBannerUiState goes emit, collectBannerState, handleBannerState,
     * applyBannerState and then onBannerStateChange, in that order, with no filtering along the
     * way.
     */
    private class BannerStateCollectingJob(private val fragment: PlanningFragment) {
        private class BannerStateCollector(private val fragment: PlanningFragment) : FlowCollector<PlanningBannerUiState> {
            override suspend fun emit(value: PlanningBannerUiState) {
                collectBannerState(value)
            }

            private suspend fun collectBannerState(state: PlanningBannerUiState) {
                handleBannerState(fragment, state)
            }
        }

        suspend fun collect() {
            // The state is turned into a Flow with asFlow before it is collected; collect suspends
            // until that flow completes or the calling coroutine is cancelled.
            fragment.accessBannersViewModel().state.asFlow().collect(BannerStateCollector(fragment = fragment))
        }

        companion object {
            private suspend fun handleBannerState(
                fragment: PlanningFragment,
                state: PlanningBannerUiState,
            ) {
                applyBannerState(fragment, state)
            }

            private suspend fun applyBannerState(
                fragment: PlanningFragment,
                state: PlanningBannerUiState,
            ) {
                fragment.onBannerStateChange(state = state)
            }
        }
    }

    /**
     * Runs its single step synchronously; it does not suspend.
     */
    private class ViewModelClearJob(private val fragment: PlanningFragment) {
        fun clear() {
            // Clears the state held by accessTelbeLorViewModel. This is the only step run by
            // clear().
            fragment.accessTelbeLorViewModel().clearState()
        }
    }

    /**
     * Collects navigationEvents with a collector typed for IdfmSubscriptionSuggestionUiState and
     * forwards each value through the companion's two steps to the fragment.
     */
    private class SuggestionStateCollectingJob(private val fragment: PlanningFragment) {
        private class SuggestionStateCollector(private val fragment: PlanningFragment) : FlowCollector<IdfmSubscriptionSuggestionUiState> {
            override suspend fun emit(value: IdfmSubscriptionSuggestionUiState) {
                collectSuggestionState(value)
            }

            private suspend fun collectSuggestionState(state: IdfmSubscriptionSuggestionUiState) {
                handleSuggestionState(fragment, state)
            }
        }

        suspend fun collect() {
            // Suspends for as long as navigationEvents keeps emitting or until the calling
            // coroutine is cancelled.
            fragment.accessNavigationViewModel().navigationEvents.collect(SuggestionStateCollector(fragment = fragment))
        }

        companion object {
            private suspend fun handleSuggestionState(
                fragment: PlanningFragment,
                state: IdfmSubscriptionSuggestionUiState,
            ) {
                applySuggestionState(fragment, state)
            }

            private suspend fun applySuggestionState(
                fragment: PlanningFragment,
                state: IdfmSubscriptionSuggestionUiState,
            ) {
                // The final hop: every value collected above reaches
                // onIdfmSubscriptionSuggestionStateChange unchanged.
                fragment.onIdfmSubscriptionSuggestionStateChange(state = state)
            }
        }
    }
}
