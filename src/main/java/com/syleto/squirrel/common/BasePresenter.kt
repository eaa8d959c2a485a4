package com.syleto.squirrel.common

import app.lifecycle.ContentView
import app.lifecycle.MvpPresenter
import app.lifecycle.MvpView
import errors.ErrorMapper
import errors.ErrorMapper.ErrorResult
import errors.ErrorType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import referral.navigation.TripRequestNavigator
import androidx.annotation.Keep

/**
 * Base class for all presenters.
 *
 * @param V the type for action view
 * @param N the type for the navigator
 */
@Keep
abstract class BasePresenter<V : MvpView, N : TripRequestNavigator>(navigator: N) :
  MvpPresenter<V>() {

  private val errorChecker: ErrorMapper = ErrorMapper()

  var navigator: N? = navigator
    private set

  private var disposables: CompositeDisposable = CompositeDisposable()

  private fun acceptOrHandle(consumer: Consumer<ErrorResult>, errorResult: ErrorResult) {
    when {
      // Connectivity errors reach the consumer only while a view is attached. Otherwise, and for
      // every other error type, they fall back to handleErrorCheck, which does nothing without a
      // view.
      isViewAttached() && errorResult.type.isConnectivityError() -> consumer.accept(errorResult)

      else -> handleErrorCheck(errorResult)
    }
  }

  private fun invokeWith(
    function: (ErrorResult) -> Unit,
    errorResult: ErrorResult,
  ) {
    function(errorResult)
  }

  /**
   * Same routing as createServerUnreachableHandler, but takes a plain Kotlin function.
   */
  protected fun createFunctionErrorHandler(onServerUnreachable: (ErrorResult) -> Unit): Consumer<in Throwable> =
    createServerUnreachableHandler { errorResult: ErrorResult ->
      invokeWith(
        onServerUnreachable,
        errorResult,
      )
    }

  /**
   * Create an error handler for connectivity errors.
   *
   * @param onServerUnreachable block to call if the server is unreachable
   */
  @Keep
  protected fun createServerUnreachableHandler(onServerUnreachable: Consumer<ErrorResult>): Consumer<in Throwable> =
    createErrorConsumer { errorResult: ErrorResult ->
      acceptOrHandle(
        onServerUnreachable,
        errorResult,
      )
    }

  /** Runs [block] with the view, only while one is attached. */
  protected fun ifViewAttached(block: (V) -> Unit) {
    view?.let(block)
  }

  @Keep
  protected fun addDisposable(disposable: Disposable) {
    disposables.add(disposable)
  }

  /**
   * Adds to the same container as addDisposable.
   */
  protected fun Disposable.addToComposite() {
    disposables.add(this)
  }

  override fun onDetachView(keepAlive: Boolean) {
    super.onDetachView(keepAlive)
    // With keepAlive the navigator survives the detach. Otherwise it is cleared, so
    // requireNavigator throws and the navigator!! calls below throw a NullPointerException.
    if (!keepAlive) {
      navigator = null
    }
  }

  override fun onStart() {
    super.onStart()
    // Replaces the container when it reports itself disposed, so the presenter can be started
    // again after onStop.
    if (disposables.isDisposed) {
      disposables = CompositeDisposable()
    }
  }

  override fun onStop() {
    super.onStop()
    // clear any current disposables
    disposables.clear()
  }

  /**
   * Create an [Consumer] to handle the errors of observable.
   *
   * @param errorDisposer the disposer in case we should not handle the error
   */
  fun createErrorConsumer(errorDisposer: Consumer<ErrorResult>): Consumer<in Throwable> =
    Consumer { e ->
      val errorResult = errorChecker.toErrorResult(e)

      when {
        // Authentication errors dismiss through the navigator and never reach errorDisposer. This
        // throws if the navigator was cleared by a detach without keepAlive.
        errorResult.type.isAuthenticationError() -> navigator!!.dismiss()

        else -> errorDisposer.accept(errorResult)
      }
    }
  fun requireNavigator(): N {
    // Throws IllegalArgumentException, not IllegalStateException, once the navigator has been
    // cleared.
    return this.navigator ?: throw IllegalArgumentException("Navigator is null").also {}
  }

  /**
   * A consumer for error that just ignores it. Useful for actions after which nothing is
   * expected to happen in case of error/
   */
  fun createIgnoreErrorHandler(): Consumer<in Throwable> = createErrorConsumer(Consumer { ignoreError(it) })

  /**
   * Every non-authentication error goes to handleErrorCheck, whatever the connectivity state.
   */
  fun createErrorHandler(): Consumer<in Throwable> =
    createErrorConsumer(Consumer { errorResult -> handleErrorResult(errorResult) })

  /**
   * Connectivity errors with an attached view go to the navigator. Other non-authentication errors
   * go through handleErrorCheck.
   */
  fun createNavigationErrorHandler(): Consumer<in Throwable> =
    createFunctionErrorHandler(::routeError)

  private fun handleErrorResult(errorResult: ErrorResult) = handleErrorCheck(errorResult)

  private fun ignoreError(errorResult: ErrorResult) { /* Do nothing */ }

  private fun routeError(result: ErrorResult) {
    navigator!!.handleErrorCheckResult(result)
  }

  protected fun handleErrorCheck(errorCheckResult: ErrorResult) {
    if (isViewAttached()) {
      when (errorCheckResult.type) {
        ErrorType.DATA_NOT_FOUND -> {
          // A ContentView shows its content instead of an error when data is not found.
          when (view) {
            is ContentView -> (view as ContentView).showContent()
            else -> view.showError(errorCheckResult.error)
          }
        }

        ErrorType.UNKNOWN -> view.showError(errorCheckResult.error)

        // Listed so every ErrorType is handled explicitly. These leave the view unchanged.
        ErrorType.BACKEND_UNREACHABLE,
        ErrorType.NO_NETWORK,
        ErrorType.BAD_REQUEST,
        ErrorType.UNAUTHORIZED,
        ErrorType.CONFLICT,
        ErrorType.TEAPOT_ERROR,
        ErrorType.NON_AUTHENTICATED,
        ErrorType.UNPROCESSABLE_ENTITY,
        -> Unit
      }
    }
  }
}
