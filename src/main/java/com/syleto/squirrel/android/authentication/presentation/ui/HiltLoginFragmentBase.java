package com.syleto.squirrel.android.authentication.presentation.ui;



import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Fragment base that builds its context wrapper and component manager lazily, keeps both for the
 * life of the instance, and injects at most once.
 */
public abstract class HiltLoginFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager<Object>
{
    private ContextWrapper componentContext;

    private boolean hasComponentContext;

    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    @Override
    public void onAttach( Context context )
    {
        super.onAttach( context );
        initComponentContext();
        inject();
    }

    @Override
    public void onAttach( Activity activity )
    {
        super.onAttach( activity );
        ContextWrapper previousContext = componentContext;
        // True on the first attach. On a re-attach, dagger.hilt.android.internal.managers.FragmentComponentManager.d of the kept wrapper must be this same
        // activity.
        dagger.hilt.internal.Preconditions.checkState(
                previousContext == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity( previousContext ) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained." );
        initComponentContext();
        // When both onAttach overloads run, the null check and the injected flag make this second
        // pass a no-op.
        inject();
    }

    private void initComponentContext()
    {
        if ( componentContext == null )
        {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper( super.getContext(), this );
            hasComponentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled( super.getContext() );
        }
    }

    /** Returns null while there is no base context, unless {@code hasComponentContext} is set. */
    @Override
    public Context getContext()
    {
        // The wrapper is never cleared, so once the flag is set this still returns it after
        // detach.
        if ( super.getContext() == null && !hasComponentContext )
            return null;

        initComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory( this, super.getDefaultViewModelProviderFactory() );
    }

    /**
     * Returns the generated component for use by {@link #inject()}.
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
            // The inner re-check and the volatile field mean only one manager is ever built, and
            // other threads see it complete.
            synchronized ( componentLock )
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
    protected void inject()
    {
        if ( !injected )
        {
            // Set before injecting, so an injection that throws is never retried.
            injected = true;
            ( ( SignUpDialogInjector ) generatedComponent() ).injectSignUpDialog(
                    ( SignUpDialog ) dagger.hilt.internal.UnsafeCasts.unsafeCast( this ) );
        }
    }
}
