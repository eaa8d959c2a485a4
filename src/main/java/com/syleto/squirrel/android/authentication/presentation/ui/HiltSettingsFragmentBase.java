/*
 * Attaches Hilt dependencies to a fragment that must be a SignUpEmailStepFragment. Both onAttach
 * overloads build the context wrapper once and then inject through generatedComponent(). That
 * method asks a FragmentComponentManager, created lazily and only once, for the component, which
 * is cast to PhoneCodeScreenInjector. The wrapper, its flag and the injected guard are written
 * once and afterwards only read by getContext and the attach checks.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;



import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltSettingsFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object>
{
    private ContextWrapper contextWrapper;

    /**
     * When true, getContext returns the wrapper even if the fragment has no base context at the
     * moment.
     */
    private boolean parentContextAvailable;

    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public void onAttach( Context context )
    {
        // super.onAttach(context) calls onAttach(Activity) in AndroidX when an activity is
        // available, so this pair usually does nothing new.
        super.onAttach( context );
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach( Activity activity )
    {
        super.onAttach( activity );
        // Read before the wrapper is ensured; a null value marks the first attach, for which the
        // check below passes at once.
        ContextWrapper previousContext = contextWrapper;
        // Holds on the first attach. On re-attach the kept wrapper's dagger.hilt.android.internal.managers.FragmentComponentManager.d must be this
        // activity.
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
            parentContextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled( super.getContext() );
        }
    }

    /** Returns null while there is no base context, unless {@code parentContextAvailable} is set. */
    @Override
    public Context getContext()
    {
        // Example: before attach, a null base and a false flag give null; after attach with the
        // flag false, a null base still gives null, while any base context returns the kept
        // wrapper.
        if ( super.getContext() == null && !parentContextAvailable )
            return null;

        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        // Hilt builds the default factory around the superclass one, which it receives as the
        // delegate.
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
        // Fast path without locking once the manager is set; volatile on the field means the value
        // seen here is fully built.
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
            // Flag before call: whether injectPhoneCodeScreen succeeds or throws, it is not
            // attempted again for this instance.
            injected = true;
            ( ( PhoneCodeScreenInjector ) generatedComponent() ).injectPhoneCodeScreen(
                    ( SignUpEmailStepFragment ) dagger.hilt.internal.UnsafeCasts.unsafeCast( this ) );
        }
    }
}
