package com.syleto.squirrel.android.authentication.presentation.ui;

import Dn.b_2;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Activity base that injects once, when the context first becomes available, and keeps one
 * component manager per instance.
 */
abstract class HiltSignUpActivityBase extends AppCompatActivity implements b_2
{
    private volatile An.a_2 activityComponentManager;

    private final Object componentLock = new Object();

    private An.g_2 componentManagerHolder;

    private boolean injected = false;

    HiltSignUpActivityBase()
    {
        super();
        // Registered in the constructor so the listener is in place before onCreate dispatches
        // context availability. Injection is done once super.onCreate returns.
        registerContextListener();
    }

    private void registerContextListener()
    {
        addOnContextAvailableListener( new OnContextAvailableListener()
        {
            @Override
            public void a( Context context )
            {
                inject();
            }
        } );
    }

    private void initViewModelExtras()
    {
        // When the application does not implement b_2 the holder stays null, and onDestroy then
        // skips its call.
        if ( getApplication() instanceof b_2 )
        {
            componentManagerHolder = getComponentManager().b();
            if ( componentManagerHolder.b() )
            {
                componentManagerHolder.c( getDefaultViewModelCreationExtras() );
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        return zn.a_2.a( this, super.getDefaultViewModelProviderFactory() );
    }

    /**
     * Returns the generated component for use by {@link #inject()}.
     */
    @Override
    public final Object l0()
    {
        return getComponentManager().l0();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Runs after super.onCreate, so the component is already injected when the holder is set
        // up.
        initViewModelExtras();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if ( componentManagerHolder != null )
        {
            componentManagerHolder.a();
        }
    }

    /**
     * Returns the component manager for this activity, creating it once under the lock.
     */
    public final An.a_2 getComponentManager()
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
    protected An.a_2 createComponentManager()
    {
        return new An.a_2( this );
    }

    /**
     * Injects this activity once through the generated component.
     */
    protected void inject()
    {
        if ( !injected )
        {
            // Flag set first, so a second context callback or a throwing injection never injects
            // again.
            injected = true;
            ( ( SignUpActivityInjector ) l0() ).inject(
                    ( SignUpActivity ) Dn.d_2.a( this ) );
        }
    }
}
