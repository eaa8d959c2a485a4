package app.di3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

/** A view model of the app made from its screen's saved state (the screen's navigation input). */
typealias ViewModelMaker = (SavedStateHandle) -> ViewModel

/**
 * The app's Hilt view-model factory: the screen modules hand their view models' makers here, and
 * Hilt's view-model component builds the one a screen asks for with that screen's saved state.
 */
object ViewModelFactories {

    @JvmStatic
    fun of(vararg makers: Map<Class<*>, ViewModelMaker>): DefaultViewModelFactories.InternalFactoryFactory {
        val all = makers.fold(emptyMap<Class<*>, ViewModelMaker>()) { joined, next -> joined + next }
        val keys = all.keys.associateWith { true }
        val builder = object : ViewModelComponentBuilder {
            private var handle: SavedStateHandle? = null
            override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { this.handle = handle }
            override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
            override fun build(): ViewModelComponent = ViewModels(all, checkNotNull(handle))
        }
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keys, builder).also {
            synchronized(made) { made[it] = keys to builder }
        }
    }

    /** The keys and builder a factory of [of] was made with (hiltViewModel() in a navigation graph asks the activity for them). */
    private val made = java.util.WeakHashMap<DefaultViewModelFactories.InternalFactoryFactory, Pair<Map<Class<*>, Boolean>, ViewModelComponentBuilder>>()

    @JvmStatic
    fun keys(factory: DefaultViewModelFactories.InternalFactoryFactory): Map<Class<*>, Boolean> = synchronized(made) { made.getValue(factory).first }

    @JvmStatic
    fun builder(factory: DefaultViewModelFactories.InternalFactoryFactory): ViewModelComponentBuilder = synchronized(made) { made.getValue(factory).second }

    private class ViewModels(private val makers: Map<Class<*>, ViewModelMaker>, private val handle: SavedStateHandle) :
        ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
            makers.mapValues { (_, make) -> Provider { make(handle) } }
    }
}
