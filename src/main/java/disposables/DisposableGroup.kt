/*
 * Collects RxJava subscriptions in one CompositeDisposable: dispose ends all of them, and any
 * added afterwards is disposed at once.
 */
package disposables

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Subscriptions that end together. */
class DisposableGroup {

    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun dispose() = disposables.dispose()

    fun isDisposed(): Boolean = disposables.isDisposed
}
