/*
 * Injects PhotoCheckActivity's members from its activity component, on an AppCompatActivity base.
 * A context-available listener added in the constructor calls inject(). That call lazily creates
 * the ActivityComponentManager, casts the component to PhotoCheckActivityInjector and passes the
 * activity in. After super.onCreate, the manager's SavedStateHandleHolder is fetched and given
 * default extras if it is invalid, and onDestroy clears it.
 */
package com.syleto.squirrel.android.live.presentation.ui.photocheck;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base class that sets up dependency injection for {@link PhotoCheckActivity}.
 */
abstract class Hilt_PhotoCheckActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    Hilt_PhotoCheckActivity() {
        // The listener must exist before onCreate, because that is when the activity dispatches
        // context-available callbacks.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // Checked both outside and inside componentLock, so only one manager is created even under
        // concurrent calls; the volatile field publishes it fully built.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        // injected is set before the injector call, so a nested or repeated call is a no-op.
        if (!injected) {
            injected = true;
            PhotoCheckActivityInjector injector =  ((PhotoCheckActivityInjector) generatedComponent());
            PhotoCheckActivity app = (PhotoCheckActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            injector.inject(app);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes default ViewModel creation through Hilt and keeps the superclass factory as its
        // delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    private void injectIfNeeded() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            contextComponentManager = getComponentManager().getSavedStateHandleHolder();
            // An invalid holder is given this activity's default creation extras.
            if (contextComponentManager.isInvalid()) {
                contextComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    private dagger.hilt.android.internal.managers.SavedStateHandleHolder contextComponentManager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is assigned only when the application is a GeneratedComponentManager, hence
        // the null check.
        if (contextComponentManager != null) {
            contextComponentManager.clear();
        }

    }

    private boolean injected = false;
}
