/*
 * Base class for the trip summary presenters. subscribe renders each model from the stream on the
 * main thread, and unsubscribe disposes that subscription. Subclasses supply the rendering and the
 * reaction to tapped items. Construction requires the content layout to carry an
 * AnchorBottomSheetBehavior, otherwise the cast fails.
 */
package app.tripsummary

import android.content.Context
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.binding.TripRequestBinding
import com.syleto.tally.TallyItem
import com.trafi.anchorbottomsheetbehavior.AnchorBottomSheetBehavior
import disposables.Disposable
import io.reactivex.w_2
import schedulers.MainThreadScheduler

abstract class TripSummaryPresenter(private val uiModelSource: w_2<TripSummaryUiModel>, protected val binding: TripRequestBinding) {
    protected val context: Context get() = binding.root.context
    private var disposable: Disposable? = null
    protected val bottomSheetBehavior = (binding.contentLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior as AnchorBottomSheetBehavior<*>

    protected abstract fun renderTripSummary(tripSummary: TripSummaryUiModel)

    fun subscribe() {
        // Rendering touches views, so models are moved to the main thread before renderTripSummary
        // is called.
        disposable = uiModelSource
            .observeOn(MainThreadScheduler.mainThread())
            .subscribe(this::renderTripSummary)
    }

    abstract fun bindTallyItem(tallyItem: TallyItem)

    fun unsubscribe() {
        disposable?.dispose()
    }
}
