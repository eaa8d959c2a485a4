package com.syleto.squirrel.android.partner.presentation.ui;

import internal.ActivityUnwrapper;
import internal.GeneratedComponentManagerHolder;
import managers.ComponentManager;
import managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base for IdfmSubscriptionActivity. It fills the activity's fields from the component and ties
 * the saved-state holder to the activity lifecycle.
 */
public abstract class IdfmSubscriptionBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    private volatile ComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    private SavedStateHandleHolder lifecycleHandle;

    IdfmSubscriptionBaseActivity() {
        super();
        // The listener is registered in the constructor so injection runs when the context becomes
        // available, inside super.onCreate, before subclass code reads injected fields.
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
        return viewmodels.ViewModelFactoryHelper.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    private void injectOnCreate() {
        // This is skipped when the application holds no component manager. lifecycleHandle then
        // stays null, and onDestroy clears nothing.
        if (getApplication() instanceof GeneratedComponentManagerHolder) {
            lifecycleHandle = getComponentManager().getSavedStateHandleHolder();
            if (lifecycleHandle.needsExtras()) {
                lifecycleHandle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so injection has already happened and the creation
        // extras exist.
        injectOnCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lifecycleHandle != null) {
            lifecycleHandle.clear();
        }
    }

    public final ComponentManager getComponentManager() {
        // Double-checked locking. The volatile field publishes the manager, so
        // createComponentManager runs at most once per activity.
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
     * Creates the {@link ComponentManager}.
     */
    protected ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    protected void injectActivity() {
        // The flag is set before injecting, so a repeated or nested call does nothing.
        if (!injected) {
            injected = true;
            // Both casts throw ClassCastException unless the component implements
            // IdfmSubscriptionInjector and this object unwraps to IdfmSubscriptionActivity.
            IdfmSubscriptionInjector injectorInterface = ((IdfmSubscriptionInjector) generatedComponent());
            IdfmSubscriptionActivity unsafeCastedActivity = (IdfmSubscriptionActivity) ActivityUnwrapper.unwrap(this);
            injectorInterface.inject(unsafeCastedActivity);
        }
    }
}
