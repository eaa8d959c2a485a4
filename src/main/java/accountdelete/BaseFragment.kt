/*
 * Hilt's fragment component manager builds the injector from the fragment's host. onAttach casts
 * that component and injects the fragment, and a flag stops the injection from running again on a
 * later attach. The view model factory is Hilt's fragment factory, wrapped around the default one.
 */
package accountdelete

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The account deletion sheet's base: the host activity's fragment component injects it once, on its first
 * attach, and makes its view model.
 */
abstract class BaseFragment : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {
    /**
     * Lazy, so the component manager is only created on the first generatedComponent call, which
     * onAttach makes after super.onAttach has set the host.
     */
    private val componentManager by lazy { FragmentComponentManager(this) }

    /**
     * Set before inject runs, so a fragment that detaches and attaches again is injected only the
     * first time.
     */
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            // The cast needs this fragment to be a DeleteUserAccountFragment; any other subclass
            // fails here with a ClassCastException.
            injected = true
            (generatedComponent() as DeleteUserAccountFragmentInjector).inject(this as DeleteUserAccountFragment)
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * View models the fragment asks for without a factory go through Hilt's factory, which falls
     * back to the superclass default.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
