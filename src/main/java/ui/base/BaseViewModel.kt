/*
 * Base view model that keeps RxJava subscriptions and coroutine jobs so they can be stopped
 * together, and turns action failures into UI events. Subclasses register work with addDisposable
 * and addJob, and cancelAll stops it. onStart prepares containers for the next round. handleError
 * maps each exception through ErrorMapper and emits one event on the action's collector.
 */
package ui.base

import actions.ActionCollector
import common.coroutines.ApiMarker
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import errors.ErrorMapper
import errors.ErrorMapper.ErrorResult
import kotlinx.coroutines.Job
import kotlin.reflect.KClass
import kotlin.reflect.cast
import ui.state.UiFailure
import ui.state.UiStatus
import viewmodel.StateViewModel
import java.util.concurrent.CancellationException

@ApiMarker
abstract class BaseViewModel(defaultState: UiStatus = UiStatus.EmptyStatus) : StateViewModel(defaultState) {

    private val errorMapper = ErrorMapper()
    private var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Immutable list that is replaced on each addJob rather than mutated.
     */
    private var jobs: List<Job> = emptyList()

    protected fun Disposable.addDisposable() {
        disposables.add(this)
    }

    protected fun Job.addJob() {
        jobs = jobs.plusElement(this)
    }

    open fun cancelAll() {
        // clear disposes every added subscription but, unlike dispose, leaves the container able
        // to take new ones.
        disposables.clear()

        jobs.forEach { job -> job.cancel() }
    }
    open fun onStart() {
        // A disposed CompositeDisposable would dispose anything added to it at once, so it is
        // swapped for a fresh one.
        if (disposables.isDisposed) disposables = CompositeDisposable()
        // Drops the references to earlier jobs without cancelling them.
        jobs = emptyList()
    }

    /** Runs [block] as an action that sets the screen's state and sends it events through [ActionScope]. */
    @JvmName("actionInScope")
    protected fun action(block: suspend ActionScope.(UiStatus) -> Unit): Job =
        action { collector, state -> ActionScope(collector).block(state) }

    /** Runs [block] only while the state is a [stateClass]; any other state answers a WrongStateFailure. */
    protected fun <S : UiStatus> actionOn(stateClass: KClass<S>, block: suspend ActionScope.(S) -> Unit): Job =
        action { collector, state ->
            if (stateClass.isInstance(state)) ActionScope(collector).block(stateClass.cast(state))
            else collector.emit(UiFailure.WrongStateFailure(state))
        }

    override suspend fun handleError(
        error: Exception, currentState: UiStatus, flow: ActionCollector
    ) {
        // Cancellation counts as normal termination and emits nothing.
        if (error is CancellationException) return

        error.printStackTrace()
        val errorCheckResult = errorMapper.toErrorResult(error)
        // The checks run in this order. An authentication error emits BackNavigation, and a
        // connectivity error emits DisplayServerError. Otherwise the result is an ErrorFailure,
        // carrying the mapped message only when that message is non-blank.
        if (errorCheckResult.type.isAuthenticationError()) {
            emitClose(flow)
        } else if (errorCheckResult.type.isConnectivityError()) {
            emitDisplayError(flow, errorCheckResult)
        } else if (errorCheckResult.message.isNullOrBlank().not()) {
            flow.emit(UiFailure.ErrorFailure(errorCheckResult.message, error, currentState as UiStatus?))
        } else {
            flow.emit(UiFailure.ErrorFailure(error = error, state = currentState))
        }
    }

    private suspend fun emitClose(flow: ActionCollector) {
        flow.emit(ErrorEvent.BackNavigation)
    }

    private suspend fun emitDisplayError(
        flow: ActionCollector, errorCheckResult: ErrorResult
    ) {
        flow.emit(ErrorEvent.DisplayServerError(errorCheckResult))
    }
}
