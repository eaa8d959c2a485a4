/*
 * Injects IdfmSubscriptionUnlinkedAccountFragment. Its context, layout inflater and default
 * ViewModel factory all go through one lazily created FragmentComponentManager. On attach,
 * ensureContext wraps the host context once, and injectFragment injects through the component cast
 * to PartnerSecondaryInjector. A flag keeps that to one run. The Activity overload of onAttach
 * refuses a different activity once a wrapper exists. getContext returns the wrapper, not the raw
 * context.
 */
package com.syleto.squirrel.android.partner.presentation.ui;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class PartnerSecondaryBaseFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Volatile, so the double-checked read publishes a fully constructed manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Needed because the Context overload of onAttach also triggers the Activity overload in
     * AndroidX, so injectFragment is reached twice per attach.
     */
    private boolean injected = false;

    /**
     * Created once from the first attached context; null before the first attach.
     */
    private ContextWrapper contextWrapper;

    /**
     * Copy of isFragmentGetContextFixDisabled. It decides whether getContext returns null once the
     * base context is gone.
     */
    private boolean contextEnabled;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Passes on first attach, because no wrapper exists yet. Fails the state check if the
        // stored wrapper resolves to another activity than the one now attaching.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectFragment();
    }

    private void ensureContext() {
        // Runs its body only once, so the wrapper and the flag both reflect the first attached
        // context.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // After detach, super.getContext() is null. With the flag false the result is null; with
        // it true, the cached wrapper is still returned.
        if (super.getContext() == null && !contextEnabled) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The super factory becomes the delegate of the returned factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this clone get a context wrapper tied to the fragment's
        // component.
        return localInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    /**
     * Returns the fragment's component manager.
     */
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking keeps this to one manager even when two threads call it
        // concurrently.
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
     * Creates the {@link FragmentComponentManager}.
     */
    protected FragmentComponentManager createComponentManager() {
        // Subclasses can override this; getComponentManager invokes it at most once.
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException when the component does not implement
            // PartnerSecondaryInjector or this fragment is not an
            // IdfmSubscriptionUnlinkedAccountFragment.
            PartnerSecondaryInjector injectorInterface = ((PartnerSecondaryInjector) generatedComponent());
            IdfmSubscriptionUnlinkedAccountFragment unsafeCastedFragment =
                    UnsafeCasts.<IdfmSubscriptionUnlinkedAccountFragment>unsafeCast(this);
            injectorInterface.inject(unsafeCastedFragment);
        }
    }
}
