/*
 * Injects IdfmSubscriptionActivity through Hilt. A listener registered in the constructor performs
 * member injection once a context is available. onCreate then obtains a SavedStateHandleHolder
 * from the component manager, and onDestroy clears it. The ActivityComponentManager is created
 * lazily under a lock and shared by injection, the holder lookup and generatedComponent. The
 * default ViewModel factory is routed through the activity's component. Subclasses must be
 * IdfmSubscriptionActivity instances for the injection cast to succeed.
 */
package com.syleto.squirrel.android.partner.presentation.ui;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class IdfmSubscriptionBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile, so threads taking the lock-free path in getComponentManager see a complete
     * manager.
     */
    private volatile ActivityComponentManager componentManager;

    /**
     * Kept private so no outside code can hold this lock.
     */
    private final Object componentLock = new Object();

    /**
     * Flipped before injecting, which makes every later injectActivity call a no-op, including
     * after a failed attempt.
     */
    private boolean injected = false;

    /**
     * Assigned only when the application is a GeneratedComponentManager, so it can still be null
     * in onDestroy.
     */
    private SavedStateHandleHolder lifecycleHandle;

    IdfmSubscriptionBaseActivity() {
        super();
        // Adding the listener here means it already exists when onCreate dispatches
        // context-available callbacks, so fields are set before subclass code after
        // super.onCreate.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        injectActivity();
                    }
                });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Super's factory is handed over as the delegate that the wrapping factory builds around.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    private void injectOnCreate() {
        if (getApplication() instanceof GeneratedComponentManager) {
            lifecycleHandle = getComponentManager().getSavedStateHandleHolder();
            // An invalid holder is given the activity's default ViewModel creation extras; a valid
            // one is left unchanged.
            if (lifecycleHandle.isInvalid()) {
                lifecycleHandle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectOnCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where injectOnCreate never assigned the holder.
        if (lifecycleHandle != null) {
            lifecycleHandle.clear();
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the inner null check stops a second manager when two threads
        // both pass the outer one.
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
     * Creates the {@link ActivityComponentManager}.
     */
    protected ActivityComponentManager createComponentManager() {
        // Override point for a different manager; getComponentManager calls it at most once.
        return new ActivityComponentManager(this);
    }

    protected void injectActivity() {
        if (!injected) {
            injected = true;
            // Fails with ClassCastException when the component lacks IdfmSubscriptionInjector. The
            // typed assignment of unsafeCast also fails when this is not an
            // IdfmSubscriptionActivity.
            IdfmSubscriptionInjector injectorInterface = ((IdfmSubscriptionInjector) generatedComponent());
            IdfmSubscriptionActivity unsafeCastedActivity = UnsafeCasts.<IdfmSubscriptionActivity>unsafeCast(this);
            injectorInterface.inject(unsafeCastedActivity);
        }
    }
}
