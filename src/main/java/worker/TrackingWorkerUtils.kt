package worker

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.utils.futures.SettableFuture

object TrackingWorkerUtils {
    val tag: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

    /**
     * Returns the result of set on the future, so a future that is already completed is not
     * overwritten.
     */
    fun setSuccessResult(future: SettableFuture<ListenableWorker.Result>): Boolean {
        return setSuccess(future)
    }

    fun setFailureResult(future: SettableFuture<ListenableWorker.Result>): Boolean {
        return setFailure(future)
    }

    /**
     * Always completes with Result.success(); setSuccessResult is the only caller.
     */
    private fun setSuccess(future: SettableFuture<ListenableWorker.Result>): Boolean {
        return future.set(ListenableWorker.Result.success())
    }

    /**
     * Always completes with Result.failure(); setFailureResult is the only caller.
     */
    private fun setFailure(future: SettableFuture<ListenableWorker.Result>): Boolean {
        return future.set(ListenableWorker.Result.failure())
    }
}
