/*
 * Shows a single-button screen whose button calls onNextRequested on the injected
 * RalvaBexCallbacks. Both injected fields must be set before onViewCreated and bindView run,
 * because those methods read them. Screen-view tracking is registered through observeScreenView
 * using the analytics callback.
 */
package app.trip.planning

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import app.ui.databinding.AbstractButtonBinding
import app.lifecycle.MvpView
import androidx.core.os.observeScreenView
import keyboard.hideKeyboard
import com.syleto.squirrel.trip.TripLayouts
import com.syleto.squirrel.trip.creation.RalvaBexCallbacks
import javax.inject.Inject
import planning.analytics.PlanningAnalytics
import trip.result.InsetsScreen

class RalvaBexIntroFragment : InsetsScreen<RalvaBexIntroViewModel>(), MvpView {

    @Inject
    lateinit var tracker: PlanningAnalytics

    @Inject
    lateinit var scheduleSetupView: RalvaBexCallbacks

    override fun getBinding(): AbstractButtonBinding {
        return super.getBinding() as AbstractButtonBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Insets are requested before the superclass sets up the view.
        view.requestApplyInsets()
        super.onViewCreated(view, savedInstanceState)
        observeScreenView(tracker::trackPublicationIntroPageView)
    }

    override fun getLayoutId(): Int {
        return TripLayouts.fragmentRalvaBexStepIntroLayout
    }

    override fun bindView(savedInstanceState: Bundle?, dataBinding: ViewDataBinding) {
        // Hides any open keyboard each time the view is bound.
        hideKeyboard(activity)
        getBinding().button.setOnClickListener(this::onContinueClicked)
    }

    private fun onContinueClicked(view: View) {
        scheduleSetupView.onNextRequested()
    }
}
