package com.syleto.squirrel.meetingpoint;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

/**
 * Injection base for ChangeDropoffMeetingPoint. Dn.d_2.a(this) must give one, or injection throws
 * ClassCastException.
 */
abstract class ChangeDropoffMeetingPointActivityBase extends ChangeMeetingPointActivity
        implements Dn.b_2 {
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

    ChangeDropoffMeetingPointActivityBase() {
        super();
        // Registered in the constructor so that injection runs during super.onCreate, before any
        // code after that call.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectDropoffActivity();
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

    protected void injectDropoffActivity() {
        if (!injected) {
            injected = true;
            ChangeDropoffMeetingPointInjector activityInjector =
                    ((ChangeDropoffMeetingPointInjector) l0());
            ChangeDropoffMeetingPoint activity = (ChangeDropoffMeetingPoint) Dn.d_2.a(this);
            activityInjector.injectDropoff(activity);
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
    public void onCreate(Bundle savedInstanceState) {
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
}
