/*
 * Routes event flows from carpoolersViewModel into PlanningFragment actions. Each observer class
 * takes PlanningFragment as a context receiver and reads one flow plus either a launcher or the
 * fragment itself. It then collects the flow with a small FlowCollector that holds only what it
 * needs. collect suspends until the flow completes or the calling coroutine is cancelled, so each
 * observe() needs its own coroutine to keep the others running. The two coroutine classes at the
 * end forward run() to one fragment or view-model call.
 */
package planning.ui

import androidx.activity.result.ActivityResultLauncher
import app.carpool.navigation.PendingCarpoolsContract
import common.ui.LocalizedResource
import kotlinx.coroutines.flow.FlowCollector
import trip.navigation.EditTripScheduleContract

context(PlanningFragment)
private class PersistentErrorObserver {
    suspend fun observe() {
        val flow = carpoolersViewModel.persistentErrorEvents()
        // The nested collector cannot reach the context receiver, so the fragment is passed in
        // explicitly as host.
        flow.collect(PersistentErrorCollector(this@PlanningFragment))
    }

    private class PersistentErrorCollector(
        private val host: PlanningFragment
    ) : FlowCollector<LocalizedResource> {
        override suspend fun emit(value: LocalizedResource) {
            host.showPersistentError(value)
        }
    }
}

context(PlanningFragment)
private class ArgsLaunchObserver {
    suspend fun observe() {
        val flow = carpoolersViewModel.pendingCarpoolsEvents()
        // The launcher is read once, when observe() starts, and that same instance serves every
        // later emission.
        val launcher = pickerLauncher
        flow.collect(ArgsLaunchCollector(launcher))
    }

    private class ArgsLaunchCollector(
        private val launcher: ActivityResultLauncher<PendingCarpoolsContract.PendingCarpoolsInput>
    ) : FlowCollector<PendingCarpoolsContract.PendingCarpoolsInput> {
        override suspend fun emit(value: PendingCarpoolsContract.PendingCarpoolsInput) {
            // Every emitted input starts one launch, so duplicate events open the picker again.
            launcher.launch(value)
        }
    }
}

context(PlanningFragment)
private class ReloadObserver {
    suspend fun observe() {
        val flow = carpoolersViewModel.reloadEvents()
        flow.collect(ReloadCollector(this@PlanningFragment))
    }

    private class ReloadCollector(
        private val host: PlanningFragment
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // Both parameters of reload() keep their default values.
            host.reload()
        }
    }
}

context(PlanningFragment)
private class LaunchRequestObserver {
    suspend fun observe() {
        val flow = carpoolersViewModel.editScheduleEvents()
        val launcher = scheduleLauncher
        flow.collect(LaunchRequestCollector(launcher))
    }

    private class LaunchRequestCollector(
        private val launcher: ActivityResultLauncher<EditTripScheduleContract.NavigationInput>
    ) : FlowCollector<EditTripScheduleContract.NavigationInput> {
        override suspend fun emit(value: EditTripScheduleContract.NavigationInput) {
            launcher.launch(value)
        }
    }
}

context(PlanningFragment)
private class UnitLauncherObserver {
    suspend fun observe() {
        val flow = carpoolersViewModel.mapEvents()
        val launcher = mapLauncher
        flow.collect(UnitLauncherCollector(launcher))
    }

    private class UnitLauncherCollector(
        private val launcher: ActivityResultLauncher<Unit>
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // The launcher takes no data; the event itself is the trigger, and its Unit value is
            // passed through unchanged.
            launcher.launch(value)
        }
    }
}

context(PlanningFragment)
private class RefreshObserver {
    suspend fun observe() {
        val flow = carpoolersViewModel.refreshEvents()
        flow.collect(RefreshCollector(this@PlanningFragment))
    }

    private class RefreshCollector(
        private val host: PlanningFragment
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // Refresh events go to commonNavigator rather than calling reload(), unlike
            // ReloadCollector above.
            host.commonNavigator.navigate()
        }
    }
}

context(PlanningFragment)
private class PlanningResetCoroutine {
    suspend fun run() {
        showComposeView()
    }
}

context(PlanningFragment)
private class PlanningActionCoroutine {
    // run() only forwards to the view model, so it returns once onPlanningAction() returns.
    suspend fun run() {
        carpoolersViewModel.onPlanningAction()
    }
}
