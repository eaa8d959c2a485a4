package app.lifecycle

/**
 * Whether a screen shows its loading (BaseActivity's showLoading/hideLoading), for views that follow
 * it: an observer gets the state now, then each change, on the main thread.
 */
class LoadingState {
    private val observers = mutableListOf<(Boolean) -> Unit>()
    private var isLoading = false

    fun observe(observer: (Boolean) -> Unit) {
        observers += observer
        observer(isLoading)
    }

    fun update(loading: Boolean) {
        isLoading = loading
        observers.forEach { it(loading) }
    }
}
