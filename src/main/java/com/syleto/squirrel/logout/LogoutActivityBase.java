package com.syleto.squirrel.logout;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Injection base for LogoutActivity. Dn.d_2.a(this) must give a LogoutActivity, or injection
 * throws ClassCastException.
 */
abstract class LogoutActivityBase extends FragmentActivity implements Dn.b_2 {
    private final Object componentLock = new Object();

    /**
     * Volatile, so a thread that skips the lock still sees a fully built manager.
     */
    private volatile An.a_2 componentManager;
    private An.g_2 componentHolder;
    /**
     * One-shot guard. A repeated context callback does not inject twice.
     */
    private boolean injected = false;

    LogoutActivityBase() {
        super();
        // Registered in the constructor so that injection runs during super.onCreate, before any
        // code after that call.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectLogoutActivity();
            }
        });
    }

    private void injectComponent() {
        // Skipped when the application does not implement Dn.b_2. componentHolder then stays null.
        if (getApplication() instanceof Dn.b_2) {
            componentHolder = getComponentManager().b();
            if (componentHolder.b()) {
                componentHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return zn.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object l0() {
        return getComponentManager().l0();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the application check in injectComponent failed.
        if (componentHolder != null) {
            componentHolder.a();
        }
    }

    // Created lazily, once, under the lock.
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

    protected void injectLogoutActivity() {
        if (!injected) {
            injected = true;
            // The object from l0() must implement LogoutActivityInjector, or this throws
            // ClassCastException.
            LogoutActivityInjector activityInjector = ((LogoutActivityInjector) l0());
            LogoutActivity activity = (LogoutActivity) Dn.d_2.a(this);
            activityInjector.injectLogout(activity);
        }
    }
}
