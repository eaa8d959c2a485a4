/*
 * Builds a Component from Android owner objects, with types set by the configuration and delegate
 * type parameters. The default get adapts a Fragment: the fragment serves as both saved-state
 * registry owner and ViewModel store owner, its view lifecycle owner supplies the lifecycle, and
 * its application is passed along. It then forwards everything to createComponentFromOwners, the
 * one method an implementer must supply.
 */
package app.fragment.component

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import app.callback.Callback2
import app.component.Component
import app.component.Configuration2
import app.delegate.Delegate
import app.fragment.getApplication

interface ComponentFactory<
            ComponentT: Component,
            ConfigurationT: Configuration2,
            DelegateT: Delegate
            > {

    /**
     * Creates the expected Component from the owners of a [Fragment]
     */
    fun get(
        fragment: Fragment,
        configuration: ConfigurationT,
        callback: Callback2,
        key: String? = null
    ): ComponentT {
        // Reading viewLifecycleOwner throws when the fragment has no view, so get only works
        // between onCreateView and onDestroyView.
        return createComponentFromOwners(
            savedStateRegistryOwner = fragment,
            viewModelStoreOwner = fragment,
            lifecycleOwner = fragment.viewLifecycleOwner,
            application = fragment.getApplication(),
            configuration = configuration,
            callback = callback,
            key = key
        )
    }

    /**
     * Creates the expected Component from the given owners
     */
    fun createComponentFromOwners(
        savedStateRegistryOwner: SavedStateRegistryOwner,
        viewModelStoreOwner: ViewModelStoreOwner,
        lifecycleOwner: LifecycleOwner,
        application: Application?,
        configuration: ConfigurationT,
        callback: Callback2,
        key: String?
    ): ComponentT
}
