/*
 * Gives the carpool map fragment its Hilt wiring. On attach it wraps the host context through
 * FragmentComponentManager and injects the fragment once through the fragment component.
 * getContext returns that wrapper, and onGetLayoutInflater clones the inflater into a similar
 * wrapper, so inflated views see the fragment-scoped context. One lazily built component manager
 * backs both generatedComponent and injection, and Hilt's fragment factory creates its view
 * models.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of the carpool details' map fragment (the Hilt base it names): the generated fragment base's context wrapper,
 * component manager and attach-time injection, injecting through the map fragment's injector.
 */
public abstract class BaseFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Built on the first attach and then reused, so later attaches keep the same wrapper.
     */
    private ContextWrapper contextWrapper;

    /**
     * Flag read from FragmentGetContextFix when the wrapper is built; when true, getContext still
     * returns the wrapper after the fragment is detached.
     */
    private boolean contextReady;

    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A second attach must come from the activity the existing wrapper was built on; a
        // different activity fails here with the given message.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    private void initContext() {
        if (contextWrapper == null) {
            // Guarded by the null check, so an attach through both onAttach overloads builds the
            // wrapper once.
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With no host context and the flag false, getContext returns null like a plain detached
        // fragment instead of building a wrapper.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        // Makes sure the wrapper exists, so a call before attach with a live host context still
        // gets one.
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt view models are created from the fragment component, while others use the wrapped
        // default factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
        // Double-checked creation; the volatile field lets other threads see the finished manager.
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
     * Views inflated here get dagger.hilt.android.internal.managers.FragmentComponentManager's context for this fragment instead of the
     * plain host context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater keeps the host inflater's settings but inflates with the fragment's
        // Hilt context.
        return localInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    protected void inject() {
        if (!injected) {
            // Set before the call, since both onAttach overloads reach inject on one attach.
            injected = true;
            ((CalneVanFragmentInjector) generatedComponent()).inject((CalneVanMapFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Starts false for each instance; only the first inject call injects.
     */
    private boolean injected = false;
}
