/*
 * Base fragment for screens built on a data-bound layout. Its lifecycle callbacks forward to the
 * presenter in a fixed order: attach in onCreateView, onViewReady in onViewCreated, onStart and
 * onStop in those callbacks, and detach in onDestroyView. Fields are saved and restored with
 * StateSaver. The binding can only be read between onCreateView and onDestroyView.
 */
package app.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.lifecycle.MvpPresenter
import app.lifecycle.MvpView
import com.evernote.android.state.StateSaver
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * Fragment over a data-bound [layoutId] whose view is driven by [presenter]: the presenter is
 * attached to the fragment's view while it exists, and [setUpViews] gets the binding once created.
 */
abstract class BaseBindingFragment<P : MvpPresenter<*>> : Fragment(), MvpView {
    /**
     * Must be set before onCreateView runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: P

    private var viewBinding: ViewDataBinding? = null

    abstract val layoutId: Int

    /**
     * Reading this before onCreateView or after onDestroyView throws, because viewBinding is null
     * then.
     */
    open val binding: ViewDataBinding
        get() = viewBinding ?: throw IllegalStateException("No view yet")

    /** Makes the view models the fragment asks for by default, when set (before onCreate). */
    var viewModelFactory: ViewModelProvider.Factory? = null

    /**
     * Only takes effect for view models requested after it is set; without it the fragment's usual
     * default factory is used.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory ?: super.defaultViewModelProviderFactory

    /**
     * An AutoDispose scope tied to the fragment's lifecycle, created on first use.
     */
    val scopeProvider: ScopeProvider by lazy { AndroidLifecycleScopeProvider.from(this) }

    val uiHelper by lazy { UiHelper(this) }

    abstract fun setUpViews(savedInstanceState: Bundle?, bind: ViewDataBinding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StateSaver.restoreInstanceState(this, savedInstanceState)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (presenter as MvpPresenter<MvpView>).attachView(this)
        // The layout is inflated without attaching it to the container, because the fragment
        // manager adds the returned root itself.
        return DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, container, false).also { viewBinding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is told the view is ready before setUpViews receives the binding.
        presenter.onViewReady()
        setUpViews(savedInstanceState, binding)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onDestroyView() {
        // The presenter is detached while the binding is still set, and the binding is cleared
        // before super, so the destroyed view is not kept.
        presenter.detachView(true)
        viewBinding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        StateSaver.saveInstanceState(this, outState)
    }

    /** Shows the progress indicator last given to [uiHelper] again. */
    fun showLoading() = uiHelper.showProgress()

    fun hideLoading() = uiHelper.hideProgress()

    override fun showError(e: Throwable) {
        // An error only hides the progress view that uiHelper last showed.
        uiHelper.hideProgress()
    }
}
