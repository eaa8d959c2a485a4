/*
 * Package-private Hilt base for BralaNexActivity, extending BaseActivity with the presenter type
 * left open. Construction registers a context listener that injects the activity through
 * BralaNexActivityInjector, which it obtains from the activity component. The
 * ActivityComponentManager behind that component is created lazily and at most once. After
 * super.onCreate, the manager's SavedStateHandleHolder is given default view-model creation extras
 * when it reports invalid, and onDestroy clears it.
 */
package com.syleto.squirrelv2.bralanex;

import app.lifecycle.MvpPresenter;
import com.syleto.squirrel.common.BaseActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

abstract class BralaNexActivityBase<P extends MvpPresenter>  extends BaseActivity<P> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private final Object componentLock = new Object();

    /**
     * Null until getComponentManager first runs; every later call returns this same instance.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentHelper;

    /**
     * Once true, injectActivity returns without touching the component.
     */
    private boolean injected = false;

    BralaNexActivityBase() {
        super();
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(@NonNull Context context) {
                // Delegates to the overridable injectActivity, so a subclass override changes what
                // happens when the context arrives.
                injectActivity();
            }
        });
    }

    // Hands the default creation extras to the component helper when it asks for them.
    private void attachComponentHelper() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            componentHelper = getComponentManager().getSavedStateHandleHolder();
            // A holder that already reports valid keeps its current state; only an invalid one
            // receives the extras.
            if (componentHelper.isInvalid()) {
                componentHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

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

    /**
     * Protected hook called from inside the lock in getComponentManager, so an override is also
     * used only once per instance.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!injected) {
            injected = true;
            BralaNexActivityInjector injector =
                    ((BralaNexActivityInjector) generatedComponent());
            // The explicit cast is checked at run time and throws ClassCastException unless the
            // concrete activity is a BralaNexActivity.
            BralaNexActivity unsafeActivity =
                    ((BralaNexActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
            injector.injectBralaNexActivity(unsafeActivity);
        }
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to Hilt's activity factory, which keeps it as its
        // delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachComponentHelper();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        // componentHelper stays null unless the application is a generated component manager, hence the check.
        super.onDestroy();
        if (componentHelper != null) {
            componentHelper.clear();
        }
    }
}
