package com.syleto.squirrel.android.authentication.presentation.ui;

import Dn.b_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Fragment base that builds its context wrapper and component manager lazily, keeps both for the
 * instance, and injects at most once.
 */
abstract class HiltRecoveryFragmentBase extends Fragment implements b_2
{
    private ContextWrapper contextWrapper;

    private boolean parentContextAvailable;

    private volatile An.f_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public void onAttach( Context context )
    {
        super.onAttach( context );
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach( Activity activity )
    {
        super.onAttach( activity );
        ContextWrapper previousContext = contextWrapper;
        // True when no wrapper exists yet. Otherwise the kept wrapper's An.f_2.d must be this
        // activity.
        Dn.c_2.c(
                previousContext == null
                        || An.f_2.d( previousContext ) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained." );
        ensureContextWrapper();
        injectIfNeeded();
    }

    private void ensureContextWrapper()
    {
        if ( contextWrapper == null )
        {
            contextWrapper = An.f_2.b( super.getContext(), this );
            // Taken from the first attach's base context and never updated on later attaches.
            parentContextAvailable = wn.a_2.a( super.getContext() );
        }
    }

    /** Returns null while there is no base context, unless {@code parentContextAvailable} is set. */
    @Override
    public Context getContext()
    {
        // Returns null only when there is no base context and the flag is unset. Otherwise the
        // wrapper is made or reused.
        if ( super.getContext() == null && !parentContextAvailable )
            return null;

        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        return zn.a_2.b( this, super.getDefaultViewModelProviderFactory() );
    }

    /**
     * Returns the generated component for use by {@link #injectIfNeeded()}.
     */
    @Override
    public final Object l0()
    {
        return getComponentManager().l0();
    }

    @Override
    public LayoutInflater onGetLayoutInflater( Bundle savedInstanceState )
    {
        LayoutInflater inflater = super.onGetLayoutInflater( savedInstanceState );
        return inflater.cloneInContext( An.f_2.c( inflater, this ) );
    }

    /**
     * Returns the component manager for this {@link Fragment}, creating it once under the lock.
     */
    public final An.f_2 getComponentManager()
    {
        if ( componentManager == null )
        {
            // Double-checked locking. The volatile field and inner check mean one manager, seen
            // complete by all threads.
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
    protected An.f_2 createComponentManager()
    {
        return new An.f_2( this );
    }

    /**
     * Injects this {@link Fragment} once through the generated component.
     */
    protected void injectIfNeeded()
    {
        if ( !injected )
        {
            // Set before injecting, so an exception leaves it true and injection is not retried.
            injected = true;
            ( ( PhoneNumberScreenCallbackInjector ) l0() ).injectPhoneNumberCallbackScreen(
                    ( PhoneNumberCallbackScreen ) Dn.d_2.a( this ) );
        }
    }
}
