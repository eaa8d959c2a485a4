/*
 * Supplies Hilt injection for a fragment that must be a SignUpCompanyFragment. The first attach
 * wraps the host context once and injects through the generated component, which is cast to
 * ForgotPasswordScreenInjector. The component comes from a manager created lazily under a lock and
 * kept for the fragment's life. The wrapped context is also what getContext returns, and inflaters
 * are cloned with a fresh wrapper of the same kind.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;



import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltOnboardingFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object>
{
    private ContextWrapper contextWrapper;

    private boolean parentContextAvailable;

    /**
     * volatile so that a thread reading it outside the lock sees a fully constructed manager, not
     * a partly published one.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public void onAttach( Context context )
    {
        super.onAttach( context );
        // When the host has an activity, super.onAttach(context) has already run
        // onAttach(Activity) in AndroidX, so these calls usually find the wrapper built and
        // injection done.
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach( Activity activity )
    {
        super.onAttach( activity );
        ContextWrapper previousContext = contextWrapper;
        // Passes when nothing was attached before. Otherwise dagger.hilt.android.internal.managers.FragmentComponentManager.d of the kept wrapper must be
        // the activity now given.
        dagger.hilt.internal.Preconditions.checkState(
                previousContext == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity( previousContext ) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained." );
        ensureContextWrapper();
        injectIfNeeded();
    }

    /**
     * Package-private, so only classes in this package can extend this base.
     */
    HiltOnboardingFragmentBase()
    {
        super();
    }

    private void ensureContextWrapper()
    {
        // Built once; a second attach keeps the first wrapper and flag, which is what lets
        // onAttach(Activity) compare hosts.
        if ( contextWrapper == null )
        {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper( super.getContext(), this );
            parentContextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled( super.getContext() );
        }
    }

    /** Returns null while there is no base context, unless {@code parentContextAvailable} is set. */
    @Override
    public Context getContext()
    {
        // Null comes back only with no base context and the flag false; the flag is set only
        // alongside contextWrapper, so when it is true the wrapper already exists and is simply
        // returned.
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
        // Wraps the inflater's own context, not contextWrapper, and makes a fresh wrapper on each
        // call, so views inflated from the clone get a context tied to this fragment.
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
            // Flag first: if the ForgotPasswordScreenInjector cast or the injection throws, later
            // attach callbacks do not try again.
            injected = true;
            ( ( ForgotPasswordScreenInjector ) generatedComponent() ).injectForgotPasswordScreen(
                    ( SignUpCompanyFragment ) dagger.hilt.internal.UnsafeCasts.unsafeCast( this ) );
        }
    }
}
