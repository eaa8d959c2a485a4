/*
 * Injects IxriLinActivity's members from its activity component. The constructor registers a
 * context-available listener that calls inject(). inject() builds the ActivityComponentManager on
 * first use, casts its component to IxriLinActivityInjector and passes the activity to it.
 * onCreate then fetches the manager's SavedStateHandleHolder, and onDestroy clears it.
 */
package com.syleto.squirrel.android.ixrilin.presentation.ui;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base class that sets up dependency injection for {@link IxriLinActivity}.
 */
public abstract class Hilt_IxriLinActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    Hilt_IxriLinActivity() {
        // Registered in the constructor so that injection runs when ComponentActivity dispatches
        // context listeners inside its onCreate, before a subclass's super.onCreate call returns.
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

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the outer check keeps later calls lock-free, and the inner check
        // under componentLock stops two threads from each creating a manager.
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
        // Repeat calls do nothing, so the activity is injected only once.
        if (!injected) {
            injected = true;
            IxriLinActivityInjector injector =  ((IxriLinActivityInjector) generatedComponent());
            IxriLinActivity app = UnsafeCasts.<IxriLinActivity>unsafeCast(this);
            injector.inject(app);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the superclass factory as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    private void injectIfNeeded() {
        // Skipped unless the application implements GeneratedComponentManager, in which case
        // contextComponentManager stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            contextComponentManager = getComponentManager().getSavedStateHandleHolder();
            if (contextComponentManager.isInvalid()) {
                contextComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    private SavedStateHandleHolder contextComponentManager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when injectIfNeeded skipped fetching the holder.
        if (contextComponentManager != null) {
            contextComponentManager.clear();
        }

    }

    private boolean injected = false;
}
