/*
 * Composable helper that returns a ContextualViewModelFactory built from the current composition
 * Context and the owner's default factory, or null when the owner has no default factory.
 */
package viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import factory.ContextualViewModelFactory

object ViewModelFactories {
    @Composable
    fun createViewModelFactory(owner: ViewModelStoreOwner): ViewModelProvider.Factory? {
        return if (owner is HasDefaultViewModelProviderFactory)
            ContextualViewModelFactory.create(LocalContext.current, owner.defaultViewModelProviderFactory)
        else null
    }
}
