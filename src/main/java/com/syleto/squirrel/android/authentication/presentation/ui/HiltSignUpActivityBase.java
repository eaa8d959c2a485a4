/*
 * Gives an AppCompatActivity Hilt injection and Hilt-aware view models. The constructor registers
 * a context-available listener that injects the activity, cast to SignUpActivity, through the
 * generated component cast to SignUpActivityInjector. onCreate then fetches the saved-state holder
 * from the lazily built ActivityComponentManager and fills its extras when invalid. onDestroy
 * clears that holder.
 */
package com.syleto.squirrel.android.authentication.presentation.ui;


import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class HiltSignUpActivityBase extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object>
{
    /**
     * volatile so a non-null value read outside componentLock refers to a fully created manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager;

    private final Object componentLock = new Object();

    private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManagerHolder;

    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it; the listener is registered
     * here so it is in place before the activity gets its context.
     */
    HiltSignUpActivityBase()
    {
        super();
        registerContextListener();
    }

    private void registerContextListener()
    {
        // ComponentActivity calls this listener during its onCreate, before subclass code that
        // follows super.onCreate, so fields are injected by then.
        addOnContextAvailableListener( new OnContextAvailableListener()
        {
            @Override
            public void onContextAvailable( Context context )
            {
                inject();
            }
        } );
    }

    private void initViewModelExtras()
    {
        // When the application does not implement GeneratedComponentManager the holder stays null, and onDestroy then
        // skips its call.
        if ( getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager )
        {
            // The manager normally exists already from injection, which went through
            // getComponentManager; extras are set only while the holder reports itself invalid.
            componentManagerHolder = getComponentManager().getSavedStateHandleHolder();
            if ( componentManagerHolder.isInvalid() )
            {
                componentManagerHolder.setExtras( getDefaultViewModelCreationExtras() );
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory( this, super.getDefaultViewModelProviderFactory() );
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
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Runs after super.onCreate, so getDefaultViewModelCreationExtras is read once the
        // activity is created.
        initViewModelExtras();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Also null if onCreate never reached initViewModelExtras.
        if ( componentManagerHolder != null )
        {
            componentManagerHolder.clear();
        }
    }

    /**
     * Returns the component manager for this activity, creating it once under the lock.
     */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager()
    {
        if ( activityComponentManager == null )
        {
            synchronized ( componentLock )
            {
                if ( activityComponentManager == null )
                    activityComponentManager = createComponentManager();
            }
        }
        return activityComponentManager;
    }

    /**
     * Creates a new component manager.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager()
    {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager( this );
    }

    /**
     * Injects this activity once through the generated component.
     */
    protected void inject()
    {
        if ( !injected )
        {
            // Set before the call: if either cast or the injection throws, the listener will not
            // retry it.
            injected = true;
            ( ( SignUpActivityInjector ) generatedComponent() ).inject(
                    ( SignUpActivity ) dagger.hilt.internal.UnsafeCasts.unsafeCast( this ) );
        }
    }
}
