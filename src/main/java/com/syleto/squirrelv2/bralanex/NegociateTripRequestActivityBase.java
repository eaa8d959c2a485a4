package com.syleto.squirrelv2.bralanex;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Extends AppCompatActivity directly. Injection is tied to the first context-available callback,
 * which comes earlier in creation than onCreate's call to attachComponentHelper.
 */
abstract class NegociateTripRequestActivityBase extends AppCompatActivity implements Dn.b_2 {
    private final Object componentLock = new Object();

    private volatile An.a_2 componentManager;

    private An.g_2 componentHelper;

    private boolean injected = false;

    /**
     * The listener is registered at construction, so injection does not depend on subclasses
     * remembering to trigger it.
     */
    NegociateTripRequestActivityBase() {
        super();
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(@NonNull Context context) {
                injectActivity();
            }
        });
    }

    // Hands the default creation extras to the component helper when it asks for them.
    private void attachComponentHelper() {
        if (getApplication() instanceof Dn.b_2) {
            componentHelper = getComponentManager().b();
            if (componentHelper.b()) {
                componentHelper.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Double-checked lazy creation: the volatile field and the lock give all callers the same
     * single instance, even across threads.
     */
    public final An.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected An.a_2 createComponentManager() {
        return new An.a_2(this);
    }

    protected void injectActivity() {
        // The flag is set before the casts, so a second callback is a no-op and a throwing cast is
        // not retried.
        if (!injected) {
            injected = true;
            NegociateTripRequestActivityInjector injector =
                    ((NegociateTripRequestActivityInjector) l0());
            NegociateTripRequestActivity unsafeActivity =
                    ((NegociateTripRequestActivity) Dn.d_2.a(this));
            injector.injectNegociateTripRequestActivity(unsafeActivity);
        }
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return zn.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object l0() {
        return getComponentManager().l0();
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachComponentHelper();
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        // componentHelper stays null unless the application implements Dn.b_2, hence the check.
        super.onDestroy();
        if (componentHelper != null) {
            componentHelper.a();
        }
    }
}
