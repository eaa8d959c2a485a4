/*
 * Links the map to dragging of the bottom sheet. Once the coordinator has been laid out, it
 * records sizes and registers itself with the sheet behaviour. The callbacks then shift the map
 * container by a share of the drag and scroll the list when the sheet moves up. Tapped items are
 * ignored. Each summary model attaches the behaviour to the content layout and shows the map.
 */
package app.tripsummary

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.binding.TripRequestBinding
import com.syleto.tally.TallyItem
import com.trafi.anchorbottomsheetbehavior.AnchorBottomSheetBehavior
import rounding.roundToInt
import views.doOnLayout

class MapBottomSheetPresenter(
    dataBinding: TripRequestBinding,
    tripSummaryEventsListener: TripSummaryEventsListener
) : TripSummaryPresenter(tripSummaryEventsListener.tripSummaryStream, dataBinding),
    AnchorBottomSheetBehavior.c_2 {

    private var peekHeight = 0
    private var mapTranslation = 0
    /**
     * This works in a field initializer because the superclass sets up binding and
     * bottomSheetBehavior before these fields.
     */
    private var lastTop = computeInitialTop()
    private var scrollScale = 0f

    override fun bindTallyItem(tallyItem: TallyItem) {
        // no interaction with itinerary, do nothing.
    }

    init {
        // Heights are only valid after layout, so recording sizes and registering with the
        // behaviour wait for it.
        dataBinding.coordinator.doOnLayout {
            setUpInitialState(dataBinding)
        }
    }

    private fun computeInitialTop() = binding.coordinator.height - bottomSheetBehavior.k()

    private fun setUpInitialState(dataBinding: TripRequestBinding) {
        peekHeight = bottomSheetBehavior.k()
        mapTranslation = dataBinding.coordinator.height - peekHeight
        bottomSheetBehavior.f(this)
    }

    override fun a(bottomSheet: View, anchorOffset: Int, anchorState: Int) {
        // no-op
    }

    override fun b(bottomSheet: View, slideOffset: Float) {
        // Example: a coordinator of 2000 with k() = 400 gives mapTranslation 1600, so at
        // slideOffset 0.5 the map moves to -400.
        binding.mapContainer.translationY = -mapTranslation * slideOffset / 2

        // Scroll up the Recycler View if we are dragging the BottomSheet upwards
        val offset = lastTop - bottomSheet.top
        lastTop = bottomSheet.top
        val scrollYBy = -(offset * scrollScale).roundToInt()
        // The list scrolls only when the computed step is negative and the list is not already at
        // its top.
        if (scrollYBy < 0 && binding.recyclerView.computeVerticalScrollOffset() > 0) {
            binding.recyclerView.scrollBy(0, scrollYBy)
        }
    }

    override fun renderTripSummary(tripSummary: TripSummaryUiModel) {
        val params = binding.contentLayout.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = bottomSheetBehavior
        binding.mapContainer.visibility = View.VISIBLE
    }
}
