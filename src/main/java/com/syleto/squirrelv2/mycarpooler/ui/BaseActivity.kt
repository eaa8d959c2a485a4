package com.syleto.squirrelv2.mycarpooler.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.quickstart.common.ExtraResourceIds
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import intent.util.Snackbars
import ui.base.BaseViewModel
import ui.state.UiFailure
import viewmodel.EventBinder

/**
 * The base of the my-carpoolers screens: injected by the app's activity component (MyCarpoolersActivityInjector)
 * once a context is available, their view models made by its view-model factory. A failed action of one of the
 * screen's [viewModels] shows the generic error message.
 */
abstract class BaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    abstract val viewModels: List<BaseViewModel>

    private val componentManager by lazy { ActivityComponentManager(this) }

    private var injected = false

    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as MyCarpoolersActivityInjector).injectMyCarpoolersActivity(this)
            }
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModels.forEach { viewModel ->
            EventBinder.bind(this, viewModel) { event ->
                (event.content as? UiFailure.ErrorFailure)?.let(::onError)
            }
        }
    }

    /** A failed action of one of the screen's view models: shows the generic error message. */
    open fun onError(event: UiFailure.ErrorFailure) {
        Snackbars.make(this).showError(getString(ExtraResourceIds.genericErrorMessage))
    }

    /** The view models' work started on the screen's start ends on its stop. */
    override fun onStop() {
        super.onStop()
        viewModels.forEach { it.cancelAll() }
    }
}
