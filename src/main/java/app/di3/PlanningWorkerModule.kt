package app.di3

import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import com.google.firebase.perf.FirebasePerformance
import com.syleto.squirrel.android.planning.presentation.worker.GetExperimentalPlanningWorker
import javax.inject.Provider

/**
 * The planning's background worker: the experimental planning fetch, over the planning
 * repository of the home and a performance trace of its own.
 */
object PlanningWorkerModule {

    /** [workers] and the experimental planning fetch, under the worker's name as the app's WorkManager asks it. */
    @JvmStatic
    fun withPlanningWorkers(
        workers: Map<String, Provider<WorkerAssistedFactory<out ListenableWorker>>>
    ): Map<String, Provider<WorkerAssistedFactory<out ListenableWorker>>> = workers + mapOf(
        GetExperimentalPlanningWorker.work_name to Provider {
            WorkerAssistedFactory { context, params ->
                GetExperimentalPlanningWorker(
                    context, params,
                    HomeModule.providePlanningRepository(context),
                    FirebasePerformance.getInstance().newTrace("get_experimental_planning"),
                )
            }
        },
    )
}
