package reactive

import app.lifecycle.ViewProvider
import io.reactivex.CompletableTransformer
import io.reactivex.SingleTransformer

object RxTransformers {
    /**
     * Shows the presenter's view loading while the request runs, and hides it when the request ends,
     * if the view is still attached then.
     */
    fun <T> lifecycleSingle(viewProvider: ViewProvider): SingleTransformer<T, T> = SingleTransformer { upstream ->
        upstream
            .doOnSubscribe { if (viewProvider.isViewAttached) viewProvider.view.showLoading() }
            .doFinally { if (viewProvider.isViewAttached) viewProvider.view.hideLoading() }
    }

    /** The same for a request that only completes. */
    fun lifecycleCompletable(viewProvider: ViewProvider): CompletableTransformer = CompletableTransformer { upstream ->
        upstream
            .doOnSubscribe { if (viewProvider.isViewAttached) viewProvider.view.showLoading() }
            .doFinally { if (viewProvider.isViewAttached) viewProvider.view.hideLoading() }
    }
}
