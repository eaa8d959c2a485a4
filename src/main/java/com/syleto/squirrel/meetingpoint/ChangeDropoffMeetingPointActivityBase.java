/*
 * Hooks ChangeMeetingPointActivity subclasses for drop-off into Hilt injection. A context listener
 * registered in the constructor injects the members once. onCreate fetches the saved-state holder
 * from the shared component manager and supplies ViewModel creation extras if the holder is
 * invalid. The component manager is built lazily on first use and serves generatedComponent,
 * injection and the saved-state setup. ViewModels get a Hilt-wrapped default factory, and
 * onDestroy clears the holder when one was fetched.
 */
package com.syleto.squirrel.meetingpoint;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

/**
 * Injection base for ChangeDropoffMeetingPoint. UnsafeCasts.unsafeCast(this) must give one, or injection throws
 * ClassCastException.
 */
public abstract class ChangeDropoffMeetingPointActivityBase extends ChangeMeetingPointActivity
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Guards only the lazy creation in getComponentManager.
     */
    private final Object componentLock = new Object();

    /**
     * volatile makes the double-checked read in getComponentManager see a manager fully built by
     * another thread.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    /**
     * Read by onDestroy, which clears it when set.
     */
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentHolder;
    private boolean injected = false;

    /**
     * The listener must exist before the first context dispatch at the start of onCreate, so it is
     * added here.
     */
    ChangeDropoffMeetingPointActivityBase() {
        super();
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectDropoffActivity();
            }
        });
    }

    private void injectComponent() {
        // Skipped when the application does not implement GeneratedComponentManager. componentHolder then stays null.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            componentHolder = getComponentManager().getSavedStateHandleHolder();
            if (componentHolder.isInvalid()) {
                componentHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    // Created lazily, once, under the lock.
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectDropoffActivity() {
        if (!injected) {
            // Set before the cast and the injector call, so injection runs at most once per
            // instance, even if it throws midway.
            injected = true;
            ChangeDropoffMeetingPointInjector activityInjector =
                    ((ChangeDropoffMeetingPointInjector) generatedComponent());
            // unsafeCast does not check the type; the explicit cast that follows is where a
            // mismatch fails.
            ChangeDropoffMeetingPoint activity = (ChangeDropoffMeetingPoint) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            activityInjector.injectDropoff(activity);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory takes the superclass factory as its delegate for ViewModels it
        // does not create.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, when the context listener has already injected members.
        injectComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (componentHolder != null) {
            componentHolder.clear();
        }
    }
}
