package com.syleto.squirrel.android.authentication.presentation.ui;



import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Fragment base that makes its context wrapper and component manager lazily, keeps both for the
 * instance, and injects at most once per instance.
 */
public abstract class HiltProfileFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object>
{
    private ContextWrapper contextWrapper;

    private boolean parentContextAvailable;

    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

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
        // True on first attach. On a later one the kept wrapper's dagger.hilt.android.internal.managers.FragmentComponentManager.d must be this activity.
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
            // Computed once, together with the wrapper, from the context of the first attach.
            parentContextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled( super.getContext() );
        }
    }

    /** Returns null while there is no base context, unless {@code parentContextAvailable} is set. */
    @Override
    public Context getContext()
    {
        // No wrapper is created while there is no base context and the flag is false. Null is
        // returned instead.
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
        return inflater.cloneInContext( dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper( inflater, this ) );
    }

    /**
     * Returns the component manager for this {@link Fragment}, creating it once under the lock.
     */
    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager()
    {
        if ( componentManager == null )
        {
            // Volatile read outside the lock, re-check inside, so exactly one manager is stored.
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
            // Marked first, so a throwing injection is never repeated, and the generatedComponent() cast fails
            // with ClassCastException if the component lacks ResetPasswordScreenInjector.
            injected = true;
            ( ( ResetPasswordScreenInjector ) generatedComponent() ).injectResetPasswordScreen(
                    ( SignUpDateOfBirthStepFragment ) dagger.hilt.internal.UnsafeCasts.unsafeCast( this ) );
        }
    }
}
