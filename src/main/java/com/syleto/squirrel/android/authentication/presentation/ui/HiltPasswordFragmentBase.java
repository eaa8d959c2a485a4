/*
 * Lets a fragment that is a SignUpGalratraTransferStepFragment receive Hilt members. onAttach
 * creates the context wrapper on first use and then injects through generatedComponent(), cast to
 * PhoneScreenInjector. The component manager behind generatedComponent() is created once with
 * double-checked locking. contextWrapper, the flag and injected are set once and never reset, so
 * later attaches reuse them.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;



import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltPasswordFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object>
{
    private ContextWrapper contextWrapper;

    /**
     * Only ever set next to contextWrapper, so when it is true the wrapper already exists.
     */
    private boolean parentContextAvailable;

    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    /**
     * Private, so only getComponentManager synchronizes on it.
     */
    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    @Override
    public void onAttach( Context context )
    {
        super.onAttach( context );
        // Repeat work is harmless here: AndroidX routes onAttach(Context) through
        // onAttach(Activity) when an activity hosts the fragment, and both steps are guarded.
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach( Activity activity )
    {
        super.onAttach( activity );
        // Snapshot of the wrapper from an earlier attach, taken before ensureContextWrapper can
        // fill the field; null means first attach.
        ContextWrapper previousContext = contextWrapper;
        // Passes on the first attach. Later, dagger.hilt.android.internal.managers.FragmentComponentManager.d of the kept wrapper must be the same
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
        // Example: a call made while super.getContext() returns null gives null when the flag is
        // false, but the kept wrapper when it is true.
        if ( super.getContext() == null && !parentContextAvailable )
            return null;

        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        // Hands the superclass factory to Hilt, which returns the factory this fragment's
        // ViewModelProvider uses by default.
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
            synchronized ( componentManagerLock )
            {
                // Rechecked under the lock because another thread may have created the manager
                // between the first read and entering the block.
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
            // Guard set first, so injectPhoneScreen runs at most once per instance even if it
            // throws or both attach overloads fire.
            injected = true;
            ( ( PhoneScreenInjector ) generatedComponent() ).injectPhoneScreen(
                    ( SignUpGalratraTransferStepFragment ) dagger.hilt.internal.UnsafeCasts.unsafeCast( this ) );
        }
    }
}
