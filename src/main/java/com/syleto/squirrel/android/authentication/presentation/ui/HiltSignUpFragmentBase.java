/*
 * Makes a fragment, cast to SignInStateMethodsFragment, a Hilt injection target. On attach it
 * wraps the host context once, then casts the generated component to RecoveryInjector and calls
 * its inject. Component lookup goes through a FragmentComponentManager built on first demand under
 * a private lock. getContext, layout inflation and the view-model factory all route through Hilt.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;



import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * A subclass must be a SignInStateMethodsFragment; injectIfNeeded casts this to that type and
 * throws ClassCastException otherwise.
 */
public abstract class HiltSignUpFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object>
{
    private ContextWrapper contextWrapper;

    private boolean parentContextAvailable;

    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * One-way flag: set once in injectIfNeeded and never cleared.
     */
    private boolean injected = false;

    @Override
    public void onAttach( Context context )
    {
        super.onAttach( context );
        // Under AndroidX these often repeat work already done by onAttach(Activity), which
        // super.onAttach(context) calls for activity hosts; the guards absorb that.
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach( Activity activity )
    {
        super.onAttach( activity );
        // Taken before ensureContextWrapper fills the field, so it reflects only an earlier
        // attach.
        ContextWrapper previousContext = contextWrapper;
        // Holds on the first attach, when no wrapper exists yet. Later, dagger.hilt.android.internal.managers.FragmentComponentManager.d of the kept
        // wrapper must equal this activity.
        dagger.hilt.internal.Preconditions.checkState(
                previousContext == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity( previousContext ) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained." );
        ensureContextWrapper();
        injectIfNeeded();
    }

    private void ensureContextWrapper()
    {
        if ( contextWrapper == null )
        {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper( super.getContext(), this );
            // Evaluated only when the wrapper is first built, so the flag reflects the context of
            // that first attach.
            parentContextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled( super.getContext() );
        }
    }

    /** Returns null while there is no base context, unless {@code parentContextAvailable} is set. */
    @Override
    public Context getContext()
    {
        // Example: with no base context and the flag false, null; with the flag true, the wrapper
        // made at first attach.
        if ( super.getContext() == null && !parentContextAvailable )
            return null;

        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory( this, super.getDefaultViewModelProviderFactory() );
    }

    /**
     * Returns the generated component for use by {@link #injectIfNeeded()}.
     */
    @Override
    public final Object generatedComponent()
    {
        return getComponentManager().generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater( Bundle savedInstanceState )
    {
        LayoutInflater inflater = super.onGetLayoutInflater( savedInstanceState );
        // Each call clones the inflater with a new wrapper over the inflater's own context,
        // leaving contextWrapper untouched.
        return inflater.cloneInContext( dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper( inflater, this ) );
    }

    /**
     * Returns the component manager for this {@link Fragment}, creating it once under the lock.
     */
    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager()
    {
        if ( componentManager == null )
        {
            synchronized ( componentManagerLock )
            {
                // Second null check inside the lock stops two threads that both passed the first
                // from creating separate managers.
                if ( componentManager == null )
                    componentManager = createComponentManager();
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager.
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager()
    {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager( this );
    }

    /**
     * Injects this {@link Fragment} once through the generated component.
     */
    protected void injectIfNeeded()
    {
        if ( !injected )
        {
            // Set first, so RecoveryInjector.inject runs at most once per instance even if it
            // throws.
            injected = true;
            ( ( RecoveryInjector ) generatedComponent() ).inject(
                    ( SignInStateMethodsFragment ) dagger.hilt.internal.UnsafeCasts.unsafeCast( this ) );
        }
    }
}
